package game.frst.me.bibleversenew.model.helpers;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * Картинки для фона виджета со скруглёнными углами
 */

public class ImageWidgetHelpers {

    /**
     * Size of the plain colour background; the widget's image view stretches it to the widget.
     */
    private static final int COLOR_BITMAP_WIDTH = 400;
    private static final int COLOR_BITMAP_HEIGHT = 200;

    /**
     * @param bitmap - картинка фона, null даёт null
     * @param radius - радиус углов в пикселях
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        // Same size as the source; ARGB_8888 keeps an alpha channel so the cut corners stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The radius is in pixels of this bitmap; 0 gives square corners.
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        // Only the pixels inside the rounded rectangle drawn above keep the picture.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * A widget's views may carry the bitmaps of one and a half screens at most, so a picture larger
     * than the screen is shrunk to fit in it, keeping its proportions.
     */
    public Bitmap getBitmapFittingScreen(Bitmap bitmap, DisplayMetrics screen) {
        // Example: on a 1080x1920 screen a 2160x2880 picture gets min(0.5, 0.667) = 0.5 and
        // becomes 1080x1440. A null bitmap is not accepted here.
        float scale = Math.min((float) screen.widthPixels / bitmap.getWidth(),
                (float) screen.heightPixels / bitmap.getHeight());
        // A picture that already fits is returned as the same object and is never enlarged.
        if (scale >= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }

    /**
     * The radius is measured on the fixed 400x200 bitmap, so stretching also changes how large the
     * corners look.
     */
    public Bitmap getRoundedCornerBackgroundColor(int color, int radius) {
        Bitmap output = Bitmap.createBitmap(COLOR_BITMAP_WIDTH, COLOR_BITMAP_HEIGHT, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(output).drawRoundRect(new RectF(0, 0, COLOR_BITMAP_WIDTH, COLOR_BITMAP_HEIGHT), radius, radius, paint);
        return output;
    }
}

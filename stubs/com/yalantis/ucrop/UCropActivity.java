/*
 * Stand-in for uCrop's crop screen (see UCrop.java). It has no crop frame to drag: it crops the
 * picture to its whole frame, writes it as a JPEG to the destination and returns RESULT_OK with
 * the destination; a picture it cannot read or write gives RESULT_CANCELED.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (InputStream in = getContentResolver().openInputStream(source);
             OutputStream out = getContentResolver().openOutputStream(destination)) {
            Bitmap picture = BitmapFactory.decodeStream(in);
            if (picture == null || !picture.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot crop " + source);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (IOException | RuntimeException e) {
            // Failure gives RESULT_CANCELED here, unlike uCrop, which reports UCrop.RESULT_ERROR.
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

/*
 * Robolectric tests for the home-screen widget provider. Before each test one widget is placed,
 * and its preferences and verses are seeded through TestSupport. Each test then changes those
 * preferences and redraws through a resize, a click, a work run or a delete broadcast. It checks
 * the drawn views, the activities started, notifications, WorkManager state and the Realm store.
 * All of this hangs on the shared widget id and its preferences, which placeWidget sets before
 * every test.
 */
package game.frst.me.bibleversenew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.TestSupport;
import game.frst.me.bibleversenew.model.database.VerseTable;
import game.frst.me.bibleversenew.model.work.WorkUpdateWidgetData;
import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    /**
     * Maximum heights handed to the provider as resize options. The tests expect 200 to give the
     * full layout, and 100 the compact one with the share and menu buttons hidden.
     */
    private static final int FULL_HEIGHT = 200;
    private static final int COMPACT_HEIGHT = 100;

    /**
     * JUnit builds a new instance for every test, so these fields point at that test's fresh
     * Robolectric application and its widget manager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);
    private final ShadowAppWidgetManager shadowManager = shadowOf(manager);
    private int id;
    private SharedPreferences preferences;

    @Before
    public void placeWidget() {
        // Binds a new widget of the Widget provider with the widget layout and keeps its id for
        // every later call.
        id = shadowManager.createWidget(Widget.class, R.layout.widget);
        // Preferences belonging to this widget id; every test edits these to steer the next
        // redraw.
        preferences = TestSupport.preferences(app, id);
        TestSupport.put(app, id, "In the beginning", "Genesis 1:1", "The LORD is my shepherd", "Psalm 23:1");
    }

    /**
     * Resizes the widget as the home screen does; the provider redraws it.
     */
    private View redraw(int height) {
        // Only the maximum height is set, and the provider chooses full or compact layout from it.
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, height);
        manager.updateAppWidgetOptions(id, options);
        // Calls the provider's callback directly, so the view read on the next line already
        // reflects the new options.
        shadowManager.getAppWidgetProviderFor(id).onAppWidgetOptionsChanged(app, manager, id, options);
        return shadowManager.getViewFor(id);
    }

    /**
     * Fails with a ClassCastException if the view is not a TextView.
     */
    private static String text(View widget, int viewId) {
        return ((TextView) widget.findViewById(viewId)).getText().toString();
    }

    private static int visibility(View widget, int viewId) {
        return widget.findViewById(viewId).getVisibility();
    }

    /**
     * Expects a solid colour background; if the layout got a bitmap or no drawable, this cast
     * fails instead of comparing.
     */
    private static int background(View widget) {
        return ((ColorDrawable) widget.findViewById(R.id.relative_layout).getBackground()).getColor();
    }

    /**
     * The click fires whatever the provider attached to the view. The shadow then hands back, and
     * removes from its queue, the next activity started, or null if there was none.
     */
    private Intent startedBy(View widget, int viewId) {
        widget.findViewById(viewId).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void drawsTheVerseWithItsSettingsAndButtons() {
        // The text size key is shared by all widgets, while the text colour key carries the widget
        // id.
        preferences.edit().putInt("textSize", 20).putInt("color_text" + id, Color.YELLOW).commit();
        View widget = redraw(FULL_HEIGHT);

        // With no case setting saved, the verse is expected in upper case.
        assertEquals("IN THE BEGINNING", text(widget, R.id.tv));
        assertEquals("Genesis 1:1", text(widget, R.id.text_view_place));
        assertEquals(View.VISIBLE, visibility(widget, R.id.text_view_place));
        TextView verse = widget.findViewById(R.id.tv);
        assertEquals(Color.YELLOW, verse.getCurrentTextColor());
        // getTextSize gives pixels, so dividing by scaledDensity gives back sp; for example, 40 px
        // at a scaledDensity of 2 is 20 sp.
        assertEquals(20f, verse.getTextSize() / app.getResources().getDisplayMetrics().scaledDensity, 0.01f);
        assertEquals(View.VISIBLE, visibility(widget, R.id.shared_layout));
        assertEquals(View.VISIBLE, visibility(widget, R.id.menu_icon));
        assertEquals(View.GONE, visibility(widget, R.id.update_text_button));

        // The settings icon must open SettingWidget as the configure screen for this widget id.
        Intent settings = startedBy(widget, R.id.mock_setting);
        assertEquals(SettingWidget.class.getName(), settings.getComponent().getClassName());
        assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, settings.getAction());
        assertEquals(id, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        Intent share = startedBy(widget, R.id.shared_button_widget);
        assertEquals(SettingWidget.class.getName(), share.getComponent().getClassName());
        // Sharing reuses SettingWidget, told apart only by the SHARED_KEY extra.
        assertTrue(share.getBooleanExtra(SettingWidgetPresenter.SHARED_KEY, false));
        assertEquals(id, share.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }

    @Test
    public void compactLayoutHiddenPlaceAndOwnText() {
        // In the compact layout the verse keeps its own case, and a tap anywhere on the layout
        // opens the settings.
        View widget = redraw(COMPACT_HEIGHT);
        assertEquals("In the beginning", text(widget, R.id.tv));
        assertEquals(View.GONE, visibility(widget, R.id.shared_layout));
        assertEquals(View.GONE, visibility(widget, R.id.menu_icon));
        assertEquals(SettingWidget.class.getName(),
                startedBy(widget, R.id.relative_layout).getComponent().getClassName());

        // With both flags false, the test expects the verse in its own case and the place hidden.
        preferences.edit().putBoolean("hidePlace", false).putBoolean("verseTextAllCups", false).commit();
        widget = redraw(FULL_HEIGHT);
        assertEquals("In the beginning", text(widget, R.id.tv));
        assertEquals(View.GONE, visibility(widget, R.id.text_view_place));

        // Own-text mode replaces the verse with the saved text and blanks the place line.
        preferences.edit().putBoolean("keyPrintYouText", true).putString("keyPrintYouTextSavedText", "My own words").commit();
        widget = redraw(FULL_HEIGHT);
        assertEquals("My own words", text(widget, R.id.tv));
        assertEquals("", text(widget, R.id.text_view_place));
    }

    /**
     * In legacy graphics, Robolectric's gallery makes a picture of the size it is told.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void drawsEachKindOfBackground() throws Exception {
        View widget = redraw(FULL_HEIGHT);
        // With no background settings, the picture view is shown.
        assertEquals(View.VISIBLE, visibility(widget, R.id.image_view_center_crop));

        // With is_checked false, the picture view is hidden and the saved colour fills the layout.
        preferences.edit().putBoolean("is_checked", false).putInt("color_background" + id, Color.BLUE).commit();
        widget = redraw(FULL_HEIGHT);
        assertEquals(View.GONE, visibility(widget, R.id.image_view_center_crop));
        assertEquals(Color.BLUE, background(widget));

        preferences.edit().putBoolean("transparentCheckbox", true).commit();
        // The transparent flag wins over the saved blue: white with zero alpha is expected.
        assertEquals(Color.parseColor("#00FFFFFF"), background(redraw(FULL_HEIGHT)));

        // A real 8 by 4 PNG is written so the widget has a file it can decode.
        File photo = new File(app.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String uri = "file://" + photo.getAbsolutePath();
        // A camera's photo
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.parse(uri), 4000, 2000);
        preferences.edit().putString("uri_image", uri).commit();
        widget = redraw(FULL_HEIGHT);
        assertEquals(View.VISIBLE, visibility(widget, R.id.image_view_center_crop));
        // A widget's views may carry the bitmaps of one and a half screens at most
        DisplayMetrics screen = app.getResources().getDisplayMetrics();
        Bitmap shown = ((BitmapDrawable) ((ImageView) widget.findViewById(R.id.image_view_center_crop)).getDrawable()).getBitmap();
        // For example, on a 320 by 470 pixel screen the limit is 320·470·4·1.5 = 902,400 bytes.
        // The full 4000 by 2000 ARGB_8888 picture would need 32,000,000 bytes, so it must be
        // scaled down.
        assertTrue(shown.getByteCount() <= screen.widthPixels * screen.heightPixels * 4 * 1.5);
        // The scaled picture must keep the 4000:2000 = 2 aspect ratio.
        assertEquals(2f, (float) shown.getWidth() / shown.getHeight(), 0.01f);
    }

    @Test
    public void playsTheSoundOnlyWhenTheVerseChanged() throws Exception {
        List<DataSource> sounds = new ArrayList<>();
        // Records every sound source given to a player and reports it as 300 ms long with no
        // preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // The list is locked because players may be set up off the test thread.
            synchronized (sounds) {
                sounds.add(source);
            }
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        preferences.edit().putBoolean("keyEnableSound", true).commit();
        // The verse id is unchanged here, so this redraw must play nothing; the sleep gives any
        // player time to ask for its source.
        redraw(FULL_HEIGHT);
        Thread.sleep(300);
        assertTrue(sounds.isEmpty());

        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps each player's shadow so the test can drive its completion.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            synchronized (players) {
                players.add(shadow);
            }
        });
        // Changing the saved verse id makes the next redraw count as a new verse.
        preferences.edit().putLong("id", 2).commit();
        redraw(FULL_HEIGHT);
        TestSupport.idleUntil(() -> !sounds.isEmpty());
        // Exactly one sound is expected for one verse change.
        assertEquals(1, sounds.size());

        TestSupport.idleUntil(() -> players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        // Finishing playback is expected to release the player, leaving it in END.
        players.get(0).invokeCompletionListener();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void theUpdateButtonMovesToTheNextVerse() {
        // Turning off automatic updates should show the update button, and is_like is set so the
        // test can see it cleared.
        preferences.edit().putBoolean("autoUpdateVerse", false).putBoolean("is_like", true).commit();
        View widget = redraw(FULL_HEIGHT);
        assertEquals(View.VISIBLE, visibility(widget, R.id.update_text_button));

        widget.findViewById(R.id.update_text_button).performClick();
        // Runs the main-looper tasks queued by the click before checking.
        shadowOf(Looper.getMainLooper()).idle();

        // The click advances the verse id from 1 to 2 and clears the like.
        assertEquals(2, preferences.getLong("id", 0));
        assertFalse(preferences.getBoolean("is_like", true));
        String image = app.getResources().getResourceEntryName(preferences.getInt("id_image", 0));
        int number = Integer.parseInt(image.substring("image_".length()));
        // The new background must be one of the resources image_1 to image_127.
        assertTrue(image.startsWith("image_") && number >= 1 && number <= 127);
        assertEquals("THE LORD IS MY SHEPHERD", text(shadowManager.getViewFor(id), R.id.tv));

        // From 365 the next verse wraps around to 1.
        preferences.edit().putLong("id", 365).commit();
        widget.findViewById(R.id.update_text_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, preferences.getLong("id", 0));
    }

    @Test
    public void aRunWithoutTheIdInItsInputRedrawsTheWidgetItsWorkWasStartedFor() {
        redraw(FULL_HEIGHT);
        OneTimeWorkRequest run = new OneTimeWorkRequest.Builder(WorkUpdateWidgetData.class).build();
        // The work request carries no input data. Its widget is found only through this map from
        // the request id to the widget id, which must be written before enqueueing.
        app.getSharedPreferences("workManagerAppPref", Context.MODE_PRIVATE).edit().putInt(run.getId().toString(), id).commit();

        WorkManager.getInstance(app).enqueue(run);
        shadowOf(Looper.getMainLooper()).idle();

        // The run must move this widget to verse 2 and redraw it.
        assertEquals(2, preferences.getLong("id", 0));
        assertEquals("THE LORD IS MY SHEPHERD", text(shadowManager.getViewFor(id), R.id.tv));
    }

    @Test
    public void showsTheVerseInANotificationWhileEnabled() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turns on the notification for this widget.
        preferences.edit().putBoolean("is_checked_notif", true).commit();
        redraw(FULL_HEIGHT);

        // The notification is looked up under the widget id as its notification id.
        Notification notification = shadowOf(notifications).getNotification(id);
        // The place is expected as the title and the verse, in its own case, as the body.
        assertEquals("Genesis 1:1", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("In the beginning", notification.extras.getString(Notification.EXTRA_TEXT));
        // The notification must be ongoing, so the user cannot swipe it away.
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        preferences.edit().putBoolean("is_checked_notif", false).commit();
        redraw(FULL_HEIGHT);
        // Turning the flag off must cancel the notification on the next redraw.
        assertNull(shadowOf(notifications).getNotification(id));
    }

    @Test
    public void deletingTheWidgetClearsAllItsData() throws Exception {
        preferences.edit().putBoolean("is_checked_notif", true).commit();
        redraw(FULL_HEIGHT);
        // Delayed by an hour so the work is still waiting and can be cancelled by the delete.
        WorkManager.getInstance(app).enqueueUniqueWork("PeriodicWorkTag" + id, ExistingWorkPolicy.REPLACE,
                new OneTimeWorkRequest.Builder(WorkUpdateWidgetData.class).setInitialDelay(1, TimeUnit.HOURS).build());

        // Sends the delete broadcast straight to a new provider. AppWidgetProvider reads the
        // single id from EXTRA_APPWIDGET_ID and passes it to onDeleted.
        new Widget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id));

        // The pending unique work for this widget must end cancelled.
        assertEquals(WorkInfo.State.CANCELLED,
                WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicWorkTag" + id).get().get(0).getState());
        // Every preference of this widget must be removed, not only the ones the test set.
        assertTrue(preferences.getAll().isEmpty());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(id));
        // The verses stored for this widget in Realm must be deleted too.
        assertTrue(TestSupport.realm(id).where(VerseTable.class).findAll().isEmpty());
    }
}

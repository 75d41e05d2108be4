/*
 * Drives the settings screen of one widget through Robolectric. The screen opens with the widget
 * id in its intent, and its dialogs, snackbars, menu items and switches are clicked as a user
 * would. Results are read from the widget's preferences, from the activity's result and finishing
 * state, and from what the app started or broadcast. The download and crop paths run the real
 * DownloadService and UCropActivity. The rate-dialog tests follow an opening count and a flag that
 * the screen keeps in preferences.
 */
package game.frst.me.bibleversenew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.TestSupport;
import game.frst.me.bibleversenew.VerseServer;
import game.frst.me.bibleversenew.model.services.DownloadService;
import game.frst.me.bibleversenew.presentation.feature.about.AboutActivity;

import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingWidgetTest {

    /**
     * This one id is used by every test. TestSupport's stored verses, the preferences and some key
     * names, such as the colour keys and the periodic work name, are tied to it.
     */
    private static final int WIDGET_ID = 7;
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences preferences = TestSupport.preferences(app, WIDGET_ID);

    /**
     * Builds the screen with the widget id extra and runs it through setup to the resumed state.
     * The controller is returned so that one test can drive later lifecycle steps on the same
     * activity.
     */
    private ActivityController<SettingWidget> open() {
        return Robolectric.buildActivity(SettingWidget.class,
                new Intent(app, SettingWidget.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, WIDGET_ID)).setup();
    }

    private static AlertDialog latestDialog() {
        // The main looper is drained first, so a dialog shown by posted work is counted as the
        // latest one.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Returns the snackbar's text, or null while none is shown. The looper is drained first so a
     * snackbar queued by the last click is already attached.
     */
    private static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /**
     * which is one of AlertDialog's BUTTON_ constants. The looper is drained after the click so
     * that whatever the click posts has run before the caller checks.
     */
    private static void clickButton(int which) {
        latestDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickItem(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // The position is passed as the row id as well. The child at that position has to be laid
        // out already, or the click gets a null view.
        list.performItemClick(list.getChildAt(position), position, position);
    }

    @Test
    public void withoutVersesTheDownloadDialogOpensAndOkCancels() {
        // No verses are stored for this widget, so opening the screen shows the download dialog at
        // once.
        SettingWidget activity = open().get();

        AlertDialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(7, dialog.getListView().getCount());
        // Before a translation is chosen, the result stays cancelled. For a widget configure
        // screen, that means the host drops the new widget.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // OK with no verses keeps the cancelled result and closes the screen.
        activity.findViewById(R.id.ok_button).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickingATranslationDownloadsItsVerses() throws Exception {
        // A real service instance is built, and bindService for its intent is routed to that
        // instance's binder. The screen then talks to this service directly.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(new Intent()));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The active network is removed, so picking a translation must show the download error
        // text instead of starting a download.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SettingWidget downloading = open().get();

        clickItem(latestDialog(), 2);
        assertEquals(app.getString(R.string.download_error_message),
                ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString());

        try (VerseServer server = new VerseServer()) {
            // Before the retry, the URL points at the local server and the network is restored, so
            // the positive button's retry can succeed.
            preferences.edit().putString("key_download_url", server.url("api/bverse/first_year_english.php")).commit();
            shadowOf(connectivity).setActiveNetworkInfo(network);
            clickButton(AlertDialog.BUTTON_POSITIVE);
            // The wait's result is not asserted here. If no snackbar ever appears, the success
            // check after the server closes fails instead.
            TestSupport.idleUntil(() -> snackbar(downloading) != null);
        }
        assertEquals(app.getString(R.string.download_succes), snackbar(downloading));
        assertTrue(preferences.getBoolean("isDownloadData", false));

        // This marks a URL as already downloaded, so picking row 2 again is refused with the
        // in-use message and no download starts.
        preferences.edit().putString("remember_key_download_url",
                "http://bibledata.example/api/bverse/first_year_english.php").commit();
        SettingWidget activity = open().get();
        // The translation list is opened from the menu this time, because the widget now has
        // verses and the screen no longer shows the download dialog at start.
        shadowOf(activity).clickMenuItem(R.id.menu_translation);
        clickItem(latestDialog(), 2);
        assertEquals(app.getString(R.string.using_translte_error), snackbar(activity));
    }

    @Test
    public void okSavesTheSettingsAndSchedulesTheUpdate() throws Exception {
        // The widget gets a verse first, so the screen opens on its settings and not on the
        // download dialog.
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        SettingWidget activity = open().get();

        // Every control is moved away from its default. The assertions below pass the opposite
        // value as each getter's default, so a key that was never written fails.
        activity.findViewById(R.id.switch_round_corners).performClick();
        activity.findViewById(R.id.switch_uppercase).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_text_size)).setSelection(4);
        activity.findViewById(R.id.layout_text_color).performClick();
        // Row 3 of the text colour list. The colour is stored under a key that ends in the widget
        // id, color_text7 here.
        clickItem(latestDialog(), 3);
        activity.findViewById(R.id.switch_own_text).performClick();
        ((EditText) activity.findViewById(R.id.edit_own_text)).setText("My own words");
        activity.findViewById(R.id.layout_auto_update).performClick();
        // Row 0 of the update interval list is saved as 15 minutes in milliseconds, which is
        // 900000.
        clickItem(latestDialog(), 0);
        activity.findViewById(R.id.ok_button).performClick();

        assertFalse(preferences.getBoolean("keyRoundCorners", true));
        assertFalse(preferences.getBoolean("verseTextAllCups", true));
        assertEquals(4, preferences.getInt("selectedTextSizePosition", 0));
        assertEquals(18, preferences.getInt("textSize", 0));
        assertEquals(0xFFC62828, preferences.getInt("color_text" + WIDGET_ID, 0));
        assertTrue(preferences.getBoolean("keyPrintYouText", false));
        assertEquals("My own words", preferences.getString("keyPrintYouTextSavedText", null));
        assertEquals(TimeUnit.MINUTES.toMillis(15), preferences.getLong("periodicUpdate", 0));
        assertTrue(preferences.getBoolean("autoUpdateVerse", false));
        // Periodic work is unique per widget, named PeriodicWorkTag plus the id, so
        // PeriodicWorkTag7 here. Its first entry must be waiting in ENQUEUED.
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("PeriodicWorkTag" + WIDGET_ID).get();
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        // An OK result carrying the widget id is what keeps a newly placed widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(WIDGET_ID, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okWithoutAutoUpdateCancelsTheWorkAndRedrawsTheWidget() throws Exception {
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        // A first OK with the default settings schedules the periodic work, so the second OK has
        // something to cancel.
        SettingWidget activity = open().get();
        activity.findViewById(R.id.ok_button).performClick();

        activity = open().get();
        // Turning the auto-update switch off before OK must cancel that unique work, not leave it
        // enqueued.
        activity.findViewById(R.id.switch_auto_update).performClick();
        activity.findViewById(R.id.ok_button).performClick();

        assertFalse(preferences.getBoolean("autoUpdateVerse", true));
        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("PeriodicWorkTag" + WIDGET_ID).get().get(0).getState());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The last broadcast must be the forced update, with the widget id under keyWidgetId, so
        // the widget is redrawn without waiting for work.
        Intent update = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Widget.FORCED_UPDATE_WIDGET, update.getAction());
        assertEquals(WIDGET_ID, update.getIntExtra("keyWidgetId", 0));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPhotoIsPickedCroppedAndClearedAgain() throws Exception {
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        // A small PNG is written into app files, so the crop screen later has a real, decodable
        // image to open.
        File picture = new File(app.getFilesDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SettingWidget activity = open().get();

        activity.findViewById(R.id.button_choose_image).performClick();
        // The pick starts as a chooser that wraps ACTION_GET_CONTENT, so the action is read from
        // the wrapped intent.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Returning the picked file's URI makes the screen start the crop activity next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The crop activity is run for real, and its result code and intent are handed back the
        // way the system would after a crop.
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // The crop is saved in external files under BibleVerse and named after the widget id:
        // BibleVerse/widget_7.jpg here.
        File cropped = new File(app.getExternalFilesDir(null), "BibleVerse/widget_" + WIDGET_ID + ".jpg");
        assertTrue(cropped.length() > 0);
        assertEquals(app.getString(R.string.clear_button_choose_text),
                ((TextView) activity.findViewById(R.id.button_choose_image)).getText().toString());
        // The cropped file's URI is checked under uri_image after OK.
        activity.findViewById(R.id.ok_button).performClick();
        assertEquals(Uri.fromFile(cropped).toString(), preferences.getString("uri_image", null));

        activity = open().get();
        // Once an image is set, the same button clears it. It removes uri_image and puts back both
        // the button text and the hint text.
        activity.findViewById(R.id.button_choose_image).performClick();
        assertNull(preferences.getString("uri_image", null));
        assertEquals(app.getString(R.string.choose_button_text),
                ((TextView) activity.findViewById(R.id.button_choose_image)).getText().toString());
        assertEquals(app.getString(R.string.tv_text_choose_image),
                ((TextView) activity.findViewById(R.id.tv_choose_image)).getText().toString());
    }

    @Test
    public void anEmptyOwnTextIsRefused() {
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        SettingWidget activity = open().get();

        activity.findViewById(R.id.switch_own_text).performClick();
        // The own-text switch is on but the field is empty. OK is refused with a snackbar, the
        // screen stays open and the own-text flag is not written.
        activity.findViewById(R.id.ok_button).performClick();

        assertEquals(app.getString(R.string.empty_you_verse_text), snackbar(activity));
        assertFalse(activity.isFinishing());
        assertFalse(preferences.getBoolean("keyPrintYouText", false));
    }

    @Test
    public void theBackgroundColourPickerRefusesOtherBackgrounds() {
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        SettingWidget activity = open().get();
        // The background colour picker is refused while another background is in force, and each
        // case has its own message. This first one is for the state the screen opens in.
        activity.findViewById(R.id.layout_background_color).performClick();
        assertEquals(app.getString(R.string.check_box_ban), snackbar(activity));

        activity.findViewById(R.id.switch_image_background).performClick();
        // The image switch is toggled and the transparent switch turned on, so the refusal now
        // names the transparent background.
        activity.findViewById(R.id.switch_transparent_background).performClick();
        activity.findViewById(R.id.layout_background_color).performClick();
        assertEquals(app.getString(R.string.check_box_transparent_ban), snackbar(activity));

        activity.findViewById(R.id.switch_transparent_background).performClick();
        activity.findViewById(R.id.layout_background_color).performClick();
        // Once transparency is off again, the colour list opens. Row 6 is saved under
        // color_background plus the id.
        clickItem(latestDialog(), 6);
        activity.findViewById(R.id.ok_button).performClick();
        assertEquals(0xFF2E7D32, preferences.getInt("color_background" + WIDGET_ID, 0));

        // A stored image URI blocks the picker too, with a message that asks the user to clear the
        // image first.
        preferences.edit().putString("uri_image", "file:///photo.jpg").commit();
        activity = open().get();
        activity.findViewById(R.id.layout_background_color).performClick();
        assertEquals(app.getString(R.string.clear_button_click), snackbar(activity));
    }

    @Test
    public void theRateDialogComesAfterFiveOpenings() {
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        // None of the first five openings shows a dialog. The sixth opening shows the rate dialog.
        for (int i = 0; i < 5; i++) {
            open();
            assertNull(ShadowDialog.getLatestDialog());
        }
        SettingWidget activity = open().get();
        // Neutral resets countOpenApplication to 0, so counting to the dialog starts again.
        clickButton(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(0, preferences.getInt("countOpenApplication", -1));

        // Setting the count back to 5 brings the dialog back on the very next opening.
        preferences.edit().putInt("countOpenApplication", 5).commit();
        open();
        // Positive starts the store page for this package's id and sets doNotDisturb. After that,
        // the next opening leaves no dialog showing.
        clickButton(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertTrue(preferences.getBoolean("doNotDisturb", false));
        open();
        assertFalse(latestDialog().isShowing());

        preferences.edit().putBoolean("doNotDisturb", false).commit();
        open();
        // Negative sets doNotDisturb as well, so only neutral postpones the dialog without ending
        // it.
        clickButton(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(preferences.getBoolean("doNotDisturb", false));
    }

    @Test
    public void oneTimeCommandsAreNotRepeatedWhenTheScreenComesBack() {
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1");
        // A count of 5 makes the rate dialog appear on this opening, so the dialog is one of the
        // actions that must not come back.
        preferences.edit().putInt("countOpenApplication", 5).commit();
        ActivityController<SettingWidget> controller = open();
        SettingWidget activity = controller.get();
        clickButton(AlertDialog.BUTTON_NEUTRAL);
        // The hide-menu switch shows a dialog, and the positive button answers it.
        activity.findViewById(R.id.switch_hide_menu).performClick();
        clickButton(AlertDialog.BUTTON_POSITIVE);
        activity.findViewById(R.id.button_choose_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Returning a picked image starts the crop screen, and the share item starts a send
        // chooser.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///photo.png")));
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        List<String> started = new ArrayList<>();
        // Drains every started activity, naming each one by its component or, for a chooser, by
        // its wrapped intent's action. The queue is then empty for the final check.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(i.getComponent() != null ? i.getComponent().getClassName()
                    : ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        }
        assertTrue(started.contains(UCropActivity.class.getName()) && started.contains(Intent.ACTION_SEND));
        int dialogs = ShadowDialog.getShownDialogs().size();

        // A stop-restart cycle and then a full recreate. Neither may show another dialog or start
        // another activity, which would happen if the earlier actions were replayed.
        controller.pause().stop().restart().resume();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareAndCopyTakeTheCurrentVerse() {
        // Two verses are stored, and the id preference of 2 makes the second one current.
        TestSupport.put(app, WIDGET_ID, "In the beginning", "Genesis 1:1", "The LORD is my shepherd", "Psalm 23:1");
        preferences.edit().putLong("id", 2).commit();
        SettingWidget activity = open().get();

        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the verse, two spaces, and then the place in parentheses.
        assertEquals("The LORD is my shepherd  (Psalm 23:1)", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        shadowOf(activity).clickMenuItem(R.id.menu_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the same text on the clipboard as its first clip item.
        assertEquals("The LORD is my shepherd  (Psalm 23:1)", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theAboutMenuOpensTheAboutScreen() {
        SettingWidget activity = open().get();
        // The about item starts AboutActivity through an explicit component, so the class name can
        // be compared.
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        assertEquals(AboutActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}

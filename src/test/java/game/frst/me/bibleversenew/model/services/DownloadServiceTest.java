/*
 * Drives the verse download service the way a bound client does. The download address goes into
 * the widget's preferences, the service is created and bound, a listener is set on it, and
 * startDownloadVerse runs with the widget id. The tests then check three things: the verses land
 * in that widget's Realm and flags are written back to preferences; a download finishes even after
 * the client unbinds; and an unreadable answer or an unreachable server reaches the listener as an
 * error and leaves the download flag unset.
 */
package game.frst.me.bibleversenew.model.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import game.frst.me.bibleversenew.TestSupport;
import game.frst.me.bibleversenew.VerseServer;
import game.frst.me.bibleversenew.model.database.VerseTable;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    private static final int WIDGET_ID = 4;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences for WIDGET_ID. The service reads the download URL from them and
     * writes its outcome back to them, so the tests read results here.
     */
    private final SharedPreferences preferences = TestSupport.preferences(app, WIDGET_ID);

    /**
     * Binds the service as the settings screen does and waits for the listener's first answer.
     */
    private Exception download(String url) throws Exception {
        // commit writes synchronously, so the URL is stored before the service is created and
        // starts reading it.
        preferences.edit().putString("key_download_url", url).commit();
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // One-element arrays are used because the anonymous listener can capture only effectively
        // final locals. Both callbacks set answered, so a success with no exception also ends the
        // wait.
        Exception[] answer = new Exception[1];
        boolean[] answered = new boolean[1];
        ((DownloadServiceBinder) service.onBind(new Intent())).getService().setDownloadListener(
                new DownloadService.DownloadListener() {
                    @Override
                    public void onSuccess() {
                        answered[0] = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        answer[0] = e;
                        answered[0] = true;
                    }
                });
        service.startDownloadVerse(WIDGET_ID);
        assertTrue("no answer from the download", TestSupport.idleUntil(() -> answered[0]));
        // A null return means onSuccess was called. Any other value is the exception passed to
        // onError.
        return answer[0];
    }

    @Test
    public void storesTheServersVersesInTheWidgetsDatabase() throws Exception {
        try (VerseServer server = new VerseServer()) {
            String url = server.url("api/bverse/first_year_english_iakov_translate.php");
            // Null here means the listener got onSuccess and not onError.
            assertEquals(null, download(url));

            Realm realm = TestSupport.realm(WIDGET_ID);
            // The test server's answer for this path is expected to hold three verses. The one
            // with id 3 is then checked field by field.
            assertEquals(3, realm.where(VerseTable.class).findAll().size());
            VerseTable third = realm.where(VerseTable.class).equalTo("id", 3L).findFirst();
            assertEquals("John 3:16", third.getPlace());
            assertTrue(third.getVerse().startsWith("For God so loved the world"));
            assertTrue(preferences.getBoolean("isDownloadData", false));
            // Besides the isDownloadData flag, the URL that succeeded is kept under a second key.
            // The settings test later sets this same key to refuse a translation.
            assertEquals(url, preferences.getString("remember_key_download_url", null));
        }
    }

    @Test
    public void aDownloadGoesOnWhenTheClientUnbinds() throws Exception {
        try (VerseServer server = new VerseServer()) {
            preferences.edit().putString("key_download_url", server.url("api/bverse/first_year_english.php")).commit();
            DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
            // No listener is set, because the service is bound only so that onUnbind can follow
            // while the download is still running.
            service.onBind(new Intent());
            service.startDownloadVerse(WIDGET_ID);
            service.onUnbind(new Intent());

            // isStoppedBySelf turns true only when the service calls stopSelf. That shows the
            // download reached its end after the unbind.
            assertTrue(TestSupport.idleUntil(() -> shadowOf(service).isStoppedBySelf()));
            assertTrue(preferences.getBoolean("isDownloadData", false));
        }
    }

    @Test
    public void aBrokenAnswerOrNoServerIsAnError() throws Exception {
        // The added path returns JSON that is cut off, so the connection succeeds but parsing
        // fails.
        try (VerseServer server = new VerseServer().serve("broken.php", "{\"verse\":[{\"verse\":")) {
            assertNotNull(download(server.url("broken.php")));
        }
        // Usually nothing listens on port 1 of localhost, so this URL covers the
        // connection-failure case.
        assertNotNull(download("http://localhost:1/api/bverse/first_year_english.php"));
        // Neither failure may set the download flag.
        assertFalse(preferences.getBoolean("isDownloadData", false));
    }
}

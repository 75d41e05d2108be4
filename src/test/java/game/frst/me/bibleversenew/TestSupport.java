package game.frst.me.bibleversenew;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.model.database.VerseTable;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Shared by the tests: a widget's preferences and database, verses put there as a finished download
 * leaves them, and waiting for work that answers on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Runs the main looper's messages until the condition holds, for at most five seconds.
     */
    public static boolean idleUntil(Condition condition) throws Exception {
        // 500 tries of 10 ms is the five-second bound; a condition that already holds returns
        // without waiting.
        for (int i = 0; i < 500 && !condition.holds(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so the last idle pass counts.
        return condition.holds();
    }

    /**
     * Each widget has its own Realm named by its decimal id, e.g. widget 4 opens "4".
     */
    public static Realm realm(int widgetId) {
        return Realm.getInstance(new RealmConfiguration.Builder().name(String.valueOf(widgetId)).build());
    }

    public static SharedPreferences preferences(Context context, int widgetId) {
        return context.getSharedPreferences(WidgetApp.getPreferencesKey(widgetId), Context.MODE_PRIVATE);
    }

    /**
     * @param verseAndPlace verse, place, verse, place… stored with ids 1, 2…
     */
    public static void put(Context context, int widgetId, String... verseAndPlace) {
        realm(widgetId).executeTransaction(realm -> {
                    for (int i = 0; i < verseAndPlace.length; i += 2) {
                        VerseTable verse = realm.createObject(VerseTable.class);
                        // The cast binds to i first: i = 4 gives 4L / 2 + 1 = 3.
                        verse.setId((long) i / 2 + 1);
                        verse.setVerse(verseAndPlace[i]);
                        verse.setPlace(verseAndPlace[i + 1]);
                    }
                });
        // Set after the transaction commits, so code that sees the flag finds the verses; commit
        // writes before returning.
        preferences(context, widgetId).edit().putBoolean("isDownloadData", true).commit();
    }
}

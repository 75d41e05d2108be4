package game.frst.me.bibleversenew;

import android.content.Context;
import android.content.SharedPreferences;

import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.model.database.VerseTable;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Puts verses into a widget's database as a finished download leaves them.
 */
public final class TestVerses {

    private TestVerses() {
    }

    public static SharedPreferences preferences(Context context, int widgetId) {
        return context.getSharedPreferences(WidgetApp.getPreferencesKey(widgetId), Context.MODE_PRIVATE);
    }

    /**
     * @param verseAndPlace verse, place, verse, place… stored with ids 1, 2…
     */
    public static void put(Context context, int widgetId, String... verseAndPlace) {
        Realm.getInstance(new RealmConfiguration.Builder().name(String.valueOf(widgetId)).build())
                .executeTransaction(realm -> {
                    for (int i = 0; i < verseAndPlace.length; i += 2) {
                        VerseTable verse = realm.createObject(VerseTable.class);
                        verse.setId((long) i / 2 + 1);
                        verse.setVerse(verseAndPlace[i]);
                        verse.setPlace(verseAndPlace[i + 1]);
                    }
                });
        preferences(context, widgetId).edit().putBoolean("isDownloadData", true).commit();
    }
}

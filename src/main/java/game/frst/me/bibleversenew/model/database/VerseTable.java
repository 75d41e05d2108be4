/*
 * Realm-stored record of one verse: its text, its place reference and a numeric id. The full
 * constructor lets parsed data be carried around before it is copied into Realm, while the empty
 * constructor remains for Realm to use.
 */
package game.frst.me.bibleversenew.model.database;

import io.realm.RealmObject;

public class VerseTable extends RealmObject {

    public VerseTable() {}

    /**
     * JsonHelper passes null for id here; numbered ids are assigned only when entries are written
     * to the database.
     */
    public VerseTable(Long id, String verse, String place) {
        this.id = id;
        this.verse = verse;
        this.place = place;
    }

    private Long id;

    private String verse;

    private String place;

    public Long getId() {
        return id;
    }

    public String getVerse() {
        return verse;
    }

    public String getPlace() {
        return place;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setVerse(String verse) {
        this.verse = verse;
    }

    public void setPlace(String place) {
        this.place = place;
    }
}

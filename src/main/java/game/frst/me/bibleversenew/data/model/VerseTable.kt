/*
 * Realm object storing a verse's id, text and place as mutable fields, which default to 1 and
 * empty strings.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

import io.realm.kotlin.types.RealmObject

@Keep
class VerseTable() : RealmObject {
    /**
     * Runs the empty primary constructor first, then overwrites those defaults with the given
     * values.
     */
    constructor(id: Long = 1L, verse: String = "", place: String = "") : this() {
        this.id = id
        this.verse = verse
        this.place = place
    }

    var id: Long = 1L
    var verse: String = ""
    var place: String = ""

    override fun toString(): String {
        return "VerseTable(id=$id, verse='$verse', place='$place')"
    }

}

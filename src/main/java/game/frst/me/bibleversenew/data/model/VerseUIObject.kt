/*
 * Data record for display, with a fixed id and editable verse text and place.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

@Keep
data class VerseUIObject(
    val id : Long,
    var verse : String,
    var place : String
)

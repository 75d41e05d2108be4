/*
 * Immutable data record holding a translation id, display name and download URL.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

@Keep
data class Translate(
    val id : String,
    val name : String,
    val downloadUrl : String
)

/*
 * Holds an id, a display name and a downloaded flag, and @Keep stops code shrinking from removing
 * it.
 */
package game.frst.me.bibleversenew.data.model.ui

import androidx.annotation.Keep

@Keep
data class TranslateUI(
    val id: String,
    val name: String,
    val isDownloaded: Boolean
)

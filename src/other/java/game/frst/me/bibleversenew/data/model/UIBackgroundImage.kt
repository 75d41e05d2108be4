/*
 * Immutable record describing one background image by category, name, content URI, MIME type and
 * size.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

import uri.ContentUri

@Keep
data class UIBackgroundImage(
    val categoryName: String,
    val name: String,
    val appImageUri: ContentUri,
    val mimeType: String,
    val size: Long

)

/*
 * Lists the two image file extensions, jpg and png, as enum values.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

@Keep
enum class MimeType(val value: String) {
    JPG("jpg"),
    PNG("png")
}

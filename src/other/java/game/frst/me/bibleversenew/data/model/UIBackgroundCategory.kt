/*
 * Mutable data record pairing a category name with its list of background images.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

@Keep
data class UIBackgroundCategory(
    var name: String,
    var backgroundList: List<UIBackgroundImage>
)

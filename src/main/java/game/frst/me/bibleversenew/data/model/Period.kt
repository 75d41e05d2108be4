/*
 * Pairs a name with a length of time given in milliseconds.
 */
package game.frst.me.bibleversenew.data.model

import androidx.annotation.Keep

@Keep
data class Period(
    val name: String,
    val periodInMs: Long
)

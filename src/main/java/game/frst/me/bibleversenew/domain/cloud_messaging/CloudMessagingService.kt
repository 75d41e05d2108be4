/*
 * Turns each incoming push message that carries a notification payload into a local notification,
 * and ignores messages without one. For every such message it creates the channel first and then
 * posts to it. Token refreshes are received but do nothing.
 */
package game.frst.me.bibleversenew.domain.cloud_messaging

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import game.frst.me.bibleversenew.R

class CloudMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {}

    override fun onMessageReceived(message: RemoteMessage) {
        if (message.notification != null) {
            // The non-null assertion rests on the check just above.
            val notification: RemoteMessage.Notification = message.notification!!
            // Getting a NotificationManager and creating a channel to display notifications
            val notificationManager: NotificationManager = applicationContext.getSystemService(NotificationManager::class.java)
            // This channel id must match the one passed to the builder below, or the notification
            // is posted to a channel that was never created.
            val channel = NotificationChannel("bibleVerseNotificationChannel", "BibleVerseWidget", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "Channel Bible Verse Widget"
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            // Clearing the sound makes notifications in this channel silent.
            channel.setSound(null, null)
            channel.setShowBadge(false)
            notificationManager.createNotificationChannel(channel)

            // Creating a notification and then displaying it
            val notificationBuilder = NotificationCompat.Builder(applicationContext, "bibleVerseNotificationChannel")
                .setSmallIcon(R.drawable.notification_icon_small)
                .setContentTitle(notification.title)
                .setContentText(notification.body)
            // Because the id is fixed, each new message replaces the notification left by the
            // previous one instead of adding another.
            notificationManager.notify(91028, notificationBuilder.build())

        }

    }

}

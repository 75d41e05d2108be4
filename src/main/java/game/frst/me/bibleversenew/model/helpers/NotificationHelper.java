/*
 * Shows and removes verse notifications by caller-chosen integer id. The constructor pulls the
 * Context from the app component. Before each posting, a channel is registered on Android 8.0 and
 * later. The notification shows the verse's place as its title and the verse text as expandable
 * body. It is marked ongoing, so it remains until removeNotification is called with the same id.
 */
package game.frst.me.bibleversenew.model.helpers;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.view.Widget;

import javax.inject.Inject;

/**
 * Помощник с созданием и работой над уведомлениями
 */

public class NotificationHelper {

    @Inject
    Context context;

    private static final String NOTIFICATION_CHANNEL_ID = "BibleVerseNotificationChannel";

    public NotificationHelper() {
        // Injection runs in the constructor, so context is set before either public method can be
        // called.
        WidgetApp.getAppComponent().inject(this);
    }

    /**
     * Создаем уведомление с полученными данными
     * @param verseAndPlace -  верс с указанием столпа и стиха
     * @param id - id созданного уведомления
     */
    public void createNotification(String[] verseAndPlace, int id) {
        // Registering the channel on every call is harmless: Android accepts repeated registration
        // of the same channel ID.
        NotificationChannel notificationChannel = createNotificationChannel();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Создаем Канал уведомлений если версия >= 26
        if (notificationChannel != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(notificationChannel);
        }


        // The array is indexed by Widget's VERSE_PLACE and VERSE_TEXT constants, so it must be at
        // least long enough for both. The channel ID must match the one in
        // createNotificationChannel, or the notification has no channel on 8.0+.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_icon_small)
                .setContentTitle(verseAndPlace[Widget.VERSE_PLACE])
                .setContentText(verseAndPlace[Widget.VERSE_TEXT])
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(verseAndPlace[Widget.VERSE_TEXT]));

        // Создаем само уведомление
        Notification notification = builder.build();
        // The ongoing flag stops the user from swiping the notification away.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        // Показываем уведомление
        if(notificationManager != null) {notificationManager.notify(id, notification);}
    }

    /**
     * Создание канала уведомлений, если версия android >= 26
     * @return если < 26, канала нет (null)
     */
    @TargetApi(26)
    private NotificationChannel createNotificationChannel() {
        // Below API 26 there are no channels, so null is returned and the caller skips
        // registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final String name = "BibleVerseWidget";
            final String description = "Channel Bible Verse Widget";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
                    name, importance);

            notificationChannel.setDescription(description);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            // A null sound makes this channel silent despite its default importance.
            notificationChannel.setSound(null, null);
            notificationChannel.setShowBadge(false);

            return notificationChannel;
        }
        return null;
    }

    /**
     * Удаляем ранее созданное уведомление
     */
    public void removeNotification(int id) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling an id that is not showing does nothing.
        if(notificationManager != null) {notificationManager.cancel(id);}
    }
}

/*
 * Checks that the messaging service posts a notification only for a message that has a
 * notification part. A data-only message leaves the notification manager empty. A message with a
 * title and a body is posted on the app's channel, with those texts as title and text. Both
 * messages go to the same service and manager, so the empty check has to run before the second
 * message arrives.
 */
package game.frst.me.bibleversenew.domain.cloud_messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudMessagingServiceTest {

    @Test
    public void onlyAMessageWithANotificationPartIsShown() {
        CloudMessagingService service = Robolectric.setupService(CloudMessagingService.class);
        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

        Bundle data = new Bundle();
        data.putString("verse", "John 3:16");
        // The bundle holds only a data key, so RemoteMessage gives it no notification part and
        // nothing may be posted.
        service.onMessageReceived(new RemoteMessage(data));
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

        Bundle message = new Bundle();
        // With gcm.n.e set to 1, RemoteMessage reads the gcm.n. keys as a notification part, and
        // the title and body below become its fields.
        message.putString("gcm.n.e", "1");
        message.putString("gcm.n.title", "A new translation");
        message.putString("gcm.n.body", "The Spanish verses are here");
        service.onMessageReceived(new RemoteMessage(message));

        // The notification is looked up by the id the service posts it under. Any other id returns
        // null, and the next line then fails.
        Notification notification = shadowOf(manager).getNotification(91028);
        assertEquals("bibleVerseNotificationChannel", notification.getChannelId());
        assertEquals("A new translation", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("The Spanish verses are here", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}

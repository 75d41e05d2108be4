/*
 * Exercises the about screen's send button and its toolbar. An address that looks like an email
 * starts a chooser that wraps a send intent. That intent goes to the app's own address string,
 * with the app's subject and the typed address as its body. An empty or malformed address shows a
 * toast and starts nothing, and the toolbar's up arrow finishes the activity.
 */
package game.frst.me.bibleversenew.presentation.feature.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;

import game.frst.me.bibleversenew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each call builds a fresh activity, types the address into the field and taps the floating
     * button. The activity is returned, but the tests read their results from the application and
     * from the toasts.
     */
    private AboutActivity send(String address) {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        ((EditText) activity.findViewById(R.id.email_edit_text)).setText(address);
        activity.findViewById(R.id.fab).performClick();
        return activity;
    }

    @Test
    public void aValidAddressIsSentThroughAnEmailChooser() {
        send("reader@example.org");

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent in its EXTRA_INTENT extra.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        // The recipient is the app's own address string. The typed address goes into the body as
        // EXTRA_TEXT, not into the recipients.
        assertArrayEquals(new String[]{app.getString(R.string.about_email_adress)}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(app.getString(R.string.about_tema_message), email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("reader@example.org", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void anInvalidOrEmptyAddressIsRefused() {
        // The empty string and a string with no at-sign both take the refused path.
        for (String address : new String[]{"", "reader at example"}) {
            send(address);
            assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
            // getNextStartedActivity removes what it returns, so null here means this send started
            // nothing.
            assertNull(shadowOf(app).getNextStartedActivity());
        }
    }

    @Test
    public void theUpArrowGoesBack() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The up arrow has no id the test can use. It is the toolbar's ImageButton child, so the
        // children are scanned and that one is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}

/*
 * Checks the tutorial screen. On start its video view holds the bundled tutorial video at 1600 ms.
 * The play button starts playback and hides the stub, a tap on the frame pauses the video, and the
 * FAQ handler starts the FAQ screen.
 */
package game.frst.me.bibleversenew.presentation.feature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.presentation.feature.faq.FAQActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityWidgetTest {

    @Test
    public void playsTheTutorialPausesOnATapAndOpensItsFaq() {
        MainActivityWidget activity = Robolectric.setupActivity(MainActivityWidget.class);
        VideoView video = activity.findViewById(R.id.video_view);
        assertEquals("android.resource://game.frst.me.bibleversenew/" + R.raw.video_tutorial,
                shadowOf(video).getVideoURIString());
        assertEquals(1600, video.getCurrentPosition());

        activity.findViewById(R.id.fab_play).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_stub).getVisibility());
        activity.findViewById(R.id.main_frame_layout).performClick();
        assertFalse(video.isPlaying());

        // faqOnClick is called directly with a null view, so it has to work without reading its
        // argument.
        activity.faqOnClick(null);
        assertEquals(FAQActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

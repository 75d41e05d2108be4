/*
 * Checks the widget tutorial screen in this package. The default locale gets the English slide
 * video and the ru qualifier gets the Russian one. The play button starts playback and hides the
 * stub, and a tap on the frame pauses the video and shows the stub again. The FAQ handler starts
 * the FAQ screen.
 */
package game.frst.me.bibleversenew.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.VideoView;

import game.frst.me.bibleversenew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityWidgetTest {

    @Test
    public void playsTheVideoAndPausesOnATap() {
        MainActivityWidget activity = Robolectric.setupActivity(MainActivityWidget.class);
        VideoView video = activity.findViewById(R.id.video_view);
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals("android.resource://game.frst.me.bibleversenew/" + R.raw.slide_settings_widget_en,
                shadowVideo.getVideoURIString());
        // Right after setup the video sits at 1600 ms, not at zero.
        assertEquals(1600, video.getCurrentPosition());

        activity.findViewById(R.id.fab_play).performClick();
        assertTrue(video.isPlaying());
        // Playing hides the stub, and the pause below must bring it back.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_stub).getVisibility());

        activity.findViewById(R.id.main_frame_layout).performClick();
        assertFalse(video.isPlaying());
        // The tap on the frame undoes both effects of play: the video stops and the stub shows
        // again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_stub).getVisibility());
    }

    @Test
    @Config(qualifiers = "ru")
    public void otherLanguagesGetTheRussianVideo() {
        MainActivityWidget activity = Robolectric.setupActivity(MainActivityWidget.class);
        // With the ru qualifier, the activity must pick the Russian raw resource and not the
        // English one.
        assertEquals("android.resource://game.frst.me.bibleversenew/" + R.raw.slide_settings_widget_ru,
                shadowOf((VideoView) activity.findViewById(R.id.video_view)).getVideoURIString());
    }

    @Test
    public void faqButtonOpensTheFaqScreen() {
        MainActivityWidget activity = Robolectric.setupActivity(MainActivityWidget.class);
        // The handler is called with a null view, so it must not depend on its argument.
        activity.faqOnClick(null);
        assertEquals(FAQActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

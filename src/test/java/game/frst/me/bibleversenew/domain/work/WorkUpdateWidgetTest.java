package game.frst.me.bibleversenew.domain.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.TestVerses;
import game.frst.me.bibleversenew.view.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WorkUpdateWidgetTest {

    @Test
    public void redrawsEveryPlacedWidget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int[] ids = widgets.createWidgets(Widget.class, R.layout.widget, 2);
        TestVerses.put(app, ids[0], "In the beginning", "Genesis 1:1");
        TestVerses.put(app, ids[1], "Jesus wept", "John 11:35");

        OneTimeWorkRequest request = OneTimeWorkRequest.from(WorkUpdateWidget.class);
        WorkManager.getInstance(app).enqueue(request);
        WorkInfo.State state = null;
        for (int i = 0; i < 500 && state != WorkInfo.State.SUCCEEDED; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            state = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
        }

        assertEquals(WorkInfo.State.SUCCEEDED, state);
        assertEquals("In the beginning", ((TextView) widgets.getViewFor(ids[0]).findViewById(R.id.tv)).getText().toString());
        assertEquals("Jesus wept", ((TextView) widgets.getViewFor(ids[1]).findViewById(R.id.tv)).getText().toString());
    }
}

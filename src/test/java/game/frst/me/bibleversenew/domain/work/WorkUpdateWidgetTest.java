/*
 * Places two widgets with the shadow widget manager and gives each one a different verse. It then
 * runs the widget-update worker once through WorkManager and checks that each widget's text view
 * shows its own verse. Because the verses differ, the test shows that the worker redraws every
 * placed widget from that widget's data and not from one shared value.
 */
package game.frst.me.bibleversenew.domain.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.TestSupport;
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
        // createWidgets registers two instances of the provider with the given layout. The ids it
        // returns are the ones the worker finds when it asks the manager for placed widgets.
        int[] ids = widgets.createWidgets(Widget.class, R.layout.widget, 2);
        TestSupport.put(app, ids[0], "In the beginning", "Genesis 1:1");
        TestSupport.put(app, ids[1], "Jesus wept", "John 11:35");

        OneTimeWorkRequest request = OneTimeWorkRequest.from(WorkUpdateWidget.class);
        WorkManager.getInstance(app).enqueue(request);
        // The worker's state is read by the request's id. Waiting for SUCCEEDED means the view
        // checks run only after the redraw, and asserting the wait's result makes a stuck worker
        // fail here.
        assertTrue(TestSupport.idleUntil(() -> WorkManager.getInstance(app)
                .getWorkInfoById(request.getId()).get().getState() == WorkInfo.State.SUCCEEDED));
        assertEquals("In the beginning", ((TextView) widgets.getViewFor(ids[0]).findViewById(R.id.tv)).getText().toString());
        assertEquals("Jesus wept", ((TextView) widgets.getViewFor(ids[1]).findViewById(R.id.tv)).getText().toString());
    }
}

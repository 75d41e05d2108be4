package game.frst.me.bibleversenew.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;


import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.view.Widget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetAppTest {

    /**
     * The widget provider takes its helpers from the Dagger graph and reads its Realm, so drawing a
     * widget needs both to be set up by the app's start.
     */
    @Test
    public void startSetsUpTheGraphAndRealm() {
        Application app = RuntimeEnvironment.getApplication();
        // The app's stored context is the very instance Robolectric made.
        assertSame(app, WidgetApp.getMyAppContext());

        // Widget 1 has no downloaded verses, so the view must show the database error text instead
        // of throwing.
        TextView verse = new Widget().getWidgetView(app, 1, new Bundle())
                .apply(app, new FrameLayout(app)).findViewById(R.id.tv);

        assertEquals(app.getString(R.string.database_error_message), verse.getText().toString());
    }
}

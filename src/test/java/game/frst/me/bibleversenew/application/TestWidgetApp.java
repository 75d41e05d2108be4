package game.frst.me.bibleversenew.application;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

/**
 * Robolectric starts this in place of WidgetApp: it looks for "Test" + the manifest's name first.
 * Robolectric's start differs from a device's in two ways that it makes up for. It runs no content
 * provider, so WorkManager's InitializationProvider never sets WorkManager up: that is done here,
 * with synchronous executors and an in-memory database. And it builds the manifest's receivers
 * before Application.onCreate, while view.Widget injects itself from the app's graph in its
 * constructor: so the app's own onCreate also runs as soon as the context is attached. Robolectric
 * then calls onCreate again, as a device would.
 */
public class TestWidgetApp extends WidgetApp {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Configuration configuration = new Configuration.Builder()
                .setExecutor(Runnable::run)
                .setTaskExecutor(Runnable::run)
                .build();
        // Installed before onCreate, so whatever the app schedules there goes to this instance.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(this, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // So WidgetApp.onCreate runs twice in tests; what it sets up must bear a second run.
        onCreate();
    }

    /**
     * Until Robolectric hands its LoadedApk this application, the base context knows none.
     */
    @Override
    public Context getApplicationContext() {
        return this;
    }
}

/*
 * Sets up process-wide state when the application starts: it stores the application context,
 * initializes Realm, and builds the dependency graph from a DataBaseModule. Other classes read
 * both through the static getters.
 */
package game.frst.me.bibleversenew.application;

import android.app.Application;
import android.content.Context;

import game.frst.me.bibleversenew.interfaces.dagger_component.AppComponent;
import game.frst.me.bibleversenew.interfaces.dagger_component.DaggerAppComponent;
import game.frst.me.bibleversenew.model.dagger_modules.DataBaseModule;

import io.realm.Realm;

public class WidgetApp extends Application {
    private static AppComponent appComponent;
    private static Context context;

    /**
     * Appends the id to a fixed prefix, so id 5 gives the key "WidgetApp5" and each widget id has
     * its own key.
     */
    public static String getPreferencesKey(int id) {
        return "WidgetApp" + id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialithationComponent();
    }

    private void initialithationComponent() {
        context = getApplicationContext();
        Realm.init(this);
        appComponent = DaggerAppComponent.builder().dataBaseModule(new DataBaseModule(getApplicationContext())).build();
    }

    /**
     * Returns null until onCreate has run, because the field is only assigned there.
     */
    public static AppComponent getAppComponent() {
        return appComponent;
    }

    public static Context getMyAppContext() {
        return context;
    }
}

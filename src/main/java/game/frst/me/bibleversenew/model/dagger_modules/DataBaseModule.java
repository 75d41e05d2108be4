package game.frst.me.bibleversenew.model.dagger_modules;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Holds the application context that the whole graph shares; the component cannot be built without
 * this module.
 */
@Module
public class DataBaseModule {

    private final Context context;

    public DataBaseModule(Context context) {
        this.context = context;
    }

    /**
     * Every request for Context gets the object passed to the constructor, for as long as the
     * component lives.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

}

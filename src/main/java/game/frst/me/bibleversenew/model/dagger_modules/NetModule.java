package game.frst.me.bibleversenew.model.dagger_modules;

import dagger.Module;
import dagger.Provides;

import game.frst.me.bibleversenew.model.helpers.NetHelper;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * Network bindings; one OkHttpClient and one NetHelper are shared across the component.
 */
@Module
public class NetModule {

    @Provides
    @Singleton
    OkHttpClient provideOkHttpClient() {
        return new OkHttpClient();
    }

    @Provides
    @Singleton
    NetHelper provideNetHelper() {
        // NetHelper injects its own fields from the app component in its constructor, so that
        // component must already exist here.
        return new NetHelper();
    }

}

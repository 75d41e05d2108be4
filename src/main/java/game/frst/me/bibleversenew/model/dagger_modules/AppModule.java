/*
 * Dagger module that builds the JSON, notification, image-widget and widget helpers through their
 * no-argument constructors and obtains WorkManager. @Singleton makes a component hand out one
 * shared instance of each.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.Module;
import dagger.Provides;

import game.frst.me.bibleversenew.model.helpers.ImageWidgetHelpers;
import game.frst.me.bibleversenew.model.helpers.JsonHelper;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper;
import game.frst.me.bibleversenew.view.Widget;

import javax.inject.Singleton;

@Module
public class AppModule {

    @Provides
    @Singleton
    JsonHelper provideJsonHelper(){
        return new JsonHelper();
    }

    @Provides
    @Singleton
    NotificationHelper provideNotificationHelper(){
        return new NotificationHelper();
    }

    @Provides
    @Singleton
    Widget provideWidget(){
        return new Widget();
    }

    @Provides
    @Singleton
    ImageWidgetHelpers provideImageWidgethelpers(){
        return new ImageWidgetHelpers();
    }

    /**
     * Needs a Context binding in the same component, which Dagger passes in as the parameter.
     */
    @Provides
    @Singleton
    WorkManager provideWorkManager(Context context){
        return WorkManager.getInstance(context);
    }

}

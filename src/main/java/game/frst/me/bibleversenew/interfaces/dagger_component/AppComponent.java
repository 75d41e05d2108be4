/*
 * Declares the application's singleton-scoped dependency graph, built from database, network and
 * app modules, and the eight classes it can fill in. Each inject method takes an object the caller
 * has already created and sets its injected members. The caller must call inject before it uses
 * those members.
 */
package game.frst.me.bibleversenew.interfaces.dagger_component;

import dagger.Component;

import game.frst.me.bibleversenew.model.dagger_modules.AppModule;
import game.frst.me.bibleversenew.model.dagger_modules.DataBaseModule;
import game.frst.me.bibleversenew.model.dagger_modules.NetModule;
import game.frst.me.bibleversenew.model.helpers.ImageWidgetHelpers;
import game.frst.me.bibleversenew.model.helpers.NetHelper;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper;
import game.frst.me.bibleversenew.model.services.DownloadService;
import game.frst.me.bibleversenew.presenter.AboutActivityPresentor;
import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter;
import game.frst.me.bibleversenew.view.SettingWidget;
import game.frst.me.bibleversenew.view.Widget;

import javax.inject.Singleton;

/**
 * Singleton scope ties each scoped binding to one component instance, so every inject call on that
 * component shares the same objects.
 */
@Singleton
@Component(modules = {DataBaseModule.class, NetModule.class, AppModule.class})
public interface AppComponent {
    void inject(ImageWidgetHelpers imageWidgetHelpers);

    void inject(NetHelper netHelper);

    void inject(NotificationHelper notificationHelper);

    void inject(DownloadService downloadService);

    void inject(AboutActivityPresentor aboutActivityPresentor);

    void inject(SettingWidgetPresenter settingWidgetPresenter);

    void inject(SettingWidget settingWidget);

    void inject(Widget widget);
}

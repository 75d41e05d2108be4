/*
 * Implements AppComponent with one memoizing provider per binding, and copies provider results
 * into the fields of objects passed to inject. The Builder collects the modules: DataBaseModule is
 * required, while NetModule and AppModule are created with their no-argument constructors when
 * absent. The constructor then wires all providers once. Each provider is wrapped in DoubleCheck,
 * so the first get() creates a value and every later get() returns that same instance for the
 * component's lifetime, whichever inject method asks.
 */
package game.frst.me.bibleversenew.interfaces.dagger_component;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import game.frst.me.bibleversenew.model.dagger_modules.AppModule;
import game.frst.me.bibleversenew.model.dagger_modules.AppModule_ProvideJsonHelperFactory;
import game.frst.me.bibleversenew.model.dagger_modules.AppModule_ProvideNotificationHelperFactory;
import game.frst.me.bibleversenew.model.dagger_modules.AppModule_ProvideWidgetFactory;
import game.frst.me.bibleversenew.model.dagger_modules.AppModule_ProvideWorkManagerFactory;
import game.frst.me.bibleversenew.model.dagger_modules.DataBaseModule;
import game.frst.me.bibleversenew.model.dagger_modules.DataBaseModule_ProvideContextFactory;
import game.frst.me.bibleversenew.model.dagger_modules.NetModule;
import game.frst.me.bibleversenew.model.dagger_modules.NetModule_ProvideNetHelperFactory;
import game.frst.me.bibleversenew.model.dagger_modules.NetModule_ProvideOkHttpClientFactory;
import game.frst.me.bibleversenew.model.helpers.ImageWidgetHelpers;
import game.frst.me.bibleversenew.model.helpers.JsonHelper;
import game.frst.me.bibleversenew.model.helpers.NetHelper;
import game.frst.me.bibleversenew.model.helpers.NetHelper_MembersInjector;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper_MembersInjector;
import game.frst.me.bibleversenew.model.services.DownloadService;
import game.frst.me.bibleversenew.model.services.DownloadService_MembersInjector;
import game.frst.me.bibleversenew.presenter.AboutActivityPresentor;
import game.frst.me.bibleversenew.presenter.AboutActivityPresentor_MembersInjector;
import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter;
import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter_MembersInjector;
import game.frst.me.bibleversenew.view.SettingWidget;
import game.frst.me.bibleversenew.view.Widget;
import game.frst.me.bibleversenew.view.Widget_MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerAppComponent implements AppComponent {
    private final DaggerAppComponent appComponent;
    /**
     * Context binding from DataBaseModule. The WorkManager provider is built on it, and five of
     * the member-injection helpers read it.
     */
    private Provider<Context> provideContextProvider;
    private Provider<JsonHelper> provideJsonHelperProvider;
    private Provider<NetHelper> provideNetHelperProvider;
    private Provider<NotificationHelper> provideNotificationHelperProvider;
    private Provider<OkHttpClient> provideOkHttpClientProvider;
    private Provider<Widget> provideWidgetProvider;
    private Provider<WorkManager> provideWorkManagerProvider;

    /**
     * Private, so it is reached only through Builder.build, which guarantees that all three
     * modules are non-null.
     */
    private DaggerAppComponent(DataBaseModule dataBaseModule, NetModule netModule, AppModule appModule) {
        this.appComponent = this;
        initialize(dataBaseModule, netModule, appModule);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The context provider must be created before the WorkManager provider, because that factory
     * receives provideContextProvider; swapping the order would hand it null. No get() is called
     * here, so wrapping the factories in DoubleCheck creates no values yet; each value is made
     * lazily on the first injection that needs it.
     */
    private void initialize(DataBaseModule dataBaseModule, NetModule netModule, AppModule appModule) {
        this.provideContextProvider = DoubleCheck.provider(DataBaseModule_ProvideContextFactory.create(dataBaseModule));
        this.provideOkHttpClientProvider = DoubleCheck.provider(NetModule_ProvideOkHttpClientFactory.create(netModule));
        this.provideNetHelperProvider = DoubleCheck.provider(NetModule_ProvideNetHelperFactory.create(netModule));
        this.provideJsonHelperProvider = DoubleCheck.provider(AppModule_ProvideJsonHelperFactory.create(appModule));
        this.provideNotificationHelperProvider = DoubleCheck.provider(AppModule_ProvideNotificationHelperFactory.create(appModule));
        this.provideWorkManagerProvider = DoubleCheck.provider(AppModule_ProvideWorkManagerFactory.create(appModule, this.provideContextProvider));
        this.provideWidgetProvider = DoubleCheck.provider(AppModule_ProvideWidgetFactory.create(appModule));
    }

    /**
     * Sets no members; the helper is left as it was passed in.
     */
    @Override
    public void inject(ImageWidgetHelpers helper) {
    }

    @Override
    public void inject(NetHelper helper) {
        injectNetHelper(helper);
    }

    @Override
    public void inject(DownloadService service) {
        injectDownloadService(service);
    }

    /**
     * Sets no members; the settings widget is left unchanged.
     */
    @Override
    public void inject(SettingWidget settingWidget) {
    }

    @Override
    public void inject(Widget widget) {
        injectWidget(widget);
    }

    @Override
    public void inject(SettingWidgetPresenter presenter) {
        injectSettingWidgetPresenter(presenter);
    }

    @Override
    public void inject(NotificationHelper helper) {
        injectNotificationHelper(helper);
    }

    @Override
    public void inject(AboutActivityPresentor presenter) {
        injectAboutActivityPresentor(presenter);
    }

    /**
     * Each private inject helper passes cached provider values to member injectors, which assign
     * the target's fields. The returned instance is the argument itself, and the public inject
     * methods discard it.
     */
    private NetHelper injectNetHelper(NetHelper instance) {
        NetHelper_MembersInjector.injectContext(instance, this.provideContextProvider.get());
        NetHelper_MembersInjector.injectOkHttpClient(instance, this.provideOkHttpClientProvider.get());
        return instance;
    }

    private DownloadService injectDownloadService(DownloadService instance) {
        // This is the same NetHelper instance that SettingWidgetPresenter receives, because both
        // read the single DoubleCheck provider.
        DownloadService_MembersInjector.injectNetHelper(instance, this.provideNetHelperProvider.get());
        DownloadService_MembersInjector.injectJsonHelper(instance, this.provideJsonHelperProvider.get());
        DownloadService_MembersInjector.injectContext(instance, this.provideContextProvider.get());
        return instance;
    }

    private Widget injectWidget(Widget instance) {
        Widget_MembersInjector.injectNotificationHelper(instance, this.provideNotificationHelperProvider.get());
        Widget_MembersInjector.injectWorkManager(instance, this.provideWorkManagerProvider.get());
        return instance;
    }

    /**
     * Fills five members. The Widget, WorkManager, context and notification helper are shared with
     * every other class injected from this component.
     */
    private SettingWidgetPresenter injectSettingWidgetPresenter(SettingWidgetPresenter instance) {
        SettingWidgetPresenter_MembersInjector.injectNetHelper(instance, this.provideNetHelperProvider.get());
        SettingWidgetPresenter_MembersInjector.injectWidget(instance, this.provideWidgetProvider.get());
        SettingWidgetPresenter_MembersInjector.injectWorkManager(instance, this.provideWorkManagerProvider.get());
        SettingWidgetPresenter_MembersInjector.injectContext(instance, this.provideContextProvider.get());
        SettingWidgetPresenter_MembersInjector.injectNotificationHelper(instance, this.provideNotificationHelperProvider.get());
        return instance;
    }

    private NotificationHelper injectNotificationHelper(NotificationHelper instance) {
        NotificationHelper_MembersInjector.injectContext(instance, this.provideContextProvider.get());
        return instance;
    }

    private AboutActivityPresentor injectAboutActivityPresentor(AboutActivityPresentor instance) {
        AboutActivityPresentor_MembersInjector.injectContext(instance, this.provideContextProvider.get());
        return instance;
    }

    /**
     * Each build() makes a new component with its own providers, so singletons are per component,
     * not per process.
     */
    public static final class Builder {
        private AppModule appModule;
        private DataBaseModule dataBaseModule;
        private NetModule netModule;

        private Builder() {
        }

        /**
         * Rejects null at once with a NullPointerException, not later at build time.
         */
        public Builder dataBaseModule(DataBaseModule dataBaseModule) {
            this.dataBaseModule = Preconditions.checkNotNull(dataBaseModule);
            return this;
        }

        public Builder netModule(NetModule netModule) {
            this.netModule = Preconditions.checkNotNull(netModule);
            return this;
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Throws IllegalStateException if dataBaseModule was never set; the other two modules fall
         * back to defaults. For example, WidgetApp sets only dataBaseModule, so netModule and
         * appModule come from their no-argument constructors.
         */
        public AppComponent build() {
            Preconditions.checkBuilderRequirement(this.dataBaseModule, DataBaseModule.class);
            if (this.netModule == null) {
                this.netModule = new NetModule();
            }
            if (this.appModule == null) {
                this.appModule = new AppModule();
            }
            return new DaggerAppComponent(this.dataBaseModule, this.netModule, this.appModule);
        }
    }
}

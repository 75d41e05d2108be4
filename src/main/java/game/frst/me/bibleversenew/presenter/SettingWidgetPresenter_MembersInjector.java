/*
 * Fills five fields of a SettingWidgetPresenter from Dagger Providers: the net helper, widget,
 * WorkManager, Context and notification helper. The providers are stored once through the
 * constructor or create(). Each injectMembers call then asks every provider for a value and
 * assigns it through a matching static method. Those static methods write the fields directly, so
 * the fields must be reachable from this package.
 */
package game.frst.me.bibleversenew.presenter;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import game.frst.me.bibleversenew.model.helpers.NetHelper;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper;
import game.frst.me.bibleversenew.view.Widget;

import javax.inject.Provider;

public final class SettingWidgetPresenter_MembersInjector implements MembersInjector<SettingWidgetPresenter> {
  private final Provider<NetHelper> netHelperProvider;

  private final Provider<Widget> widgetProvider;

  private final Provider<WorkManager> workManagerProvider;

  private final Provider<Context> contextProvider;

  private final Provider<NotificationHelper> notificationHelperProvider;

  public SettingWidgetPresenter_MembersInjector(Provider<NetHelper> netHelperProvider,
      Provider<Widget> widgetProvider, Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<NotificationHelper> notificationHelperProvider) {
    this.netHelperProvider = netHelperProvider;
    this.widgetProvider = widgetProvider;
    this.workManagerProvider = workManagerProvider;
    this.contextProvider = contextProvider;
    this.notificationHelperProvider = notificationHelperProvider;
  }

  public static MembersInjector<SettingWidgetPresenter> create(Provider<NetHelper> netHelperProvider,
      Provider<Widget> widgetProvider, Provider<WorkManager> workManagerProvider,
      Provider<Context> contextProvider, Provider<NotificationHelper> notificationHelperProvider) {
    return new SettingWidgetPresenter_MembersInjector(netHelperProvider, widgetProvider, workManagerProvider, contextProvider, notificationHelperProvider);
  }

  @Override
  public void injectMembers(SettingWidgetPresenter instance) {
    injectNetHelper(instance, netHelperProvider.get());
    injectWidget(instance, widgetProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
    injectContext(instance, contextProvider.get());
    injectNotificationHelper(instance, notificationHelperProvider.get());
  }

  /**
   * Can be called on its own to set just this field without touching the other four.
   */
  public static void injectNetHelper(SettingWidgetPresenter instance, NetHelper netHelper) {
    instance.netHelper = netHelper;
  }

  public static void injectWidget(SettingWidgetPresenter instance, Widget widget) {
    instance.widget = widget;
  }

  public static void injectWorkManager(SettingWidgetPresenter instance, WorkManager workManager) {
    instance.workManager = workManager;
  }

  public static void injectContext(SettingWidgetPresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectNotificationHelper(SettingWidgetPresenter instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }
}

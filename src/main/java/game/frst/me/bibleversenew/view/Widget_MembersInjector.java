/*
 * Supplies Widget's two @Inject fields, the notification helper and WorkManager, from Dagger
 * providers. The constructor or create stores the providers. injectMembers then asks each provider
 * for an instance and assigns it straight to Widget's package-private fields through the static
 * inject methods, which can also set one field alone.
 */
package game.frst.me.bibleversenew.view;

import androidx.work.WorkManager;

import dagger.MembersInjector;

import game.frst.me.bibleversenew.model.helpers.NotificationHelper;

import javax.inject.Provider;

public final class Widget_MembersInjector implements MembersInjector<Widget> {
  private final Provider<NotificationHelper> notificationHelperProvider;

  private final Provider<WorkManager> workManagerProvider;

  public Widget_MembersInjector(Provider<NotificationHelper> notificationHelperProvider,
      Provider<WorkManager> workManagerProvider) {
    this.notificationHelperProvider = notificationHelperProvider;
    this.workManagerProvider = workManagerProvider;
  }

  public static MembersInjector<Widget> create(
      Provider<NotificationHelper> notificationHelperProvider,
      Provider<WorkManager> workManagerProvider) {
    return new Widget_MembersInjector(notificationHelperProvider, workManagerProvider);
  }

  /**
   * Fetches a value from each provider on every call; whether that value is shared depends on the
   * provider's scope.
   */
  @Override
  public void injectMembers(Widget instance) {
    injectNotificationHelper(instance, notificationHelperProvider.get());
    injectWorkManager(instance, workManagerProvider.get());
  }

  public static void injectNotificationHelper(Widget instance,
      NotificationHelper notificationHelper) {
    instance.notificationHelper = notificationHelper;
  }

  public static void injectWorkManager(Widget instance, WorkManager workManager) {
    instance.workManager = workManager;
  }
}

/*
 * Dagger factory for NotificationHelper: create() wraps an AppModule, and each get() calls the
 * static provideNotificationHelper, which asks the module anew, so this class holds no instance.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import game.frst.me.bibleversenew.model.helpers.NotificationHelper;

public final class AppModule_ProvideNotificationHelperFactory implements Factory<NotificationHelper> {
  private final AppModule module;

  public AppModule_ProvideNotificationHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public NotificationHelper get() {
    return provideNotificationHelper(module);
  }

  public static AppModule_ProvideNotificationHelperFactory create(AppModule module) {
    return new AppModule_ProvideNotificationHelperFactory(module);
  }

  public static NotificationHelper provideNotificationHelper(AppModule instance) {
    // A null from the module becomes a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationHelper());
  }
}

/*
 * Sets NotificationHelper's Context field from a provider, either through injectMembers or through
 * the static setter.
 */
package game.frst.me.bibleversenew.model.helpers;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationHelper_MembersInjector implements MembersInjector<NotificationHelper> {
  private final Provider<Context> contextProvider;

  public NotificationHelper_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<NotificationHelper> create(
      Provider<Context> contextProvider) {
    return new NotificationHelper_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(NotificationHelper instance) {
    // The context field is package-visible, so this class must stay in NotificationHelper's
    // package.
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(NotificationHelper instance, Context context) {
    instance.context = context;
  }
}

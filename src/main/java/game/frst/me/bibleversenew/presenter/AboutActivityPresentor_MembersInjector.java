/*
 * Sets the context field of an AboutActivityPresentor. injectMembers calls get() on the stored
 * Provider at each injection and hands the result to the static injectContext, which writes the
 * field directly, so that field must stay visible within the package.
 */
package game.frst.me.bibleversenew.presenter;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivityPresentor_MembersInjector implements MembersInjector<AboutActivityPresentor> {
  private final Provider<Context> contextProvider;

  public AboutActivityPresentor_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<AboutActivityPresentor> create(Provider<Context> contextProvider) {
    return new AboutActivityPresentor_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(AboutActivityPresentor instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(AboutActivityPresentor instance, Context context) {
    instance.context = context;
  }
}

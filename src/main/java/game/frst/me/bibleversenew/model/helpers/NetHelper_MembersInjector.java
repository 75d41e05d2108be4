/*
 * Fills NetHelper's Context and OkHttpClient fields from two providers. Callers either run
 * injectMembers on an existing instance or call the static setters one field at a time.
 */
package game.frst.me.bibleversenew.model.helpers;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetHelper_MembersInjector implements MembersInjector<NetHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetHelper_MembersInjector(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.contextProvider = contextProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static MembersInjector<NetHelper> create(
      Provider<Context> contextProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetHelper_MembersInjector(contextProvider, okHttpClientProvider);
  }

  @Override
  public void injectMembers(NetHelper instance) {
    // Each call asks both providers again, so whether instances are shared depends on the
    // providers' scope.
    injectContext(instance, contextProvider.get());
    injectOkHttpClient(instance, okHttpClientProvider.get());
  }

  public static void injectContext(NetHelper instance, Context context) {
    // Writes the field directly, so NetHelper's context and okHttpClient must stay non-private and
    // in this package.
    instance.context = context;
  }

  public static void injectOkHttpClient(NetHelper instance, OkHttpClient okHttpClient) {
    instance.okHttpClient = okHttpClient;
  }
}

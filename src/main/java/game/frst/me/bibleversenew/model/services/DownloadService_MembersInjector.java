/*
 * Fills DownloadService's NetHelper, JsonHelper and Context fields from three providers.
 * DownloadService.onCreate calls the app component, which fills the fields through this path
 * before any download is started. The static setters can also assign a single field without the
 * providers.
 */
package game.frst.me.bibleversenew.model.services;

import android.content.Context;

import dagger.MembersInjector;

import game.frst.me.bibleversenew.model.helpers.JsonHelper;
import game.frst.me.bibleversenew.model.helpers.NetHelper;

import javax.inject.Provider;

public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<NetHelper> netHelperProvider;

  private final Provider<JsonHelper> jsonHelperProvider;

  private final Provider<Context> contextProvider;

  public DownloadService_MembersInjector(
      Provider<NetHelper> netHelperProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<Context> contextProvider) {
    this.netHelperProvider = netHelperProvider;
    this.jsonHelperProvider = jsonHelperProvider;
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<DownloadService> create(
      Provider<NetHelper> netHelperProvider,
      Provider<JsonHelper> jsonHelperProvider,
      Provider<Context> contextProvider) {
    return new DownloadService_MembersInjector(
        netHelperProvider, jsonHelperProvider, contextProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    // The three assignments are independent, so their order is not significant; each provider is
    // queried once per call.
    injectNetHelper(instance, netHelperProvider.get());
    injectJsonHelper(instance, jsonHelperProvider.get());
    injectContext(instance, contextProvider.get());
  }

  public static void injectNetHelper(DownloadService instance, NetHelper netHelper) {
    // Direct field writes require DownloadService's injected fields to remain non-private within
    // this package.
    instance.netHelper = netHelper;
  }

  public static void injectJsonHelper(DownloadService instance, JsonHelper jsonHelper) {
    instance.jsonHelper = jsonHelper;
  }

  public static void injectContext(DownloadService instance, Context context) {
    instance.context = context;
  }
}

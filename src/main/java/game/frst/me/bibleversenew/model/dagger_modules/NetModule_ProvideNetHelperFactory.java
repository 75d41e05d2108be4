/*
 * Dagger factory for NetHelper: create() wraps a NetModule, and each get() calls the static
 * provideNetHelper, which asks the module anew and throws NullPointerException on a null result.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import game.frst.me.bibleversenew.model.helpers.NetHelper;

public final class NetModule_ProvideNetHelperFactory implements Factory<NetHelper> {
  private final NetModule module;

  public NetModule_ProvideNetHelperFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public NetHelper get() {
    return provideNetHelper(module);
  }

  public static NetModule_ProvideNetHelperFactory create(NetModule module) {
    return new NetModule_ProvideNetHelperFactory(module);
  }

  public static NetHelper provideNetHelper(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetHelper());
  }
}

/*
 * Dagger factory that supplies the Context held by a DataBaseModule: each get() calls the static
 * provideContext, which asks the module and throws NullPointerException if it returns null.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataBaseModule_ProvideContextFactory implements Factory<Context> {
  private final DataBaseModule module;

  public DataBaseModule_ProvideContextFactory(DataBaseModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static DataBaseModule_ProvideContextFactory create(DataBaseModule module) {
    return new DataBaseModule_ProvideContextFactory(module);
  }

  public static Context provideContext(DataBaseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}

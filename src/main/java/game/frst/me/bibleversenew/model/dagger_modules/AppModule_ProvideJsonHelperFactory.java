/*
 * Dagger factory for JsonHelper: create() wraps an AppModule, and each get() goes through static
 * provideJsonHelper, which calls the module again, so no instance is held here.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import game.frst.me.bibleversenew.model.helpers.JsonHelper;

public final class AppModule_ProvideJsonHelperFactory implements Factory<JsonHelper> {
  private final AppModule module;

  public AppModule_ProvideJsonHelperFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public JsonHelper get() {
    return provideJsonHelper(module);
  }

  public static AppModule_ProvideJsonHelperFactory create(AppModule module) {
    return new AppModule_ProvideJsonHelperFactory(module);
  }

  public static JsonHelper provideJsonHelper(AppModule instance) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideJsonHelper());
  }
}

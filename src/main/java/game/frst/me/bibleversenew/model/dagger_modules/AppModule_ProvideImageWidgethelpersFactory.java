/*
 * Dagger factory that asks AppModule for an ImageWidgetHelpers on each get() call and keeps no
 * instance of its own; create() wraps the module, and the static method is the path both get() and
 * direct callers use.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import game.frst.me.bibleversenew.model.helpers.ImageWidgetHelpers;

public final class AppModule_ProvideImageWidgethelpersFactory
    implements Factory<ImageWidgetHelpers> {
  private final AppModule module;

  public AppModule_ProvideImageWidgethelpersFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public ImageWidgetHelpers get() {
    return provideImageWidgethelpers(module);
  }

  public static AppModule_ProvideImageWidgethelpersFactory create(AppModule module) {
    return new AppModule_ProvideImageWidgethelpersFactory(module);
  }

  public static ImageWidgetHelpers provideImageWidgethelpers(AppModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideImageWidgethelpers());
  }
}

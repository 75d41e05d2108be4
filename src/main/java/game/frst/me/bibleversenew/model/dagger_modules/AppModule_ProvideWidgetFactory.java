/*
 * Dagger factory for Widget: create() wraps an AppModule, and each get() delegates to static
 * provideWidget, which calls the module again and rejects a null result with NullPointerException.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import game.frst.me.bibleversenew.view.Widget;

public final class AppModule_ProvideWidgetFactory implements Factory<Widget> {
  private final AppModule module;

  public AppModule_ProvideWidgetFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Widget get() {
    return provideWidget(module);
  }

  public static AppModule_ProvideWidgetFactory create(AppModule module) {
    return new AppModule_ProvideWidgetFactory(module);
  }

  public static Widget provideWidget(AppModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideWidget());
  }
}

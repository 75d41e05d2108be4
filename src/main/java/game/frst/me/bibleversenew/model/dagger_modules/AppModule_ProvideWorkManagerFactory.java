/*
 * Supplies WorkManager for injection: each get() asks the Context provider for a context and
 * passes it to AppModule.provideWorkManager. This class stores no WorkManager, so any caching or
 * scoping of the result must happen outside it.
 */
package game.frst.me.bibleversenew.model.dagger_modules;

import android.content.Context;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory that defers to AppModule for the WorkManager binding, handing it the Context from the
 * graph.
 */
public final class AppModule_ProvideWorkManagerFactory implements Factory<WorkManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideWorkManagerFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public WorkManager get() {
    return provideWorkManager(module, contextProvider.get());
  }

  public static AppModule_ProvideWorkManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideWorkManagerFactory(module, contextProvider);
  }

  /**
   * Static, so a caller holding a module and a context can build the value without a factory
   * instance; a null from the module throws here instead of being injected.
   */
  public static WorkManager provideWorkManager(AppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideWorkManager(context));
  }
}

/*
 * Supplies the AiBriefApi binding by handing an AuthInterceptor from its provider to AiModule's
 * provideAiBriefApi, rejecting a null result.
 */
package is.spatula.manager.core.ai;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;

import is.spatula.manager.core.network.AuthInterceptor;

public final class AiModule_ProvideAiBriefApiFactory implements Factory<AiBriefApi> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  public AiModule_ProvideAiBriefApiFactory(Provider<AuthInterceptor> authInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
  }

  @Override
  public AiBriefApi get() {
    // Resolves the interceptor anew on each call, so whether interceptor instances are shared
    // depends on the provider passed in.
    return provideAiBriefApi(authInterceptorProvider.get());
  }

  public static AiModule_ProvideAiBriefApiFactory create(
      Provider<AuthInterceptor> authInterceptorProvider) {
    return new AiModule_ProvideAiBriefApiFactory(authInterceptorProvider);
  }

  public static AiModule_ProvideAiBriefApiFactory create(
      javax.inject.Provider<AuthInterceptor> authInterceptorProvider) {
    // Adapts a javax.inject provider to Dagger's own Provider type so both provider kinds feed the
    // same constructor.
    return new AiModule_ProvideAiBriefApiFactory(Providers.asDaggerProvider(authInterceptorProvider));
  }

  public static AiBriefApi provideAiBriefApi(AuthInterceptor authInterceptor) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(AiModule.INSTANCE.provideAiBriefApi(authInterceptor));
  }
}

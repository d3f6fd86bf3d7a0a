/*
 * Registers StoreDashboardViewModel with Hilt's view model maps through two modules sharing one
 * lazily loaded class key: KeyModule puts the class in the key set, while BindsModule maps the
 * injected instance as a ViewModel.
 */
package is.spatula.manager.feature.store.dashboard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreDashboardViewModel_HiltModules {
  private StoreDashboardViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(StoreDashboardViewModel.class)
    public static boolean provide() {
      // The value is fixed at true; the class key is what the entry contributes.
      return true;
    }
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(StoreDashboardViewModel.class)
    public abstract ViewModel binds(StoreDashboardViewModel vm);
  }
}

/*
 * Registers StoreHomeViewModel with Hilt's view model maps through two Dagger modules keyed by the
 * same lazy class key. KeyModule adds a true entry to the key set, while BindsModule maps that key
 * to the StoreHomeViewModel binding, exposed as ViewModel.
 */
package is.spatula.manager.feature.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreHomeViewModel_HiltModules {
  private StoreHomeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(StoreHomeViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(StoreHomeViewModel.class)
    public abstract ViewModel binds(StoreHomeViewModel viewModel);
  }
}

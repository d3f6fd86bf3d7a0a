/*
 * Registers StoreShellViewModel with Hilt's view model maps through two Dagger modules that share
 * one lazy class key. KeyModule contributes a true entry to the key set, and BindsModule maps the
 * same key to the StoreShellViewModel binding as a ViewModel.
 */
package is.spatula.manager.feature.store;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreShellViewModel_HiltModules {
  private StoreShellViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(StoreShellViewModel.class)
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
    @LazyClassKey(StoreShellViewModel.class)
    public abstract ViewModel binds(StoreShellViewModel viewModel);
  }
}

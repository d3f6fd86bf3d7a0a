/*
 * Registers FleetViewModel with Hilt's view model maps through two Dagger modules that share the
 * class's lazy key. KeyModule adds a true entry to the key set, and BindsModule maps the same key
 * to the FleetViewModel binding, typed as ViewModel.
 */
package is.spatula.manager.feature.fleet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FleetViewModel_HiltModules {
  private FleetViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(FleetViewModel.class)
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
    @LazyClassKey(FleetViewModel.class)
    public abstract ViewModel binds(FleetViewModel viewModel);
  }
}

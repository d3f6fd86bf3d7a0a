/*
 * Registers HoursViewModel with Hilt's view model maps through two modules using one lazily loaded
 * class key: KeyModule adds the class to the key set, and BindsModule adds the injected instance
 * as a ViewModel.
 */
package is.spatula.manager.feature.store.hours;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HoursViewModel_HiltModules {
  private HoursViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(HoursViewModel.class)
    public static boolean provide() {
      // The constant value carries nothing; the class key is what this entry contributes.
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
    @LazyClassKey(HoursViewModel.class)
    public abstract ViewModel binds(HoursViewModel vm);
  }
}

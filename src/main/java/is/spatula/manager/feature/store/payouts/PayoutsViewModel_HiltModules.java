/*
 * Registers PayoutsViewModel for Hilt's view model lookup. BindsModule binds it into the ViewModel
 * map qualified by HiltViewModelMap, and KeyModule adds true to the key set under the same lazy
 * class key, which keys by class name.
 */
package is.spatula.manager.feature.store.payouts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PayoutsViewModel_HiltModules {
  private PayoutsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(PayoutsViewModel.class)
    public abstract ViewModel binds(PayoutsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(PayoutsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Registers StoreOrdersViewModel for Hilt's view model lookup. BindsModule places it in the
 * qualified ViewModel map, and KeyModule marks its class key as present in the key set; both use
 * the same lazy class key.
 */
package is.spatula.manager.feature.store.orders;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StoreOrdersViewModel_HiltModules {
  /**
   * The private constructor prevents instances; only the nested modules are used.
   */
  private StoreOrdersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(StoreOrdersViewModel.class)
    public abstract ViewModel binds(StoreOrdersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(StoreOrdersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

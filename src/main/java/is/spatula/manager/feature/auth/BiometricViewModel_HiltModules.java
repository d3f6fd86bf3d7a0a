/*
 * Registers BiometricViewModel with Hilt's view-model support. BindsModule puts the view model
 * into the class-keyed ViewModel map. KeyModule adds the same class key to the key set Hilt
 * consults.
 */
package is.spatula.manager.feature.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BiometricViewModel_HiltModules {
  private BiometricViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @LazyClassKey(BiometricViewModel.class)
    @Binds
    @HiltViewModelMap
    @IntoMap
    public abstract ViewModel binds(BiometricViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(BiometricViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provide() {
      // Only the key's presence matters; the value is always true.
      return true;
    }
  }
}

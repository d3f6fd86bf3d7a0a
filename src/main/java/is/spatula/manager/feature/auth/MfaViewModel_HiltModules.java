/*
 * Registers MfaViewModel with Hilt's view-model support. BindsModule places it in the class-keyed
 * ViewModel map. KeyModule records the same key in the key set Hilt checks before creating a view
 * model.
 */
package is.spatula.manager.feature.auth;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MfaViewModel_HiltModules {
  private MfaViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @LazyClassKey(MfaViewModel.class)
    @Binds
    @HiltViewModelMap
    @IntoMap
    public abstract ViewModel binds(MfaViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @LazyClassKey(MfaViewModel.class)
    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    public static boolean provide() {
      // The value is fixed at true, because only the key's membership is used.
      return true;
    }
  }
}

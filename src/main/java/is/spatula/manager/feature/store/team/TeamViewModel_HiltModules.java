/*
 * Registers TeamViewModel with Hilt's ViewModel map under a lazy class key. BindsModule maps that
 * key to the TeamViewModel binding, viewed as a ViewModel. KeyModule adds the same key to the key
 * set with the value true. Both entries use TeamViewModel.class, so the binding and its key-set
 * entry stay paired.
 */
package is.spatula.manager.feature.store.team;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class TeamViewModel_HiltModules {
  // The private constructor keeps this holder of nested modules from being instantiated.
  private TeamViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(TeamViewModel.class)
    public abstract ViewModel binds(TeamViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(TeamViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

/*
 * Registers SettingsTabViewModel with Hilt under a lazy class key. KeyModule adds a true entry to
 * the key set marked HiltViewModelMap.KeySet. BindsModule places the view model into the
 * HiltViewModelMap as a ViewModel. Both modules share the same class key.
 */
package is.spatula.manager.feature.store.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsTabViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, since the class only groups the two nested
   * modules.
   */
  private SettingsTabViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(SettingsTabViewModel.class)
    public static boolean provide() {
      // The boolean serves as a placeholder: the entry's key marks the class as registered.
      return true;
    }
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Dagger implements this abstract method by binding the injectable view model to its ViewModel
     * supertype.
     */
    @Binds
    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(SettingsTabViewModel.class)
    public abstract ViewModel binds(SettingsTabViewModel vm);
  }
}

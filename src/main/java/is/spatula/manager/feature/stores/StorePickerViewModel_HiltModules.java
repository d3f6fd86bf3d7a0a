/*
 * Registers StorePickerViewModel with Hilt's ViewModel map under a lazy class key. BindsModule
 * maps the key to the StorePickerViewModel binding, exposed as a ViewModel. KeyModule puts the
 * same key into the key set with the value true. The two entries share StorePickerViewModel.class
 * as the key, which keeps them paired.
 */
package is.spatula.manager.feature.stores;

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
public final class StorePickerViewModel_HiltModules {
  // The private constructor prevents instances of this outer holder class.
  private StorePickerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds

    @HiltViewModelMap
    @IntoMap
    @LazyClassKey(StorePickerViewModel.class)
    public abstract ViewModel binds(StorePickerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides

    @HiltViewModelMap.KeySet
    @IntoMap
    @LazyClassKey(StorePickerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}

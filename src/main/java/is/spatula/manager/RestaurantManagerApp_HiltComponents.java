/*
 * Declares the Dagger component tree that Hilt uses for this app, and the builder bindings that
 * attach each level to its parent. SingletonC is the root, and its builder modules make
 * ActivityRetainedC and ServiceC its children. ActivityRetainedC parents ActivityC and ViewModelC,
 * ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. A child sees
 * every binding of its ancestors, so a module installed high up, such as NetworkModule, reaches
 * every level. Each level carries its own scope annotation, and a binding with that scope lives
 * exactly as long as one instance of that component.
 */
package is.spatula.manager;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import is.spatula.manager.core.ai.AiModule;
import is.spatula.manager.core.alerts.StoreHealthWorker;
import is.spatula.manager.core.network.NetworkModule;
import is.spatula.manager.core.push.ManagerMessagingService_GeneratedInjector;
import is.spatula.manager.feature.auth.BiometricViewModel_HiltModules;
import is.spatula.manager.feature.auth.LoginViewModel_HiltModules;
import is.spatula.manager.feature.auth.MfaViewModel_HiltModules;
import is.spatula.manager.feature.fleet.FleetViewModel_HiltModules;
import is.spatula.manager.feature.home.StoreHomeViewModel_HiltModules;
import is.spatula.manager.feature.store.StoreShellViewModel_HiltModules;
import is.spatula.manager.feature.store.analytics.AnalyticsViewModel_HiltModules;
import is.spatula.manager.feature.store.dashboard.StoreDashboardViewModel_HiltModules;
import is.spatula.manager.feature.store.hours.HoursViewModel_HiltModules;
import is.spatula.manager.feature.store.menu.MenuViewModel_HiltModules;
import is.spatula.manager.feature.store.orders.OrderDetailViewModel_HiltModules;
import is.spatula.manager.feature.store.orders.StoreOrdersViewModel_HiltModules;
import is.spatula.manager.feature.store.payouts.PayoutsViewModel_HiltModules;
import is.spatula.manager.feature.store.printers.PrinterStatusViewModel_HiltModules;
import is.spatula.manager.feature.store.settings.SettingsTabViewModel_HiltModules;
import is.spatula.manager.feature.store.status.StoreStatusViewModel_HiltModules;
import is.spatula.manager.feature.store.team.TeamViewModel_HiltModules;
import is.spatula.manager.feature.stores.StorePickerViewModel_HiltModules;
import is.spatula.manager.navigation.AuthRouter_HiltModules;

import javax.inject.Singleton;

public final class RestaurantManagerApp_HiltComponents {
  /**
   * No instances are needed, since every member is a nested type.
   */
  private RestaurantManagerApp_HiltComponents() {}

  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component. Including ViewWithFragmentCBuilderModule makes ViewWithFragmentC its
   * child. FragmentEntryPoint exposes the fragment's default view model factory, and the
   * ViewWithFragment builder entry point lets views attached to a fragment reach the builder for
   * their own component.
   */
  @Subcomponent(
      modules = RestaurantManagerApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views whose context is an activity. Like ViewWithFragmentC, it installs no
   * modules and relies on bindings inherited from ActivityC upward.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * One instance exists per view model. The BindsModule entries supply the bindings that
   * HiltViewModelFactory builds view models from, and the factory entry point lets that factory
   * read them. This list and the KeyModule list on ActivityRetainedC name the same nineteen
   * _HiltModules classes, and they must be kept in step.
   */
  @Subcomponent(
      modules = {
      AnalyticsViewModel_HiltModules.BindsModule.class,
      AuthRouter_HiltModules.BindsModule.class,
      BiometricViewModel_HiltModules.BindsModule.class,
      FleetViewModel_HiltModules.BindsModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HoursViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      MenuViewModel_HiltModules.BindsModule.class,
      MfaViewModel_HiltModules.BindsModule.class,
      OrderDetailViewModel_HiltModules.BindsModule.class,
      PayoutsViewModel_HiltModules.BindsModule.class,
      PrinterStatusViewModel_HiltModules.BindsModule.class,
      SettingsTabViewModel_HiltModules.BindsModule.class,
      StoreDashboardViewModel_HiltModules.BindsModule.class,
      StoreHomeViewModel_HiltModules.BindsModule.class,
      StoreOrdersViewModel_HiltModules.BindsModule.class,
      StorePickerViewModel_HiltModules.BindsModule.class,
      StoreShellViewModel_HiltModules.BindsModule.class,
      StoreStatusViewModel_HiltModules.BindsModule.class,
      TeamViewModel_HiltModules.BindsModule.class
  }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-level component. FragmentCBuilderModule and ViewCBuilderModule make FragmentC and
   * ViewC its children. Because it implements MainActivity_GeneratedInjector, MainActivity is
   * injected from here, so its fields may use activity-scoped bindings as well as everything
   * inherited. The other entry points hand the activity's view model factory and the fragment and
   * view builders to Hilt's managers.
   */
  @Subcomponent(
      modules = {
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class
  }
  )
  @ActivityScoped
  public abstract static class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, MainActivity_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained across configuration changes of one activity. It parents both ActivityC and
   * ViewModelC, so a single instance is shared by an activity and the view models it creates. It
   * adds SavedStateHandle and retained-lifecycle bindings, and its KeyModule entries mark which
   * classes the view model factory may build.
   */
  @Subcomponent(
      modules = {
      AnalyticsViewModel_HiltModules.KeyModule.class,
      AuthRouter_HiltModules.KeyModule.class,
      BiometricViewModel_HiltModules.KeyModule.class,
      FleetViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      HoursViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      MenuViewModel_HiltModules.KeyModule.class,
      MfaViewModel_HiltModules.KeyModule.class,
      OrderDetailViewModel_HiltModules.KeyModule.class,
      PayoutsViewModel_HiltModules.KeyModule.class,
      PrinterStatusViewModel_HiltModules.KeyModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      SettingsTabViewModel_HiltModules.KeyModule.class,
      StoreDashboardViewModel_HiltModules.KeyModule.class,
      StoreHomeViewModel_HiltModules.KeyModule.class,
      StoreOrdersViewModel_HiltModules.KeyModule.class,
      StorePickerViewModel_HiltModules.KeyModule.class,
      StoreShellViewModel_HiltModules.KeyModule.class,
      StoreStatusViewModel_HiltModules.KeyModule.class,
      TeamViewModel_HiltModules.KeyModule.class
  }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Component for services. It installs no modules and implements
   * ManagerMessagingService_GeneratedInjector, so that service's fields are filled from
   * singleton-level bindings.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent, ManagerMessagingService_GeneratedInjector {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
      AiModule.class,
      ApplicationContextModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      NetworkModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class
  }
  )
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, RestaurantManagerApp_GeneratedInjector, StoreHealthWorker.WorkerEntryPoint {
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Included by ActivityC, so fragment components are built from an activity component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Also included by ActivityC; views with a plain activity context get ViewC.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Included by ActivityRetainedC, so view model components are siblings of ActivityC rather
     * than its children. As a result, activity-scoped bindings are not visible to view models.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Included by ActivityRetainedC, which makes each ActivityC a child of the retained component.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Included by SingletonC, so the retained component is a direct child of the app root.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(
      subcomponents = RestaurantManagerApp_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Included by SingletonC, so services reach singleton bindings directly, without any activity
     * component.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

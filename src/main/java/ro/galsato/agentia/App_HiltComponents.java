/*
 * Declares the dependency-injection component tree for the app: a singleton root component with
 * child components for services and for activity-retained state, which in turn parents activity
 * and view-model components, with fragment and view components below those. A child is attached to
 * its parent only through the nested builder modules. Each of these modules names one subcomponent
 * and binds its Builder to the matching generic builder interface, and each parent installs the
 * modules of the children it owns. The entry-point interfaces each component implements are how
 * framework classes reach bindings at runtime. A subcomponent can use any binding of its
 * ancestors, but never the other way round. View models are split across two levels: their key
 * modules sit in the retained component and their binding modules in the view-model component.
 */
package ro.galsato.agentia;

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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ro.galsato.agentia.api.ApiModule;
import ro.galsato.agentia.push.PushMessagingService_GeneratedInjector;
import ro.galsato.agentia.ui.GalsatoViewModel_HiltModules;
import ro.galsato.agentia.ui.MainActivity_GeneratedInjector;
import ro.galsato.agentia.ui.MainAppViewModel_HiltModules;
import ro.galsato.agentia.ui.account.AccountDetailsViewModel_HiltModules;
import ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel_HiltModules;
import ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel_HiltModules;
import ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel_HiltModules;
import ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel_HiltModules;
import ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel_HiltModules;
import ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel_HiltModules;
import ro.galsato.agentia.ui.account.terms.AccountTermsViewModel_HiltModules;
import ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel_HiltModules;
import ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel_HiltModules;
import ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel_HiltModules;
import ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel_HiltModules;
import ro.galsato.agentia.ui.auth.login.LoginViewModel_HiltModules;
import ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel_HiltModules;
import ro.galsato.agentia.ui.auth.register.RegisterViewModel_HiltModules;
import ro.galsato.agentia.ui.contracts.ContractsViewModel_HiltModules;
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel_HiltModules;
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel_HiltModules;
import ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel_HiltModules;
import ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel_HiltModules;
import ro.galsato.agentia.ui.dashboard.DashboardViewModel_HiltModules;
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel_HiltModules;
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel_HiltModules;
import ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel_HiltModules;
import ro.galsato.agentia.ui.home.HomeViewModel_HiltModules;
import ro.galsato.agentia.ui.index.IndexViewModel_HiltModules;
import ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel_HiltModules;
import ro.galsato.agentia.ui.index.history.IndexHistoryViewModel_HiltModules;
import ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel_HiltModules;
import ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel_HiltModules;
import ro.galsato.agentia.ui.invoices.InvoicesViewModel_HiltModules;
import ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel_HiltModules;
import ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel_HiltModules;
import ro.galsato.agentia.ui.messages.MessageDetailsViewModel_HiltModules;
import ro.galsato.agentia.ui.messages.MessagesViewModel_HiltModules;
import ro.galsato.agentia.ui.more.EmergencyPhonesViewModel_HiltModules;
import ro.galsato.agentia.ui.more.MoreViewModel_HiltModules;
import ro.galsato.agentia.ui.payments.PaymentFlowViewModel_HiltModules;
import ro.galsato.agentia.ui.payments.cards.CardsViewModel_HiltModules;
import ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel_HiltModules;
import ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel_HiltModules;
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel_HiltModules;
import ro.galsato.agentia.ui.support.ContactAndSupportViewModel_HiltModules;
import ro.galsato.agentia.ui.support.contact.SendReportViewModel_HiltModules;
import ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel_HiltModules;
import ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel_HiltModules;
import ro.galsato.agentia.ui.support.questions.QuestionsViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel_HiltModules;
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel_HiltModules;

/**
 * Holds only nested types, and the components and builder modules below refer to each other by
 * qualified name. Moving one out of this holder means updating every subcomponents attribute and
 * Binds parameter that names it.
 */
public final class App_HiltComponents {
  /**
   * Private and empty so the holder is never instantiated; Dagger works with the nested abstract
   * types directly.
   */
  private App_HiltComponents() {
  }

  /**
   * Lives as long as one activity's retained state across configuration changes, as the
   * ActivityRetainedComponent contract it implements defines. Each view-model KeyModule is
   * installed here rather than in ViewModelC, so the set of registered view-model keys is visible
   * at this level. ActivityCBuilderModule and ViewModelCBuilderModule make ActivityC and
   * ViewModelC its children. A new view model needs its KeyModule added here and its BindsModule
   * added to ViewModelC. The order within the list does not matter to Dagger.
   */
  @Subcomponent(
      modules = {
          AccountDeleteViewModel_HiltModules.KeyModule.class,
          AccountDetailsViewModel_HiltModules.KeyModule.class,
          AccountEditNameViewModel_HiltModules.KeyModule.class,
          AccountReactivationViewModel_HiltModules.KeyModule.class,
          AccountTermsViewModel_HiltModules.KeyModule.class,
          AddConsumptionPlacesViewModel_HiltModules.KeyModule.class,
          AddOrChangePhoneViewModel_HiltModules.KeyModule.class,
          AddPhoneViewModel_HiltModules.KeyModule.class,
          AddPlacesGreenBillActivationViewModel_HiltModules.KeyModule.class,
          AllPlacesInvoicesHistoryViewModel_HiltModules.KeyModule.class,
          AllPlacesPaymentsHistoryViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          CardsViewModel_HiltModules.KeyModule.class,
          ChangeEmailViewModel_HiltModules.KeyModule.class,
          ChangePasswordViewModel_HiltModules.KeyModule.class,
          ConsumptionPlaceDetailsViewModel_HiltModules.KeyModule.class,
          ContactAndSupportViewModel_HiltModules.KeyModule.class,
          ContractsViewModel_HiltModules.KeyModule.class,
          DashboardRestrictedViewModel_HiltModules.KeyModule.class,
          DashboardViewModel_HiltModules.KeyModule.class,
          EditPartnerViewModel_HiltModules.KeyModule.class,
          EmailValidationViewModel_HiltModules.KeyModule.class,
          EmergencyPhonesViewModel_HiltModules.KeyModule.class,
          GalsatoViewModel_HiltModules.KeyModule.class,
          ExtraServiceRequestViewModel_HiltModules.KeyModule.class,
          ExtraServicesCategoryDetailsViewModel_HiltModules.KeyModule.class,
          ExtraServicesConfirmViewModel_HiltModules.KeyModule.class,
          ExtraServicesScheduleViewModel_HiltModules.KeyModule.class,
          GreenBillActivationViewModel_HiltModules.KeyModule.class,
          GreenBillDetailsViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          IndexHistoryViewModel_HiltModules.KeyModule.class,
          IndexPrognosisViewModel_HiltModules.KeyModule.class,
          IndexViewModel_HiltModules.KeyModule.class,
          InspectionConfirmViewModel_HiltModules.KeyModule.class,
          InspectionRequestViewModel_HiltModules.KeyModule.class,
          InspectionScheduleViewModel_HiltModules.KeyModule.class,
          InvoicesHistoryViewModel_HiltModules.KeyModule.class,
          InvoicesViewModel_HiltModules.KeyModule.class,
          LoginViewModel_HiltModules.KeyModule.class,
          MainAppViewModel_HiltModules.KeyModule.class,
          MessageDetailsViewModel_HiltModules.KeyModule.class,
          MessagesViewModel_HiltModules.KeyModule.class,
          MigrationGreenBillActivationViewModel_HiltModules.KeyModule.class,
          MoreViewModel_HiltModules.KeyModule.class,
          PasswordResetViewModel_HiltModules.KeyModule.class,
          PaymentFlowViewModel_HiltModules.KeyModule.class,
          PaymentsHistoryViewModel_HiltModules.KeyModule.class,
          PhoneValidationViewModel_HiltModules.KeyModule.class,
          QuestionAnswerViewModel_HiltModules.KeyModule.class,
          QuestionsViewModel_HiltModules.KeyModule.class,
          RegisterViewModel_HiltModules.KeyModule.class,
          ScannedIndexViewModel_HiltModules.KeyModule.class,
          SendMultipleIndexesViewModel_HiltModules.KeyModule.class,
          SendReportViewModel_HiltModules.KeyModule.class,
          SendUsAMessageViewModel_HiltModules.KeyModule.class,
          TechnicalServicesAgreementViewModel_HiltModules.KeyModule.class,
          TechnicalServicesViewModel_HiltModules.KeyModule.class,
          UserPreferencesViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Dagger implements this builder, and its creation methods come from
    // ActivityRetainedComponentBuilder. ActivityRetainedCBuilderModule binds it to that interface
    // so the singleton component can hand it out through the builder entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Created per activity from ActivityRetainedC. It installs the fragment and view builder
   * modules, so FragmentC and ViewC are its children and see both activity-level and retained
   * bindings. Implementing MainActivity_GeneratedInjector lets MainActivity receive its injected
   * members from this component. The default-view-model-factory module and its entry point supply
   * the factory that activities use to obtain view models.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements ActivityComponent,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      MainActivity_GeneratedInjector {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule; the retained component exposes
    // it through ActivityComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Built by the view-model factory when it creates a view model. It holds the BindsModule of
   * every view model whose KeyModule sits in ActivityRetainedC, together with the factory's own
   * module. The two lists should change together.
   */
  @Subcomponent(
      modules = {
          AccountDeleteViewModel_HiltModules.BindsModule.class,
          AccountDetailsViewModel_HiltModules.BindsModule.class,
          AccountEditNameViewModel_HiltModules.BindsModule.class,
          AccountReactivationViewModel_HiltModules.BindsModule.class,
          AccountTermsViewModel_HiltModules.BindsModule.class,
          AddConsumptionPlacesViewModel_HiltModules.BindsModule.class,
          AddOrChangePhoneViewModel_HiltModules.BindsModule.class,
          AddPhoneViewModel_HiltModules.BindsModule.class,
          AddPlacesGreenBillActivationViewModel_HiltModules.BindsModule.class,
          AllPlacesInvoicesHistoryViewModel_HiltModules.BindsModule.class,
          AllPlacesPaymentsHistoryViewModel_HiltModules.BindsModule.class,
          CardsViewModel_HiltModules.BindsModule.class,
          ChangeEmailViewModel_HiltModules.BindsModule.class,
          ChangePasswordViewModel_HiltModules.BindsModule.class,
          ConsumptionPlaceDetailsViewModel_HiltModules.BindsModule.class,
          ContactAndSupportViewModel_HiltModules.BindsModule.class,
          ContractsViewModel_HiltModules.BindsModule.class,
          DashboardRestrictedViewModel_HiltModules.BindsModule.class,
          DashboardViewModel_HiltModules.BindsModule.class,
          EditPartnerViewModel_HiltModules.BindsModule.class,
          EmailValidationViewModel_HiltModules.BindsModule.class,
          EmergencyPhonesViewModel_HiltModules.BindsModule.class,
          GalsatoViewModel_HiltModules.BindsModule.class,
          ExtraServiceRequestViewModel_HiltModules.BindsModule.class,
          ExtraServicesCategoryDetailsViewModel_HiltModules.BindsModule.class,
          ExtraServicesConfirmViewModel_HiltModules.BindsModule.class,
          ExtraServicesScheduleViewModel_HiltModules.BindsModule.class,
          GreenBillActivationViewModel_HiltModules.BindsModule.class,
          GreenBillDetailsViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          IndexHistoryViewModel_HiltModules.BindsModule.class,
          IndexPrognosisViewModel_HiltModules.BindsModule.class,
          IndexViewModel_HiltModules.BindsModule.class,
          InspectionConfirmViewModel_HiltModules.BindsModule.class,
          InspectionRequestViewModel_HiltModules.BindsModule.class,
          InspectionScheduleViewModel_HiltModules.BindsModule.class,
          InvoicesHistoryViewModel_HiltModules.BindsModule.class,
          InvoicesViewModel_HiltModules.BindsModule.class,
          LoginViewModel_HiltModules.BindsModule.class,
          MainAppViewModel_HiltModules.BindsModule.class,
          MessageDetailsViewModel_HiltModules.BindsModule.class,
          MessagesViewModel_HiltModules.BindsModule.class,
          MigrationGreenBillActivationViewModel_HiltModules.BindsModule.class,
          MoreViewModel_HiltModules.BindsModule.class,
          PasswordResetViewModel_HiltModules.BindsModule.class,
          PaymentFlowViewModel_HiltModules.BindsModule.class,
          PaymentsHistoryViewModel_HiltModules.BindsModule.class,
          PhoneValidationViewModel_HiltModules.BindsModule.class,
          QuestionAnswerViewModel_HiltModules.BindsModule.class,
          QuestionsViewModel_HiltModules.BindsModule.class,
          RegisterViewModel_HiltModules.BindsModule.class,
          ScannedIndexViewModel_HiltModules.BindsModule.class,
          SendMultipleIndexesViewModel_HiltModules.BindsModule.class,
          SendReportViewModel_HiltModules.BindsModule.class,
          SendUsAMessageViewModel_HiltModules.BindsModule.class,
          TechnicalServicesAgreementViewModel_HiltModules.BindsModule.class,
          TechnicalServicesViewModel_HiltModules.BindsModule.class,
          UserPreferencesViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule, which ActivityRetainedC
    // installs.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Declares no modules, so a view injected here sees only bindings inherited from ActivityC and
   * its ancestors. It becomes a child of ActivityC through ViewCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Bound to ViewComponentBuilder by ViewCBuilderModule and reached through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-fragment component under ActivityC. Installing ViewWithFragmentCBuilderModule makes
   * ViewWithFragmentC its child, and the fragment entry point provides the default view-model
   * factory for fragments.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * Created from ActivityC through FragmentComponentBuilderEntryPoint, with
     * FragmentCBuilderModule binding it to FragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for a view attached to a fragment. With no modules of its own, it sees fragment,
   * activity, retained and singleton bindings only through its ancestors.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint after
     * ViewWithFragmentCBuilderModule binds it to ViewWithFragmentComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Direct child of SingletonC through ServiceCBuilderModule, so services get singleton bindings
   * but nothing scoped to activities or fragments. Implementing
   * PushMessagingService_GeneratedInjector lets that service receive its injected members from
   * here.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      PushMessagingService_GeneratedInjector {
    /**
     * Handed out by SingletonC through ServiceComponentBuilderEntryPoint after
     * ServiceCBuilderModule binds it to ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          ApplicationContextModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApiModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Installed in SingletonC. Naming ServiceC under subcomponents is what makes it a child of the
   * singleton component, and a subcomponent not named by any installed module cannot be built.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Aliases the concrete builder to the generic interface, so code asking for
     * ServiceComponentBuilder receives a ServiceC.Builder. A second binding of that interface in
     * the same graph would be a duplicate-binding error.
     */
    @Binds
    ServiceComponentBuilder bind(App_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC the singleton component's child.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets the retained-component manager, through its builder entry point on SingletonC, ask for
     * ActivityRetainedComponentBuilder and get this component's builder.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        App_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not SingletonC, so each activity component hangs under a
   * retained component and can use its bindings.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Same aliasing as the service builder: requests for ActivityComponentBuilder resolve to
     * ActivityC.Builder.
     */
    @Binds
    ActivityComponentBuilder bind(App_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes view-model components siblings of activity
   * components rather than their children. As a result, a view model cannot depend on
   * activity-scoped bindings.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Any request for ViewModelComponentBuilder within the retained component's graph is met by
     * ViewModelC.Builder.
     */
    @Binds
    ViewModelComponentBuilder bind(App_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views without a fragment get a component directly under the
   * activity.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Resolves ViewComponentBuilder to ViewC.Builder inside the activity graph.
     */
    @Binds
    ViewComponentBuilder bind(App_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, placing each fragment component under its activity's component.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Resolves FragmentComponentBuilder to FragmentC.Builder within the activity graph.
     */
    @Binds
    FragmentComponentBuilder bind(App_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC always has a fragment component as its
   * parent.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Resolves ViewWithFragmentComponentBuilder to ViewWithFragmentC.Builder within the fragment
     * graph.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(
        App_HiltComponents.ViewWithFragmentC.Builder builder);
  }
}

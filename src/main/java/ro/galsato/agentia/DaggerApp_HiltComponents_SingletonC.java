/*
 * Builds and wires the app's Hilt dependency graph. A root singleton component lazily creates and
 * caches one instance of each API endpoint, storage and service class, and child components for
 * retained activity state, activities, fragments, views, view models and services reuse those
 * singletons instead of making their own. Builder.build() needs an ApplicationContextModule and
 * returns SingletonCImpl. Each child builder receives the parent components it hangs from and
 * passes them to the child it builds, so a fragment component can always reach its activity,
 * retained and singleton parents. Most bindings sit behind a SwitchingProvider whose integer id
 * selects one case in get(), so the id given in an initialize() method must match the case that
 * builds that type. View models are built fresh on each request through a string-keyed provider
 * map, while services are cached.
 */
package ro.galsato.agentia;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import net.zenvevik.apiclient.ApiClient;

import okhttp3.OkHttpClient;

import ro.galsato.agentia.api.ApiModule;
import ro.galsato.agentia.api.ApiModule_ApiClientFactory;
import ro.galsato.agentia.api.ApiModule_OkHttpClientFactory;
import ro.galsato.agentia.api.endpoints.AuthApi;
import ro.galsato.agentia.api.endpoints.ConsumptionPlacesApi;
import ro.galsato.agentia.api.endpoints.IndexApi;
import ro.galsato.agentia.api.endpoints.InvoicesApi;
import ro.galsato.agentia.api.endpoints.MessagesApi;
import ro.galsato.agentia.api.endpoints.NotificationsApi;
import ro.galsato.agentia.api.endpoints.PartnersApi;
import ro.galsato.agentia.api.endpoints.PaymentsApi;
import ro.galsato.agentia.api.endpoints.StatusApi;
import ro.galsato.agentia.api.endpoints.SupportApi;
import ro.galsato.agentia.api.endpoints.TechnicalServicesApi;
import ro.galsato.agentia.api.endpoints.UserApi;
import ro.galsato.agentia.api.endpoints.WidgetsApi;
import ro.galsato.agentia.push.PushMessagingService;
import ro.galsato.agentia.push.PushMessagingService_MembersInjector;
import ro.galsato.agentia.services.AnalyticsService;
import ro.galsato.agentia.services.AppNavController;
import ro.galsato.agentia.services.AppStatusService;
import ro.galsato.agentia.services.ConsumptionPlacesService;
import ro.galsato.agentia.services.DeviceInfoProvider;
import ro.galsato.agentia.services.DownloadService;
import ro.galsato.agentia.services.FeedbackService;
import ro.galsato.agentia.services.IndexService;
import ro.galsato.agentia.services.InvoicesService;
import ro.galsato.agentia.services.MessagesService;
import ro.galsato.agentia.services.NotificationsService;
import ro.galsato.agentia.services.PartnersService;
import ro.galsato.agentia.services.PaymentsService;
import ro.galsato.agentia.services.RemoteConfigService;
import ro.galsato.agentia.services.SupportService;
import ro.galsato.agentia.services.TechnicalServicesService;
import ro.galsato.agentia.services.TooltipsService;
import ro.galsato.agentia.services.UserService;
import ro.galsato.agentia.services.UserTokenProvider;
import ro.galsato.agentia.services.WidgetsService;
import ro.galsato.agentia.storage.AppStorage;
import ro.galsato.agentia.storage.LegacyAppStorage;
import ro.galsato.agentia.storage.UserStorage;
import ro.galsato.agentia.ui.GalsatoViewModel;
import ro.galsato.agentia.ui.GalsatoViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.MainActivity;
import ro.galsato.agentia.ui.MainAppViewModel;
import ro.galsato.agentia.ui.MainAppViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.AccountDetailsViewModel;
import ro.galsato.agentia.ui.account.AccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel;
import ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel;
import ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel;
import ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel;
import ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel;
import ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel;
import ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.terms.AccountTermsViewModel;
import ro.galsato.agentia.ui.account.terms.AccountTermsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel;
import ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel;
import ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel;
import ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel;
import ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.auth.login.LoginViewModel;
import ro.galsato.agentia.ui.auth.login.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel;
import ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.auth.register.RegisterViewModel;
import ro.galsato.agentia.ui.auth.register.RegisterViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.contracts.ContractsViewModel;
import ro.galsato.agentia.ui.contracts.ContractsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel;
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel;
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel;
import ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel;
import ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.dashboard.DashboardViewModel;
import ro.galsato.agentia.ui.dashboard.DashboardViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel;
import ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel;
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel;
import ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.home.HomeViewModel;
import ro.galsato.agentia.ui.home.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.index.IndexViewModel;
import ro.galsato.agentia.ui.index.IndexViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel;
import ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.index.history.IndexHistoryViewModel;
import ro.galsato.agentia.ui.index.history.IndexHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel;
import ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel;
import ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.invoices.InvoicesViewModel;
import ro.galsato.agentia.ui.invoices.InvoicesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel;
import ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel;
import ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.messages.MessageDetailsViewModel;
import ro.galsato.agentia.ui.messages.MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.messages.MessagesViewModel;
import ro.galsato.agentia.ui.messages.MessagesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.more.EmergencyPhonesViewModel;
import ro.galsato.agentia.ui.more.EmergencyPhonesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.more.MoreViewModel;
import ro.galsato.agentia.ui.more.MoreViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.payments.PaymentFlowViewModel;
import ro.galsato.agentia.ui.payments.PaymentFlowViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.payments.cards.CardsViewModel;
import ro.galsato.agentia.ui.payments.cards.CardsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel;
import ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel;
import ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel;
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.support.ContactAndSupportViewModel;
import ro.galsato.agentia.ui.support.ContactAndSupportViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.support.contact.SendReportViewModel;
import ro.galsato.agentia.ui.support.contact.SendReportViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel;
import ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel;
import ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.support.questions.QuestionsViewModel;
import ro.galsato.agentia.ui.support.questions.QuestionsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel;
import ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel;
import ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel;
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel;
import ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel;
import ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel;
import ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel;
import ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel;
import ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel_HiltModules_KeyModule_ProvideFactory;
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel;
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * Silences the unchecked and raw-type warnings raised by the (T) casts inside the
 * SwitchingProvider switches and by the raw Provider casts used to fill the view-model map in
 * getHiltViewModelMap().
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DaggerApp_HiltComponents_SingletonC {
  // Private so the outer class is never instantiated; callers can only reach the graph through the
  // static builder() method and the Builder it returns.
  private DaggerApp_HiltComponents_SingletonC() {
  }

  // Returns a new, empty Builder on each call, so two calls can produce two independent singleton
  // graphs; applicationContextModule(...) must be set on it before build() succeeds.
  public static Builder builder() {
    return new Builder();
  }

  // Collects the modules the root component needs before it is created. Only the
  // ApplicationContextModule instance is kept, because it is the one module whose state the graph
  // reads when a binding asks for the application Context.
  public static final class Builder {
    /**
     * Null until applicationContextModule(...) is called; build() checks it and refuses to create
     * the component while it is still null.
     */
    private ApplicationContextModule applicationContextModule;

    /**
     * Private so a Builder can only be obtained through the static builder() method of the outer
     * class.
     */
    private Builder() {
    }

    /**
     * Accepts an ApiModule but only rejects null and returns this builder; the instance is not
     * recorded, and the ApiModule bindings are reached through static factory calls in the
     * singleton SwitchingProvider (cases 2 and 3).
     */
    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      // Preconditions.checkNotNull throws NullPointerException for a null argument, so even this
      // option fails fast on null.
      Preconditions.checkNotNull(apiModule);
      return this;
    }

    /**
     * The one required setting: the module stored here supplies the application Context to every
     * binding that needs one, such as storages, the OkHttpClient and several view models.
     */
    public Builder applicationContextModule(
        ApplicationContextModule applicationContextModule) {
      // Fails immediately with NullPointerException on null, so a missing context module is
      // reported here instead of surfacing later as a null Context deep inside some constructor.
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Like apiModule(...), this only checks the argument for null and returns the builder; the
     * module instance is not stored, and the related flag is answered by
     * getDisableFragmentGetContextFix() in SingletonCImpl.
     */
    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * Creates the root component; the constructor only wires providers, so no service, storage or
     * API object exists yet when this method returns.
     */
    public App_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
      // the module was never set, which is the only way build() fails.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      // The module is handed over once; SingletonCImpl keeps it for the lifetime of the graph and
      // reads the Context from it on demand.
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Builder for the activity-retained component. It needs no seed object, so build() can be called
  // straight away; every build() returns a new ActivityRetainedCImpl sharing the same singleton
  // parent.
  private static final class ActivityRetainedCBuilder implements App_HiltComponents.ActivityRetainedC.Builder {
    /**
     * The root component every retained component built here will point at, so all of them share
     * one set of singleton services.
     */
    private final SingletonCImpl singletonCImpl;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public App_HiltComponents.ActivityRetainedC build() {
      // A new retained component per call, each with its own cached ActivityRetainedLifecycle, so
      // two calls never share lifecycle state.
      return new ActivityRetainedCImpl(singletonCImpl);
    }
  }

  // Builds one activity component tied to a given retained component; activity(...) must be called
  // before build(), and both parents are fixed when the builder is created.
  private static final class ActivityCBuilder implements App_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until activity(...) is called; build() refuses to proceed while it is null.
     */
    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects a null activity with NullPointerException and returns this builder so calls can be
      // chained.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public App_HiltComponents.ActivityC build() {
      // Throws IllegalStateException naming Activity when activity(...) was skipped, so an
      // activity component is never created without its activity.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // The new component receives the same singleton and retained parents this builder was
      // created with, linking it into the existing graph.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Builds a fragment component under a specific activity component; fragment(...) must be set
  // first, and the three parent components are fixed at construction.
  private static final class FragmentCBuilder implements App_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Null until fragment(...) is called; build() checks it before creating the component.
     */
    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // Rejects a null fragment with NullPointerException and returns this builder for chaining.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public App_HiltComponents.FragmentC build() {
      // Throws IllegalStateException naming Fragment when no fragment was supplied.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // Passes the full parent chain down so the fragment component can later hand its activity
      // component to a view-with-fragment child and reuse the activity's view-model factory.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Builds a component for a view hosted inside a fragment; it carries all four ancestor
  // components so the new child sits below the right fragment and activity.
  private static final class ViewWithFragmentCBuilder implements App_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    /**
     * Null until view(...) is called; build() rejects a missing view.
     */
    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // Rejects a null view with NullPointerException and returns this builder for chaining.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException naming View when view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      // The child keeps references to all four ancestors, matching the order in which they were
      // given to this builder.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds a component for a view attached to an activity without a fragment, so it carries only
  // singleton, retained and activity parents.
  private static final class ViewCBuilder implements App_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Null until view(...) is called; build() checks it before creating the component.
     */
    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      // Rejects a null view with NullPointerException and returns this builder for chaining.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public App_HiltComponents.ViewC build() {
      // Throws IllegalStateException naming View when no view was supplied.
      Preconditions.checkBuilderRequirement(view, View.class);
      // The view component is tied to the activity component given to this builder, not to any
      // fragment.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Builds a view-model component; both a SavedStateHandle and a ViewModelLifecycle are required,
  // and its parents are the singleton and retained components, never an activity.
  private static final class ViewModelCBuilder implements App_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Null until savedStateHandle(...) is called; build() rejects a missing handle.
     */
    private SavedStateHandle savedStateHandle;

    /**
     * Null until viewModelLifecycle(...) is called; build() rejects a missing lifecycle.
     */
    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Rejects a null handle with NullPointerException and returns this builder for chaining.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // Rejects a null lifecycle with NullPointerException and returns this builder for chaining.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public App_HiltComponents.ViewModelC build() {
      // The handle is checked before the lifecycle, so when both are missing the
      // IllegalStateException names SavedStateHandle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // Reached only when a handle is present; throws IllegalStateException naming
      // ViewModelLifecycle if that value was skipped.
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      // Creating the component immediately builds all 58 view-model providers, though no view
      // model is constructed until one of those providers is asked.
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Builds a component for an Android Service; service(...) must be set first, and its only parent
  // is the singleton component.
  private static final class ServiceCBuilder implements App_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    /**
     * Null until service(...) is called; build() checks it before creating the component.
     */
    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Rejects a null service with NullPointerException and returns this builder for chaining.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public App_HiltComponents.ServiceC build() {
      // Throws IllegalStateException naming Service when service(...) was skipped.
      Preconditions.checkBuilderRequirement(service, Service.class);
      // The service component hangs directly off the root, so it shares every singleton service
      // with activities and view models.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Component for a view inside a fragment. It stores its four ancestor components and exposes no
  // further bindings or child builders.
  private static final class ViewWithFragmentCImpl extends App_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  // Fragment-level component: it reuses its activity's view-model factory and can create
  // view-with-fragment children that know this fragment as their parent.
  private static final class FragmentCImpl extends App_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    /**
     * Self reference handed to ViewWithFragmentCBuilder so that children of this fragment record
     * it as their fragment parent.
     */
    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity component, so a fragment resolves exactly the same set of
     * view-model keys as its host activity; ActivityCImpl makes a fresh factory object on each
     * call.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder pre-loaded with this fragment's full parent chain, so views
     * built from it are attached to this fragment and its activity.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  // Component for a view attached straight to an activity. It stores its three ancestor components
  // and exposes no further bindings or child builders.
  private static final class ViewCImpl extends App_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Activity-level component: it supplies Hilt's view-model factory and key set and creates
  // fragment, view and view-model children that share this activity's singleton and retained
  // parents.
  private static final class ActivityCImpl extends App_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference passed to FragmentCBuilder and ViewCBuilder so their children can point back
     * at this activity component.
     */
    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * No members of MainActivity are bound in this component, so the call makes no assignments and
     * returns at once.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    /**
     * Pairs the key set from getViewModelKeys() with a new ViewModelCBuilder: Hilt's factory uses
     * the keys to recognise which view-model classes it should create, and the builder to make a
     * ViewModelCImpl that supplies them.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    /**
     * Returns 58 keys, one for each entry in ViewModelCImpl's provider map, each taken from that
     * view model's KeyModule factory; ImmutableSet.of builds a new set on each call and silently
     * drops any duplicate key.
     */
    @Override
    public Set<String> getViewModelKeys() {
      return ImmutableSet.<String>of(AccountDeleteViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AccountDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AccountEditNameViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AccountReactivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AccountTermsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddConsumptionPlacesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddOrChangePhoneViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddPhoneViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AddPlacesGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AllPlacesInvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), AllPlacesPaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), CardsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangeEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChangePasswordViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ConsumptionPlaceDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContactAndSupportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ContractsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DashboardRestrictedViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DashboardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EditPartnerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EmailValidationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), EmergencyPhonesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GalsatoViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExtraServiceRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExtraServicesCategoryDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExtraServicesConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ExtraServicesScheduleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), GreenBillDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IndexHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IndexPrognosisViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IndexViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InspectionConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InspectionRequestViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InspectionScheduleViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InvoicesHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), InvoicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainAppViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessageDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MessagesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MigrationGreenBillActivationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoreViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PasswordResetViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentFlowViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PaymentsHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PhoneValidationViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QuestionAnswerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), QuestionsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), RegisterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ScannedIndexViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SendMultipleIndexesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SendReportViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SendUsAMessageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TechnicalServicesAgreementViewModel_HiltModules_KeyModule_ProvideFactory.provide(), TechnicalServicesViewModel_HiltModules_KeyModule_ProvideFactory.provide(), UserPreferencesViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    /**
     * A new builder per call whose parents are the singleton and retained components; the activity
     * itself is not passed, so view models cannot depend on activity-scoped objects.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * A new builder per call carrying this activity component, so every fragment built from it
     * shares the activity's parents and view-model factory.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * A new builder per call for views that belong to the activity directly rather than to a
     * fragment.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }
  }

  // View-model component holding one provider per view model, keyed by class name through
  // getHiltViewModelMap(). Every provider reads services from the singleton component at call
  // time, so all view models share the same service instances.
  private static final class ViewModelCImpl extends App_HiltComponents.ViewModelC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    /**
     * Self reference passed to each SwitchingProvider created in initialize().
     */
    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * Each of these fields holds a plain SwitchingProvider without DoubleCheck, so every get()
     * constructs a new view model; this component itself caches no view-model instance.
     */
    private Provider<AccountDeleteViewModel> accountDeleteViewModelProvider;

    private Provider<AccountDetailsViewModel> accountDetailsViewModelProvider;

    private Provider<AccountEditNameViewModel> accountEditNameViewModelProvider;

    private Provider<AccountReactivationViewModel> accountReactivationViewModelProvider;

    private Provider<AccountTermsViewModel> accountTermsViewModelProvider;

    private Provider<AddConsumptionPlacesViewModel> addConsumptionPlacesViewModelProvider;

    private Provider<AddOrChangePhoneViewModel> addOrChangePhoneViewModelProvider;

    private Provider<AddPhoneViewModel> addPhoneViewModelProvider;

    private Provider<AddPlacesGreenBillActivationViewModel> addPlacesGreenBillActivationViewModelProvider;

    private Provider<AllPlacesInvoicesHistoryViewModel> allPlacesInvoicesHistoryViewModelProvider;

    private Provider<AllPlacesPaymentsHistoryViewModel> allPlacesPaymentsHistoryViewModelProvider;

    private Provider<CardsViewModel> cardsViewModelProvider;

    private Provider<ChangeEmailViewModel> changeEmailViewModelProvider;

    private Provider<ChangePasswordViewModel> changePasswordViewModelProvider;

    private Provider<ConsumptionPlaceDetailsViewModel> consumptionPlaceDetailsViewModelProvider;

    private Provider<ContactAndSupportViewModel> contactAndSupportViewModelProvider;

    private Provider<ContractsViewModel> contractsViewModelProvider;

    private Provider<DashboardRestrictedViewModel> dashboardRestrictedViewModelProvider;

    private Provider<DashboardViewModel> dashboardViewModelProvider;

    private Provider<EditPartnerViewModel> editPartnerViewModelProvider;

    private Provider<EmailValidationViewModel> emailValidationViewModelProvider;

    private Provider<EmergencyPhonesViewModel> emergencyPhonesViewModelProvider;

    /**
     * Placed between the emergency-phones and extra-service providers, matching its position in
     * the key set and in the map; only the id assigned in initialize() links it to its
     * constructor.
     */
    private Provider<GalsatoViewModel> galsatoViewModelProvider;

    private Provider<ExtraServiceRequestViewModel> extraServiceRequestViewModelProvider;

    private Provider<ExtraServicesCategoryDetailsViewModel> extraServicesCategoryDetailsViewModelProvider;

    private Provider<ExtraServicesConfirmViewModel> extraServicesConfirmViewModelProvider;

    private Provider<ExtraServicesScheduleViewModel> extraServicesScheduleViewModelProvider;

    private Provider<GreenBillActivationViewModel> greenBillActivationViewModelProvider;

    private Provider<GreenBillDetailsViewModel> greenBillDetailsViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<IndexHistoryViewModel> indexHistoryViewModelProvider;

    private Provider<IndexPrognosisViewModel> indexPrognosisViewModelProvider;

    private Provider<IndexViewModel> indexViewModelProvider;

    private Provider<InspectionConfirmViewModel> inspectionConfirmViewModelProvider;

    private Provider<InspectionRequestViewModel> inspectionRequestViewModelProvider;

    private Provider<InspectionScheduleViewModel> inspectionScheduleViewModelProvider;

    private Provider<InvoicesHistoryViewModel> invoicesHistoryViewModelProvider;

    private Provider<InvoicesViewModel> invoicesViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainAppViewModel> mainAppViewModelProvider;

    private Provider<MessageDetailsViewModel> messageDetailsViewModelProvider;

    private Provider<MessagesViewModel> messagesViewModelProvider;

    private Provider<MigrationGreenBillActivationViewModel> migrationGreenBillActivationViewModelProvider;

    private Provider<MoreViewModel> moreViewModelProvider;

    private Provider<PasswordResetViewModel> passwordResetViewModelProvider;

    private Provider<PaymentFlowViewModel> paymentFlowViewModelProvider;

    private Provider<PaymentsHistoryViewModel> paymentsHistoryViewModelProvider;

    private Provider<PhoneValidationViewModel> phoneValidationViewModelProvider;

    private Provider<QuestionAnswerViewModel> questionAnswerViewModelProvider;

    private Provider<QuestionsViewModel> questionsViewModelProvider;

    private Provider<RegisterViewModel> registerViewModelProvider;

    private Provider<ScannedIndexViewModel> scannedIndexViewModelProvider;

    private Provider<SendMultipleIndexesViewModel> sendMultipleIndexesViewModelProvider;

    private Provider<SendReportViewModel> sendReportViewModelProvider;

    private Provider<SendUsAMessageViewModel> sendUsAMessageViewModelProvider;

    private Provider<TechnicalServicesAgreementViewModel> technicalServicesAgreementViewModelProvider;

    private Provider<TechnicalServicesViewModel> technicalServicesViewModelProvider;

    private Provider<UserPreferencesViewModel> userPreferencesViewModelProvider;

    /**
     * Wires all 58 providers before the constructor returns, so getHiltViewModelMap() never sees a
     * null provider field.
     */
    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * Assigns ids 0 to 57, each one matching the case label in SwitchingProvider.get() that builds
     * that view model; because the (T) cast there is unchecked, giving a field the wrong id would
     * not fail here but would hand out the wrong class later.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Example: id 0 leads to case 0, which builds an AccountDeleteViewModel from the user
      // service, navigation controller and analytics singletons, creating any of them on first
      // use.
      this.accountDeleteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.accountDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.accountEditNameViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.accountReactivationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.accountTermsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.addConsumptionPlacesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.addOrChangePhoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.addPhoneViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.addPlacesGreenBillActivationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.allPlacesInvoicesHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.allPlacesPaymentsHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.cardsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.changeEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.changePasswordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.consumptionPlaceDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.contactAndSupportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.contractsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.dashboardRestrictedViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.dashboardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.editPartnerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.emailValidationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.emergencyPhonesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      // Id 22 must stay paired with case 22; it follows the emergency-phones id 21 and precedes
      // the extra-service-request id 23, just as in the key set and the map.
      this.galsatoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.extraServiceRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.extraServicesCategoryDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.extraServicesConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.extraServicesScheduleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.greenBillActivationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.greenBillDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.homeViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.indexHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.indexPrognosisViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.indexViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.inspectionConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.inspectionRequestViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      this.inspectionScheduleViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.invoicesHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.invoicesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.mainAppViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.messageDetailsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.messagesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.migrationGreenBillActivationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.moreViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.passwordResetViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.paymentFlowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.paymentsHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.phoneValidationViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.questionAnswerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.questionsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.registerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.scannedIndexViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.sendMultipleIndexesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.sendReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.sendUsAMessageViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.technicalServicesAgreementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.technicalServicesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      // The last id, 57, gives 58 providers in total, the same count passed to
      // builderWithExpectedSize in getHiltViewModelMap().
      this.userPreferencesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
    }

    /**
     * Maps each view model's fully qualified class name to its provider, so lookup works by
     * Class.getName(); a new map is built on every call but it holds the same provider objects
     * each time.
     */
    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Raw Provider casts let the typed fields fit Provider<ViewModel>;
      // ImmutableMap.Builder.build() throws IllegalArgumentException on a duplicate key, so two
      // entries with the same name would make every call fail.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(58).put("ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel", ((Provider) accountDeleteViewModelProvider)).put("ro.galsato.agentia.ui.account.AccountDetailsViewModel", ((Provider) accountDetailsViewModelProvider)).put("ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel", ((Provider) accountEditNameViewModelProvider)).put("ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel", ((Provider) accountReactivationViewModelProvider)).put("ro.galsato.agentia.ui.account.terms.AccountTermsViewModel", ((Provider) accountTermsViewModelProvider)).put("ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel", ((Provider) addConsumptionPlacesViewModelProvider)).put("ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel", ((Provider) addOrChangePhoneViewModelProvider)).put("ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel", ((Provider) addPhoneViewModelProvider)).put("ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel", ((Provider) addPlacesGreenBillActivationViewModelProvider)).put("ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel", ((Provider) allPlacesInvoicesHistoryViewModelProvider)).put("ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel", ((Provider) allPlacesPaymentsHistoryViewModelProvider)).put("ro.galsato.agentia.ui.payments.cards.CardsViewModel", ((Provider) cardsViewModelProvider)).put("ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel", ((Provider) changeEmailViewModelProvider)).put("ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel", ((Provider) changePasswordViewModelProvider)).put("ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel", ((Provider) consumptionPlaceDetailsViewModelProvider)).put("ro.galsato.agentia.ui.support.ContactAndSupportViewModel", ((Provider) contactAndSupportViewModelProvider)).put("ro.galsato.agentia.ui.contracts.ContractsViewModel", ((Provider) contractsViewModelProvider)).put("ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel", ((Provider) dashboardRestrictedViewModelProvider)).put("ro.galsato.agentia.ui.dashboard.DashboardViewModel", ((Provider) dashboardViewModelProvider)).put("ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel", ((Provider) editPartnerViewModelProvider)).put("ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel", ((Provider) emailValidationViewModelProvider)).put("ro.galsato.agentia.ui.more.EmergencyPhonesViewModel", ((Provider) emergencyPhonesViewModelProvider)).put("ro.galsato.agentia.ui.GalsatoViewModel", ((Provider) galsatoViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel", ((Provider) extraServiceRequestViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel", ((Provider) extraServicesCategoryDetailsViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel", ((Provider) extraServicesConfirmViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel", ((Provider) extraServicesScheduleViewModelProvider)).put("ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel", ((Provider) greenBillActivationViewModelProvider)).put("ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel", ((Provider) greenBillDetailsViewModelProvider)).put("ro.galsato.agentia.ui.home.HomeViewModel", ((Provider) homeViewModelProvider)).put("ro.galsato.agentia.ui.index.history.IndexHistoryViewModel", ((Provider) indexHistoryViewModelProvider)).put("ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel", ((Provider) indexPrognosisViewModelProvider)).put("ro.galsato.agentia.ui.index.IndexViewModel", ((Provider) indexViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel", ((Provider) inspectionConfirmViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel", ((Provider) inspectionRequestViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel", ((Provider) inspectionScheduleViewModelProvider)).put("ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel", ((Provider) invoicesHistoryViewModelProvider)).put("ro.galsato.agentia.ui.invoices.InvoicesViewModel", ((Provider) invoicesViewModelProvider)).put("ro.galsato.agentia.ui.auth.login.LoginViewModel", ((Provider) loginViewModelProvider)).put("ro.galsato.agentia.ui.MainAppViewModel", ((Provider) mainAppViewModelProvider)).put("ro.galsato.agentia.ui.messages.MessageDetailsViewModel", ((Provider) messageDetailsViewModelProvider)).put("ro.galsato.agentia.ui.messages.MessagesViewModel", ((Provider) messagesViewModelProvider)).put("ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel", ((Provider) migrationGreenBillActivationViewModelProvider)).put("ro.galsato.agentia.ui.more.MoreViewModel", ((Provider) moreViewModelProvider)).put("ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel", ((Provider) passwordResetViewModelProvider)).put("ro.galsato.agentia.ui.payments.PaymentFlowViewModel", ((Provider) paymentFlowViewModelProvider)).put("ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel", ((Provider) paymentsHistoryViewModelProvider)).put("ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel", ((Provider) phoneValidationViewModelProvider)).put("ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel", ((Provider) questionAnswerViewModelProvider)).put("ro.galsato.agentia.ui.support.questions.QuestionsViewModel", ((Provider) questionsViewModelProvider)).put("ro.galsato.agentia.ui.auth.register.RegisterViewModel", ((Provider) registerViewModelProvider)).put("ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel", ((Provider) scannedIndexViewModelProvider)).put("ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel", ((Provider) sendMultipleIndexesViewModelProvider)).put("ro.galsato.agentia.ui.support.contact.SendReportViewModel", ((Provider) sendReportViewModelProvider)).put("ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel", ((Provider) sendUsAMessageViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel", ((Provider) technicalServicesAgreementViewModelProvider)).put("ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel", ((Provider) technicalServicesViewModelProvider)).put("ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel", ((Provider) userPreferencesViewModelProvider)).build();
    }

    /**
     * One Provider class serving all view models: the id picks which constructor runs. Singleton
     * dependencies are read from singletonCImpl when get() is called, not when the provider is
     * made, so providers can exist before any service has been created.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects the case in get(); values 0 to 57 are valid and any other value ends in the
       * default branch.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case fetches singleton providers on demand; the first fetch of a service creates
        // and caches it through DoubleCheck, and later fetches from any view model reuse that
        // instance.
        switch (id) {
          case 0: // ro.galsato.agentia.ui.account.deactivate.AccountDeleteViewModel 
          return (T) new AccountDeleteViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.appNavControllerProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 1: // ro.galsato.agentia.ui.account.AccountDetailsViewModel 
          // Even this one-argument case can be expensive on first use: fetching the user service
          // may build the API client, token provider, storages, analytics and notifications
          // services behind it.
          return (T) new AccountDetailsViewModel(singletonCImpl.userServiceProvider.get());

          case 2: // ro.galsato.agentia.ui.account.editname.AccountEditNameViewModel 
          return (T) new AccountEditNameViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 3: // ro.galsato.agentia.ui.account.deactivate.AccountReactivationViewModel 
          return (T) new AccountReactivationViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.appNavControllerProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 4: // ro.galsato.agentia.ui.account.terms.AccountTermsViewModel 
          // Consumption places and user service are both singletons, so changes made through this
          // view model are visible to every other view model holding the same services.
          return (T) new AccountTermsViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.appNavControllerProvider.get());

          case 5: // ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesViewModel 
          return (T) new AddConsumptionPlacesViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 6: // ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneViewModel 
          return (T) new AddOrChangePhoneViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 7: // ro.galsato.agentia.ui.auth.accountvalidation.AddPhoneViewModel 
          return (T) new AddPhoneViewModel(singletonCImpl.userServiceProvider.get());

          case 8: // ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationViewModel 
          // On first use the widgets service also pulls in the consumption-places, index and
          // technical-services singletons, because its own constructor (singleton case 21) needs
          // them.
          return (T) new AddPlacesGreenBillActivationViewModel(singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 9: // ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryViewModel 
          return (T) new AllPlacesInvoicesHistoryViewModel(singletonCImpl.invoicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get());

          case 10: // ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryViewModel 
          return (T) new AllPlacesPaymentsHistoryViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.paymentsServiceProvider.get());

          case 11: // ro.galsato.agentia.ui.payments.cards.CardsViewModel 
          return (T) new CardsViewModel(singletonCImpl.paymentsServiceProvider.get());

          case 12: // ro.galsato.agentia.ui.account.changeemail.ChangeEmailViewModel 
          return (T) new ChangeEmailViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 13: // ro.galsato.agentia.ui.account.changepassword.ChangePasswordViewModel 
          return (T) new ChangePasswordViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 14: // ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsViewModel 
          // Four shared services; partners and widgets are the same instances the contracts and
          // dashboard view models receive.
          return (T) new ConsumptionPlaceDetailsViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.partnersServiceProvider.get(), singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 15: // ro.galsato.agentia.ui.support.ContactAndSupportViewModel 
          return (T) new ContactAndSupportViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.supportServiceProvider.get(), singletonCImpl.feedbackServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 16: // ro.galsato.agentia.ui.contracts.ContractsViewModel 
          return (T) new ContractsViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.partnersServiceProvider.get());

          case 17: // ro.galsato.agentia.ui.dashboard.restricted.DashboardRestrictedViewModel 
          return (T) new DashboardRestrictedViewModel(singletonCImpl.widgetsServiceProvider.get());

          case 18: // ro.galsato.agentia.ui.dashboard.DashboardViewModel 
          // Eight arguments: the application Context is taken straight from
          // ApplicationContextModule through its factory rather than a cached provider, and the
          // seven services are the shared singletons, so first use can trigger construction of a
          // large part of the graph.
          return (T) new DashboardViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.indexServiceProvider.get(), singletonCImpl.invoicesServiceProvider.get(), singletonCImpl.messagesServiceProvider.get(), singletonCImpl.tooltipsServiceProvider.get());

          case 19: // ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerViewModel 
          return (T) new EditPartnerViewModel(singletonCImpl.partnersServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 20: // ro.galsato.agentia.ui.auth.accountvalidation.EmailValidationViewModel 
          return (T) new EmailValidationViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.appNavControllerProvider.get());

          case 21: // ro.galsato.agentia.ui.more.EmergencyPhonesViewModel 
          return (T) new EmergencyPhonesViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.supportServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 22: // ro.galsato.agentia.ui.GalsatoViewModel 
          // Five singletons, including the app-status and remote-config services; the navigation
          // controller fetched here is the same instance that other cases receive.
          return (T) new GalsatoViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.appStatusServiceProvider.get(), singletonCImpl.appNavControllerProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.remoteConfigServiceProvider.get());

          case 23: // ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServiceRequestViewModel 
          return (T) new ExtraServiceRequestViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 24: // ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsViewModel 
          return (T) new ExtraServicesCategoryDetailsViewModel(singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get());

          case 25: // ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmViewModel 
          // Several view models take the application Context as the first argument; it is read
          // from the stored module each time instead of being cached in a provider.
          return (T) new ExtraServicesConfirmViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 26: // ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleViewModel 
          return (T) new ExtraServicesScheduleViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 27: // ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel 
          return (T) new GreenBillActivationViewModel(singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.feedbackServiceProvider.get(), singletonCImpl.supportServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 28: // ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsViewModel 
          return (T) new GreenBillDetailsViewModel(singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 29: // ro.galsato.agentia.ui.home.HomeViewModel 
          // Home combines consumption places, messages and app status; all three are the same
          // singletons the dashboard and other screens read.
          return (T) new HomeViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.messagesServiceProvider.get(), singletonCImpl.appStatusServiceProvider.get());

          case 30: // ro.galsato.agentia.ui.index.history.IndexHistoryViewModel 
          return (T) new IndexHistoryViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.indexServiceProvider.get());

          case 31: // ro.galsato.agentia.ui.index.prognosis.IndexPrognosisViewModel 
          return (T) new IndexPrognosisViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.indexServiceProvider.get());

          case 32: // ro.galsato.agentia.ui.index.IndexViewModel 
          // Seven dependencies; feedback and support services are also passed to the scanned-index
          // and green-bill view models, so state they hold is shared with those screens.
          return (T) new IndexViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.indexServiceProvider.get(), singletonCImpl.messagesServiceProvider.get(), singletonCImpl.tooltipsServiceProvider.get(), singletonCImpl.supportServiceProvider.get(), singletonCImpl.feedbackServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 33: // ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmViewModel 
          return (T) new InspectionConfirmViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 34: // ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestViewModel 
          return (T) new InspectionRequestViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 35: // ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleViewModel 
          return (T) new InspectionScheduleViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.technicalServicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 36: // ro.galsato.agentia.ui.invoices.history.InvoicesHistoryViewModel 
          return (T) new InvoicesHistoryViewModel(singletonCImpl.invoicesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get());

          case 37: // ro.galsato.agentia.ui.invoices.InvoicesViewModel 
          return (T) new InvoicesViewModel(singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.invoicesServiceProvider.get(), singletonCImpl.messagesServiceProvider.get());

          case 38: // ro.galsato.agentia.ui.auth.login.LoginViewModel 
          return (T) new LoginViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appNavControllerProvider.get());

          case 39: // ro.galsato.agentia.ui.MainAppViewModel 
          // Depends only on the notifications service, which the push messaging service also
          // receives, so both act on one NotificationsService instance.
          return (T) new MainAppViewModel(singletonCImpl.notificationsServiceProvider.get());

          case 40: // ro.galsato.agentia.ui.messages.MessageDetailsViewModel 
          return (T) new MessageDetailsViewModel(singletonCImpl.messagesServiceProvider.get());

          case 41: // ro.galsato.agentia.ui.messages.MessagesViewModel 
          return (T) new MessagesViewModel(singletonCImpl.messagesServiceProvider.get());

          case 42: // ro.galsato.agentia.ui.account.terms.MigrationGreenBillActivationViewModel 
          return (T) new MigrationGreenBillActivationViewModel(singletonCImpl.widgetsServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.appNavControllerProvider.get());

          case 43: // ro.galsato.agentia.ui.more.MoreViewModel 
          return (T) new MoreViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.appNavControllerProvider.get(), singletonCImpl.messagesServiceProvider.get());

          case 44: // ro.galsato.agentia.ui.auth.passwordreset.PasswordResetViewModel 
          return (T) new PasswordResetViewModel(singletonCImpl.userServiceProvider.get());

          case 45: // ro.galsato.agentia.ui.payments.PaymentFlowViewModel 
          // Five dependencies: payments and invoices services plus app status, all shared with the
          // history and invoices screens.
          return (T) new PaymentFlowViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.invoicesServiceProvider.get(), singletonCImpl.paymentsServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.appStatusServiceProvider.get());

          case 46: // ro.galsato.agentia.ui.payments.history.PaymentsHistoryViewModel 
          return (T) new PaymentsHistoryViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.paymentsServiceProvider.get());

          case 47: // ro.galsato.agentia.ui.auth.accountvalidation.PhoneValidationViewModel 
          return (T) new PhoneValidationViewModel(singletonCImpl.userServiceProvider.get());

          case 48: // ro.galsato.agentia.ui.support.questions.QuestionAnswerViewModel 
          return (T) new QuestionAnswerViewModel(singletonCImpl.supportServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 49: // ro.galsato.agentia.ui.support.questions.QuestionsViewModel 
          return (T) new QuestionsViewModel(singletonCImpl.supportServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 50: // ro.galsato.agentia.ui.auth.register.RegisterViewModel 
          return (T) new RegisterViewModel(singletonCImpl.userServiceProvider.get(), singletonCImpl.appNavControllerProvider.get());

          case 51: // ro.galsato.agentia.ui.index.scan.ScannedIndexViewModel 
          // Same dependency set as the index screen minus messages and tooltips, in a different
          // argument order; the order must match the view model's constructor.
          return (T) new ScannedIndexViewModel(singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.indexServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.feedbackServiceProvider.get(), singletonCImpl.supportServiceProvider.get());

          case 52: // ro.galsato.agentia.ui.index.SendMultipleIndexesViewModel 
          return (T) new SendMultipleIndexesViewModel(singletonCImpl.indexServiceProvider.get());

          case 53: // ro.galsato.agentia.ui.support.contact.SendReportViewModel 
          return (T) new SendReportViewModel(singletonCImpl.supportServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 54: // ro.galsato.agentia.ui.support.contact.SendUsAMessageViewModel 
          // Takes the application Context first, then four singletons; the Context is read from
          // the stored module at call time.
          return (T) new SendUsAMessageViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.userServiceProvider.get(), singletonCImpl.supportServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get());

          case 55: // ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementViewModel 
          return (T) new TechnicalServicesAgreementViewModel(singletonCImpl.technicalServicesServiceProvider.get());

          case 56: // ro.galsato.agentia.ui.technicalservices.TechnicalServicesViewModel 
          return (T) new TechnicalServicesViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.messagesServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.technicalServicesServiceProvider.get());

          case 57: // ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel 
          return (T) new UserPreferencesViewModel(singletonCImpl.userServiceProvider.get());

          // Reached only for an id outside 0 to 57; the AssertionError carries the bad id,
          // pointing at a mismatch between initialize() and this switch.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component that sits between the singleton root and activity components. It owns one cached
  // ActivityRetainedLifecycle and creates the activity components that share it.
  private static final class ActivityRetainedCImpl extends App_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference handed to SwitchingProvider and ActivityCBuilder so both can reach this
     * retained component.
     */
    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck by initialize(), so every call to getActivityRetainedLifecycle() on
     * this component returns the same lifecycle object.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    /**
     * Wires the lifecycle provider before returning, so the component is usable as soon as it is
     * built.
     */
    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;

      initialize();

    }

    /**
     * DoubleCheck.provider memoises the first result; without it each call to
     * getActivityRetainedLifecycle() would get a fresh lifecycle object.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each activity component built here points at this retained component, so activities created
     * under it all share the same lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * The first call creates the lifecycle through the factory; later calls return that cached
     * object.
     */
    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Provider for this component's single binding; id 0 is the only valid value.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The factory takes no arguments; DoubleCheck around this provider is what turns its
          // result into one object per retained component.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          // Any id other than 0 throws AssertionError carrying the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Component for an Android Service. Its only binding work is setting the injected members of
  // PushMessagingService from the singleton graph.
  private static final class ServiceCImpl extends App_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    /**
     * Self reference kept in the same form as the other components.
     */
    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }

    /**
     * Delegates to the private helper, which does the actual member assignments and returns the
     * instance.
     */
    @Override
    public void injectPushMessagingService(PushMessagingService service) {
      injectPushMessagingService2(service);
    }

    /**
     * Sets three members in order: the user and notifications services are fetched now and created
     * if this is their first use, while the messages service is wrapped in a Lazy and resolved
     * only when the push service first asks for it. Returns the same instance it was given.
     */
    private PushMessagingService injectPushMessagingService2(PushMessagingService instance) {
      PushMessagingService_MembersInjector.injectUserService(instance, singletonCImpl.userServiceProvider.get());
      PushMessagingService_MembersInjector.injectNotificationsService(instance, singletonCImpl.notificationsServiceProvider.get());
      // DoubleCheck.lazy caches its first result; because messagesServiceProvider is itself a
      // cached singleton, the value is the shared MessagesService either way, but its construction
      // and the API chain behind it are deferred.
      PushMessagingService_MembersInjector.injectMessagesService(instance, DoubleCheck.lazy(singletonCImpl.messagesServiceProvider));
      return instance;
    }
  }

  // Root component: every service, storage and API endpoint is a lazily created singleton held
  // behind a DoubleCheck provider, and all child components read these provider fields directly to
  // share one instance of each.
  private static final class SingletonCImpl extends App_HiltComponents.SingletonC {
    /**
     * Source of the application Context; every binding that needs the Context reads it from here
     * through ApplicationContextModule_ProvideContextFactory, without caching it in a provider.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference passed to every SwitchingProvider and child builder so that all of them read
     * the same provider fields.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * One OkHttpClient shared by the ApiClient (case 2) and the UserTokenProvider (case 5).
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Shared by the ApiClient and the UserTokenProvider; created from the application Context on
     * first use.
     */
    private Provider<DeviceInfoProvider> deviceInfoProvider;

    private Provider<UserStorage> userStorageProvider;

    /**
     * Shared by the ApiClient and the DownloadService, so both work with the same token provider
     * instance.
     */
    private Provider<UserTokenProvider> userTokenProvider;

    /**
     * Every endpoint class constructed in this component receives this one ApiClient, so they all
     * use the same OkHttpClient, device info and token provider.
     */
    private Provider<ApiClient> apiClientProvider;

    private Provider<AuthApi> authApiProvider;

    private Provider<UserApi> userApiProvider;

    private Provider<AppStorage> appStorageProvider;

    private Provider<AnalyticsService> analyticsServiceProvider;

    private Provider<NotificationsApi> notificationsApiProvider;

    private Provider<NotificationsService> notificationsServiceProvider;

    private Provider<LegacyAppStorage> legacyAppStorageProvider;

    /**
     * Passed to many singleton services, view models and the push service; its first get() pulls
     * in the auth and user APIs, the token provider, three storages, analytics and notifications.
     */
    private Provider<UserService> userServiceProvider;

    private Provider<AppNavController> appNavControllerProvider;

    private Provider<ConsumptionPlacesApi> consumptionPlacesApiProvider;

    private Provider<DownloadService> downloadServiceProvider;

    private Provider<PartnersApi> partnersApiProvider;

    private Provider<PartnersService> partnersServiceProvider;

    private Provider<InvoicesApi> invoicesApiProvider;

    private Provider<InvoicesService> invoicesServiceProvider;

    /**
     * Built from its API, the user service, download, partners, analytics and invoices services,
     * so its first get() may create all of those.
     */
    private Provider<ConsumptionPlacesService> consumptionPlacesServiceProvider;

    private Provider<WidgetsApi> widgetsApiProvider;

    private Provider<IndexApi> indexApiProvider;

    private Provider<IndexService> indexServiceProvider;

    private Provider<TechnicalServicesApi> technicalServicesApiProvider;

    private Provider<TechnicalServicesService> technicalServicesServiceProvider;

    /**
     * Depends on consumption places, index and technical services; none of those takes the widgets
     * service, so the chain has no cycle back to it.
     */
    private Provider<WidgetsService> widgetsServiceProvider;

    private Provider<PaymentsApi> paymentsApiProvider;

    private Provider<PaymentsService> paymentsServiceProvider;

    private Provider<SupportApi> supportApiProvider;

    private Provider<SupportService> supportServiceProvider;

    private Provider<FeedbackService> feedbackServiceProvider;

    private Provider<MessagesApi> messagesApiProvider;

    /**
     * Fetched eagerly by several view models but only through a Lazy by the push messaging
     * service.
     */
    private Provider<MessagesService> messagesServiceProvider;

    private Provider<TooltipsService> tooltipsServiceProvider;

    private Provider<StatusApi> statusApiProvider;

    private Provider<AppStatusService> appStatusServiceProvider;

    private Provider<RemoteConfigService> remoteConfigServiceProvider;

    /**
     * Stores the context module first, because initialize() and later provider calls read it.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Field order here differs from the ids (okHttp has id 3, the user service id 0) because an id
     * only selects a switch case; what matters is that every field is set before any get() runs,
     * since SwitchingProvider reads these fields at call time.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // DoubleCheck.provider makes the first get() build the object and every later call, from any
      // thread, return that same instance.
      this.okHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 3));
      this.deviceInfoProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 4));
      this.userStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 6));
      this.userTokenProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 5));
      this.apiClientProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 2));
      this.authApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 1));
      this.userApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 7));
      this.appStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 8));
      this.analyticsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 9));
      this.notificationsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 11));
      this.notificationsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 10));
      this.legacyAppStorageProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 12));
      // Id 0 is the user service even though it is assigned after the providers it depends on;
      // creation order is decided by get() calls, not by this list.
      this.userServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 0));
      this.appNavControllerProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 13));
      this.consumptionPlacesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 15));
      this.downloadServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 16));
      this.partnersApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 18));
      this.partnersServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 17));
      this.invoicesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 20));
      this.invoicesServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 19));
      // Assigned after the partners and invoices providers it depends on, though only the
      // completed initialize() matters, since nothing is built while it runs.
      this.consumptionPlacesServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 14));
      this.widgetsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 22));
      this.indexApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 24));
      this.indexServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 23));
      this.technicalServicesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 26));
      this.technicalServicesServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 25));
      this.widgetsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 21));
      this.paymentsApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 28));
      this.paymentsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 27));
      this.supportApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 30));
      this.supportServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 29));
      this.feedbackServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 31));
      this.messagesApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 33));
      this.messagesServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 32));
      this.tooltipsServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 34));
      this.statusApiProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 36));
      this.appStatusServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 35));
      this.remoteConfigServiceProvider = DoubleCheck.provider(new SwitchingProvider<>(singletonCImpl, 37));
    }

    /**
     * No members of App are bound here, so the call makes no assignments and returns at once.
     */
    @Override
    public void injectApp(App app) {
    }

    /**
     * Returns an empty set on each call: no module contributes a value for the fragment getContext
     * fix flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return ImmutableSet.<Boolean>of();
    }

    /**
     * A new builder on each call, every one pointing at this root component.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * A new builder on each call; services built from it share this root's singletons.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * One Provider class for all singleton bindings: ids 0 to 37 select the construction in get(),
     * and dependencies are read from singletonCImpl at call time.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Selects the case in get(); valid values are 0 to 37.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Example chain: userServiceProvider.get() reaches case 0, which asks for AuthApi (case
        // 1), which needs the ApiClient (case 2), which needs OkHttpClient (3), DeviceInfoProvider
        // (4) and UserTokenProvider (5), which in turn needs UserStorage (6) and reuses the cached
        // 3 and 4.
        switch (id) {
          case 0: // ro.galsato.agentia.services.UserService 
          // Eight dependencies; the argument order must match the UserService constructor, and
          // each one is a cached singleton shared with the rest of the graph.
          return (T) new UserService(singletonCImpl.authApiProvider.get(), singletonCImpl.userApiProvider.get(), singletonCImpl.userTokenProvider.get(), singletonCImpl.userStorageProvider.get(), singletonCImpl.appStorageProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.notificationsServiceProvider.get(), singletonCImpl.legacyAppStorageProvider.get());

          case 1: // ro.galsato.agentia.api.endpoints.AuthApi 
          return (T) new AuthApi(singletonCImpl.apiClientProvider.get());

          case 2: // net.zenvevik.apiclient.ApiClient 
          // Built by ApiModule's static factory from the shared OkHttpClient, device info and
          // token provider.
          return (T) ApiModule_ApiClientFactory.apiClient(singletonCImpl.okHttpClientProvider.get(), singletonCImpl.deviceInfoProvider.get(), singletonCImpl.userTokenProvider.get());

          case 3: // okhttp3.OkHttpClient 
          // OkHttpClient is built from the application Context only, so it has no dependency on
          // any other singleton here.
          return (T) ApiModule_OkHttpClientFactory.okHttpClient(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 4: // ro.galsato.agentia.services.DeviceInfoProvider 
          // Needs only the Context; shared by the ApiClient and the token provider.
          return (T) new DeviceInfoProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 5: // ro.galsato.agentia.services.UserTokenProvider 
          // Depends on the OkHttpClient, not the ApiClient; since the ApiClient (case 2) needs
          // this provider, taking the ApiClient here would create a cycle.
          return (T) new UserTokenProvider(singletonCImpl.userStorageProvider.get(), singletonCImpl.deviceInfoProvider.get(), singletonCImpl.okHttpClientProvider.get());

          case 6: // ro.galsato.agentia.storage.UserStorage 
          // Needs only the Context; read by the user service and the token provider.
          return (T) new UserStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 7: // ro.galsato.agentia.api.endpoints.UserApi 
          return (T) new UserApi(singletonCImpl.apiClientProvider.get());

          case 8: // ro.galsato.agentia.storage.AppStorage 
          // Context-only storage shared by the user, index, feedback, tooltips and app-status
          // services.
          return (T) new AppStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 9: // ro.galsato.agentia.services.AnalyticsService 
          // Takes no arguments, so creating it never triggers any other binding.
          return (T) new AnalyticsService();

          case 10: // ro.galsato.agentia.services.NotificationsService 
          // Case 10 needs case 11, so the notifications API is built first the first time this
          // service is requested.
          return (T) new NotificationsService(singletonCImpl.notificationsApiProvider.get());

          case 11: // ro.galsato.agentia.api.endpoints.NotificationsApi 
          return (T) new NotificationsApi(singletonCImpl.apiClientProvider.get());

          case 12: // ro.galsato.agentia.storage.LegacyAppStorage 
          // Context-only storage that feeds the user service.
          return (T) new LegacyAppStorage(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 13: // ro.galsato.agentia.services.AppNavController 
          // Fetches the user service, which does not take the navigation controller, so building
          // one never loops back to the other.
          return (T) new AppNavController(singletonCImpl.userServiceProvider.get());

          case 14: // ro.galsato.agentia.services.ConsumptionPlacesService 
          // Six dependencies; the first get() may create the download, partners and invoices
          // services and their APIs as well.
          return (T) new ConsumptionPlacesService(singletonCImpl.consumptionPlacesApiProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.downloadServiceProvider.get(), singletonCImpl.partnersServiceProvider.get(), singletonCImpl.analyticsServiceProvider.get(), singletonCImpl.invoicesServiceProvider.get());

          case 15: // ro.galsato.agentia.api.endpoints.ConsumptionPlacesApi 
          return (T) new ConsumptionPlacesApi(singletonCImpl.apiClientProvider.get());

          case 16: // ro.galsato.agentia.services.DownloadService 
          // Shares the token provider with the ApiClient, so both see the same token state.
          return (T) new DownloadService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.userTokenProvider.get());

          case 17: // ro.galsato.agentia.services.PartnersService 
          // Takes the user service in addition to its API, as do invoices, index, technical
          // services and messages.
          return (T) new PartnersService(singletonCImpl.partnersApiProvider.get(), singletonCImpl.userServiceProvider.get());

          case 18: // ro.galsato.agentia.api.endpoints.PartnersApi 
          return (T) new PartnersApi(singletonCImpl.apiClientProvider.get());

          case 19: // ro.galsato.agentia.services.InvoicesService 
          // Also uses the download service, the same instance the consumption-places service
          // receives.
          return (T) new InvoicesService(singletonCImpl.invoicesApiProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.downloadServiceProvider.get());

          case 20: // ro.galsato.agentia.api.endpoints.InvoicesApi 
          return (T) new InvoicesApi(singletonCImpl.apiClientProvider.get());

          case 21: // ro.galsato.agentia.services.WidgetsService 
          // Five dependencies, three of them other services; first use may build the
          // consumption-places, index and technical-services chains.
          return (T) new WidgetsService(singletonCImpl.widgetsApiProvider.get(), singletonCImpl.userServiceProvider.get(), singletonCImpl.consumptionPlacesServiceProvider.get(), singletonCImpl.indexServiceProvider.get(), singletonCImpl.technicalServicesServiceProvider.get());

          case 22: // ro.galsato.agentia.api.endpoints.WidgetsApi 
          return (T) new WidgetsApi(singletonCImpl.apiClientProvider.get());

          case 23: // ro.galsato.agentia.services.IndexService 
          // Combines its API with the shared AppStorage and the user service.
          return (T) new IndexService(singletonCImpl.indexApiProvider.get(), singletonCImpl.appStorageProvider.get(), singletonCImpl.userServiceProvider.get());

          case 24: // ro.galsato.agentia.api.endpoints.IndexApi 
          return (T) new IndexApi(singletonCImpl.apiClientProvider.get());

          case 25: // ro.galsato.agentia.services.TechnicalServicesService 
          // Its API plus the user service; shared by view models and the widgets service.
          return (T) new TechnicalServicesService(singletonCImpl.technicalServicesApiProvider.get(), singletonCImpl.userServiceProvider.get());

          case 26: // ro.galsato.agentia.api.endpoints.TechnicalServicesApi 
          return (T) new TechnicalServicesApi(singletonCImpl.apiClientProvider.get());

          case 27: // ro.galsato.agentia.services.PaymentsService 
          // Depends only on its API, not on the user service.
          return (T) new PaymentsService(singletonCImpl.paymentsApiProvider.get());

          case 28: // ro.galsato.agentia.api.endpoints.PaymentsApi 
          return (T) new PaymentsApi(singletonCImpl.apiClientProvider.get());

          case 29: // ro.galsato.agentia.services.SupportService 
          // Depends only on its API; shared by many support and index view models.
          return (T) new SupportService(singletonCImpl.supportApiProvider.get());

          case 30: // ro.galsato.agentia.api.endpoints.SupportApi 
          return (T) new SupportApi(singletonCImpl.apiClientProvider.get());

          case 31: // ro.galsato.agentia.services.FeedbackService 
          // Depends only on AppStorage, so it never pulls in the network stack.
          return (T) new FeedbackService(singletonCImpl.appStorageProvider.get());

          case 32: // ro.galsato.agentia.services.MessagesService 
          // Its API plus the user service; the push service receives it through a Lazy.
          return (T) new MessagesService(singletonCImpl.messagesApiProvider.get(), singletonCImpl.userServiceProvider.get());

          case 33: // ro.galsato.agentia.api.endpoints.MessagesApi 
          return (T) new MessagesApi(singletonCImpl.apiClientProvider.get());

          case 34: // ro.galsato.agentia.services.TooltipsService 
          // AppStorage only; shared by the dashboard and index view models.
          return (T) new TooltipsService(singletonCImpl.appStorageProvider.get());

          case 35: // ro.galsato.agentia.services.AppStatusService 
          // Takes the Context plus its API and AppStorage.
          return (T) new AppStatusService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.statusApiProvider.get(), singletonCImpl.appStorageProvider.get());

          case 36: // ro.galsato.agentia.api.endpoints.StatusApi 
          return (T) new StatusApi(singletonCImpl.apiClientProvider.get());

          case 37: // ro.galsato.agentia.services.RemoteConfigService 
          // Takes no arguments, so creating it never triggers any other binding.
          return (T) new RemoteConfigService();

          // Any id outside 0 to 37 throws AssertionError carrying the bad id, which signals a
          // mismatch between initialize() and this switch.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}

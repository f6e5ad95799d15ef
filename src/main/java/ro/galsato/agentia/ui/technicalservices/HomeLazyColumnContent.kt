/*
 * Builds the home screen's lazy list from several independent loading states and emits rows in a
 * fixed order: consumption places, ongoing requests, common installation, the extra-services
 * request, then categories. Each DataState is tested through its isSuccess, isLoading,
 * isUninitialized and isFailed flags, and a content, loader or error row is emitted to match.
 * Every section after the first appears only when divisionsState has a non-null successOrNull. The
 * instance keeps only its constructor values, and each invoke reads them anew.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryItemView
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemView
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isLoading
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.isUninitializedOrLoading
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

/**
 * Implementing (LazyListScope) -> Unit lets an instance be handed straight to a lazy list as its
 * content block.
 */
@OptIn(ExperimentalFoundationApi::class)
internal class HomeLazyColumnContent(
    private val divisionsState: DataState<Unit>,
    private val ongoingExtraServicesState: DataState<List<OngoingExtraServiceItemViewModel>>,
    private val installationServicesState: DataState<InstallationServicesViewModel>,
    private val agreementState: DataState<ServicesPersonalDataAgreement>,
    private val extraServicesCategoriesState: DataState<List<TechnicalServiceCategory>>,
    private val consumptionPlacesState: ConsumptionPlacesState,
    private val maintenance: Maintenance,
    private val onChangePlaceClick: () -> Unit,
    private val onTechnicalServiceActionClick: (action: TechnicalServiceAction) -> Unit,
    private val onRetryFailedServicesClick: () -> Unit,
    private val onExtraServiceActionClick: (item: OngoingExtraServiceItemViewModel, action: TechnicalServiceAction) -> Unit,
    private val canRequestExtraServices: Boolean,
    private val onExtraServicesRequestClick: () -> Unit,
    private val analyticsService: AnalyticsService,
    private val onExtraServiceCategoryClick: (categoryId: String) -> Unit,
    private val onRetryCategoriesClick: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            // This first row has no key, so Compose identifies it by position; it is emitted in
            // every state, even while divisions are loading or failed.
            item {
                ConsumptionPlacesItem(
                    consumptionPlacesState,
                    divisionsState,
                    installationServicesState,
                    maintenance,
                    onChangePlaceClick,
                    onTechnicalServiceActionClick,
                    onRetryFailedServicesClick,
                )
            }
            // Ongoing requests, common installation and the request row all wait for divisions;
            // together with the matching check below, a loading or failed divisionsState leaves
            // just the first row.
            if (divisionsState.successOrNull != null) {
                when {
                    ongoingExtraServicesState.isSuccess -> {
                        val ongoingExtraServices = ongoingExtraServicesState.success
                        // An empty success list emits nothing, not even the section header.
                        if (ongoingExtraServices.isNotEmpty()) {
                            item(key = "ongoing_header") {
                                SectionHeaderItem(title = stringResource(id = R.string.ongoing_requests_title))
                            }
                            // Keys come from each item's id, so ids must be unique within the
                            // list; the content type reads items[it] only so a bad index fails,
                            // then returns null, giving all ongoing rows one shared type.
                            items(
                                ongoingExtraServices.size,
                                key = ongoingExtraServices.let { items -> { items[it].id } },
                                contentType = ongoingExtraServices.let { items -> { items[it]; null } },
                            ) { index ->
                                val item = ongoingExtraServices[index]
                                OngoingExtraServiceItemView(
                                    modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                                    item = item,
                                    onActionClick = { action ->
                                        onExtraServiceActionClick(item, action)
                                    },
                                )
                            }
                        }
                    }

                    // Uninitialized is treated like loading, so a request not yet started already
                    // shows the header with a progress indicator.
                    ongoingExtraServicesState.isLoading || ongoingExtraServicesState.isUninitialized -> {
                        item(key = "ongoing_loader") {
                            SectionHeaderItem(title = stringResource(id = R.string.ongoing_requests_title), indeterminateProgress = true)
                        }
                    }

                    ongoingExtraServicesState.isFailed -> {
                        val throwable = ongoingExtraServicesState.failed
                        // The error case reuses the "ongoing_header" key, which works because the
                        // when branches are exclusive and only one emits it per pass.
                        item(key = "ongoing_header") {
                            SectionHeaderItem(title = stringResource(id = R.string.ongoing_requests_title))
                        }
                        // This error row retries through onRetryFailedServicesClick, the same
                        // callback the first row receives.
                        item(key = "ongoing_error") {
                            OngoingErrorItem(exception = throwable, onRetry = onRetryFailedServicesClick)
                        }
                    }
                }
                // The common-installation row appears only when installations loaded and
                // commonInstallation is non-null; loading or failure shows nothing here.
                if (installationServicesState.isSuccess && installationServicesState.success.commonInstallation != null) {
                    item(key = "common_installation") {
                        CommonInstallationItem(installationServicesState = installationServicesState)
                    }
                }
                // Success, failure and uninitialized-or-loading each map to one row; a state
                // matching none of them emits no request row.
                if (agreementState.isSuccess) {
                    item(key = "request_extra_services") {
                        RequestExtraServicesItem(canRequestExtraServices, onExtraServicesRequestClick)
                    }
                } else if (agreementState.isFailed) {
                    // Unlike its siblings this error row has no key, so Compose identifies it by
                    // position.
                    item {
                        RequestExtraServicesErrorItem(
                            agreementState = agreementState,
                            onRequestClick = onExtraServicesRequestClick,
                        )
                    }
                } else if (agreementState.isUninitializedOrLoading) {
                    // The loader shows a divider over a stepped cell with the request title and
                    // service icon in an indeterminate-progress state, indented by the screen's
                    // horizontal padding.
                    item(key = "request_extra_services_loader") {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(AgentiaTheme.spacing.medium),
                            modifier = Modifier.padding(horizontal = AgentiaTheme.spacing.screenHorizontalPadding)
                        ) {
                            Divider()
                            AgentiaLeadingSteppedCellRow(
                                title = stringResource(id = R.string.request_extra_services_title),
                                iconResId = R.drawable.ic_service_ia,
                                showIndeterminateProgress = true,
                            )
                        }
                    }
                }
            }
            // Categories are gated on the same divisions check as the block above.
            if (divisionsState.successOrNull != null) {
                when {
                    extraServicesCategoriesState.isSuccess -> {
                        val serviceCategories = extraServicesCategoriesState.success
                        if (serviceCategories.isNotEmpty()) {
                            item(key = "categories_header") {
                                SectionHeaderItem(title = stringResource(id = R.string.extra_services_categories_title))
                            }
                            // Keys are "_" plus the category id, or the bare Int index when the id
                            // is null: id "7" gives "_7", a null id at index 2 gives 2, and the
                            // String and Int types keep the two forms apart; CategoryContentType
                            // gives every row a null content type.
                            items(
                                serviceCategories.size,
                                key = IndexedCategoryKey({ index, category -> category.id?.let { "_$it" } ?: index }, serviceCategories),
                                contentType = CategoryContentType(serviceCategories),
                            ) { index ->
                                val category = serviceCategories[index]
                                // With three categories, indices 0 and 1 draw a divider and index
                                // 2, the last, does not.
                                ExtraServicesCategoryItemView(
                                    modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                                    showDivider = index != serviceCategories.lastIndex,
                                    category = category,
                                    onClick = { id ->
                                        analyticsService.sendEvent("extra_services_category_tap") {
                                            // A null id is logged as "generic"; any other id is
                                            // logged through its toString.
                                            put("category_id", id?.toString() ?: "generic")
                                        }
                                        onExtraServiceCategoryClick(id)
                                    }
                                )
                            }
                        }
                    }

                    // As with ongoing requests, uninitialized counts as loading and shows the
                    // header with a progress indicator.
                    extraServicesCategoriesState.isLoading || extraServicesCategoriesState.isUninitialized -> {
                        item(key = "categories_loader") {
                            SectionHeaderItem(title = stringResource(id = R.string.extra_services_categories_title), indeterminateProgress = true)
                        }
                    }

                    extraServicesCategoriesState.isFailed -> {
                        val throwable = extraServicesCategoriesState.failed
                        // The failure branch shares the "categories_header" key with the success
                        // branch, which works since only one branch runs.
                        item(key = "categories_header") {
                            SectionHeaderItem(title = stringResource(id = R.string.extra_services_categories_title))
                        }
                        // Categories have their own retry callback, separate from the one the
                        // ongoing section uses.
                        item(key = "categories_error") {
                            CategoriesErrorItem(error = throwable, onRetryCategoriesClick = onRetryCategoriesClick)
                        }
                    }
                }
            }
        }
    }
}

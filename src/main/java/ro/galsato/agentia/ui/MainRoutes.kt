/*
 * Declares the app's navigation destinations as one singleton that holds NavigationRoute values,
 * each built from a path string and, where a screen needs input, typed maps of path-segment and
 * query arguments. Five routes also carry navDeepLink entries whose URI patterns come from
 * DeepLinkTransformer.getDeepLinkForRoute. Because this is a Kotlin object, every property here is
 * initialised together on first access to MainRoutes, so all the deep-link builders and
 * transformer calls run at that moment. Every argument map in the file declares
 * NavType.StringType, so identifiers and flags alike travel as strings.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavType
import androidx.navigation.navDeepLink

object MainRoutes {
    /**
     * Routes built from a path alone, like this one, declare no arguments and no deep links.
     */
    val home = NavigationRoute("home")

    val invoicesHistory = NavigationRoute("invoices/history")
    /**
     * The all-places variants sit one segment below their single-place paths, as
     * invoices/history/all does under invoices/history.
     */
    val allPlacesInvoicesHistory = NavigationRoute("invoices/history/all")
    /**
     * The screen's own argument is invoiceIds, but the deep link below matches a different URI
     * whose placeholders are pa and invoice.
     */
    val paymentInvoicesSelect = NavigationRoute(
        path = "invoices/select",
        expectedQueries = mapOf("invoiceIds" to NavType.StringType),
        deepLinks = listOf(
            navDeepLink {
                // Navigation fills arguments from a matched URI by placeholder name, so an opened
                // link supplies pa and invoice rather than invoiceIds.
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("invoices/payment?pa={pa}&invoice={invoice}")
            }
        )
    )
    /**
     * paymentUrl is declared as a plain string query, so a whole URL is carried as one argument
     * value.
     */
    val paymentInvoicesPay = NavigationRoute(
        path = "invoices/pay",
        expectedQueries = mapOf("paymentUrl" to NavType.StringType)
    )

    val paymentsHistory = NavigationRoute("payments/history")
    val allPlacesPaymentsHistory = NavigationRoute("payments/history/all")

    /**
     * The installation key differs across the index routes: installationNumber here,
     * installationNo for the prognosis and installationId for scan, scan result and send-multiple,
     * so each value must be passed under its own route's key.
     */
    val indexHistory = NavigationRoute(
        path = "index/history",
        expectedQueries = mapOf(
            "division" to NavType.StringType,
            "autoReadCode" to NavType.StringType,
            "installationNumber" to NavType.StringType,
            "accountClass" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )
    val indexPrognosis = NavigationRoute(
        path = "index/prognosis",
        expectedQueries = mapOf(
            "division" to NavType.StringType,
            "installationNo" to NavType.StringType,
        )
    )
    val indexScan = NavigationRoute(
        path = "index/scan",
        expectedQueries = mapOf(
            "division" to NavType.StringType,
            "installationId" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )
    /**
     * The scan result route repeats every key of indexScan and adds index, carrying forward the
     * scan context together with the value read.
     */
    val scannedIndex = NavigationRoute(
        path = "index/scan/result",
        expectedQueries = mapOf(
            "division" to NavType.StringType,
            "index" to NavType.StringType,
            "installationId" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )
    val sendMultipleIndexes = NavigationRoute(
        path = "index/send_multiple",
        expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "installationId" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )

    val consumptionPlaces = NavigationRoute("consumption_places")
    /**
     * new_client keeps its underscore spelling while most neighbouring keys are camelCase, and
     * keys are matched by exact string.
     */
    val addConsumptionPlaces = NavigationRoute(
        path = "add_consumption_places",
        expectedQueries = mapOf("new_client" to NavType.StringType)
    )
    /**
     * Combines the place and client identifiers with an email and the same new_client key used by
     * addConsumptionPlaces.
     */
    val addPlacesGreenBillActivation = NavigationRoute(
        path = "add_consumption_places_greenbill_activation",
        expectedQueries = mapOf(
            "email" to NavType.StringType,
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "new_client" to NavType.StringType,
        )
    )
    /**
     * Here {1} marks the path position for the single entry of expectedPathSegments, keyed id,
     * while clientId still travels as a query.
     */
    val consumptionPlaceDetails = NavigationRoute(
        path = "consumption_places/{1}",
        expectedPathSegments = mapOf("id" to NavType.StringType),
        expectedQueries = mapOf("clientId" to NavType.StringType)
    )
    /**
     * Uses the same single-segment {1} plus id pattern as consumptionPlaceDetails, with no
     * queries.
     */
    val editPartner = NavigationRoute(
        path = "edit_partner/{1}",
        expectedPathSegments = mapOf("id" to NavType.StringType)
    )

    val accountDetails = NavigationRoute("account")
    val accountEditName = NavigationRoute("account_edit_name")
    val accountDelete = NavigationRoute("account_delete")

    val cards = NavigationRoute("cards")

    val changePassword = NavigationRoute("change_password")

    val changeEmail = NavigationRoute("change_email")

    val changePhone = NavigationRoute("change_phone")
    val addPhone = NavigationRoute("add_phone")

    val contactAndSupport = NavigationRoute("contact_and_support")

    /**
     * The topic name travels beside its id, so the questions screen receives the display text as
     * an argument.
     */
    val questions = NavigationRoute(
        path = "questions",
        expectedQueries = mapOf(
            "topicId" to NavType.StringType,
            "topicName" to NavType.StringType
        )
    )
    /**
     * The answer is addressed by one id path segment, the same shape as messageDetails.
     */
    val questionAnswer = NavigationRoute(
        path = "question/{1}",
        expectedPathSegments = mapOf("id" to NavType.StringType)
    )

    val sendUsAMessage = NavigationRoute("send_us_a_message")
    val sendReport = NavigationRoute("send_report")
    /**
     * The deep link reuses the route's own path text, messages, as its pattern.
     */
    val messages = NavigationRoute(
        path = "messages",
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("messages")
            }
        )
    )
    /**
     * The path keeps the {1} form while the deep link below names its placeholder id, the same key
     * given in expectedPathSegments.
     */
    val messageDetails = NavigationRoute(
        path = "messages/{1}",
        expectedPathSegments = mapOf("id" to NavType.StringType),
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("messages/{id}")
            }
        )
    )
    /**
     * The deep link passes url as a query placeholder, the same name as the declared query, so a
     * link's url value lines up with the route's argument.
     */
    val webView = NavigationRoute(
        path = "webview",
        expectedQueries = mapOf("url" to NavType.StringType),
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("webview?url={url}")
            },
        )
    )
    /**
     * Declared queries are consumptionPlaceId and clientId, while the deep link pattern below
     * points at an invoices/greenbill URI.
     */
    val greenBillActivationSelection = NavigationRoute(
        path = "green_bill_activation_selection",
        expectedQueries = mapOf(
            "consumptionPlaceId" to NavType.StringType,
            "clientId" to NavType.StringType
        ),
        deepLinks = listOf(
            navDeepLink {
                // The placeholders here are poc_number and pa, so an opened link supplies
                // arguments under those names.
                uriPattern =
                    DeepLinkTransformer.getDeepLinkForRoute("invoices/greenbill?poc_number={poc_number}&pa={pa}")
            }
        )
    )
    val greenBillActivationEmail = NavigationRoute("green_bill_activation_email")
    /**
     * The change-email and details routes take the same three keys in a different order; only the
     * key names matter in a map.
     */
    val greenBillChangeEmail = NavigationRoute(
        path = "green_bill_change_email",
        expectedQueries = mapOf(
            "consumptionPlaceId" to NavType.StringType,
            "contractAccountNumber" to NavType.StringType,
            "clientId" to NavType.StringType
        )
    )
    val greenBillActivationEmailValidation = NavigationRoute("green_bill_activation_email_validation")
    val greenBillChangeEmailValidation = NavigationRoute("green_bill_change_email_validation")
    val greenBillDetails = NavigationRoute(
        path = "green_bill_details",
        expectedQueries = mapOf(
            "consumptionPlaceId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "contractAccountNumber" to NavType.StringType
        )
    )

    /**
     * The agreement route takes both serviceId and ospId, plus flowType and nextActionType.
     */
    val servicesDataAgreement = NavigationRoute(
        path = "technical_services/agreement", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType,
            "serviceId" to NavType.StringType,
            "flowType" to NavType.StringType,
            "nextActionType" to NavType.StringType
        )
    )

    /**
     * Each request route takes serviceId, while its schedule and confirm routes drop it and take
     * ospId instead, alongside the shared placeId, clientId and pod.
     */
    val inspectionRequest = NavigationRoute(
        path = "technical_services/inspection/request", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "serviceId" to NavType.StringType
        )
    )
    /**
     * Schedule and confirm declare identical query sets, both here and in the extra services
     * group.
     */
    val inspectionSchedule = NavigationRoute(
        path = "technical_services/inspection/schedule", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )
    val inspectionConfirm = NavigationRoute(
        path = "technical_services/inspection/confirm", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )

    val extraServicesRequest = NavigationRoute(
        path = "technical_services/extra/request", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "serviceId" to NavType.StringType
        )
    )
    val extraServicesSchedule = NavigationRoute(
        path = "technical_services/extra/schedule", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )
    val extraServicesConfirm = NavigationRoute(
        path = "technical_services/extra/confirm", expectedQueries = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )
    /**
     * The category route takes only categoryId, none of the place or client keys used by the other
     * technical service routes.
     */
    val extraServicesCategoryDetails = NavigationRoute(
        path = "technical_services/category", expectedQueries = mapOf(
            "categoryId" to NavType.StringType
        )
    )

    /**
     * Each preference screen has its own argument-free route.
     */
    val accountGeneralPreferences = NavigationRoute("account_general_preferences")
    val accountFunctionalPreferences = NavigationRoute("account_functional_preferences")
    val accountAnalyticsPreferences = NavigationRoute("account_analytics_preferences")
    val accountMarketingPreferences = NavigationRoute("account_marketing_preferences")
}

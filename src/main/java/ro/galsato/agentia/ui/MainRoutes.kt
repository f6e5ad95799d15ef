package ro.galsato.agentia.ui

import androidx.navigation.NavType
import androidx.navigation.navDeepLink

object MainRoutes {
    val home = NavigationRoute("home")

    val invoicesHistory = NavigationRoute("invoices/history")
    val allPlacesInvoicesHistory = NavigationRoute("invoices/history/all")
    val paymentInvoicesSelect = NavigationRoute(
        route = "invoices/select",
        queryParams = mapOf("invoiceIds" to NavType.StringType),
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("invoices/payment?pa={pa}&invoice={invoice}")
            }
        )
    )
    val paymentInvoicesPay = NavigationRoute(
        route = "invoices/pay",
        queryParams = mapOf("paymentUrl" to NavType.StringType)
    )

    val paymentsHistory = NavigationRoute("payments/history")
    val allPlacesPaymentsHistory = NavigationRoute("payments/history/all")

    val indexHistory = NavigationRoute(
        route = "index/history",
        queryParams = mapOf(
            "division" to NavType.StringType,
            "autoReadCode" to NavType.StringType,
            "installationNumber" to NavType.StringType,
            "accountClass" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )
    val indexPrognosis = NavigationRoute(
        route = "index/prognosis",
        queryParams = mapOf(
            "division" to NavType.StringType,
            "installationNo" to NavType.StringType,
        )
    )
    val indexScan = NavigationRoute(
        route = "index/scan",
        queryParams = mapOf(
            "division" to NavType.StringType,
            "installationId" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )
    val scannedIndex = NavigationRoute(
        route = "index/scan/result",
        queryParams = mapOf(
            "division" to NavType.StringType,
            "index" to NavType.StringType,
            "installationId" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )
    val sendMultipleIndexes = NavigationRoute(
        route = "index/send_multiple",
        queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "installationId" to NavType.StringType,
            "meterId" to NavType.StringType,
        )
    )

    val consumptionPlaces = NavigationRoute("consumption_places")
    val addConsumptionPlaces = NavigationRoute(
        route = "add_consumption_places",
        queryParams = mapOf("new_client" to NavType.StringType)
    )
    val addPlacesGreenBillActivation = NavigationRoute(
        route = "add_consumption_places_greenbill_activation",
        queryParams = mapOf(
            "email" to NavType.StringType,
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "new_client" to NavType.StringType,
        )
    )
    val consumptionPlaceDetails = NavigationRoute(
        route = "consumption_places/{1}",
        args = mapOf("id" to NavType.StringType),
        queryParams = mapOf("clientId" to NavType.StringType)
    )
    val editPartner = NavigationRoute(
        route = "edit_partner/{1}",
        args = mapOf("id" to NavType.StringType)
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

    val questions = NavigationRoute(
        route = "questions",
        queryParams = mapOf(
            "topicId" to NavType.StringType,
            "topicName" to NavType.StringType
        )
    )
    val questionAnswer = NavigationRoute(
        route = "question/{1}",
        args = mapOf("id" to NavType.StringType)
    )

    val sendUsAMessage = NavigationRoute("send_us_a_message")
    val sendReport = NavigationRoute("send_report")
    val messages = NavigationRoute(
        route = "messages",
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("messages")
            }
        )
    )
    val messageDetails = NavigationRoute(
        route = "messages/{1}",
        args = mapOf("id" to NavType.StringType),
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("messages/{id}")
            }
        )
    )
    val webView = NavigationRoute(
        route = "webview",
        queryParams = mapOf("url" to NavType.StringType),
        deepLinks = listOf(
            navDeepLink {
                uriPattern = DeepLinkTransformer.getDeepLinkForRoute("webview?url={url}")
            },
        )
    )
    val greenBillActivationSelection = NavigationRoute(
        route = "green_bill_activation_selection",
        queryParams = mapOf(
            "consumptionPlaceId" to NavType.StringType,
            "clientId" to NavType.StringType
        ),
        deepLinks = listOf(
            navDeepLink {
                uriPattern =
                    DeepLinkTransformer.getDeepLinkForRoute("invoices/greenbill?poc_number={poc_number}&pa={pa}")
            }
        )
    )
    val greenBillActivationEmail = NavigationRoute("green_bill_activation_email")
    val greenBillChangeEmail = NavigationRoute(
        route = "green_bill_change_email",
        queryParams = mapOf(
            "consumptionPlaceId" to NavType.StringType,
            "contractAccountNumber" to NavType.StringType,
            "clientId" to NavType.StringType
        )
    )
    val greenBillActivationEmailValidation = NavigationRoute("green_bill_activation_email_validation")
    val greenBillChangeEmailValidation = NavigationRoute("green_bill_change_email_validation")
    val greenBillDetails = NavigationRoute(
        route = "green_bill_details",
        queryParams = mapOf(
            "consumptionPlaceId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "contractAccountNumber" to NavType.StringType
        )
    )

    val servicesDataAgreement = NavigationRoute(
        route = "technical_services/agreement", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType,
            "serviceId" to NavType.StringType,
            "flowType" to NavType.StringType,
            "nextActionType" to NavType.StringType
        )
    )

    val inspectionRequest = NavigationRoute(
        route = "technical_services/inspection/request", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "serviceId" to NavType.StringType
        )
    )
    val inspectionSchedule = NavigationRoute(
        route = "technical_services/inspection/schedule", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )
    val inspectionConfirm = NavigationRoute(
        route = "technical_services/inspection/confirm", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )

    val extraServicesRequest = NavigationRoute(
        route = "technical_services/extra/request", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "serviceId" to NavType.StringType
        )
    )
    val extraServicesSchedule = NavigationRoute(
        route = "technical_services/extra/schedule", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )
    val extraServicesConfirm = NavigationRoute(
        route = "technical_services/extra/confirm", queryParams = mapOf(
            "placeId" to NavType.StringType,
            "clientId" to NavType.StringType,
            "pod" to NavType.StringType,
            "ospId" to NavType.StringType
        )
    )
    val extraServicesCategoryDetails = NavigationRoute(
        route = "technical_services/category", queryParams = mapOf(
            "categoryId" to NavType.StringType
        )
    )

    val accountGeneralPreferences = NavigationRoute("account_general_preferences")
    val accountFunctionalPreferences = NavigationRoute("account_functional_preferences")
    val accountAnalyticsPreferences = NavigationRoute("account_analytics_preferences")
    val accountMarketingPreferences = NavigationRoute("account_marketing_preferences")
}

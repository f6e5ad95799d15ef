/*
 * Defines the root navigation graph for the signed-in screens. One NavController is created when
 * MainApp first composes and kept across recompositions. That controller is handed to every
 * destination entry, to the deep-link collector and to the message details entry, so all
 * navigation runs on one back stack. Each route pairs a MainRoutes template with an entry object,
 * built from the controller and invoked with the current NavBackStackEntry. Five routes also
 * declare deep links, and three are registered as dialogs rather than full screens.
 */
package ro.galsato.agentia.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * The logged-in section of the app.
 *
 * Hosts a single [NavHost] with all main routes, collects incoming deep links
 * from [LocalDeepLinks] and makes the status bar transparent.
 */
@Composable
fun MainApp(
    model: MainAppViewModel = hiltViewModel()
) {
    // Remembered, so the same controller and its back stack survive recomposition; creating a new
    // one here would reset navigation to home on every recomposition.
    val rootNavController = rememberNavController()

    // Remembered so the status bar call below reuses one controller instead of looking up the
    // window again on each recomposition.
    val systemUiController = rememberSystemUiController()

    // This scope is tied to MainApp's place in the composition, not to any single destination.
    // Work launched in it from message details keeps running after that screen is popped and is
    // cancelled only when MainApp itself leaves the composition.
    val scope = rememberCoroutineScope()

    // Read from a CompositionLocal provided by an ancestor, so MainApp recomposes if a different
    // instance is provided. The same instance feeds both the collector below and the message
    // details entry.
    val deepLinks = LocalDeepLinks.current

    // Keyed on deepLinks: while the instance stays the same, one collector keeps running as long
    // as MainApp is composed, because collect suspends until the flow ends or the effect is
    // cancelled. Providing a new instance cancels this collection and starts a fresh one against
    // the same controller.
    LaunchedEffect(deepLinks) {
        // DeepLinkCollector returns to home first and leaves home links to HomeScreen. Others go
        // through navigate(Uri), which resolves only against destinations that declare deepLinks
        // (paymentInvoicesSelect, messages, messageDetails, webView and
        // greenBillActivationSelection below). A URI matching none of them throws
        // IllegalArgumentException inside this coroutine.
        deepLinks.flow.collect(DeepLinkCollector(rootNavController, deepLinks))
    }

    // SideEffect runs after every successful recomposition of MainApp, not just the first. The
    // status bar is therefore set again whenever this function recomposes, which restores it if
    // another screen changed the colour meanwhile.
    SideEffect {
        // darkIcons = false asks for light status bar icons whatever content is drawn behind the
        // transparent bar.
        systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false)
    }

    // startDestination reads the same MainRoutes.home.template property as the first composable
    // below. The two therefore always agree, and home sits at the bottom of the back stack.
    NavHost(
        navController = rootNavController,
        startDestination = MainRoutes.home.template,
        modifier = Modifier.fillMaxSize(),
    ) {

        composable(
            route = MainRoutes.home.template,
        ) {
            // Each entry here follows one pattern. An object is constructed with the shared
            // controller on every run of this lambda, then invoked with it, the NavBackStackEntry.
            // The entry reads its route arguments from that NavBackStackEntry, and the controller
            // serves as its only way to move elsewhere.
            HomeRoute(rootNavController)(it)
        } // Home

        composable(
            route = MainRoutes.invoicesHistory.template,
        ) {
            InvoicesHistoryDestination(rootNavController)(it)
        } // Invoices list

        composable(
            route = MainRoutes.allPlacesInvoicesHistory.template,
        ) {
            AllPlacesInvoicesHistoryEntry(rootNavController)(it)
        } // All places invoices list

        // Declaring deepLinks lets a URI matching one of these patterns open payment invoice
        // selection directly. Routes without this parameter can only be reached by route string.
        composable(
            route = MainRoutes.paymentInvoicesSelect.template,
            deepLinks = MainRoutes.paymentInvoicesSelect.deepLinks
        ) {
            PaymentFlowEntry(rootNavController)(it)
        } // Payment invoices

        composable(
            route = MainRoutes.paymentInvoicesPay.template,

            ) {
            // Reached only by route, because no deepLinks are declared for the pay step.
            PaymentWebViewDestination(rootNavController)(it)
        } // Pay

        composable(
            route = MainRoutes.paymentsHistory.template,
        ) {
            PaymentsHistoryDestination(rootNavController)(it)
        } // Payments list

        composable(
            route = MainRoutes.allPlacesPaymentsHistory.template,
        ) {
            AllPlacesPaymentsHistoryDestination(rootNavController)(it)
        } // All places payments list

        composable(
            route = MainRoutes.indexHistory.template,

            ) {
            IndexHistoryDestination(rootNavController)(it)
        } // Index list

        composable(
            route = MainRoutes.sendMultipleIndexes.template,

            ) {
            MainAppNavEntry(rootNavController)(it)
        } // Send multiple indexes

        composable(
            route = MainRoutes.indexPrognosis.template,

            ) {
            IndexPrognosisRoute(rootNavController)(it)
        } // Consumption prognosis

        composable(
            route = MainRoutes.indexScan.template,
        ) {
            IndexScanRoute(rootNavController)(it)
        } // Local scan index

        composable(
            route = MainRoutes.scannedIndex.template,
        ) {
            ScannedIndexRoute(rootNavController)(it)
        } // Scanned index

        composable(
            route = MainRoutes.accountDetails.template,

            ) {
            AccountDetailsRoute(rootNavController)(it)
        } // Account

        composable(
            route = MainRoutes.accountEditName.template,

            ) {
            AccountEditNameDestination(rootNavController)(it)
        } // Edit Name

        composable(
            route = MainRoutes.cards.template,

            ) {
            CardsDestination(rootNavController)(it)
        } // Cards

        composable(
            route = MainRoutes.changePassword.template,

            ) {
            ChangePasswordDestination(rootNavController)(it)
        } // Change Password

        composable(
            route = MainRoutes.changeEmail.template,

            ) {
            ChangeEmailDestination(rootNavController)(it)
        } // Change Email

        composable(
            route = MainRoutes.changePhone.template,

            ) {
            ChangePhoneDestination(rootNavController)(it)
        } // Change Phone

        composable(
            route = MainRoutes.addPhone.template,

            ) {
            AddPhoneDestination(rootNavController)(it)
        } // Add Phone

        composable(
            route = MainRoutes.accountDelete.template,

            ) {
            AccountDeleteDestination(rootNavController)(it)
        } // Delete

        composable(
            route = MainRoutes.contactAndSupport.template,

            ) {
            ContactAndSupportDestination(rootNavController)(it)
        } // Contact

        composable(
            route = MainRoutes.questions.template,

            ) {
            QuestionsDestination(rootNavController)(it)
        } // FAQ

        composable(
            route = MainRoutes.questionAnswer.template,

            ) {
            QuestionAnswerDestination(rootNavController)(it)
        } // FAQ Details

        // Messages and message details both accept deep links, so a URI can open either the list
        // or a single message.
        composable(
            route = MainRoutes.messages.template,
            deepLinks = MainRoutes.messages.deepLinks
        ) {
            MessagesDestination(rootNavController)(it)
        } // Messages

        composable(
            route = MainRoutes.messageDetails.template,
            deepLinks = MainRoutes.messageDetails.deepLinks
        ) {
            // The only entry given more than the controller: it also receives the MainApp-level
            // scope and the deep-link holder. Anything it launches on that scope outlives this
            // destination, as described for the scope above.
            MessageDetailsDestination(scope, deepLinks, rootNavController)(it)
        } // Message Details

        composable(
            route = MainRoutes.sendUsAMessage.template,

            ) {
            SendUsAMessageDestination(rootNavController)(it)
        } // Message Send

        composable(
            route = MainRoutes.sendReport.template,

            ) {
            SendReportEntry(rootNavController)(it)
        } // Report Send

        composable(
            route = MainRoutes.consumptionPlaces.template
        ) {
            ContractsEntry(rootNavController)(it)
        } // Consumption places

        composable(
            route = MainRoutes.consumptionPlaceDetails.template
        ) {
            ConsumptionPlaceDetailsEntry(rootNavController)(it)
        } // Consumption place details

        composable(
            route = MainRoutes.editPartner.template,
        ) {
            EditPartnerEntry(rootNavController)(it)
        } // Edit billing partner

        composable(
            route = MainRoutes.addConsumptionPlaces.template,
        ) {
            AddPlacesEntry(rootNavController)(it)
        } // Add Consumption place - My places list

        composable(
            route = MainRoutes.addPlacesGreenBillActivation.template,
        ) {
            AddPlacesGreenBillActivationRoute(rootNavController)(it)
        } // Activate an Green Bill for N place

        // The web view route takes deep links too, so a matching URI can open it without going
        // through another screen first.
        composable(
            route = MainRoutes.webView.template,
            deepLinks = MainRoutes.webView.deepLinks
        ) {
            WebViewRoute(rootNavController)(it)
        } // WebView

        // The green bill flow can be entered by URI at this selection step only; the email,
        // validation and details steps that follow declare no deepLinks.
        composable(
            route = MainRoutes.greenBillActivationSelection.template,
            deepLinks = MainRoutes.greenBillActivationSelection.deepLinks
        ) {
            GreenBillSelectionRoute(rootNavController)(it)
        } // Green Bill Subscription_Previous Section 

        composable(
            route = MainRoutes.greenBillActivationEmail.template,

            ) {
            GreenBillEmailRoute(rootNavController)(it)
        } // Green Bill Subscription_Email

        composable(
            route = MainRoutes.greenBillChangeEmail.template,

            ) {
            GreenBillActivationEmailEntry(rootNavController)(it)
        } // Change Green Bill Mail

        composable(
            route = MainRoutes.greenBillActivationEmailValidation.template,

            ) {
            GreenBillActivationEmailValidationEntry(rootNavController)(it)
        } // Green Bill Subscription_Email PIN

        composable(
            route = MainRoutes.greenBillChangeEmailValidation.template,

            ) {
            GreenBillChangeEmailValidationEntry(rootNavController)(it)
        } // Change Green Bill Mail PIN

        composable(
            route = MainRoutes.greenBillDetails.template,

            ) {
            GreenBillDetailsEntry(rootNavController)(it)
        } // Green Bill Details

        // As a dialog destination, this content appears in a dialog window over the previous
        // destination, which stays composed beneath it. Popping it returns to that screen without
        // recreating it.
        dialog(
            route = MainRoutes.servicesDataAgreement.template,

            ) {
            ServiceAgreementDestination(rootNavController)(it)
        } // Data agreement

        composable(
            route = MainRoutes.inspectionRequest.template,
        ) {
            InspectionRequestDestination(rootNavController)(it)
        } // Inspection request


        composable(
            route = MainRoutes.inspectionSchedule.template,
        ) {
            InspectionScheduleDestination(rootNavController)(it)
        } // Scheduling

        // Also a dialog, so the inspection schedule screen stays visible under it and is shown
        // again when it is dismissed.
        dialog(
            route = MainRoutes.inspectionConfirm.template,
        ) {
            InspectionConfirmDestination(rootNavController)(it)
        } // Scheduling try again later

        composable(
            route = MainRoutes.extraServicesRequest.template,
        ) {
            ExtraServicesRequestDestination(rootNavController)(it)
        } // Additional service request

        composable(
            route = MainRoutes.extraServicesSchedule.template,
        ) {
            MainAppExtraServicesSchedule(rootNavController)(it)
        } // Scheduling

        composable(
            route = MainRoutes.extraServicesCategoryDetails.template,
        ) {
            MainAppExtraServicesCategoryDetails(rootNavController)(it)
        } // Category details

        composable(
            route = MainRoutes.accountGeneralPreferences.template,
        ) {
            MainAppAccountGeneralPreferences(rootNavController)(it)
        }

        composable(
            route = MainRoutes.accountFunctionalPreferences.template,
        ) {
            MainAppFunctionalPreferences(rootNavController)(it)
        }

        composable(
            route = MainRoutes.accountAnalyticsPreferences.template,
        ) {
            MainAppAccountAnalyticsPreferences(rootNavController)(it)
        }

        composable(
            route = MainRoutes.accountMarketingPreferences.template,
        ) {
            AccountGeneralPreferencesDestination(rootNavController)(it)
        }

        // The last dialog destination, shown over extra services scheduling in the same way as the
        // inspection confirmation.
        dialog(
            route = MainRoutes.extraServicesConfirm.template,
        ) {
            // Try later
            ExtraServicesConfirmDestination(rootNavController)(it)
        }
    }
}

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
    // Remembered, so the back stack survives recomposition. Every route below and the deep link
    // collector share this one controller.
    val rootNavController = rememberNavController()

    val systemUiController = rememberSystemUiController()

    val scope = rememberCoroutineScope()

    val deepLinks = LocalDeepLinks.current

    // Keyed on the provider's value, so collection restarts only when LocalDeepLinks supplies a
    // different object, not on every recomposition. It stops when MainApp leaves composition, so
    // links emitted while it is not shown are not handled here.
    LaunchedEffect(deepLinks) {
        // navigate(Uri) resolves only against destinations that declare deepLinks
        // (paymentInvoicesSelect, messages, messageDetails and greenBillActivationSelection
        // below). A URI matching none of them throws IllegalArgumentException inside this
        // coroutine.
        deepLinks.flow.collect { uri -> rootNavController.navigate(uri) }
    }

    // Runs after every successful recomposition, so the transparent status bar is reapplied if
    // another screen changed it. darkIcons = false keeps the status bar icons light.
    SideEffect {
        systemUiController.setStatusBarColor(Color.Transparent, darkIcons = false)
    }

    // startDestination must equal the template of a destination registered in this graph, here
    // home. Otherwise the graph fails to build.
    NavHost(
        navController = rootNavController,
        startDestination = MainRoutes.home.template,
        modifier = Modifier.fillMaxSize(),
    ) {

        composable(
            route = MainRoutes.home.template,
        ) {

        } // Home

        composable(
            route = MainRoutes.invoicesHistory.template,
        ) {

        } // Invoices list

        composable(
            route = MainRoutes.allPlacesInvoicesHistory.template,
        ) {

        } // All places invoices list

        // Listing deepLinks lets the collector above open this screen straight from a URI.
        composable(
            route = MainRoutes.paymentInvoicesSelect.template,
            deepLinks = MainRoutes.paymentInvoicesSelect.deepLinks
        ) {

        } // Payment invoices

        composable(
            route = MainRoutes.paymentInvoicesPay.template,

            ) {

        } // Pay

        composable(
            route = MainRoutes.paymentsHistory.template,
        ) {

        } // Payments list

        composable(
            route = MainRoutes.allPlacesPaymentsHistory.template,
        ) {

        } // All places payments list

        composable(
            route = MainRoutes.indexHistory.template,

            ) {

        } // Index list

        composable(
            route = MainRoutes.sendMultipleIndexes.template,

            ) {

        } // Send multiple indexes

        composable(
            route = MainRoutes.indexPrognosis.template,

            ) {

        } // Consumption prognosis

        composable(
            route = MainRoutes.indexScan.template,
        ) {

        } // Local scan index

        composable(
            route = MainRoutes.scannedIndex.template,
        ) {

        } // Scanned index

        composable(
            route = MainRoutes.accountDetails.template,

            ) {

        } // Account

        composable(
            route = MainRoutes.accountEditName.template,

            ) {

        } // Edit Name

        composable(
            route = MainRoutes.cards.template,

            ) {

        } // Cards

        composable(
            route = MainRoutes.changePassword.template,

            ) {

        } // Change Password

        composable(
            route = MainRoutes.changeEmail.template,

            ) {

        } // Change Email

        composable(
            route = MainRoutes.changePhone.template,

            ) {

        } // Change Phone

        composable(
            route = MainRoutes.addPhone.template,

            ) {

        } // Add Phone

        composable(
            route = MainRoutes.accountDelete.template,

            ) {

        } // Delete

        composable(
            route = MainRoutes.contactAndSupport.template,

            ) {

        } // Contact

        composable(
            route = MainRoutes.questions.template,

            ) {

        } // FAQ

        composable(
            route = MainRoutes.questionAnswer.template,

            ) {

        } // FAQ Details

        // Reachable by URI through the collector above as well as by route.
        composable(
            route = MainRoutes.messages.template,
            deepLinks = MainRoutes.messages.deepLinks
        ) {

        } // Messages

        // Also a deep link target. Any arguments in the URI pattern are passed to this
        // destination's entry.
        composable(
            route = MainRoutes.messageDetails.template,
            deepLinks = MainRoutes.messageDetails.deepLinks
        ) {

        } // Message Details

        composable(
            route = MainRoutes.sendUsAMessage.template,

            ) {

        } // Message Send

        composable(
            route = MainRoutes.sendReport.template,

            ) {

        } // Report Send

        composable(
            route = MainRoutes.consumptionPlaces.template
        ) {

        } // Consumption places

        composable(
            route = MainRoutes.consumptionPlaceDetails.template
        ) {

        } // Consumption place details

        composable(
            route = MainRoutes.editPartner.template,
        ) {

        } // Edit billing partner

        composable(
            route = MainRoutes.addConsumptionPlaces.template,
        ) {

        } // Add Consumption place - My places list

        composable(
            route = MainRoutes.addPlacesGreenBillActivation.template,
        ) {

        } // Activate an Green Bill for N place

        composable(
            route = MainRoutes.webView.template,
        ) {

        } // WebView

        // Deep link target. Removing these deepLinks makes matching URIs throw in the collector.
        composable(
            route = MainRoutes.greenBillActivationSelection.template,
            deepLinks = MainRoutes.greenBillActivationSelection.deepLinks
        ) {

        } // Green Bill Subscription_Previous Section 

        composable(
            route = MainRoutes.greenBillActivationEmail.template,

            ) {

        } // Green Bill Subscription_Email

        composable(
            route = MainRoutes.greenBillChangeEmail.template,

            ) {

        } // Change Green Bill Mail

        composable(
            route = MainRoutes.greenBillActivationEmailValidation.template,

            ) {

        } // Green Bill Subscription_Email PIN

        composable(
            route = MainRoutes.greenBillChangeEmailValidation.template,

            ) {

        } // Change Green Bill Mail PIN

        composable(
            route = MainRoutes.greenBillDetails.template,

            ) {

        } // Green Bill Details

        // A dialog destination is drawn over the previous entry, which stays composed underneath.
        // A back press pops only the dialog.
        dialog(
            route = MainRoutes.servicesDataAgreement.template,

            ) {

        } // Data agreement

        composable(
            route = MainRoutes.inspectionRequest.template,
        ) {

        } // Inspection request


        // Shares its label with extraServicesSchedule below, but the routes differ. Each template
        // in this graph needs its own route string so navigate() can tell them apart.
        composable(
            route = MainRoutes.inspectionSchedule.template,
        ) {

        } // Scheduling

        // Dialog, so the scheduling screen below stays visible behind it.
        dialog(
            route = MainRoutes.inspectionConfirm.template,
        ) {

        } // Scheduling try again later

        composable(
            route = MainRoutes.extraServicesRequest.template,
        ) {

        } // Additional service request

        composable(
            route = MainRoutes.extraServicesSchedule.template,
        ) {

        } // Scheduling

        composable(
            route = MainRoutes.extraServicesCategoryDetails.template,
        ) {

        } // Category details

        composable(
            route = MainRoutes.accountGeneralPreferences.template,
        ) {

        }

        composable(
            route = MainRoutes.accountFunctionalPreferences.template,
        ) {

        }

        composable(
            route = MainRoutes.accountAnalyticsPreferences.template,
        ) {

        }

        composable(
            route = MainRoutes.accountMarketingPreferences.template,
        ) {

        }

        // Dialog over the extra-services flow. Popping it returns to the screen that opened it.
        dialog(
            route = MainRoutes.extraServicesConfirm.template,
        ) {
            // Try later
        }
    }
}

/*
 * Renders the step where a user confirms an email address by typing a six-digit code, then resends
 * the code or calls a contact number if needed. Each edit to the code field passes through a
 * preprocessor that clears the parent's error and, once six characters are present, hands the code
 * to the parent. The parent answers through `validationState`, which drives the field's error
 * display and clears the field after a failure. The resend row reads the contact number from the
 * remote config service and opens it as a phone link.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.services.LocalRemoteConfigService
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.ui.views.VerificationCodeResendView
import ro.galsato.agentia.ui.views.fields.rememberFieldState
import ro.galsato.agentia.ui.views.fields.PinTextField
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.DataState

@Composable
fun GreenBillActivationEmailValidationView(
        email: String,
        validationState: DataState<String>,
        onCodeCompleted: (String) -> Unit,
        onResendCodeClick: () -> Unit,
        onResetCodeError: () -> Unit,
        resendCodeStateManager: ResendCodeStateManager) {
    val uriHandler = LocalUriHandler.current
    val remoteConfigService = LocalRemoteConfigService.current
    // The preprocessor runs on every edit and returns the text unchanged, so it only watches the
    // input. It resets the error before checking completion. For example, typing the sixth digit
    // of "123456" first calls `onResetCodeError()` and then `onCodeCompleted("123456")`.
    val codeField = rememberFieldState(valuePreprocessor = { _, value ->
        if (value.isNotEmpty()) {
            // Any non-empty edit clears the parent's failure, so the error styling from the
            // previous wrong code disappears as soon as the user starts typing again.
            onResetCodeError()
        }
        if (value.length == 6) {
            onCodeCompleted(value)
        }

        value
    })

    // Clear the entered code after a failed validation
    if (validationState.isFailed && codeField.value.isNotEmpty()) {
        // This runs during composition and is guarded by `isNotEmpty`. While the failed state
        // persists, later recompositions find the field already empty and skip the write. The
        // error stays shown until the next keystroke triggers `onResetCodeError`.
        codeField.value = ""
    }

    Column(
            modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
        Text(
                text = stringResource(id = R.string.validate_email_title),
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold
        )
        Text(
                text = stringResource(id = R.string.validate_email_description),
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 8.dp, end = 24.dp),
                color = colorResource(id = R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
        )
        Text(
                text = email,
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 12.dp, end = 24.dp),
                color = colorResource(id = R.color.text_highlighted),
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal
        )

        // The value 6 here must match the length check in the preprocessor; otherwise
        // `onCodeCompleted` would fire at a different length than the field expects.
        PinTextField(
                fieldState = codeField,
                pinLength = 6,
                error = validationState.isFailed,
                errorMessage = stringResource(id = R.string.validate_email_code_error),
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 36.dp, end = 24.dp)
        )

        Spacer(Modifier.weight(1f))

        // The same remote-config contact number is both shown to the user and used to build the
        // dial link below, so the two always stay in step.
        VerificationCodeResendView(
                modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 24.dp),
                phoneNumber = remoteConfigService.contactNumber,
                resendCodeStateManager = resendCodeStateManager,
                onResendClick = onResendCodeClick,
                onContactClick = {
                    uriHandler.openUri("tel:${remoteConfigService.contactNumber}")
                })
    }
}

@Preview(showSystemUi = true)
@Composable
private fun AddPlacesGreenBillEmailValidationPreview() {
    Box(
            modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)) {

        val coroutineScope = rememberCoroutineScope()

        // `Uninitialized` keeps `isFailed` false, so the preview shows the field without an error.
        // The resend manager is given a scope from `rememberCoroutineScope`, which is tied to this
        // preview's composition.
        GreenBillActivationEmailValidationView(
                email = "email@domain.com",
                validationState = DataState.Uninitialized,
                onCodeCompleted = {},
                onResendCodeClick = {},
                onResetCodeError = {},
                resendCodeStateManager = ResendCodeStateManager(coroutineScope))
    }
}

package ro.galsato.agentia.ui.more

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.previewAccountConsumptionPlace
import ro.galsato.agentia.models.previewUser
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.views.BaseButton
import ro.galsato.agentia.utils.DataState

@Composable
fun LegalButton(onClick: () -> Unit, text: String, color: Color) {
    // The height is fixed at 48dp, so long legal labels are not given more room and must fit on
    // one line or be clipped.
    BaseButton(onClick = onClick, modifier = Modifier.height(48.dp)) {
        Text(
            text,
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
            color = color,
            fontSize = 14.sp,
            letterSpacing = 0.sp
        )
    }
}

@Composable
private fun AppVersion() {
    Box(modifier = Modifier.padding(top = 24.dp).fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.app_version, "2.0.23"),
            color = colorResource(id = R.color.text_secondary),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun MoreContentPreviewLoggedInWithPlaces() {
    // This preview shows a logged-in user with one consumption place and three unread items; the
    // data state is Uninitialized, so no load result is shown.
    MoreContent(
        userState = UserState.UserInfo(previewUser),
        placesState = ConsumptionPlacesState(listOf(previewAccountConsumptionPlace), null),
        dataState = DataState.Uninitialized,
        totalUnread = 3,
        onLoginPHClick = {},
        onLogInClick = {},
        onRegisterClick = {},
        onNavigateToAddPHScreen = {},
        onEditLoggedInClick = {},
        onMyLocationClick = {},
        onSettingsClick = {},
        onSupportClick = {},
        onSignOutClick = {},
        onGenerateAndShareAPIKeyClick = {},
        onTermsOfUseClick = {},
        onPrivacyPolicyClick = {}
    )
}

package ro.galsato.agentia.ui.technicalservices.agreement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

// Label of the data protection text button.
internal val dataProtectionButtonContent: @Composable (RowScope.() -> Unit) = {
    Text(text = stringResource(R.string.technical_services_agreement_data_protection), color = colorResource(R.color.text_highlighted), fontSize = 14.sp, letterSpacing = 0.sp)
}

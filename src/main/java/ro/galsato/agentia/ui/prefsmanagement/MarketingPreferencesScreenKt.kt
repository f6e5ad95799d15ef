package ro.galsato.agentia.ui.prefsmanagement

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.UnderlinedText

// Content of the text button that opens the marketing preferences details.
internal val marketingPreferencesDetailsLabel: @Composable RowScope.() -> Unit =
  {
    UnderlinedText(
      text = stringResource(R.string.marketing_preferences_details),
      modifier = Modifier.fillMaxWidth(),
      color = colorResource(R.color.text_primary),
      highlightColor = colorResource(R.color.text_highlighted),
      fontWeight = FontWeight.Normal,
      fontFamily = FontFamily.lato,
      fontSize = TextUnit.Unspecified,
    )
  }

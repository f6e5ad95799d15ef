/*
 * Supplies the header of a lazy list in the green bill activation selection screen. It shows a
 * bold 28sp title and a normal 14sp description, both in the lato font and primary text colour.
 */
package ro.galsato.agentia.ui.greenbill.activation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.theme.lato

/**
 * Both Texts are emitted directly in the item scope with no wrapping Column, so their stacking is
 * left to the lazy item's layout. Each has 24dp side padding, with 24dp above the title, 8dp above
 * the description and 16dp below it.
 */
internal val greenBillActivationSelectionLambda1: @Composable LazyItemScope.() -> Unit = {
  Text(
      text  = stringResource(id = R.string.green_bill_activation_selection_title),
      modifier  = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 24.dp, end = 24.dp),
      color  = colorResource(id = R.color.text_primary),
      fontSize  = 28.sp,
      fontWeight  = FontWeight.Bold,
      fontFamily  = FontFamily.lato
  )
  Text(
      text  = stringResource(id = R.string.green_bill_activation_selection_description),
      modifier  = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 16.dp),
      color  = colorResource(id = R.color.text_primary),
      fontSize  = 14.sp,
      fontWeight  = FontWeight.Normal,
      fontFamily  = FontFamily.lato
  )
}

/*
 * Holds three composable content lambdas as properties of a single object, so each lambda is
 * created once and reused rather than rebuilt at every call site. One fills a lazy list item with
 * the app version; the other two fill a button row with an icon followed by a bold white label.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

// Shared composable lambdas used by the More screen: the app version list item
// and the contents of the "add place" and "login" primary buttons.
object MoreScreenSingletons {
  /**
   * The LazyItemScope receiver means this can only be passed where lazy list item content is
   * expected; it just calls AppVersion with no arguments.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = { AppVersion() }
  /**
   * Inside the row, the icon comes first and the label second, with 6dp of start padding between
   * them; the icon has no content description, so the label alone carries the meaning.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.ic_btn_add),
      contentDescription = null,
    )
    Text(
      text = stringResource(id = R.string.more_places_add),
      modifier = Modifier
        .padding(
          start = 6.dp,
        ),
      color = Color.White,
      fontSize = 12.sp,
      fontWeight = FontWeight.Companion.Bold,
      letterSpacing = 0.sp,
    )
  }
  /**
   * Same layout and text style as lambda_2, with only the drawable and string differing, so a
   * style change must be made in both to keep the buttons matching.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Image(
      painter = painterResource(id = R.drawable.ic_btn_go),
      contentDescription = null,
    )
    Text(
      text = stringResource(id = R.string.more_login_action),
      modifier = Modifier
        .padding(
          start = 6.dp,
        ),
      color = Color.White,
      fontSize = 12.sp,
      fontWeight = FontWeight.Companion.Bold,
      letterSpacing = 0.sp,
    )
  }
}

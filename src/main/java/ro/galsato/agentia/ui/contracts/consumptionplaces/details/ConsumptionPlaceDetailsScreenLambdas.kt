package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

// Shared composable lambdas used by the consumption place details screen.
object `ComposableSingletons$ConsumptionPlaceDetailsScreenKt` {

    /**
     * Built once and reused, so the icon content is not re-allocated on each recomposition.
     * contentDescription is null, so accessibility services skip the icon itself.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = null
        )
    }

    /**
     * Section header for the contracts list, emitted as a lazy item. It has no bottom padding, so
     * the gap below comes from whatever follows.
     */
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.consumption_place_details_contracts),
            modifier = Modifier.padding(
                start = 24.dp,
                top = 24.dp,
                end = 24.dp
            ),
            color = colorResource(R.color.text_primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }

    /**
     * Label for a RowScope slot, such as a button's content. Zero letter spacing overrides the
     * theme's default tracking.
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.consumption_place_details_alias_save),
            color = colorResource(R.color.primary),
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.sp
        )
    }
}

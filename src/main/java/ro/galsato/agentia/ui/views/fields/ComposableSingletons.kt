package ro.galsato.agentia.ui.views.fields

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/**
 * Shared chevron icon lambdas for the dropdown fields, kept as singletons so each composition
 * reuses one instance.
 */
object ComposableSingletons {
    object DropdownFieldKt {
        internal val `lambda-1`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.chevron_down),
                contentDescription = null
            )
        }
    }

    object LazyDropdownFieldKt {
        internal val `lambda-1`: @Composable () -> Unit = {
            Icon(
                painter = painterResource(id = R.drawable.chevron_down),
                contentDescription = null
            )
        }
    }
}

package ro.galsato.agentia.ui.views.fields

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

/**
 * Shared chevron icon lambdas for the dropdown fields, kept as singletons so each composition
 * reuses one instance. The integers are fixed composable keys and must stay unique.
 */
object ComposableSingletons {
    object DropdownFieldKt {
        internal val `lambda-1` = composableLambdaInstance(
            -1136609955,
            false
        ) @Composable {
            Icon(
                painter = painterResource(id = R.drawable.chevron_down),
                contentDescription = null
            )
        }
    }

    object LazyDropdownFieldKt {
        internal val `lambda-1` = composableLambdaInstance(
            -357086836,
            false
        ) @Composable {
            Icon(
                painter = painterResource(id = R.drawable.chevron_down),
                contentDescription = null
            )
        }
    }
}

/*
 * Search icon held as a reusable composable lambda; its null content description makes
 * accessibility services skip it.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R

@Suppress("UNUSED_EXPRESSION")
internal val questionsSearchIcon: @Composable () -> Unit =
    @Composable {
        Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null,
        )
    }

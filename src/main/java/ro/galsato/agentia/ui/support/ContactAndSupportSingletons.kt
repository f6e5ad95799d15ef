/*
 * Provides a composable lambda that draws the contact-and-support heading as a full-width bold
 * title; its LazyItemScope receiver means it runs inside a lazy list item.
 */
package ro.galsato.agentia.ui.support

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
 * As an object, it creates the lambda once and shares that one instance with every caller.
 */
internal object ContactAndSupportSingletons {

    /**
     * Padding covers start, top and end only, so the space below the title comes from whatever
     * item follows.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(text = stringResource(R.string.contact_and_support_title), modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 24.dp, top = 24.dp, end = 24.dp
            ), color = colorResource(R.color.text_primary), fontSize = 28.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.lato)
    }

}

package ro.galsato.agentia.ui.payments.cards

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R

// Header item of the cards list: title and description
internal val ComposableSingletonsCardsScreenKt1: @Composable LazyItemScope.() -> Unit = {
    val text = stringResource(R.string.cards_title)
    val modifier = Modifier.fillMaxWidth().padding(start = 24.dp,top = 24.dp,end = 24.dp)
    Text(text = text,modifier = modifier,color = colorResource(R.color.text_primary),fontSize=24.sp,fontWeight = FontWeight.Bold)
    val text2 = stringResource(R.string.cards_description)
    val modifier2 = Modifier.fillMaxWidth().padding(start = 24.dp,top = 8.dp,end = 24.dp,bottom = 28.dp)
    Text(text = text2,modifier = modifier2,color = colorResource(R.color.text_primary),fontSize=14.sp)
}

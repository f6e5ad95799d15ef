/*
 * Supplies four fixed composable bodies for the payment selection view: a download row, an up
 * icon, a more icon and a partial-payment label. The first and last need a RowScope receiver. The
 * two icons take none, so each must be passed to a slot of the matching function type.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.ui.theme.lato

object ComposableSingletonsPaymentSelectionView {
/**
 * This body nests its own Row aligned to the top. The outer RowScope therefore places only that
 * Row, and the icon and label are laid out inside it.
 */
internal val lambda1:@Composable RowScope.()->Unit={
Row(verticalAlignment=Alignment.Companion.Top,horizontalArrangement=Arrangement.Start){
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_invoice_download),contentDescription=null)
// This align call uses the inner Row's scope and overrides its Top alignment for this label only.
// The 12 sp text is centred vertically against the download icon, and the 4 dp start padding
// separates the two.
Text(text=stringResource(ro.galsato.agentia.R.string.invoices_history_download),modifier=Modifier.Companion.align(Alignment.Companion.CenterVertically).padding(start=4.dp),color=colorResource(id=ro.galsato.agentia.R.color.text_primary),fontSize=12.sp,fontWeight=FontWeight.Bold,fontFamily=FontFamily.lato,letterSpacing=0.sp)
}
}

/**
 * This icon and the one below have no modifier, so each is drawn at its drawable's own size.
 */
internal val lambda2:@Composable ()->Unit={
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_nav_up),contentDescription=null)
}

internal val lambda3:@Composable ()->Unit={
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_nav_more),contentDescription=null)
}

/**
 * This body is text only, in normal weight rather than bold, and its 8 dp vertical padding sets
 * the row's height.
 */
internal val lambda4:@Composable RowScope.()->Unit={
Text(text=stringResource(ro.galsato.agentia.R.string.selected_invoice_to_pay_cta_partially),modifier=Modifier.Companion.padding(vertical=8.dp),color=colorResource(id=ro.galsato.agentia.R.color.text_primary),fontSize=14.sp,fontWeight=FontWeight.Normal,fontFamily=FontFamily.lato,letterSpacing=0.sp)
}
}

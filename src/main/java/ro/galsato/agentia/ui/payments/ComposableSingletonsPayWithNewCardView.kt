/*
 * Provides two reusable RowScope bodies for the new-card payment view: an info icon with a small
 * note, and a pay icon with a bold white call to action. Both are values fixed on the object, so
 * they take no parameters. They read their icon, text and colour from resources each time they are
 * composed, so any slot they are passed to must supply a RowScope.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.ui.theme.lato

object ComposableSingletonsPayWithNewCardView {
/**
 * The 12 sp label is padded only at its end, so it sits directly against the info icon with no gap
 * on the left.
 */
internal val lambda1:@Composable RowScope.()->Unit={
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_info),contentDescription=null)
Text(text=stringResource(ro.galsato.agentia.R.string.pay_with_card_info),modifier=Modifier.Companion.padding(end=4.dp),color=colorResource(id=ro.galsato.agentia.R.color.text_quaternary),fontSize=12.sp,fontWeight=FontWeight.Bold,fontFamily=FontFamily.lato,letterSpacing=0.sp)
}

/**
 * This has the same layout as the pay row in ComposableSingletonsChooseCardView and differs only
 * in its string resource.
 */
internal val lambda2:@Composable RowScope.()->Unit={
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_btn_pay),contentDescription=null,modifier=Modifier.Companion.padding(vertical=8.dp))
Text(text=stringResource(ro.galsato.agentia.R.string.pay_with_card_pay_and_save),modifier=Modifier.Companion.padding(start=4.dp),color=colorResource(id=ro.galsato.agentia.R.color.white),fontSize=14.sp,fontWeight=FontWeight.Bold,fontFamily=FontFamily.lato,letterSpacing=0.sp)
}
}

/*
 * Holds one shared composable row body that shows a pay icon and then a bold white label, both
 * read from app resources. Because it has a RowScope receiver, it can only be passed to a Row or
 * to another slot that provides that scope, such as a button's content.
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

object ComposableSingletonsChooseCardView {
/**
 * The icon's 8 dp vertical padding adds 16 dp to the row's height unless the text is taller. The
 * label sits 4 dp to the right of the icon.
 */
internal val lambda1:@Composable RowScope.()->Unit={
Image(painter=painterResource(ro.galsato.agentia.R.drawable.ic_btn_pay),contentDescription=null,modifier=Modifier.Companion.padding(vertical=8.dp))
Text(text=stringResource(ro.galsato.agentia.R.string.choose_card_pay_and_save),modifier=Modifier.Companion.padding(start=4.dp),color=colorResource(id=ro.galsato.agentia.R.color.white),fontSize=14.sp,fontWeight=FontWeight.Bold,fontFamily=FontFamily.lato,letterSpacing=0.sp)
}
}

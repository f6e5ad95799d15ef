/*
 * Compose building blocks for a white card that lists extra technical service categories: a bold
 * header, one tappable row per category, and an error panel with an optional retry button. Each
 * piece applies 16dp of horizontal padding before its white background, so pieces stacked in one
 * column share the same inset and read as one continuous card. Rows pass only the category id
 * upward through onCategoryClick, and the error panel forwards retry taps through onRetryClick.
 * None of these functions keeps state, so the caller decides the order and which rows draw a
 * divider.
 */
package ro.galsato.agentia.ui.technicalservices.extra.categories

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.api.isApiException
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.PrimaryButton
import ro.galsato.agentia.ui.views.errorMessageFromException

@Composable
fun ExtraServicesCategoriesHeader(modifier: Modifier = Modifier) {
    // Padding placed before background forms an outer margin, with an extra 8dp on top to separate
    // the card from whatever sits above it, while padding placed after background is inner spacing
    // inside the white area.
    Text(
        text = stringResource(R.string.extra_services_categories_header),
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .background(colorResource(R.color.white))
            .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 4.dp),
        color = colorResource(R.color.text_primary),
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.lato
    )
}

@Composable
fun ExtraServicesCategoryItemView(
    modifier: Modifier = Modifier,
    showDivider: Boolean,
    category: TechnicalServiceCategory,
    onCategoryClick: (id: String) -> Unit
) {
    // Because clickable comes after the outer padding, only the white 56dp-high area reacts to
    // taps, not the 16dp side margins.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .padding(start = 16.dp, end = 16.dp)
            .background(colorResource(R.color.white))
            .clickable { onCategoryClick(category.id) },
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight of 1f gives the title all width the chevron does not need, which keeps
            // the chevron pinned to the end of the row.
            Text(
                text = category.title,
                modifier = Modifier.weight(1f),
                color = colorResource(R.color.text_primary),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.lato
            )
            Image(
                painter = painterResource(R.drawable.chevron_right_secondary),
                contentDescription = null,
                modifier = Modifier.padding(start = 24.dp)
            )
        }
        // The divider is drawn over the bottom edge of the Box and inset 16dp like the row
        // content; the flag lets the caller leave it out.
        if (showDivider) {
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp)
                    .align(Alignment.BottomCenter),
                color = colorResource(R.color.divider_secondary)
            )
        }
    }
}

@Composable
fun ExtraServicesCategoriesError(
    modifier: Modifier = Modifier,
    error: Throwable,
    onRetryClick: () -> Unit
) {
    // Outer 16dp side margins match the rows, then 32dp inner side padding narrows the centered
    // message inside a fixed 128dp height.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .height(128.dp)
            .padding(start = 16.dp, end = 16.dp)
            .background(colorResource(R.color.white))
            .padding(start = 32.dp, top = 8.dp, end = 32.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The shown text is derived from the throwable by errorMessageFromException.
        Text(
            text = errorMessageFromException(error),
            color = colorResource(R.color.text_primary),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center
        )
        // Retrying cannot help with errors reported by the API itself
        if (!error.isApiException()) {
            // The retry button sits 16dp below the message and calls onRetryClick unchanged.
            PrimaryButton(
                onClick = onRetryClick,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .height(36.dp),
                text = stringResource(R.string.generic_retry)
            )
        }
    }
}

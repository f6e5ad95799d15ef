/*
 * Builds a two-tab contracts screen: a Scaffold whose top bar holds a back button and a tab row,
 * and whose body shows either the consumption places list or the partners list. The screen keeps
 * only the selected tab index itself and passes every navigation action out through its callback
 * parameters. Both tab bodies get the same view model instance, Hilt-provided by default, so state
 * held there is shared between the tabs and survives switching between them.
 */
package ro.galsato.agentia.ui.contracts

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.Scaffold
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.contracts.consumptionplaces.ConsumptionPlacesView
import ro.galsato.agentia.ui.contracts.contractholder.PartnersView
import ro.galsato.agentia.ui.theme.lato
import ro.galsato.agentia.ui.views.EmptyAppBar

/**
 * The two strings taken by onPlaceDetailsClick are not read here; they are forwarded unchanged to
 * ConsumptionPlacesView, as are the other callbacks to their views.
 */
@Composable
fun ContractsScreen(
    onBackClick: () -> Unit,
    onPlaceDetailsClick: (String, String) -> Unit,
    onAddPlaceClick: () -> Unit,
    onEditPartnerClick: (String) -> Unit,
    viewModel: ContractsViewModel = hiltViewModel()
) {
    val systemUiController = rememberSystemUiController()

    // SideEffect runs after each successful composition, so the transparent status bar with dark
    // icons is reapplied on every recomposition while this screen is shown.
    SideEffect {
        systemUiController.setStatusBarColor(
            color = Color.Transparent,
            darkIcons = true,
        )
    }

    // rememberSaveable keeps the chosen tab across configuration changes and saved-state
    // restoration; starting at 0 opens the consumption places tab first.
    var selectedIndex by rememberSaveable {
        mutableStateOf(0)
    }

    // The position of each title is the index matched in the content's when block, so reordering
    // or adding titles must be mirrored there, or a tab would show an empty body.
    val tabsTitle = listOf(
        stringResource(id = R.string.consumption_places_tab),
        stringResource(id = R.string.partners_tab)
    )

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            EmptyAppBar(
                navIcon = painterResource(id = R.drawable.ic_nav_up),
                onNavigationClick = { onBackClick() },
                contentPadding = WindowInsets.statusBars.asPaddingValues(),
                bgColor = colorResource(id = R.color.white)
            ) {
                // The default divider is removed with an empty lambda, while contentColor colours
                // the selected-tab indicator; the row's background is a transparent colour
                // resource over the white app bar.
                TabRow(
                    selectedIndex,
                    modifier = Modifier
                        .fillMaxHeight()
                        .fillMaxWidth(),
                    backgroundColor = colorResource(id = R.color.transparent),
                    contentColor = colorResource(id = R.color.divider_tab_selected),
                    divider = {},
                    tabs = {
                        tabsTitle.forEachIndexed { index, title ->
                            Tab(
                                selected = selectedIndex == index,
                                onClick = { selectedIndex = index },
                                text = {
                                    Text(
                                        text = title,
                                        color = colorResource(id = R.color.dark),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Normal,
                                        fontFamily = FontFamily.lato,
                                        letterSpacing = 0.sp
                                    )
                                }
                            )
                        }
                    }
                )
            }
        },
        backgroundColor = colorResource(id = R.color.bg_main),
        content = { innerPadding ->
            when (selectedIndex) {
                // The Scaffold's innerPadding is applied so the list starts below the top bar
                // instead of under it.
                0 -> {
                    ConsumptionPlacesView(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize(),
                        onPlaceDetailsClick = onPlaceDetailsClick,
                        onAddPlaceClick = onAddPlaceClick,
                        viewModel = viewModel
                    )
                }

                // Index 1 shows the partners list, which shares the screen's view model and
                // reports partner edits only through onEditPartnerClick.
                1 -> {
                    PartnersView(
                        modifier = Modifier
                            .padding(innerPadding)
                            .fillMaxSize(),
                        onEditPartnerClick = onEditPartnerClick,
                        viewModel = viewModel
                    )
                }
            }
        }
    )
}

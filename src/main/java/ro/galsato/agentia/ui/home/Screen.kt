package ro.galsato.agentia.ui.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ro.galsato.agentia.R

/**
 * The tabs of the home bottom bar; [route] identifies the selected tab and the tab of a home deep
 * link (myengie://home/<route>).
 */
sealed class Screen(
    val route: String,
    @StringRes val resourceId: Int,
    @DrawableRes val iconId: Int,
    @DrawableRes val selectedIconId: Int,
) {
    /**
     * Routes must stay unique and unchanged. They identify the selected tab and are matched
     * against the last part of home deep links, so renaming one breaks existing links.
     */
    object Dashboard : Screen("dashboard", R.string.home_tab_dashboard, R.drawable.ic_tab_dashboard, R.drawable.ic_tab_dashboard_selected)
    object Invoices : Screen("invoices", R.string.home_tab_invoices, R.drawable.ic_tab_invoices, R.drawable.ic_tab_invoices_selected)
    object Index : Screen("index", R.string.home_tab_index, R.drawable.ic_tab_index, R.drawable.ic_tab_index_selected)
    object Services : Screen("services", R.string.home_tab_services, R.drawable.ic_tab_services, R.drawable.ic_tab_services_selected)
    object More : Screen("more", R.string.home_tab_more, R.drawable.ic_tab_more, R.drawable.ic_tab_more_selected)
}

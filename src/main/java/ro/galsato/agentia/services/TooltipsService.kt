/*
 * Tracks whether two one-time tooltips should still appear. Each flag is seeded from app storage
 * through orTrue. Calling its setter hides the tooltip at once and, if asked, persists the
 * dismissal.
 */
package ro.galsato.agentia.services

import javax.inject.Inject
import javax.inject.Singleton

import ro.galsato.agentia.storage.AppStorage
import ro.galsato.agentia.utils.orTrue

@Singleton
class TooltipsService @Inject constructor(
    private val appStorage: AppStorage,
) {
    /**
     * This is read only once, at construction. After that, only the setter below changes it.
     */
    var shouldShowChangeConsumptionPlaceTooltip = appStorage.get(CHANGE_CONSUMPTION_PLACE_TOOLTIP_KEY).orTrue()
        private set
    /**
     * With shouldSave false, the tooltip is hidden only for this instance. The next instance
     * rereads storage and shows it again.
     */
    fun setChangeConsumptionPlaceTooltipShown(shouldSave: Boolean) {
        shouldShowChangeConsumptionPlaceTooltip = false
        if (shouldSave) appStorage[CHANGE_CONSUMPTION_PLACE_TOOLTIP_KEY] = false
    }

    var shouldShowIndexTabSwitchTooltip = appStorage.get(INDEX_TAB_SWITCH_TOOLTIP_KEY).orTrue()
        private set
    fun setIndexTabSwitchTooltipShown(shouldSave: Boolean) {
        shouldShowIndexTabSwitchTooltip = false
        if (shouldSave) appStorage[INDEX_TAB_SWITCH_TOOLTIP_KEY] = false
    }
}

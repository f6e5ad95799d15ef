/*
 * Defines the boolean preference keys under which TooltipsService stores each tooltip's dismissal.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.storage.BooleanPrefKey

internal val CHANGE_CONSUMPTION_PLACE_TOOLTIP_KEY = BooleanPrefKey("change_consumption_place_tooltip")
internal val INDEX_TAB_SWITCH_TOOLTIP_KEY = BooleanPrefKey("index_tab_switch_tooltip")

/*
 * Preference key for whether the consumption graph tutorial should show.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.storage.BooleanPrefKey

internal val KEY_SHOULD_SHOW_GRAPH_TUTORIAL = BooleanPrefKey("should_show_graph_tutorial")

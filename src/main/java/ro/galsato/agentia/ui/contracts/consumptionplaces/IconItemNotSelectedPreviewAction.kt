/*
 * Callback with no effect; invoking it just returns Unit.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import kotlin.jvm.functions.Function0

internal object IconItemNotSelectedPreviewAction : Function0<Unit> {
	override fun invoke() = Unit
}

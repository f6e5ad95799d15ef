/*
 * Callback with no effect; invoking it only returns Unit.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import kotlin.jvm.functions.Function0

internal object IconItemSelectedPreviewAction : Function0<Unit> {
	override fun invoke() = Unit
}

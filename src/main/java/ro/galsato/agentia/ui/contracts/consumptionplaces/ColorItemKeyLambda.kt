/*
 * Turns a per-colour key function into an index-based key lookup. Keys must be non-null, and they
 * should be unique across colors.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import ro.galsato.agentia.models.ConsumptionPlaceColorOption

private class ColorItemKeyLambda(
    private val contentKey: (ConsumptionPlaceColorOption) -> Any,
    private val colors: List<ConsumptionPlaceColorOption>,
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = contentKey(colors[index])
}

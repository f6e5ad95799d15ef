/*
 * Turns a per-colour content-type function into the index-based form that lazy list items take, by
 * looking up colors[index].
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import ro.galsato.agentia.models.ConsumptionPlaceColorOption

internal class ColorItemContentTypeLambda(
    private val contentType: (ConsumptionPlaceColorOption) -> Any?,
    private val colors: List<ConsumptionPlaceColorOption>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(colors[index])
}

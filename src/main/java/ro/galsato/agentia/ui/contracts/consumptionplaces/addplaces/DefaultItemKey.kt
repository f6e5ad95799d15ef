/*
 * A key function that ignores its argument and returns null for every item.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

object DefaultItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

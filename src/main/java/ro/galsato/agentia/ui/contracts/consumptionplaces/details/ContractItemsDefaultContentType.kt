/*
 * These content-type lambdas return null for every index, which is the lazy list default.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

internal val ScreenItemsDefaultContentType: (index: Int) -> Any? = { null }

internal val ContractItemsDefaultContentType: (index: Int) -> Any? = { null }

/*
 * Returns null for any argument, so the avatar items built with it all get a null content type.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

internal object NullContentTypeLambda : Function1<Any?, Nothing?> { override fun invoke(p1: Any?): Nothing? = null }

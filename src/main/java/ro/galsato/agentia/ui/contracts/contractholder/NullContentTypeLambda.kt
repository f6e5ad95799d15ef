/*
 * A content-type function that returns null for every item, whatever it is given.
 */
package ro.galsato.agentia.ui.contracts.contractholder

internal object NullContentTypeLambda : (Any?)->Nothing?{
    override fun invoke(item: Any?) = null
}

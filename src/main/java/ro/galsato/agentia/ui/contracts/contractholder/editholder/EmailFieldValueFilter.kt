/*
 * Trims surrounding whitespace from new email input; the previous value is ignored.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

private object EmailFieldValueFilter : (String, String) -> String {

    override fun invoke(
        oldValue: String,
        newValue: String,
    ): String = newValue.trim()
}

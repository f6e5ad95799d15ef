/*
 * Gives each flow kind a string code, with the reverse lookup below.
 */
package ro.galsato.agentia.ui.technicalservices

enum class ServiceNavFlowType(
    val type: String,
) {
    INSPECTION("inspection"),
    EXTRA("extra");

    companion object {
        /**
         * Throws NoSuchElementException for a code that matches no constant.
         */
        fun fromType(type: String) = values().first { it.type == type }
    }
}

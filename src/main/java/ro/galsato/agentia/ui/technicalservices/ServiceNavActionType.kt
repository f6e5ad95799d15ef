/*
 * Gives each navigation action a string code, and fromType maps a code back to its constant.
 */
package ro.galsato.agentia.ui.technicalservices

enum class ServiceNavActionType(
    val type: String,
) {
    DATA_AGREEMENT("data_agreement"),
    REQUEST("request"),
    SCHEDULE("schedule"),
    CONFIRM("confirm");

    companion object {
        /**
         * first throws NoSuchElementException when no constant has the given code.
         */
        fun fromType(type: String) = values().first { it.type == type }
    }
}

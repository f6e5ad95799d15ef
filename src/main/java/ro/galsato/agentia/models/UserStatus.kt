package ro.galsato.agentia.models

enum class UserStatus(val value: Int) {
    INACTIVE(0),
    ACTIVE(1),
    DEACTIVATED(2);

    companion object {
        // Throws NoSuchElementException when no status has the given value
        fun fromValue(value: Int): UserStatus {
            // Linear scan over three entries; an unknown value throws rather than returning null.
            return values().first { it.value == value }
        }
    }
}

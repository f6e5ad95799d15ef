package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.User

/**
 * What the account screens show of a user; initials are the first letters of the words of the
 * name, e.g. "Jane Doe" gives "JD".
 */
class UserViewModel(user: User) {
    val name = user.name
    val email = user.email
    val phone = user.phone
    /**
     * Blank pieces from repeated spaces are dropped, so "Jane  Doe" still gives "JD". Only spaces
     * split words.
     */
    val initials = user.name.split(" ").filter { it.isNotBlank() }.joinToString("") { it.take(1).uppercase() }
}

package ro.galsato.agentia.ui.more

import ro.galsato.agentia.models.User

/**
 * The signed-in user as the account screens show it: name, email, phone and the name's initials.
 */
class UserViewModel(user: User) {
    val name = user.name
    val email = user.email
    val phone = user.phone
    val initials = user.name.split(' ').filter { it.isNotBlank() }.joinToString("") { it.first().uppercase() }
}

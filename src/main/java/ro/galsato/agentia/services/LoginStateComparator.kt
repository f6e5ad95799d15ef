package ro.galsato.agentia.services

// Two states count as the same unless exactly one of them is NotLoggedIn.
internal object LoginStateComparator : (UserState, UserState) -> Boolean {
    override fun invoke(
        prev: UserState,
        next: UserState,
    ): Boolean {
        // Two different UserInfo values compare equal, so user edits alone do not count as a login
        // change.
        return prev == next ||
            (prev != UserState.NotLoggedIn && next != UserState.NotLoggedIn)
    }
}

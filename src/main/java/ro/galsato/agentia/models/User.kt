/*
 * Account record whose phone and deletion time may be absent.
 */
package ro.galsato.agentia.models

import java.time.LocalDateTime

data class User(
    val id: String,
    val name: String,
    val email: String,
    val phone: String?,
    val status: UserStatus,
    val deleteAt: LocalDateTime?,
    val termsAgreed: Boolean,
)

/**
 * Fixed sample account: active, terms agreed, no deletion time scheduled.
 */
val previewUser = User(
    id = "1234",
    name = "Jane Doe",
    email = "jane.doe@mail.example",
    phone = "0700000000",
    status = UserStatus.ACTIVE,
    deleteAt = null,
    termsAgreed = true,
)

package ro.galsato.agentia.models

/**
 * Only id and owner are required; every contact field may be null.
 */
data class Partner(
    val id: String,
    val owner: String,
    val phone: String?,
    val email: String?,
    val mobile: String?
)

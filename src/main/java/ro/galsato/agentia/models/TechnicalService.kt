package ro.galsato.agentia.models

/**
 * Service entry that carries its group's id and name inline, with type as free text.
 */
data class TechnicalService(
    val id: String,
    val groupId: String,
    val groupName: String,
    val code: String,
    val name: String,
    val description: String,
    val type: String
)

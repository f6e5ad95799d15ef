/*
 * Holds a version number with its update type and a frequency value.
 */
package ro.galsato.agentia.models

data class AppVersion(
    val versionNumber: Int,
    val type: VersionUpdateType,
    val frequency: Int,
)

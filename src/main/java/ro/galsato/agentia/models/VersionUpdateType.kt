/*
 * Three update levels whose ordinals rise from IGNORE to CRITICAL.
 */
package ro.galsato.agentia.models

enum class VersionUpdateType {
    IGNORE, WARNING, CRITICAL
}

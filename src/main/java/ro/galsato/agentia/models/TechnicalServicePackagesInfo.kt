/*
 * Bundles the package list with two display flags for phone and packages.
 */
package ro.galsato.agentia.models

data class TechnicalServicePackagesInfo(
    val showPhone: Boolean,
    val showPackages: Boolean,
    val packages: List<TechnicalServicePackage>,
)

/*
 * Distributor codes, each constant holding its hyphenated string value.
 */
package ro.galsato.agentia.models

enum class DivisionDistributor(val value: String) {
    DGS_DSO("DGS-DSO"),
    DGS_DIST("DGS-DIST")
}

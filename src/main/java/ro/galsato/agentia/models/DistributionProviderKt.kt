/*
 * Sample providers for previews, one with a single phone and one with two, so both list sizes can
 * be shown.
 */
@file:JvmName("DistributionProviderKt")

package ro.galsato.agentia.models

val previewDistributionProviderSinglePhone = DistributionProvider(
    name = "Distrigaz",
    division = ContractDivision.GAS,
    phones = listOf("8438.249.432")
)

val previewDistributionProvider = DistributionProvider(
    name = "Distrigaz",
    division = ContractDivision.GAS,
    phones = listOf("8438.249.432", "532.423.432")
)

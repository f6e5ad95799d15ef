/*
 * Builds two fixed sample values, an offer and a green bill status, mostly with positional
 * arguments, so reordering constructor parameters would silently shift these values.
 */
package ro.galsato.agentia.models

val previewOffer = Offer(
    "Nou!",
    "#F78A31",
    "Galsato Gaz Control 20% mai multă energie pentru tine",
    "Incheie un contract nou de gaze naturale cu servicii tehnice și ai 20% reducere la prețul gazului în primele 6 luni.",
    "Alege oferta",
    "",
    ""
)

/**
 * Not-active state, one electricity division and a one-entry address list.
 */
val previewGreenBillStatus = GreenBillStatus(
    "email@domain.com",
    GreenBillEmailRole.PARTNER,
    "description",
    GreenBillState.NOT_ACTIVE,
    listOf(ContractDivision.ELECTRICITY),
    "0",
    "",
    Address("", "", "", "", null, null, null, formattedAddress = "Strada Sperantei, la parter"),
    listOf(
        Address("STRADAAAA", "NUMARUU", "ORASUU", "DISTRICTUU", null, null, null, formattedAddress = "Strada Sperantei, la parter"),
    ),
)

/*
 * This download callback ignores the contract number, pdf link and division, and does nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import ro.galsato.agentia.models.ContractDivision

internal val PreviewDownloadHandler: (number: String, pdfLink: String, division: ContractDivision) -> Unit =
    { _, _, _ -> }

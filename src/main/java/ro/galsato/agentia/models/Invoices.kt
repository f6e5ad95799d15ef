/*
 * Fixed sample invoice whose creation and due dates both take LocalDate.now() when initialized.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

val previewInvoice = Invoice(
    "2345",
    "",
    "dsads",
    LocalDate.now(),
    LocalDate.now(),
    334.34,
    23.0,
    InvoiceDivision.GAS,
    100.12,
    "",
    false,
    "asdsad"
)

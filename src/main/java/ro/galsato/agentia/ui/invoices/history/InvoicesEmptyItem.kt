/*
 * Row holding nothing but its inherited random key, used when the invoice history is empty.
 */
package ro.galsato.agentia.ui.invoices.history

class InvoicesEmptyItem : InvoicesCategory()

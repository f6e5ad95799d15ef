/*
 * Carries no data; it is recognised among invoice categories only by its type.
 */
package ro.galsato.agentia.ui.invoices.history

class InvoicesLoadingItem : InvoicesCategory()

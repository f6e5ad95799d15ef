/*
 * A PaymentsCategory subtype with no state; it only marks an entry's kind.
 */
package ro.galsato.agentia.ui.payments.history

class PaymentsLoadingItem: PaymentsCategory()

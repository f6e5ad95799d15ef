/*
 * Empty-state entry among payment categories, carrying only its inherited random key.
 */
package ro.galsato.agentia.ui.payments.history

class PaymentsEmptyItem : PaymentsCategory()

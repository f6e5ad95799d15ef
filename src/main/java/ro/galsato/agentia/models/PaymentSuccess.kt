/*
 * Success outcome with no data, so one shared singleton instance is enough.
 */
package ro.galsato.agentia.models

object PaymentSuccess: PaymentState()

/*
 * A no-op String callback; the value passed in is discarded.
 */
package ro.galsato.agentia.ui.account.terms

internal class GreenBillActivationPreviewCallback3 : Function1<String, Unit> {
  public override fun invoke(it: String): Unit {
  }
}

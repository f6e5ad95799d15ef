/*
 * Forwards each received email to viewModel.updateTerms with true as its second argument.
 */
package ro.galsato.agentia.ui.account.terms

internal class GreenBillAgreeCallback(
  private val viewModel: MigrationGreenBillActivationViewModel,
) : Function1<String, Unit> {
  public override fun invoke(email: String) {
    viewModel.updateTerms(
      email,
      true
    )
  }
}

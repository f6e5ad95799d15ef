package ro.galsato.agentia.ui.account.terms

import kotlin.text.trim

internal class GreenBillEmailFieldStateLambda : Function2<String, String, String> {
  /**
   * Trims every edit, so leading and trailing spaces are never stored; the old value is ignored.
   */
  public override fun invoke(oldValue: String, newValue: String): String = newValue.trim()
}

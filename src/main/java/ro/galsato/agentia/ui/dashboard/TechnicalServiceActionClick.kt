/*
 * Passes the technical-service action click to the wrapped callback unchanged.
 */
package ro.galsato.agentia.ui.dashboard

internal class TechnicalServiceActionClick(private val onTechnicalServiceActionClick: Function0<Unit>) : Function0<Unit> {
    override fun invoke() {
      this.onTechnicalServiceActionClick.invoke()
    }
  }

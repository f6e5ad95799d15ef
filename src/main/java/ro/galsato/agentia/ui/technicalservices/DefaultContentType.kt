/*
 * Content-type function that returns null for every item.
 */
package ro.galsato.agentia.ui.technicalservices

object DefaultContentType : (Any?) -> Nothing? {
  override fun invoke(p1: Any?): Nothing? = null
}

package ro.galsato.agentia.ui.support.questions

/** Default content type for list items: always null. */
object QuestionsViewNoKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}

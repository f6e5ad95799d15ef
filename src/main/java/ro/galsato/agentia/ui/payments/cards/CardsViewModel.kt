/*
 * Exposes payment cards from PaymentsService as display models in cardsFlow, and deletes cards
 * through deleteCardFlow; loading starts on construction.
 */
package ro.galsato.agentia.ui.payments.cards

import javax.inject.Inject
import ro.galsato.agentia.services.PaymentsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class CardsViewModel @Inject constructor(
    private val paymentsService: PaymentsService
) : BaseViewModel<Any>() {

    val cardsFlow: DataFlow<List<CardViewModel>> = DataFlow.uninitialized()
    val deleteCardFlow: DataFlow<Unit> = DataFlow.uninitialized()

    init {
        loadCards()
    }

    fun loadCards() = cardsFlow.executeManaged { _, _ ->
        val cards = paymentsService.getCards()
        return@executeManaged cards.map { CardViewModel(it) }
    }

    /**
     * The list reloads only after the service delete returns; if that call throws, loadCards is
     * not reached.
     */
    fun deleteCard(id: String) = deleteCardFlow.executeManaged { _, _ ->
        paymentsService.deleteCard(id)
        loadCards()
    }
}

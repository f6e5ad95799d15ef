/*
 * Models the steps of a service navigation flow, each tagged with an action type and a flow type,
 * and turns each step into a string-keyed parameter map. Request, Schedule and Confirm build their
 * maps from their own identifiers. DataAgreement wraps another action and extends that action's
 * map with the wrapped action's type code and the flow type code, so the next step's parameters
 * travel with the agreement step.
 */
package ro.galsato.agentia.ui.technicalservices

sealed class ServiceNavAction(
    val actionType: ServiceNavActionType,
    val flowType: ServiceNavFlowType,
) {
    abstract fun params(): Map<String, Any?>

    class DataAgreement(
        private val nextAction: ServiceNavAction,
        flowType: ServiceNavFlowType,
    ) : ServiceNavAction(actionType = ServiceNavActionType.DATA_AGREEMENT, flowType = flowType) {
        // Entries from the added map replace any same-named keys from nextAction's map. Copying
        // the result into a mutable map lets the defaults below be inserted.
        override fun params(): Map<String, Any?> = nextAction.params().plus(
            mapOf(
                "nextActionType" to nextAction.actionType.type,
                "flowType" to flowType.type,
            )
        ).toMutableMap().apply {
            // putIfAbsent fills a key with "-1" only when the wrapped action did not supply it.
            // For example, a wrapped Request always has serviceId but no ospId, so ospId becomes
            // "-1". A wrapped Schedule has ospId but no serviceId, so serviceId becomes "-1".
            putIfAbsent("ospId", "-1")
            putIfAbsent("serviceId", "-1")
        }
    }

    class Request(
        val placeId: String,
        val clientId: String,
        val pod: String,
        val serviceId: String? = null,
        flowType: ServiceNavFlowType,
    ) : ServiceNavAction(actionType = ServiceNavActionType.REQUEST, flowType = flowType) {
        /**
         * A null serviceId is sent as "-1", the same placeholder DataAgreement inserts.
         */
        override fun params(): Map<String, Any?> = mapOf(
            "placeId" to placeId,
            "clientId" to clientId,
            "pod" to pod,
            "serviceId" to (serviceId ?: "-1"),
        )
    }

    class Schedule(
        val placeId: String,
        val clientId: String,
        val pod: String,
        val ospId: String,
        flowType: ServiceNavFlowType,
    ) : ServiceNavAction(actionType = ServiceNavActionType.SCHEDULE, flowType = flowType) {
        override fun params(): Map<String, Any?> = mapOf(
            "placeId" to placeId,
            "clientId" to clientId,
            "pod" to pod,
            "ospId" to ospId,
        )
    }

    class Confirm(
        val placeId: String,
        val clientId: String,
        val pod: String,
        val ospId: String,
        flowType: ServiceNavFlowType,
    ) : ServiceNavAction(actionType = ServiceNavActionType.CONFIRM, flowType = flowType) {
        override fun params(): Map<String, Any?> = mapOf(
            "placeId" to placeId,
            "clientId" to clientId,
            "pod" to pod,
            "ospId" to ospId,
        )
    }
}

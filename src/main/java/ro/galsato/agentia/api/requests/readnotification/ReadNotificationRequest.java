/*
 * Reports a push status for one message to /wsapp_set_push_status, sending the message id and the
 * status as two string parameters.
 */
package ro.galsato.agentia.api.requests.readnotification;

import java.util.HashMap;
import java.util.Map;

import ro.galsato.agentia.api.base.GdfRequest;

public class ReadNotificationRequest extends GdfRequest<ReadNotificationResponseData> {

    public static final String PARAMETER_ID = "emassMessageId";
    public static final String PARAMETER_STATUS = "status";

    /**
     * Status values a caller can pass; the constructor does not check that status is one of them,
     * so any string goes into the parameters as given.
     */
    public static final String STATUS_PUSH_OPEN = "PUSHOPEN";
    public static final String STATUS_PUSH_ACTION = "PUSHACT";
    public static final String STATUS_PUSH_FAIL = "PUSH9";

    private String status;
    private int id;

    public ReadNotificationRequest(int id, String status) {
        super("/wsapp_set_push_status", ReadNotificationResponseData.class);
        this.status = status;
        this.id = id;
    }

    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // The int id becomes decimal text, e.g. 42 is sent as "42".
        params.put(PARAMETER_ID, id + "");
        params.put(PARAMETER_STATUS, status);
        return params;
    }

}

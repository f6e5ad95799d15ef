/*
 * Task tagged TASK_LAST_INDEX wrapping a LastIndexRequest for one reading code, installation code
 * and division, passed on unchanged and in that order.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.lastindex.LastIndexRequest;
import ro.galsato.agentia.api.requests.lastindex.LastIndexResponseData;

public class LastIndexTask extends GdfApiTask<LastIndexResponseData> {

    public static final String TASK_LAST_INDEX = "TASK_LAST_INDEX";

    public LastIndexTask(String indexReadingCode, String installationCode, String division) {
        super(TASK_LAST_INDEX);
        setRequest(new LastIndexRequest(indexReadingCode, installationCode, division));
    }

}

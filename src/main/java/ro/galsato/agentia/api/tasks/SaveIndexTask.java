/*
 * Task tagged TASK_SAVE_INDEX wrapping a SaveIndexRequest. All nine reading values pass through in
 * the same order, and the request maps the division to 01 for ELEC or to 02 for any other value.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.saveindex.SaveIndexRequest;
import ro.galsato.agentia.api.requests.saveindex.SaveIndexResponseData;

public class SaveIndexTask extends GdfApiTask<SaveIndexResponseData> {

    public static final String TASK_SAVE_INDEX = "TASK_SAVE_INDEX";

    public SaveIndexTask(String pa, String userId, String pod, String indexReadingCode, String index, String division, String ocrIndex, String installation, String meterSeries) {
        super(TASK_SAVE_INDEX);
        setRequest(new SaveIndexRequest(pa, userId, pod, indexReadingCode, index, division, ocrIndex, installation, meterSeries));
    }
}

/*
 * Wraps a CheckVersionRequest, built from the OS name and the app version, in a task tagged
 * TASK_CHECK_VERSION; the request is created once, in the constructor.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.checkversion.CheckVersionRequest;
import ro.galsato.agentia.api.requests.checkversion.CheckVersionResponseData;

public class CheckVersionTask extends GdfApiTask<CheckVersionResponseData> {

    public static final String TASK_CHECK_VERSION = "TASK_CHECK_VERSION";

    public CheckVersionTask(String os, String version) {
        super(TASK_CHECK_VERSION);
        setRequest(new CheckVersionRequest(os, version));
    }

}

/*
 * Task tagged TASK_MENU whose request, a MenuRequest with no arguments, is set when the task is
 * built.
 */
package ro.galsato.agentia.api.tasks;

import ro.galsato.agentia.api.base.GdfApiTask;
import ro.galsato.agentia.api.requests.menu.MenuRequest;
import ro.galsato.agentia.api.requests.menu.MenuResponseData;

public class LoadMenuTask extends GdfApiTask<MenuResponseData> {

    public static final String TASK_MENU = "TASK_MENU";

    public LoadMenuTask() {
        super(TASK_MENU);
        setRequest(new MenuRequest());
    }

}

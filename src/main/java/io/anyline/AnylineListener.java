package io.anyline;

import at.bravalia.anyline.core.RunFailure;

import io.anyline.models.AnylineImage;

/**
 * Listener for results and status information while running a scan.
 */
public interface AnylineListener {

    /**
     * Called for each report variable in the script
     *
     * @param variableName the variable key
     * @param value the variable value
     */
    void onReportsVariable(String variableName, Object value);

    /**
     * Called with the result of a scan.
     *
     * @param jsonObject the result
     */
    void onFinishedWithOutput(Object jsonObject);

    /**
     * Called with the result of a scan and an image.
     *
     * @param jsonObject the result
     * @param image      the image
     */
    void onFinishedWithOutput(Object jsonObject, AnylineImage image);

    /**
     * Called when the scan was aborted.
     *
     * @param runFailure The reason object for the failure
     */
    void onAbortRun(RunFailure runFailure);
}

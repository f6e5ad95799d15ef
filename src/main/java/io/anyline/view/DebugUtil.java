package io.anyline.view;

import io.anyline.AnylineDebugListener;
import io.anyline.models.AnylineImage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DebugUtil {

    private static final String tag = "ScanView";

    /**
     * The names a debug listener may receive, each with the value class allowed for it; it cannot
     * be modified after class load.
     */
    private static final Map<String, Class> variableClasses;
    static {
        Map<String, Class> variables = new HashMap<>();
        variables.put("$brightness", AnylineDebugListener.BRIGHTNESS_VARIABLE_CLASS);
        variables.put("$textRect", AnylineDebugListener.OUTLINE_VARIABLE_CLASS);
        variables.put("$thresholdedImage", AnylineDebugListener.THRESHOLD_IMAGE_VARIABLE_CLASS);
        variables.put("$contours", AnylineDebugListener.CONTOURS_VARIABLE_CLASS);
        variables.put("$square", AnylineDebugListener.SQUARE_VARIABLE_CLASS);
        variables.put("$polygon", AnylineDebugListener.POLYGON_VARIABLE_CLASS);
        variables.put("$sharpness", AnylineDebugListener.SHARPNESS_VARIABLE_CLASS);
        variables.put("$deviceAcceleration", AnylineDebugListener.DEVICE_ACCELERATION_VARIABLE_CLASS);
        variables.put("$shake", AnylineDebugListener.DEVICE_SHAKE_WARNING_VARIABLE_CLASS);
        variableClasses = Collections.unmodifiableMap(variables);
    }

    /**
     * This is used to filter the variables that we want to be reported to the AnylineDebugListener.
     * Only the variables known in this class are allowed.
     * @param augsVarName variable name in JSON, like "$brightness"
     * @return true if the variable may be reported
     */
    protected static boolean isVariableAllowedForDebugReporting(String augsVarName) {
        return variableClasses.containsKey(augsVarName);
    }

    /**
     * Reports the variable to the listener if its name and value class are permitted.
     * @param augsVarName variable name in JSON, like "$brightness"
     * @param object the variable's value
     * @param listener listener that the variable is delivered to
     */
    protected static void reportDebugVariableForListener(String augsVarName, Object object, AnylineDebugListener listener) {
        // Images are dropped before any other check, even for allowed names.
        if (object instanceof AnylineImage) return; // images are never reported
        if (listener == null || object == null) return;
        boolean varNameIsAllowed = variableClasses.containsKey(augsVarName);
        // An exact class or any subclass of the registered class is accepted.
        boolean classIsPermissible = varNameIsAllowed && (variableClasses.get(augsVarName).equals(object.getClass()) || variableClasses.get(augsVarName).isAssignableFrom(object.getClass()));
        if (classIsPermissible) {
            listener.onDebug(augsVarName, object);
        }
    }
}

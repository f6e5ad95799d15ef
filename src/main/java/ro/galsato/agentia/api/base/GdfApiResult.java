/*
 * Holds one decoded server reply: an error flag, a type, a description, and either typed data on
 * success or a map of errors on failure, filled in by GdfRequest.
 */
package ro.galsato.agentia.api.base;

import java.util.Map;

public class GdfApiResult<T> {

    public static final String TYPE_MSG = "msg";
    public static final String TYPE_SILENT = "silent";
    public static final String TYPE_TOKEN = "token";

    /**
     * Set directly by GdfRequest.parseResponse; when true, errors is filled and data stays null,
     * and the reverse when false.
     */
    boolean error;
    String type;
    String description;
    T data;

    Map<String, Object> errors;

    public T getData() {
        return data;
    }

    public Map<String, Object> getErrors() {
        return errors;
    }

    public boolean isError() {
        return error;
    }

    public boolean isSilent() {
        // A null type compares as not silent.
        return TYPE_SILENT.equals(type);
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}

package at.bravalia.anyline.core;

public class AnylineException extends Exception {

    private int code;
    private String message;

    /**
     * Leaves code 0 and message null, so reason() and getMessage() return null unless a subclass
     * sets them.
     */
    protected AnylineException() {
    }

    /**
     * This function returns a numeric error code,
     * where one code stands for one specific error.
     * @return a error code
     */
    public int errorCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        // Delegates to reason(), so both return the same string; the superclass message is never
        // used.
        return this.reason();
    }

    /**
     *
     * @return a string describing the error
     */
    public String reason() {
        return this.message;
    }

    public AnylineException(int code, String reason) {
        this.code = code;
        this.message = reason;
    }
}

package at.bravalia.anyline.core;

/**
 * Declared by LicenseCheck.init. It carries a numeric error code along with the message.
 */
public class LicenseException extends AnylineException {

    /**
     * Creates a LicenseException with the given error code and message String.
     * @param errorCode The error code of the Exception
     * @param message A message describing the Exception
     */
    public LicenseException(final int errorCode, final String message) {
        super(errorCode, message);
    }
}

package at.bravalia.anyline.core;

/**
 * Carries a numeric error code next to a message meant to be shown to the user.
 */
public class RunFailure extends AnylineException {
  /**
   * Instantiates a new <code>RunFailure</code>.
   *
   * @param errorcode        the error code of the exception
   * @param localizedMessage a localized error message for the user
   */
  public RunFailure(int errorcode, String localizedMessage) {
    // Both values go straight to AnylineException unchanged.
    super(errorcode, localizedMessage);
  }

}

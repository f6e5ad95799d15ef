/*
 * Stand-in for the error codes of the scanning SDK's native core, which the tree does not hold:
 * the one code the SDK's Java side names.
 */
package at.bravalia.anyline.core;

public enum exception_error_codes {
  LicenseNotInitialized(1);

  private final int swigValue;

  exception_error_codes(int swigValue) {
    this.swigValue = swigValue;
  }

  public final int swigValue() {
    return swigValue;
  }
}

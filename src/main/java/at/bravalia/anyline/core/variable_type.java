/*
 * Defines a closed set of named constants, each pairing its name with an integer read from native
 * code through anyline_coreJNI when the class is initialized. Callers compare the constants by
 * identity. swigValue exposes the integer, toString returns the name, and swigToEnum maps an
 * integer back to its constant.
 */
package at.bravalia.anyline.core;

public final class variable_type {
  /**
   * Each native getter is called once, during static initialization, so the integer values cannot
   * change afterwards.
   */
  public final static variable_type ALVAR_UNDEFINED = new variable_type("ALVAR_UNDEFINED", anyline_coreJNI.ALVAR_UNDEFINED_get());
  public final static variable_type ALVAR_INT = new variable_type("ALVAR_INT", anyline_coreJNI.ALVAR_INT_get());
  public final static variable_type ALVAR_DOUBLE = new variable_type("ALVAR_DOUBLE", anyline_coreJNI.ALVAR_DOUBLE_get());
  public final static variable_type ALVAR_MAT = new variable_type("ALVAR_MAT", anyline_coreJNI.ALVAR_MAT_get());
  public final static variable_type ALVAR_SCALAR = new variable_type("ALVAR_SCALAR", anyline_coreJNI.ALVAR_SCALAR_get());
  public final static variable_type ALVAR_CONTOURS = new variable_type("ALVAR_CONTOURS", anyline_coreJNI.ALVAR_CONTOURS_get());
  public final static variable_type ALVAR_STRING = new variable_type("ALVAR_STRING", anyline_coreJNI.ALVAR_STRING_get());
  public final static variable_type ALVAR_RECT = new variable_type("ALVAR_RECT", anyline_coreJNI.ALVAR_RECT_get());
  public final static variable_type ALVAR_RESULT = new variable_type("ALVAR_RESULT", anyline_coreJNI.ALVAR_RESULT_get());
  public final static variable_type ALVAR_SQUARE = new variable_type("ALVAR_SQUARE", anyline_coreJNI.ALVAR_SQUARE_get());
  public final static variable_type ALVAR_SEVEN_SEGMENT_CONTOURS = new variable_type("ALVAR_SEVEN_SEGMENT_CONTOURS", anyline_coreJNI.ALVAR_SEVEN_SEGMENT_CONTOURS_get());
  public final static variable_type ALVAR_POLYGON = new variable_type("ALVAR_POLYGON", anyline_coreJNI.ALVAR_POLYGON_get());
  public final static variable_type ALVAR_CONTOUR = new variable_type("ALVAR_CONTOUR", anyline_coreJNI.ALVAR_CONTOUR_get());
  public final static variable_type ALVAR_LINE = new variable_type("ALVAR_LINE", anyline_coreJNI.ALVAR_LINE_get());
  public final static variable_type ALVAR_PATTERN = new variable_type("ALVAR_PATTERN", anyline_coreJNI.ALVAR_PATTERN_get());
  public final static variable_type ALVAR_VECTOR_DOUBLE = new variable_type("ALVAR_VECTOR_DOUBLE", anyline_coreJNI.ALVAR_VECTOR_DOUBLE_get());
  public final static variable_type ALVAR_VECTOR_RECT = new variable_type("ALVAR_VECTOR_RECT", anyline_coreJNI.ALVAR_VECTOR_RECT_get());
  public final static variable_type ALVAR_SCAN_CONFIG = new variable_type("ALVAR_SCAN_CONFIG", anyline_coreJNI.ALVAR_SCAN_CONFIG_get());
  public final static variable_type ALVAR_VECTOR_SQUARE = new variable_type("ALVAR_VECTOR_SQUARE", anyline_coreJNI.ALVAR_VECTOR_SQUARE_get());

  public final int swigValue() {
    return swigValue;
  }

  public String toString() {
    return swigName;
  }

  /**
   * Tries the constant at index swigValue first, which succeeds whenever native values follow
   * declaration order (value 3 returns swigValues[3] if that constant holds 3). Otherwise it scans
   * every entry and returns the first match, so negative or unmatched values fall through to the
   * exception.
   */
  public static variable_type swigToEnum(int swigValue) {
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (int i = 0; i < swigValues.length; i++)
      if (swigValues[i].swigValue == swigValue)
        return swigValues[i];
    throw new IllegalArgumentException("No enum " + variable_type.class + " with value " + swigValue);
  }

  /**
   * The constructor is private, so the static fields are the only instances and reference equality
   * between constants is reliable.
   */
  private variable_type(String swigName, int swigValue) {
    this.swigName = swigName;
    this.swigValue = swigValue;
  }

  /**
   * This array must stay below the constant declarations, because static initializers run top to
   * bottom. Declared earlier, it would hold nulls and swigToEnum would fail.
   */
  private static variable_type[] swigValues = { ALVAR_UNDEFINED, ALVAR_INT, ALVAR_DOUBLE, ALVAR_MAT, ALVAR_SCALAR, ALVAR_CONTOURS, ALVAR_STRING, ALVAR_RECT, ALVAR_RESULT, ALVAR_SQUARE, ALVAR_SEVEN_SEGMENT_CONTOURS, ALVAR_POLYGON, ALVAR_CONTOUR, ALVAR_LINE, ALVAR_PATTERN, ALVAR_VECTOR_DOUBLE, ALVAR_VECTOR_RECT, ALVAR_SCAN_CONFIG, ALVAR_VECTOR_SQUARE };
  private final int swigValue;
  private final String swigName;
}

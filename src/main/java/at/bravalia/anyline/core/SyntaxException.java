package at.bravalia.anyline.core;

/**
 * Syntax error that also records where parsing failed: the line number, the full text of that line
 * and the name of the offending parameter.
 */
public class SyntaxException extends AnylineException {
  private final int lineNo;
  private final String lineText;
  private final String paramName;

  /**
   * All three location values are stored as given, with no checks, so a null lineText or paramName
   * is passed back unchanged by the getters.
   */
  public SyntaxException(final int errorCode, final String errorText, final int lineNo,
      final String lineText, final String paramName) {
    super(errorCode, errorText);
    this.lineNo = lineNo;
    this.lineText = lineText;
    this.paramName = paramName;
  }

  /**
   * get the line number, where the error occurred.
   *
   * @return the number of the line
   */
  public int lineNumber() {
    return lineNo;
  }

  /**
   * get the line, where the error occured
   *
   * @return the line, where the error occured (the complete line)
   */
  public String lineString() {
    return lineText;
  }

  /**
   * get the name of the parameter, which is wrong
   *
   * @return name of the parameter
   */
  public String parameterName() {
    return paramName;
  }
}

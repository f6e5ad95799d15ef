package at.bravalia.anyline.core;

public class ArgumentException extends AnylineException {
    private final String argumentName;

    /**
     * argumentname is kept as given; a null yields a null parameterName().
     */
    public ArgumentException(int code, String reason, String argumentname) {
        super(code, reason);
        this.argumentName = argumentname;
    }

    /**
     *
     * @return the name of the parameter causing the problem
     */
    public String parameterName() {
        return argumentName;
    }
}

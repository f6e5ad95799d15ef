/*
 * Asset-related error that carries the same code and reason as its base exception.
 */
package at.bravalia.anyline.core;

public class AssetException extends AnylineException {
    public AssetException(int code, String reason) {
        super(code,reason);
    }
}

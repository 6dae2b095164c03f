/*
 * Abstract unchecked exception base whose three constructors pass a message, a cause, or both
 * straight to RuntimeException.
 */
package unnamed;

public abstract class AppRuntimeException extends RuntimeException {
    static final long serialVersionUID = -4086729973971783390L;

    public AppRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public AppRuntimeException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }

    public AppRuntimeException(Throwable cause) {
        super(cause);
    }
}

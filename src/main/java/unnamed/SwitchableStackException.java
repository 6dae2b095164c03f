package unnamed;

/**
 * Throwable whose fillInStackTrace returns itself without recording a stack trace, whatever the
 * kind; kind only decides which of three helpers runs, and all three just return this.
 */
public final class SwitchableStackException extends Throwable {
    /**
     * The Throwable constructor calls fillInStackTrace before this field is assigned, so during
     * construction kind is still 0 and the first helper runs.
     */
    public final int kind;

    public SwitchableStackException(String message, int kind) {
        super(message);
        this.kind = kind;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // None of the branches records a stack trace, so creating this throwable skips that cost.
        switch (this.kind) {
            case 0:
                return captureFirstStack();
            case 1:
                return captureSecondStack();
            default:
                return captureDefaultStack();
        }
    }

    private final synchronized Throwable captureFirstStack() {
        return this;
    }

    private final synchronized Throwable captureSecondStack() {
        return this;
    }

    private final synchronized Throwable captureDefaultStack() {
        return this;
    }
}

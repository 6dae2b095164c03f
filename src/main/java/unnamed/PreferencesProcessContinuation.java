/*
 * Resumption state for a suspended PreferencesManager.process call. Resuming stores the result,
 * sets the sign bit of labelBits, and re-enters process with this continuation.
 */
package unnamed;

public final class PreferencesProcessContinuation extends SuspendContinuation {
    public ValueCollector collector;
    public final PreferencesManager owner;
    public Object result;
    public int labelBits;

    public PreferencesProcessContinuation(PreferencesManager owner, SuspendContinuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        labelBits |= Integer.MIN_VALUE;
        return owner.process(null, false, this);
    }
}

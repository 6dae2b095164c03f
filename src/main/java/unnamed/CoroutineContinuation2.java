package unnamed;

public final class CoroutineContinuation2 extends SuspendContinuation {
    public ValueCollector collector;
    public final PreferencesManager owner;
    public Object result;
    public int labelBits;

    public CoroutineContinuation2(PreferencesManager owner, SuspendContinuation completion) {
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

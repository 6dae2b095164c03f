package unnamed;

public interface SuspendFunction {
    Object invoke(Object state, Continuation2 continuation);
}

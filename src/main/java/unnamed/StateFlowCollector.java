/*
 * A two-argument suspend lambda that reports whether a received flow state is a CompletedState
 * whose order is at most the captured flow's order. invoke makes a fresh copy holding the received
 * value and runs its body at once with Unit.
 */
package unnamed;

public final class StateFlowCollector extends SuspendLambdaBase implements SuspendFunction {
    public final FlowState flow;
    public Object value = null;

    public StateFlowCollector(FlowState flow, Continuation2 completion) {
        super(2, completion);
        this.flow = flow;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        StateFlowCollector stateFlowCollector = new StateFlowCollector(flow, continuation);
        stateFlowCollector.value = obj;
        return stateFlowCollector;
    }

    @Override
    public final Object invoke(Object state, Object obj) {
        return ((StateFlowCollector)this.create((FlowState)state, (Continuation2)obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ListFactory.throwOnFailure(obj);
        FlowState current = (FlowState) this.value;
        // Example: with flow.order 5, a CompletedState of order 3 gives true and one of order 7
        // gives false. Any other state type gives false.
        return current instanceof CompletedState && current.order <= this.flow.order;
    }
}

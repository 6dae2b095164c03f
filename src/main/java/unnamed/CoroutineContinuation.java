/*
 * Coroutine body that does no work of its own: invoke builds a fresh instance and runs it at once,
 * and invokeSuspend only rethrows a failure carried by the resumed result before finishing with
 * the unit value.
 */
package unnamed;

public final class CoroutineContinuation extends SuspendLambdaBase implements SuspendFunction {
   @Override
   public final ContinuationHandle create(Object value, ContinuationHandle completion) {
      // The value argument is ignored, and the new instance is tied to the given completion.
      return new CoroutineContinuation(2, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineContinuation continuation = (CoroutineContinuation) this.create((LaunchScope) scope, (ContinuationHandle) completion);
      UnitValue unit = UnitValue.VALUE;
      // The unit value is both the resume input and the value invoke returns.
      continuation.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineState suspended = CoroutineState.COROUTINE_SUSPENDED;
      // Throws if the result holds a failure; otherwise the body finishes immediately.
      ResultChecks.throwOnFailure(result);
      return UnitValue.VALUE;
   }

   public CoroutineContinuation(int arity, ContinuationHandle completion) {
      super(arity, completion);
   }
}

/*
 * Resumes a suspended select call on SuspendDelegate. invokeSuspend stores the incoming result,
 * sets the sign bit of label so select can tell a resumption from a first call, then runs select
 * again with this same continuation.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SuspendDelegate delegate;
    public final SuspendDelegate this$0;

    public SuspendContinuation(SuspendDelegate this$0, Continuation continuation)
    {
        super(continuation);
        this.this$0 = this$0;
    }

    @Override
    public final Object invokeSuspend(Object obj)
    {
        result = obj;
        label |= Integer.MIN_VALUE;
        return this$0.select(this);
    }
}

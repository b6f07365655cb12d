/*
 * Holds the state of a suspended scanRecordedFile call on an EventCollector: a saved collector,
 * the last result and a label. On resume it stores the result, sets the sign bit of label while
 * keeping its low bits, and re-enters scanRecordedFile with itself.
 */
package screenrecord;

import app.cleanup.EventCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FlowContinuation extends ContinuationImpl {
    public EventCollector state;
    public Object result;
    public int label;
    public final EventCollector collector;

    public FlowContinuation(EventCollector formEventListener, Continuation completion) {
        super(completion);
        this.collector = formEventListener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.collector.scanRecordedFile(this);
    }
}

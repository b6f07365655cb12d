/*
 * Flow collector with three shared instances told apart by kind, which consumes Boolean emissions
 * without acting on them.
 */
package app.cylelor;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanSink implements FlowCollector<Object> {

    public static final BooleanSink FIRST = new BooleanSink(0);
    public static final BooleanSink SECOND = new BooleanSink(1);
    public static final BooleanSink THIRD = new BooleanSink(2);

    public final int kind;

    public BooleanSink(int i) {
        kind = i;
    }

    // Every variant only unboxes the emitted value and ignores it
    @Override
    public final Object emit(Object obj, Continuation<? super Unit> continuation) {

        // THIRD's kind 2 falls to default. A null or non-Boolean emission throws in the cast or
        // unboxing before Unit is returned.
        switch (kind) {
            case 0: {
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            }
            case 1: {
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            }
            default: {
                ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            }
        }
    }
}

package app.cylelor;

import flow.FlowCollector;

import app.coroutines.context.Continuation2;
import runtime.Unit;

public final class BooleanSink implements FlowCollector {

    /**
     * Shared instances. Any kind above 1 takes the default branch.
     */
    public static final BooleanSink FIRST = new BooleanSink(0);
    public static final BooleanSink SECOND = new BooleanSink(1);
    public static final BooleanSink THIRD = new BooleanSink(2);

    public final int kind;

    public BooleanSink(int i) {
        kind = i;
    }

    // Every variant only unboxes the emitted value and ignores it
    @Override
    public final Object emit(Object obj, Continuation2 continuation) {

        // Emitted values must be non-null Booleans: other types throw ClassCastException and null
        // throws NullPointerException.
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

/*
 * Discards every emitted value after casting it to Boolean, so a non-Boolean emission throws
 * ClassCastException and null throws NullPointerException; returns Unit without suspending.
 */
package app.inject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class IgnoringCollector implements FlowCollector {
    public static final IgnoringCollector INSTANCE = new IgnoringCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        ((Boolean) obj).getClass();
        return Unit.INSTANCE;
    }
}

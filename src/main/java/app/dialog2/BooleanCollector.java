/*
 * A single shared FlowCollector that ignores every emitted value and returns Unit straight away,
 * so collecting with it never suspends in emit.
 */
package app.dialog2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BooleanCollector implements FlowCollector {
    public static final BooleanCollector instance;

    static {
        instance = new BooleanCollector();
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        return Unit.INSTANCE;
    }
}

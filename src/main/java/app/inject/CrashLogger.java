/*
 * Serves as a Kotlin flow error handler: invoke receives the flow collector, the thrown Throwable
 * and a continuation. It copies itself into a fresh instance with the same label holding that
 * Throwable and runs invokeSuspend on the copy right away. invokeSuspend never suspends, so
 * handling finishes inside invoke, which always returns Unit. The label fixes the action: labels
 * 9, 10, 16, 17 and 18 pass the Throwable to ErrorReporter.reportException under a fixed tag, and
 * every other label prints its stack trace. The label never changes after construction, so one
 * instance always performs the same action.
 */
package app.inject;

import app.report.ErrorReporter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

// Flow error handler; label selects whether the error is printed or reported under a tag.
public final class CrashLogger extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Chooses both the copy that invoke creates and the action that invokeSuspend takes. Values
     * from 0 to 23 have explicit cases in one or both switches.
     */
    public final int label;
    /**
     * Holds the Throwable for invokeSuspend to report or print. invoke sets it only on the new
     * copy, so it must be assigned before invokeSuspend runs, or the printing branches throw
     * NullPointerException.
     */
    public Throwable exception;

    /**
     * Arity 3 matches the Function3 parameters. completion is the continuation handed to
     * SuspendLambda, and label is kept for both switches.
     */
    public CrashLogger(int arity, Continuation completion, int label) {
        super(arity, completion);
        this.label = label;
    }

    /**
     * Example: an instance with label 16, invoked with collector c, throwable e and continuation
     * k, builds new CrashLogger(3, k, 16) and stores e in it. The copy's invokeSuspend then
     * reports e under the tag "ffudaaaacti", and invoke returns Unit. The receiving instance is
     * left unchanged, so it can be invoked again for later errors.
     */
    @Override
    public final Object invoke(Object collector, Object value, Object completion) {
        int caseIndex = this.label;
        // The collector must be a FlowCollector or the cast throws. It is not passed on, since the
        // handler emits nothing.
        FlowCollector data = (FlowCollector) collector;
        // value must be a Throwable; a different type throws ClassCastException before any copy is
        // made.
        Throwable secondParam = (Throwable) value;
        Continuation thirdParam = (Continuation) completion;
        switch (caseIndex) {
            case 0: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 0);
                logger.exception = secondParam;
                Unit unit = Unit.INSTANCE;
                // The result of invokeSuspend is discarded. It is always Unit, because no branch
                // returns COROUTINE_SUSPENDED.
                logger.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 1);
                logger.exception = secondParam;
                Unit unit = Unit.INSTANCE;
                logger.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 2);
                logger.exception = secondParam;
                Unit unit2 = Unit.INSTANCE;
                logger.invokeSuspend(unit2);
                return unit2;
            }
            case 3: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 3);
                logger.exception = secondParam;
                Unit unit3 = Unit.INSTANCE;
                logger.invokeSuspend(unit3);
                return unit3;
            }
            case 4: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 4);
                logger.exception = secondParam;
                Unit unit4 = Unit.INSTANCE;
                logger.invokeSuspend(unit4);
                return unit4;
            }
            case 5: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 5);
                logger.exception = secondParam;
                Unit unit5 = Unit.INSTANCE;
                logger.invokeSuspend(unit5);
                return unit5;
            }
            case 6: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 6);
                logger.exception = secondParam;
                Unit unit6 = Unit.INSTANCE;
                logger.invokeSuspend(unit6);
                return unit6;
            }
            case 7: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 7);
                logger.exception = secondParam;
                Unit unit7 = Unit.INSTANCE;
                logger.invokeSuspend(unit7);
                return unit7;
            }
            case 8: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 8);
                logger.exception = secondParam;
                Unit unit8 = Unit.INSTANCE;
                logger.invokeSuspend(unit8);
                return unit8;
            }
            case 9: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 9);
                logger.exception = secondParam;
                Unit unit9 = Unit.INSTANCE;
                logger.invokeSuspend(unit9);
                return unit9;
            }
            case 10: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 10);
                logger.exception = secondParam;
                Unit unit10 = Unit.INSTANCE;
                logger.invokeSuspend(unit10);
                return unit10;
            }
            case 11: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 11);
                logger.exception = secondParam;
                Unit unit11 = Unit.INSTANCE;
                logger.invokeSuspend(unit11);
                return unit11;
            }
            case 12: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 12);
                logger.exception = secondParam;
                Unit unit12 = Unit.INSTANCE;
                logger.invokeSuspend(unit12);
                return unit12;
            }
            case 13: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 13);
                logger.exception = secondParam;
                Unit unit13 = Unit.INSTANCE;
                logger.invokeSuspend(unit13);
                return unit13;
            }
            case 14: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 14);
                logger.exception = secondParam;
                Unit unit14 = Unit.INSTANCE;
                logger.invokeSuspend(unit14);
                return unit14;
            }
            case 15: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 15);
                logger.exception = secondParam;
                Unit unit15 = Unit.INSTANCE;
                logger.invokeSuspend(unit15);
                return unit15;
            }
            case 16: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 16);
                logger.exception = secondParam;
                Unit unit16 = Unit.INSTANCE;
                logger.invokeSuspend(unit16);
                return unit16;
            }
            case 17: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 17);
                logger.exception = secondParam;
                Unit unit17 = Unit.INSTANCE;
                logger.invokeSuspend(unit17);
                return unit17;
            }
            case 18: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 18);
                logger.exception = secondParam;
                Unit unit18 = Unit.INSTANCE;
                logger.invokeSuspend(unit18);
                return unit18;
            }
            case 19: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 19);
                logger.exception = secondParam;
                Unit unit19 = Unit.INSTANCE;
                logger.invokeSuspend(unit19);
                return unit19;
            }
            case 20: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 20);
                logger.exception = secondParam;
                Unit unit20 = Unit.INSTANCE;
                logger.invokeSuspend(unit20);
                return unit20;
            }
            case 21: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 21);
                logger.exception = secondParam;
                Unit unit21 = Unit.INSTANCE;
                logger.invokeSuspend(unit21);
                return unit21;
            }
            case 22: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 22);
                logger.exception = secondParam;
                Unit unit22 = Unit.INSTANCE;
                logger.invokeSuspend(unit22);
                return unit22;
            }
            // Any label outside 0 to 22 produces a copy with label 23, which prints the stack
            // trace. A label of 0 keeps 0 and is printed through invokeSuspend's default branch.
            default: {
                CrashLogger logger = new CrashLogger(3, thirdParam, 23);
                logger.exception = secondParam;
                Unit unit23 = Unit.INSTANCE;
                logger.invokeSuspend(unit23);
                return unit23;
            }
        }
    }

    /**
     * Gets its result without suspending. Each branch first calls ResultKt.throwOnFailure, which
     * rethrows when obj is a failed Result and passes any other value, such as the Unit that
     * invoke supplies. It then acts on exception and returns Unit.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 1: {
                ResultKt.throwOnFailure(obj);
                // Printing goes to the standard error stream through Throwable.printStackTrace;
                // nothing is reported for these labels.
                exception.printStackTrace();
                return unit;
            }
            case 2: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 3: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 4: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 5: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 6: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 7: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 8: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 9: {
                ResultKt.throwOnFailure(obj);
                // Labels 9 and 10 send the Throwable to ErrorReporter under their own tags instead
                // of printing it.
                ErrorReporter.reportException("fvcfla", this.exception);
                return unit;
            }
            case 10: {
                ResultKt.throwOnFailure(obj);
                ErrorReporter.reportException("fcodflash", this.exception);
                return unit;
            }
            case 11: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 12: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 13: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 14: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 15: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 16: {
                ResultKt.throwOnFailure(obj);
                // Labels 16, 17 and 18 likewise report, under three distinct tags that are passed
                // exactly as written.
                ErrorReporter.reportException("ffudaaaacti", this.exception);
                return unit;
            }
            case 17: {
                ResultKt.throwOnFailure(obj);
                ErrorReporter.reportException("ffudaaahome", this.exception);
                return unit;
            }
            case 18: {
                ResultKt.throwOnFailure(obj);
                ErrorReporter.reportException("ffudaaashot", this.exception);
                return unit;
            }
            case 19: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 20: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 21: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            case 22: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            // Label 23 is the label invoke's default branch assigns, so handlers built with
            // out-of-range labels arrive here.
            case 23: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
            // Label 0, and any label without its own case, ends here and prints the stack trace
            // like most numbered cases.
            default: {
                ResultKt.throwOnFailure(obj);
                exception.printStackTrace();
                return unit;
            }
        }
    }
}

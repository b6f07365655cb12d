/*
 * Receives Boolean values from a flow and routes them by mode. Mode 0 marks the clean view model's
 * scan as done and posts the value, and mode 1 does the same for cleaning. Any other mode runs the
 * missing-files coroutine for a similar view model. When enabled is false, every value is consumed
 * without effect.
 */
package app.clean;

import app.core.BaseViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.FlowCollector;

import similar.async.FindMissingFilesCoroutineKt;

import similar.async.SimilarScanCallback;

import touch.assistivetouch.easytouch.clean.CleanViewModel;
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel;

/*
 * Flow collector that forwards boolean results to the clean or similar view model, depending on mode.
 */
public final class ScanFlowCollector implements FlowCollector<Object> {
    public final BaseViewModel viewModel;
    public final boolean enabled;
    public final int mode;

    public ScanFlowCollector(boolean isManual, BaseViewModel viewModel, int mode) {
        this.mode = mode;
        // The isManual constructor argument is stored as enabled and gates every mode.
        this.enabled = isManual;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation<? super Unit> continuation) {
        // The view model passed in must match the mode: CleanViewModel for 0 and 1 and
        // SimilarViewModel otherwise, or the cast throws ClassCastException. A null value throws
        // from booleanValue() or getClass() before the enabled check.
        switch (this.mode) {
            case 0: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                isDone.booleanValue();
                if (this.enabled) {
                    CleanViewModel cvm = (CleanViewModel) this.viewModel;
                    cvm.scanDone = true;
                    cvm.scanning.postValue(isDone);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                isDone.booleanValue();
                if (this.enabled) {
                    CleanViewModel cvm = (CleanViewModel) this.viewModel;
                    cvm.cleanDone = true;
                    cvm.cleaning.postValue(isDone);
                }
                return Unit.INSTANCE;
            }
            default: {
                ((java.lang.Boolean) value).getClass();
                Object suspendResult = Unit.INSTANCE;
                if (this.enabled) {
                    SimilarViewModel svm = (SimilarViewModel) this.viewModel;
                    SimilarScanCallback callback = new SimilarScanCallback(svm, 0);
                    suspendResult = FindMissingFilesCoroutineKt.findMissingFilesCoroutine(callback, continuation);
                    Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                    // If findMissingFilesCoroutine suspends, the COROUTINE_SUSPENDED marker is
                    // passed up so the collector resumes later through continuation; any other
                    // result is replaced by Unit.
                    if (suspendResult != coroutineSuspended) {
                        suspendResult = Unit.INSTANCE;
                    }
                    if (suspendResult == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
                return suspendResult;
            }
        }
    }
}

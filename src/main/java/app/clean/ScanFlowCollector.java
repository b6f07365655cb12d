package app.clean;

import app.core.BaseViewModel;

import app.inject.CrashLogger;

import flows.ImageHolder;

import pathprovider.EntryPointHolder;

import similar.async.FindMissingFilesCoroutine;

import similar.async.SimilarScanCallback;

import touch.assistivetouch.easytouch.clean.CleanViewModel;
import touch.assistivetouch.easytouch.clean.similar.SimilarViewModel;

/*
 * Flow collector that forwards boolean results to the clean or similar view model, depending on mode.
 */
public final class ScanFlowCollector implements Q7.e_2 {
    public final BaseViewModel viewModel;
    public final boolean enabled;
    public final int mode;

    public ScanFlowCollector(boolean isManual, BaseViewModel viewModel, int mode) {
        this.mode = mode;
        this.enabled = isManual;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, u7.d_2 continuation) {
        switch (this.mode) {
            case 0: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                isDone.booleanValue();
                if (this.enabled) {
                    CleanViewModel cvm = (CleanViewModel) this.viewModel;
                    cvm.scanDone = true;
                    cvm.scanning.postValue(isDone);
                }
                return p7.k_2.a;
            }
            case 1: {
                java.lang.Boolean isDone = (java.lang.Boolean) value;
                isDone.booleanValue();
                if (this.enabled) {
                    CleanViewModel cvm = (CleanViewModel) this.viewModel;
                    cvm.cleanDone = true;
                    cvm.cleaning.postValue(isDone);
                }
                return p7.k_2.a;
            }
            default: {
                ((java.lang.Boolean) value).getClass();
                Object suspendResult = p7.k_2.a;
                if (this.enabled) {
                    SimilarViewModel svm = (SimilarViewModel) this.viewModel;
                    FindMissingFilesCoroutine job = new FindMissingFilesCoroutine(2, null);
                    Q7.d_2 f = Q7.y_2.f(
                            new EntryPointHolder(job),
                            N7.B_2.b);
                    CrashLogger logger = new CrashLogger(3, null, 1);
                    ImageHolder flowBuilder = new ImageHolder(f, logger);
                    SimilarScanCallback callback = new SimilarScanCallback(svm, 0);
                    suspendResult = flowBuilder.t(callback, continuation);
                    Object coroutineSuspended = v7.a_2.COROUTINE_SUSPENDED;
                    if (suspendResult != coroutineSuspended) {
                        suspendResult = p7.k_2.a;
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

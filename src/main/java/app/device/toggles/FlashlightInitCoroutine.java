/*
 * One-shot coroutine body that stores the camera id from TorchController.findFlashCameraId. When
 * that id is non-null, it gives the controller a background handler thread and registers the torch
 * callback on it.
 */
package app.device.toggles;

import app.util3.CommonUtils;

import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;

import logging.BetaLogKtKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class FlashlightInitCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final TorchController owner;

    public FlashlightInitCoroutine(TorchController owner, Continuation completion) {
        super(1, completion);
        this.owner = owner;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new FlashlightInitCoroutine(owner, completion);
    }

    @Override
    public final Object invoke(Object completion) {
        // A fresh instance runs invokeSuspend directly with Unit; nothing in the body suspends.
        return ((FlashlightInitCoroutine) create((Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        TorchController torchController;
        // Any failure while getting the id is printed and logged, and the body ends without
        // creating a handler or registering the callback.
        try {
            torchController = this.owner;
            torchController.cameraId = TorchController.findFlashCameraId(torchController);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            BetaLogKtKt.log("FlashlightController", "Couldn't initialize.");
            return Unit.INSTANCE;
        }

        CameraManager cameraManager;
        torchController = this.owner;
        // With a null cameraId the body stops here, with no handler and no callback.
        if (torchController.cameraId != null) {
            // Locking the owner makes the null check and the creation atomic, so repeated or
            // concurrent runs start one HandlerThread and reuse it; 10 is passed as its priority.
            synchronized (torchController) {
                if (torchController.handler == null) {
                    HandlerThread handlerThread = new HandlerThread(TorchController.TAG, 10);
                    handlerThread.start();
                    torchController.handler = new Handler(handlerThread.getLooper());
                }
            }
            TorchController torchController2 = this.owner;
            cameraManager = torchController2.cameraManager;
            if (cameraManager != null) {
                // Passing the handler makes the torch callback run on that thread's looper instead
                // of the caller's.
                cameraManager.registerTorchCallback(torchController2.callback, torchController2.handler);
            }
        }
        return Unit.INSTANCE;
    }
}

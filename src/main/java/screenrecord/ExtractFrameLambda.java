package screenrecord;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import app.application.AppHolder;
import app.coroutine2.CoroutineSingletons;
import app.coroutines.context.Continuation2;
import app.coroutines.functions.Function2;
import app.coroutines.internal.SuspendLambda;
import app.coroutines.scope.CoroutineScope;
import runtime.Unit;
import app.util3.CommonUtils;

public final class ExtractFrameLambda extends SuspendLambda implements Function2 {
    public ExtractFrameLambda(int i, Continuation2 completion) {
        super(i, completion);
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 completion) {
        return new ExtractFrameLambda(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ExtractFrameLambda) create(coroutineScope, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        CommonUtils.throwOnFailure(obj);
        ScreenRecorder screenRecorder = ScreenRecorder.instance;
        screenRecorder.getClass();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // from API 29 the recording is addressed by its content Uri, before that by its file path
            if (Build.VERSION.SDK_INT >= 29) {
                if (ScreenRecorder.outputUri == null) {
                    return null;
                }
                mediaMetadataRetriever.setDataSource(AppHolder.getApplication(), ScreenRecorder.outputUri);
            } else if (ScreenRecorder.filePath.length() == 0) {
                return null;
            } else {
                mediaMetadataRetriever.setDataSource(ScreenRecorder.filePath);
            }
            bitmap = mediaMetadataRetriever.getFrameAtTime(-1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaMetadataRetriever.release();
        }
        return bitmap;
    }
}

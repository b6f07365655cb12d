/*
 * A coroutine body that pulls one still image from the current screen recording. It reads
 * ScreenRecorder's static output location, points a MediaMetadataRetriever at it, asks for a frame
 * and releases the retriever in every case. It yields the Bitmap, or null when no source is set or
 * when opening or decoding fails.
 */
package screenrecord;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import app.application.AppHolder;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.ResultKt;

public final class ExtractFrameLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public ExtractFrameLambda(int i, Continuation completion) {
        super(i, completion);
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        // The scope argument is not kept; each call builds a fresh lambda of arity 2 bound to the
        // given completion.
        return new ExtractFrameLambda(2, completion);
    }

    @Override
    public final Object invoke(Object obj, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((ExtractFrameLambda) create(coroutineScope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        ScreenRecorder screenRecorder = ScreenRecorder.INSTANCE;
        screenRecorder.getClass();
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // from API 29 the recording is addressed by its content Uri, before that by its file path
            if (Build.VERSION.SDK_INT >= 29) {
                if (ScreenRecorder.outputUri == null) {
                    // On API 29 and later, with no Uri recorded yet, there is nothing to read, and
                    // the finally block still releases the retriever.
                    return null;
                }
                mediaMetadataRetriever.setDataSource(AppHolder.getApplication(), ScreenRecorder.outputUri);
            } else if (ScreenRecorder.filePath.length() == 0) {
                return null;
            } else {
                mediaMetadataRetriever.setDataSource(ScreenRecorder.filePath);
            }
            // A negative time asks the retriever for a frame it judges representative rather than
            // one at a given position; the result may still be null.
            bitmap = mediaMetadataRetriever.getFrameAtTime(-1);
        } catch (Exception e) {
            // Failures in setDataSource or getFrameAtTime are only printed: bitmap stays null, and
            // release still runs in the finally block.
            e.printStackTrace();
        } finally {
            try {
                mediaMetadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}

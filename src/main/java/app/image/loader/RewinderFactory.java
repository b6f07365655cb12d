/*
 * Chooses a data class and wrapper by the kind code fixed at construction. Kind 0 handles
 * ByteBuffer, kind 1 any object, and every other value ParcelFileDescriptor. a() reports the class
 * for the kind, and b() wraps an input in the matching g_2, so both methods must agree for each
 * kind.
 */
package app.image.loader;

import android.os.ParcelFileDescriptor;

import app.dispatch2.CallbackAdapter;

import com.bumptech.glide.load.data.f_2;
import com.bumptech.glide.load.data.g_2;
import com.bumptech.glide.load.data.h_2;

import java.nio.ByteBuffer;

public final class RewinderFactory implements f_2 {
    // 0: ByteBuffer data, 1: any data, otherwise ParcelFileDescriptor data
    public final int kind;

    public RewinderFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Class a() {
        switch (this.kind) {
            case 0:
                return ByteBuffer.class;
            case 1:
                throw new UnsupportedOperationException("Not implemented");
            default:
                return ParcelFileDescriptor.class;
        }
    }

    @Override
    public final g_2 b(Object obj) {
        // For example, kind 5 falls to the default branch in both methods, pairing
        // ParcelFileDescriptor with an h_2.
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if a kind-0 factory is given anything other
                // than a ByteBuffer; the default branch behaves the same for ParcelFileDescriptor.
                return new CallbackAdapter((ByteBuffer) obj);
            case 1:
                return new h_2(obj);
            default:
                return new h_2((ParcelFileDescriptor) obj);
        }
    }
}

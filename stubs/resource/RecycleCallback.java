// A stand-in for an image loading library's recycler callback: message 1 carries a ReferenceHolder
// that app.util6.AppHelper posts to recycle later, on the main looper.
package resource;

import android.os.Handler;
import android.os.Message;

public final class RecycleCallback implements Handler.Callback {
    public final int kind;

    public RecycleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what != 1) {
            return false;
        }
        ((ReferenceHolder) message.obj).recycle();
        return true;
    }
}

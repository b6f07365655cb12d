// Stand-in for an outside library's parcelable state (its library is not served here): only its type is read.
package k;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
    /** As an activity result: its result code and its data. */
    public int a;
    public android.content.Intent b;
}

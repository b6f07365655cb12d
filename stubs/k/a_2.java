// Stand-in for an outside library's parcelable state (its library is not served here): only its type is read.
package k;

import android.os.Parcelable;

public abstract class a_2 implements Parcelable {
}

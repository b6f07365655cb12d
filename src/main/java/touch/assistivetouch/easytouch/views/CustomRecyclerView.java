/*
 * RecyclerView subclass with a single constructor, the one used when inflating from a layout with
 * attributes, and no added behavior.
 */
package touch.assistivetouch.easytouch.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {
    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

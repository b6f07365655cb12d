package r4

import android.view.View

// Holds the view that AnimatorUpdateHandler fades in its last kind
class InputHolder(val fadeView: View)

package app.util6

/** A bottom sheet's behaviour and whether its insets listener also takes the gesture insets. */
class BottomSheetHolder(@JvmField val behavior: Any?, @JvmField val handleGestureInsets: Boolean)

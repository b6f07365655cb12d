package app.popup

/** Marks the holder that a ScreenRecordTimerView keeps for its skip button. */
interface ScreenRecordTimerListener

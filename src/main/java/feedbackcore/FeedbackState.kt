package feedbackcore

// Flags of the feedback screen that outlive one instance of it (e.g. "TO_SETTING": the app
// settings were opened to grant the camera)
object FeedbackState {
    val flags = HashMap<String, Boolean>()
}

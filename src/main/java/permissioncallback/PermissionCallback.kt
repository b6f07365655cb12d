package permissioncallback

import dev.bravavia.feedback.FeedbackActivity

// Answer to the feedback screen's camera permission request (kind 7): granted opens the camera,
// denied for good sends the user to the app's settings.
class PermissionCallback(val activity: FeedbackActivity, val kind: Int) {

    fun onResult(granted: Boolean, permanentlyDenied: Boolean) {
        if (granted) {
            activity.openCamera()
        } else if (permanentlyDenied) {
            FeedbackActivity.openAppSettings(activity, activity)
        }
    }

    // The permission is there: go on to the capture
    fun checkGalleryPermission() {
        activity.openCamera()
    }
}

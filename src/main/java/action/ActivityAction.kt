package action

import android.app.Activity

/** What runs once the app-open ad was shown, with the activity it was shown over. */
typealias ActivityAction = (Activity) -> Unit

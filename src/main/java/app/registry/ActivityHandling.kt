package app.registry

import android.app.Activity
import app.text.AppHelper
import app.update.ActivityAction

/** Runs the default action on [activity], the screen on top when the bus event arrives (AppServices). */
fun AppHelper.handleActivity(activity: Activity) = ActivityAction.DEFAULT(activity)

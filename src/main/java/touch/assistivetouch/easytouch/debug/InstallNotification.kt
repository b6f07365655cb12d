package touch.assistivetouch.easytouch.debug

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.text.AppHelper
import touch.assistivetouch.easytouch.R

private const val UPDATE_CHANNEL_ID = "update"
private const val UPDATE_NOTIFICATION_ID = 1001

/** Posts the notification that an update is ready to install; a tap opens the app. */
fun AppHelper.showInstallNotification(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= 26) {
        manager.createNotificationChannel(
            NotificationChannel(UPDATE_CHANNEL_ID, context.getString(R.string.label_bt_update), NotificationManager.IMPORTANCE_DEFAULT)
        )
    }
    val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
    val notification = NotificationCompat.Builder(context, UPDATE_CHANNEL_ID)
        .setSmallIcon(R.mipmap.ic_launcher)
        .setContentTitle(context.getString(R.string.get_free_android_latest__get_update))
        .setAutoCancel(true)
        .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
        .build()
    manager.notify(UPDATE_NOTIFICATION_ID, notification)
}

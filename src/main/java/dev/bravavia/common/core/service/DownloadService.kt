package dev.bravavia.common.core.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.dialog.CommonUtils
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

/**
 * Fetches the server configuration from the "server_url" of the ServerConfig settings (a setting
 * points it at this machine; with none set nothing is fetched) and keeps its parts there: the
 * update offer under "updateinfoCode", the fetch interval in days and the extra data.
 */
class DownloadService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val prefs = CommonUtils.getServerConfigPrefs(this)
        val serverUrl = prefs.getString("server_url", "") ?: ""
        if (serverUrl.isEmpty() || !CommonUtils.isNetworkConnected(this)) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            try {
                val connection = URL(serverUrl).openConnection() as HttpURLConnection
                connection.connectTimeout = 15000
                connection.readTimeout = 15000
                try {
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        val json = JSONObject(connection.inputStream.bufferedReader().readText())
                        val editor = prefs.edit()
                        json.optJSONObject("update_info")?.let { editor.putString("updateinfoCode", it.toString()) }
                        if (json.has("update_interval")) editor.putInt("update_interval", json.getInt("update_interval"))
                        json.optJSONObject("extends_data")?.let { editor.putString("extends_data", it.toString()) }
                        editor.putLong("last_post_time", System.currentTimeMillis()).apply()
                    }
                } finally {
                    connection.disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }
}

/*
 * Gives global access to the application object through a lazily read AppApplication.instance, and
 * sets up the shared preferences store once.
 */
package app.holder

import android.app.Application
import android.content.Context
import app.permission.AppHelper as PrefsHelper
import app.permission.PrefsStore
import touch.assistivetouch.easytouch.AppApplication

object AppHolder {
    val applicationHolder = lazy { AppApplication.instance }

    @JvmStatic
    fun getApplication(): Application {
        // Throws NullPointerException when the instance is still null, so callers never receive
        // null.
        return applicationHolder.value ?: throw NullPointerException(app.text.AppHelper.decodeString("", ""))
    }

    fun get(): Application = getApplication()

    fun initPreferences(application: AppApplication) {
        // Skips all work once a writer is set, so repeated calls keep the first store.
        if (PrefsHelper.prefsWriter == null) {
            var instance = PrefsStore.instance
            if (instance == null) {
                // Double-checked locking on PrefsStore.lock: the second read inside the lock stops
                // two threads from each creating a store.
                synchronized(PrefsStore.lock) {
                    instance = PrefsStore.instance
                    if (instance == null) {
                        val store = PrefsStore()
                        store.prefs = application.applicationContext.getSharedPreferences("m_ps_similar", Context.MODE_PRIVATE)
                        PrefsStore.instance = store
                        instance = store
                    }
                }
            }
            PrefsHelper.prefsWriter = instance
            PrefsHelper.ensureInstance()
        }
    }
}

/*
 * Keeps the user id, source and tracking type in memory and in one SharedPreferences file, and
 * starts analytics setup. saveUserId classifies an id with TypeClassifier, stores it, and passes
 * it to DeviceInfo and to the lazily built tracker. It records the type unless the type is already
 * 3. getTrackingType lets two decoded markers override the stored type with 2 or 4. The prefs and
 * the editor are each created on first use and then reused.
 */
package app.analytics2

import android.content.Context
import android.content.SharedPreferences
import app.bridge2.CallbackRouter
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import java.util.Locale
import app.transport.db.DatabaseTask
import app.accessibility.util.AppHelper.Companion as TypeClassifier
import app.text.AppHelper
import app.worker.WorkerThread

object AnalyticsHelper {
	private var prefs: SharedPreferences? = null
    private var prefsEditor: SharedPreferences.Editor? = null
    private val sourceKey: String = AppHelper.decode("", "")
    /**
     * The tracker is created on first access through lazyTracker or reporterLazy, and saveUserId
     * casts it to SharedHolder.
     */
    private val lazyTracker: Lazy<Any> = lazy(AdManager.createTracker)
    val reporterLazy: Lazy<Any>
        get() = lazyTracker
    @get:JvmName("trackingTypeValue")
    var trackingType: Int = -1
    public var userId: String = ""
    public var userSource: String = ""
    public var fallbackValue: String = ""
    private val emptyText: String = ""

    public fun saveUserId(context: Context, s: String) {
        // An empty id is stored as a decoded fallback, but DeviceInfo, the classifier and the
        // tracker still receive the raw input.
        val stored = if (s.length == 0) AppHelper.decode("", "") else s
        this.userId = stored
        AnalyticsHelper.getEditor(context).putString(AppHelper.decode("", ""), stored).apply()
		DeviceInfo.putReferrer(s, this.userSource)
		val type: Int = TypeClassifier.classifyFileType(s)
		(AnalyticsHelper.lazyTracker.value as SharedHolder).update(type, s, 0)
		// Once the type is 3, later calls never overwrite it.
		if (AnalyticsHelper.trackingType != 3) {
			AnalyticsHelper.trackingType = type
			AnalyticsHelper.getEditor(context).putInt(AppHelper.decode("", ""), type).apply()
		}
    }
	
	public fun getLowerLocale(): String = try {
		"".lowercase(Locale.ROOT)
	} catch (e: Exception) {
		e.printStackTrace()
		""
	}

    public fun getTrackingType(): Int {
        // The checks run in order, so the first marker wins with 2 before the second is tried for
        // 4. The stored type is returned only when neither marker matches.
        if (emptyText.contains(sourceKey, false)) {
            return 2
        }
        if (getLowerLocale().contains(sourceKey, false)) {
            return 2
        }
        if (emptyText.contains(AppHelper.decode("", ""), false)) {
            return 4
        }
        if (getLowerLocale().contains(AppHelper.decode("", ""), false)) {
            return 4
        }
        return AnalyticsHelper.trackingType
    }
	/**
	 * A single editor is created from getPrefs on first call and handed to every later caller.
	 */
	public fun getEditor(context: Context): SharedPreferences.Editor {
        var prefsEditor: SharedPreferences.Editor? = AnalyticsHelper.prefsEditor
        if (prefsEditor == null) {
            val edit: SharedPreferences.Editor = AnalyticsHelper.getPrefs(context).edit()
            AnalyticsHelper.prefsEditor = edit
            prefsEditor = edit
        }
        return prefsEditor!!
    }

    public fun getPrefs(context: Context): SharedPreferences {
        var prefs: SharedPreferences? = AnalyticsHelper.prefs
        if (prefs == null) {
            val name = AppHelper.decode("", "")
            val sharedPrefs = context.getSharedPreferences(name, 0)
            AnalyticsHelper.prefs = sharedPrefs
            prefs = sharedPrefs
        }
        return prefs!!
    }

    public fun isTrackingEnabled(): Boolean {
        return getTrackingType() >= 1
    }

    /**
     * Requests the Firebase installation id and the app instance id asynchronously, each in its
     * own try so one failure does not stop the other. It then collects device info on a
     * WorkerThread, passing the start time taken before these calls.
     */
    public fun initAnalytics(context: Context) {
        val startTime = System.currentTimeMillis()
        try {
            val paramSetter = ParamSetter(1, 1)
            try {
                FirebaseInstallations.getInstance().id.addOnCompleteListener(DatabaseTask(paramSetter, 3))
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            try {
                FirebaseAnalytics.getInstance(context).appInstanceId.addOnCompleteListener(CallbackRouter(11) as OnCompleteListener<String>)
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
        } catch (e4: Exception) {
            e4.printStackTrace()
        }

        val task = DeviceInfoTask(context, startTime)
        WorkerThread(task).start()
    }
}

// Stand-in for the crash reporter's clock (Firebase Crashlytics is not served here).
package settings

interface DoctorExecutor {
    fun currentTimeMillis(): Long = System.currentTimeMillis()
}

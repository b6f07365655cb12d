// Stand-in for the crash reporter's settings (Firebase Crashlytics is not served here): when they expire
// and the limits, flags and back-off numbers they carry.
package policy

import backoff.BackoffConfig
import limits.MultipliersEntity
import org.json.JSONObject
import settings.DoctorExecutor

class RetryPolicy(
    val expiresAtMillis: Long,
    val limits: MultipliersEntity,
    val flags: BackoffConfig,
    val onDemandUploadRatePerMinute: Double,
    val onDemandBackoffBase: Double,
    val onDemandBackoffStepDurationSeconds: Int
)

/** Turns the settings JSON into settings. */
interface PolicySource {
    fun createPolicyFromJson(dt: DoctorExecutor, json: JSONObject): RetryPolicy

    fun fromJson(dt: DoctorExecutor, json: JSONObject): RetryPolicy = createPolicyFromJson(dt, json)
}

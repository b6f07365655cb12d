// Stand-in for the crash reporter's feature flags of its settings (Firebase Crashlytics is not served here).
package backoff

class BackoffConfig(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)

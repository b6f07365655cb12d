// Stand-in for the crash reporter's session limits of its settings (Firebase Crashlytics is not served here).
package limits

class MultipliersEntity(val maxCustomExceptionEvents: Int)

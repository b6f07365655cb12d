// Stand-in names for the UMP consent SDK's form types (the SDK is not served; see com.google.android.ump): the
// form's error and its load-failure listener, under the names that app.delegate.TaggedDelegate imports.
package consent

typealias ConsentFormError = com.google.android.ump.FormError

typealias ConsentFormListener = com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener

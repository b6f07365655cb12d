// Stand-in name for the UMP consent SDK's update listener (not served): the stand-in SDK's own interface.
package s3

typealias ConsentListener = com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener

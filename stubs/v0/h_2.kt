// Stand-in for a part of the privacy-sandbox ads library's topics API (androidx.privacysandbox.ads is not served
// here) that the tree's copy (v0) names.
package v0

import android.adservices.topics.GetTopicsResponse
import android.os.OutcomeReceiver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** Resumes the waiting [continuation] with the topics, or with the error of the call. */
class h_2(private val continuation: CancellableContinuation<GetTopicsResponse>) :
    OutcomeReceiver<GetTopicsResponse, Exception> {
    override fun onResult(result: GetTopicsResponse) = continuation.resume(result)

    override fun onError(error: Exception) = continuation.resumeWithException(error)
}

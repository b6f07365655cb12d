/*
 * With b equal to 1, the request also passes request.a to setShouldRecordObservation; any other b
 * uses the base builder in f_2.
 */
package v0

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class d_2(manager: TopicsManager, val b: Int) : f_2(manager) {
    override fun a(request: a_2): GetTopicsRequest {
        return when (b) {
            1 -> u0.b_2.e(u0.b_2.d())
                .setShouldRecordObservation(request.a)
                .build()
            else -> super.a(request)
        }
    }
}

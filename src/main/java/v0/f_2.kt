/*
 * Fetches topics through Android's TopicsManager. a builds the GetTopicsRequest and can be
 * overridden, as d_2 does. c suspends in getTopics, with the continuation wrapped in h_2 as the
 * receiver, then copies each topic of the response into a c_2 of taxonomy version, model version
 * and topic id and wraps the list in b_2. b just delegates to c.
 */
package v0

import v0.h_2
import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class f_2(mTopicsManager: TopicsManager) {
    val a: TopicsManager = mTopicsManager

    open fun a(request: a_2): GetTopicsRequest {
        return u0.b_2.e(u0.b_2.d()).build()
    }

    companion object {
        @JvmStatic
        suspend fun c(fetcher: f_2, request: a_2): b_2 {
            val getTopicsRequest = fetcher.a(request)

            return suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
                fetcher.a.getTopics(
                    getTopicsRequest,
                    androidx.arch.core.executor.a_2(2),
                    h_2(continuation)
                )
            }.let { response ->
                val result = ArrayList<c_2>()
                for (topic in response.topics) {
                    result.add(c_2(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
                }
                b_2(result)
            }
        }
    }

    open suspend fun b(request: a_2): b_2 {
        return c(this, request)
    }
}

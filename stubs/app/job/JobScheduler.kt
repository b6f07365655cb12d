// Stand-in for the event-transport runtime (Google's datatransport internals, not served here): a send request
// at a priority and the uploader that would schedule it. No upload is made in this build; requests are kept.
package app.job

import app.priority.ThreadPriority

class JobRequest(@JvmField val backend: String, @JvmField val priority: ThreadPriority = ThreadPriority.DEFAULT) {
    fun withPriority(priority: ThreadPriority) = JobRequest(backend, priority)
}

class JobUploader {
    @JvmField
    val scheduled = ArrayList<JobRequest>()

    fun schedule(request: JobRequest, attempt: Int) {
        scheduled.add(request)
    }
}

class JobScheduler private constructor() {
    @JvmField
    val uploader = JobUploader()

    companion object {
        private val instance = JobScheduler()

        @JvmStatic
        fun getInstance() = instance
    }
}

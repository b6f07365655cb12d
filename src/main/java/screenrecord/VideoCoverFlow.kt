package screenrecord

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull

internal class VideoCoverFlow(private val callback: ((RecodeResult) -> Unit)?) {
    suspend operator fun invoke(value: FlowCollector<Boolean>) {

        callback?.let { cb ->

            ScreenRecorder.log("ScreenRecordService", "getVideoCover")

            val cover = withTimeoutOrNull(2000L) {
                ScreenRecorder.acquireCoverBitmap(ScreenRecorder.createCoverReader())
            }

            ScreenRecorder.log("ScreenRecordService", "getVideoCover end cover: $cover")

            val recodeResult = RecodeResult(
                videoPath = ScreenRecorder.filePath,
                videoUri = ScreenRecorder.outputUri,
                cover = cover
            )

            cb(recodeResult)
        }

        value.emit(true)
    }
}

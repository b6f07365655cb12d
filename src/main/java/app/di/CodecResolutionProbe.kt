/*
 * Fills ScreenRecorder.maxSize once with the largest dimension any encoder reports for one video
 * type. The codec list is walked, and each encoder is created by name, has its video capabilities
 * read, and is then released. The larger of its width and height upper bounds competes for a
 * running maximum. Failures are caught per codec and printed, so one bad encoder does not stop the
 * scan.
 */
package app.di

import android.media.MediaCodec
import android.media.MediaCodecList
import screenrecord.ScreenRecorder
import app.text.AppHelper

object CodecResolutionProbe {
    
    fun resolve() {
        // This guard makes the probe run once: after maxSize is set, later calls do nothing, while
        // a scan that yields no value leaves it null so the next call scans again.
        if (ScreenRecorder.maxSize == null) {
            runCatching {
                // Argument 1 is MediaCodecList.ALL_CODECS, so codecs outside the regular set are
                // listed too.
                val mediaCodecList = MediaCodecList(1)
                ScreenRecorder.log(AppHelper.decodeString("", ""), "Supported Codec Count: ${mediaCodecList.codecInfos.size}")
                
                var maxSupportedResolution: Int? = null
                for (mediaCodecInfo in mediaCodecList.codecInfos) {
                    ScreenRecorder.log(AppHelper.decodeString("", ""), "Codec: ${mediaCodecInfo.name}, isEncoder: ${mediaCodecInfo.isEncoder}")
                    
                    if (mediaCodecInfo.isEncoder) {
                        runCatching {
                            val codecName = mediaCodecInfo.name
                            
                            val mediaCodec = MediaCodec.createByCodecName(codecName)
                            
                            // getCapabilitiesForType throws for an encoder that lacks the
                            // requested type, and the inner runCatching turns that into a skipped
                            // codec.
                            val videoCapabilities = mediaCodec.codecInfo.getCapabilitiesForType(AppHelper.decodeString("", "")).videoCapabilities
                            val supportedWidths = videoCapabilities.supportedWidths
                            val supportedHeights = videoCapabilities.supportedHeights
                            mediaCodec.release()
                            ScreenRecorder.log(AppHelper.decodeString("", ""), "Supported Resolutions-->Codec: $codecName - Supported width: $supportedWidths")
                            ScreenRecorder.log(AppHelper.decodeString("", ""), "Supported Resolutions-->Codec: $codecName - Supported height: $supportedHeights")
                            
                            val widthResolution = supportedWidths.upper
                            val heightResolution = supportedHeights.upper
                            
                            // Only the larger bound counts: an encoder with widths up to 4096 and
                            // heights up to 2304 gives 4096, and a later encoder at 1920 by 1088
                            // does not replace it.
                            if (widthResolution > heightResolution) {
                                widthResolution
                            } else {
                                heightResolution
                            }.let { maxResolution ->
                                
                                if (maxSupportedResolution == null || maxResolution > maxSupportedResolution!!) {
                                    maxSupportedResolution = maxResolution
                                }
                            }
                        }.onFailure { exception ->
                            exception.printStackTrace()
                        }
                    }
                }
                
                // Assigned only when some encoder succeeded, so a failed scan never overwrites an
                // existing value with null.
                maxSupportedResolution?.let { ScreenRecorder.maxSize = it }
                ScreenRecorder.log(AppHelper.decodeString("", ""), "Supported Codec Resolutions-->Max: ${ScreenRecorder.maxSize}")
                
            }.onFailure { exception ->
                exception.printStackTrace()
            }
        }
    }
}

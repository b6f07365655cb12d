// Stand-in for the media player's listener interface and the values it is told (ExoPlayer is not served here).
package player

import app.ui.PlaybackException
import cues.CueGroup
import media.MediaSource
import metadata.Metadata

class Commands
class MediaItem
class MediaMetadata
class PlaybackParameters
class PositionInfo
class Timeline
class Tracks

interface PlayerCallbacks {
    fun onAudioSessionIdChanged(audioSessionId: Int) {}
    fun onAvailableCommandsChanged(commands: Commands) {}
    fun onCues(cueGroup: CueGroup) {}
    fun onCueList(cues: List<*>) {}
    fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {}
    fun onIsLoadingChanged(isLoading: Boolean) {}
    fun onIsPlayingChanged(isPlaying: Boolean) {}
    fun onLoadingChanged(isLoading: Boolean) {}
    fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {}
    fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {}
    fun onMetadata(metadata: Metadata) {}
    fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
    fun onPlayWhenReadyChanged(reason: Int, playWhenReady: Boolean) {}
    fun onPlayerErrorChanged(error: PlaybackException?) {}
    fun onPlaybackSuppressionReasonChanged(reason: Int, suppressed: Boolean) {}
    fun onRenderedFirstFrame() {}
    fun onRepeatModeChanged(repeatMode: Int) {}
    fun onTimelineChanged(timeline: Timeline) {}
    fun onTracksChanged(tracks: Tracks) {}
    fun onSurfaceSizeChanged(width: Int, height: Int) {}
    fun onPlayerError(error: PlaybackException) {}
    fun onPlaybackStateChanged(state: Int) {}
    fun onPositionDiscontinuity(reason: Int, oldPosition: PositionInfo, newPosition: PositionInfo) {}
    fun onVideoSizeChangedInfo(videoInfo: MediaSource) {}
}

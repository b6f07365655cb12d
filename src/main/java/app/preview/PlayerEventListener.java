/*
 * Forwards player events to a VideoPreviewFragment, and only the playing, error, playback-state,
 * position-discontinuity and video-size callbacks do anything. The listener keeps no state of its
 * own. It reads and writes the fragment's fields (duration, savedState, seekProgress, seekLocked,
 * pendingSeekPosition, sourceSet, resumePlayback, videoSize), so the fragment must set those
 * before the player reports events. Most of the work happens when playback state 3 first arrives:
 * the duration is fixed, the saved position is restored and playback may start automatically.
 */
package app.preview;

import player.Commands;
import player.MediaItem;
import player.MediaMetadata;
import app.ui.PlaybackException;
import player.PlaybackParameters;
import player.PlayerCallbacks;
import player.PositionInfo;
import player.Timeline;
import player.Tracks;

import app.text.AppHelper;

import app.core2.AppFacade;

import android.graphics.Point;
import android.view.View;
import android.widget.ProgressBar;

import java.math.BigDecimal;
import java.util.List;

import app.util5.AndroidUtils;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.databinding.FragmentPreviewVideoBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import metadata.Metadata;
import media.MediaSource;
import cues.CueGroup;

public final class PlayerEventListener implements PlayerCallbacks {
    public final VideoPreviewFragment fragment;

public PlayerEventListener(VideoPreviewFragment videoPreviewFragment) {
    this.fragment = videoPreviewFragment;
    }

    @Override
    public final void onAudioSessionIdChanged(int i) {
    }

    @Override
    public final void onAvailableCommandsChanged(Commands playerCommands) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
    }

    @Override
    public final void onCueList(List list) {
    }

    @Override
    public final void onDeviceVolumeChanged(int i, boolean z) {
    }

    @Override
    public final void onIsLoadingChanged(boolean z) {
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        // When playback starts, a PreviewRunnable is posted only while the activity exists and is
        // not finishing. When it stops, every pending callback and message on the fragment's
        // handler is dropped, because the null token matches all of them.
        VideoPreviewFragment videoPreviewFragment = this.fragment;
        if (z) {
            if (videoPreviewFragment.getActivity() != null && !videoPreviewFragment.getActivity().isFinishing()) {
                videoPreviewFragment.getActivity().runOnUiThread(new PreviewRunnable(videoPreviewFragment, 1));
            }
        } else {
            videoPreviewFragment.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onLoadingChanged(boolean z) {
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int i) {
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int i, boolean z) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int i, boolean z) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onRepeatModeChanged(int i) {
    }

    @Override
    public final void onTimelineChanged(Timeline timeline) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onSurfaceSizeChanged(int i, int i2) {
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        // The player is released first, and then the view shows a placeholder image as a square
        // whose side comes from the font_container_height dimension. Any exception in this path is
        // printed and otherwise ignored.
        try {
            this.fragment.releasePlayer();
            this.fragment.stopPlayback(true, false);
            ((FragmentPreviewVideoBinding) this.fragment.binding).ivError.setVisibility(View.VISIBLE);
            ((RequestBuilder) ((RequestBuilder) Glide.with(this.fragment.getContext()).load(R.drawable.photo_holder).dontTransform()).override(this.fragment.listener.getResources().getDimensionPixelOffset(R.dimen.font_container_height), this.fragment.listener.getResources().getDimensionPixelOffset(R.dimen.font_container_height))).into(((FragmentPreviewVideoBinding) this.fragment.binding).ivError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPlaybackStateChanged(int i) {
        if (i == 3) {
            // A duration of zero means no duration has been computed yet, so this block runs only
            // once per loaded source.
            if (this.fragment.duration == 0) {
                try {
                    // The player's duration is divided by 1000 with integer division, and anything
                    // under 1000 is clamped to 1. For example, 2500 gives 2 and 999 gives 1. If
                    // getDuration throws, duration stays 0 but updateDuration still runs.
                    if (this.fragment.player.getDuration() < 1000) {
                        this.fragment.duration = 1;
                    } else {
                        this.fragment.duration = new BigDecimal(this.fragment.player.getDuration() / 1000).intValue();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.fragment.updateDuration();

                this.fragment.seekTo(this.fragment.savedState);
                if (this.fragment.visibleToUser) {
                    // Autoplay needs the fragment to be visible and a stored boolean preference
                    // that defaults to false.
                    if (AppFacade.prefsStore.prefs.getBoolean(AppHelper.decodeString("", ""), false)) {
                        this.fragment.startPlayback();
                    }
                }
            }
            VideoPreviewFragment videoPreviewFragment2 = this.fragment;
            if (videoPreviewFragment2.seekProgress != 0 && !videoPreviewFragment2.seekLocked) {
                videoPreviewFragment2.seekTo(videoPreviewFragment2.seekProgress);
                this.fragment.seekProgress = 0;
            }
            this.fragment.resumePlayback = true;
            VideoPreviewFragment videoPreviewFragment3 = this.fragment;
            if (videoPreviewFragment3.sourceSet && !videoPreviewFragment3.playing) {
                // This position goes to the player directly rather than through the fragment's
                // seekTo, and it is reset so it is used only once.
                long pendingSeekPosition = videoPreviewFragment3.pendingSeekPosition;
                if (pendingSeekPosition != 0) {
                    videoPreviewFragment3.player.seekTo(pendingSeekPosition);
                    videoPreviewFragment3.pendingSeekPosition = 0;
                }
                videoPreviewFragment3.startPlayback();
            }
            // Setting seekLocked and clearing sourceSet here stops repeated state-3 events from
            // seeking or starting playback again.
            this.fragment.seekLocked = true;
            this.fragment.sourceSet = false;

        } else if (i == 4 && this.fragment.isAdded() && this.fragment.player != null) {
            // In state 4 the position rewinds to 0 while the seekbar is filled to its maximum and
            // the time label shows the full duration. The guard skips all of this when the
            // fragment is detached or has no player.
            this.fragment.savedState = 0;
            this.fragment.seekTo(0);
            ProgressBar progressBar = ((FragmentPreviewVideoBinding) this.fragment.binding).layoutVideoTime.videoSeekbar;
            progressBar.setProgress(progressBar.getMax());
            ((FragmentPreviewVideoBinding) this.fragment.binding).layoutVideoTime.videoCurrTime.setText(AndroidUtils.formatDuration(this.fragment.duration));
            this.fragment.stopPlayback(true, false);
        }
    }

    @Override
    public final void onPositionDiscontinuity(int i, PositionInfo positionInfo, PositionInfo positionInfo2) {
        // Only discontinuity reason 0 resets the seekbar and time label to zero, and the position
        // info arguments are ignored.
        if (i == 0) {
            ((FragmentPreviewVideoBinding) this.fragment.binding).layoutVideoTime.videoSeekbar.setProgress(0);
            ((FragmentPreviewVideoBinding) this.fragment.binding).layoutVideoTime.videoCurrTime.setText(AndroidUtils.formatDuration(0));
        }
    }

    @Override
    public final void onVideoSizeChangedInfo(MediaSource videoInfo) {
        try {
            // The width and height are written into the fragment's shared Point before
            // updateVideoSize reads them. Any exception is swallowed.
            Point videoSize = this.fragment.videoSize;
            videoSize.x = videoInfo.width;
            videoSize.y = videoInfo.height;
            this.fragment.updateVideoSize();
        } catch (Exception unused) {
        }
    }
}

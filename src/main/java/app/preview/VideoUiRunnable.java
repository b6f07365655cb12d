/*
 * Timed tasks for the video preview's controls, chosen by mode. Mode 0 and any mode other than 1
 * hide the time bar, play outline and player overlay, but only while the video plays and no seek
 * is in progress. Mode 0 removes the time bar from layout, and the other keeps its space. Mode 1
 * re-posts itself every 500 ms, copying the player position in seconds to the seek bar and time
 * label, until the activity is gone or finishing.
 */
package app.preview;

import android.app.Activity;
import android.view.View;

import java.math.BigDecimal;

import playback.DismissRunnable;
import app.util5.AndroidUtils;

public final class VideoUiRunnable implements Runnable {
    public final int mode;
    public final VideoPreviewFragment fragment;

    public VideoUiRunnable(VideoPreviewFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0: {
                // Checking playing and isSeeking when the task runs means a hide queued earlier
                // does nothing if playback was paused or a seek began in the meantime.
                if (fragment.playing && !fragment.isSeeking) {

                    fragment.binding.layoutVideoTime.getRoot().setVisibility(View.GONE);

                    fragment.binding.videoPlayOutline.setVisibility(View.GONE);

                    DismissRunnable videoPlayer = fragment.videoPlayer;
                    if (videoPlayer != null) {
                        videoPlayer.setVisible(false);
                    }
                }
                return;
            }
            case 1: {
                Activity activity = fragment.f();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    if (fragment.player != null && !fragment.isSeeking && fragment.playing) {
                        // Position in whole seconds
                        int newSavedState = fragment.currentPosition = new BigDecimal(fragment.player.getCurrentPosition() / 1000L).intValue();
                        fragment.binding.layoutVideoTime.videoSeekbar.setProgress(newSavedState);
                        fragment.binding.layoutVideoTime.videoCurrTime.setText(AndroidUtils.formatDuration(fragment.currentPosition));
                    }
                    // Re-posting happens even when the player is null or paused, so the ticker
                    // keeps running until the activity check fails or the runnable is removed from
                    // mainHandler.
                    fragment.mainHandler.postDelayed(this, 500L);
                }
                return;
            }
            default: {
                if (fragment.playing && !fragment.isSeeking) {

                    fragment.binding.layoutVideoTime.getRoot().setVisibility(View.INVISIBLE);

                    fragment.binding.videoPlayOutline.setVisibility(View.GONE);

                    DismissRunnable videoPlayer = fragment.videoPlayer;
                    if (videoPlayer != null) {
                        videoPlayer.setVisible(false);
                    }
                }
                return;
            }
        }
    }
}

/*
 * Shows one video on a preview page. A still image loaded with Glide covers the page until the
 * user taps it; then a PlayerEngine is built, given the TextureView's surface and fed the item's
 * URI. startPlayback, stopPlayback and releasePlayer move between these stages. The flags playing,
 * pausedByUser and resumePlayback and the saved playbackPosition carry state from one call to the
 * next. The seek bar callbacks and seekTo keep the player and the on-screen time in step, counted
 * in whole seconds. The ViewBindingFragment hooks (F on resume, D on pause, S on visibility, z on
 * destroy) pause or release the player, and controlsHandler hides the controls 1.5 seconds after
 * they are shown.
 */
package app.preview;

import player.AudioFocusHelper;
import player.ListenerEvent;
import player.PlaybackItem;
import player.PlaybackState;
import player.PlayerEngine;
import player.PlayerEngineBuilder;
import player.PlayerModules;
import player.SeekMode;
import player.VolumeController;

import app.text.AppHelper;

import app.util5.AndroidUtils;

import app.handler.AndroidVersion;
import app.handler.Assertions;
import app.handler.HandlerWrapper;

import app.prefs.PreferenceStore;
import app.prefs.PreviewFlags;
import gestures.GestureState;

import analytics.AnalyticsHub;

import bandwidth.BandwidthSource;
import bandwidth.DefaultBandwidthSource;
import bandwidth.ListenerEntry;

import receivers.VolumeChangeReceiver;

import app.inject.TaskRunnable;

import playertext.TextState;

import app.view.ViewTags;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import touch.assistivetouch.easytouch.R;
import touch.assistivetouch.easytouch.clean.mediapreview.MediaPreviewActivity;
import touch.assistivetouch.easytouch.databinding.FragmentPreviewVideoBinding;

public class VideoPreviewFragment extends BasePreviewFragment<FragmentPreviewVideoBinding>
        implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    /**
     * Null until initPlayer builds it, and set back to null by releasePlayer, so every use is
     * guarded by a null check.
     */
    public PlayerEngine player;
    /**
     * pausedByUser marks a pause made from the UI, so taps on the frame toggle the controls
     * instead of the activity's bars. uiCreated lets onSwipeDismiss touch the binding only after
     * onViewCreated has run.
     */
    public boolean playing = false, pausedByUser = false, uiCreated = false;
    /**
     * Player position in milliseconds, captured when playback stops and on seeks made while
     * paused, and preset from the seek bar when no player exists yet.
     */
    public long playbackPosition = 0L;
    public int seekProgress = 0, savedState = 0;
    /**
     * Starts at 1x1 so updateVideoSize works with a ratio of 1, and never divides by zero, before
     * a real size is known.
     */
    public final Point videoSize = new Point(1, 1);
    public final String stateKey = AppHelper.decodeString("", "");
    public boolean isSeeking = false, seekLocked = false, visibleToUser = false, started, sourceSet = false,
            resumePlayback = false;
    public int duration = 0;
    /**
     * controlsHandler only carries the delayed hide of the controls. Each post is preceded by
     * removeCallbacksAndMessages(null), so at most one hide is pending.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper()),
            controlsHandler = new Handler(Looper.getMainLooper());
    public long lastSeekTime = 0L;
    // the progress runnable's handler, the shown second, and a seek asked for before the player was ready
    public final Handler handler = mainHandler;
    public int currentPosition = 0;
    public long pendingSeekPosition = 0L;


    /**
     * Runs on resume. Without saved state, it shows the still and makes the surface frame
     * transparent, so the image covers the video until playback. When a stored flag is set, the
     * page isn't restored and the host activity has playOnOpen, it posts task 1 on the preview
     * view after 10 ms.
     */
    @Override
    public final void F() {
        F = true;
        if (savedState == 0) {
            binding.videoPreview.setVisibility(View.VISIBLE);
            binding.videoSurfaceFrame.setAlpha(0.0f);
        }
        binding.videoPlayOutline.setVisibility(View.VISIBLE);
        final String key = AppHelper.decodeString("", "");
        if (PreferenceStore.instance.prefs.getBoolean(key, false) && !restoreFlag) {
            if (videoPlayer != null && ((MediaPreviewActivity) videoPlayer.activity).playOnOpen) {
                binding.videoPreview.postDelayed(new PreviewTask(this, 1), 10L);
            }
        }
    }

    /**
     * Resets the page when it is swiped away. stopPlayback with fromRelease set restores the play
     * icon and hidden controls, then the player is freed. Clearing both handlers stops a pending
     * hide or progress task from running on a page that is gone.
     */
    @Override
    public final void onSwipeDismiss() {
        if (playing) {
            stopPlayback(true, false);
        }
        releasePlayer();
        if (uiCreated) {
            binding.layoutVideoTime.videoCurrTime.setText(AndroidUtils.formatDuration(0));
            binding.layoutVideoTime.videoSeekbar.setProgress(0);
            mainHandler.removeCallbacksAndMessages(null);
            controlsHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onViewCreated(Bundle savedInstanceState) {
        String sourcePath = getSourcePath(imageInfo);
        WeakHashMap viewMap = ViewTags.viewMap;
        ViewCompat.setTransitionName(binding.videoPreview, sourcePath);
        binding.layoutVideoTime.videoSeekbar.setOnSeekBarChangeListener(this);
        binding.layoutVideoTime.videoCurrTime.setOnClickListener(this);
        binding.layoutVideoTime.videoDuration.setOnClickListener(this);
        binding.videoPreview.setOnClickListener(this);
        binding.videoSurfaceFrame.setOnClickListener(this);
        binding.videoHolder.setOnClickListener(this);
        binding.videoPlayOutline.setOnClickListener(this);
        binding.videoSurface.setSurfaceTextureListener(this);
        binding.videoPreview.setOnTouchListener(new ViewTouchDispatcher(this, 0));

        // Zoom and pan gestures on the surface frame stay disabled until startPlayback enables
        // them.
        GestureState.setDisabled(binding.videoSurfaceFrame.getController().getSettings(), true);
        binding.videoSurfaceFrame.getController().getSettings().enableBounds();
        GestureDetector mDetector = new GestureDetector(h(), new PreviewGestureListener(this, 0));
        binding.videoSurfaceFrame.setOnTouchListener(new VideoTouchListener(this, mDetector));
        // With no file name to show, the page can't play anything, so the host activity is
        // finished if it is still alive.
        if (imageInfo != null && imageInfo.detail != null && !TextUtils.isEmpty(imageInfo.detail.name)) {
            new Thread(new PreviewTask(this, 3)).start();
        } else {
            try {
                final Activity activity = f();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    f().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (savedInstanceState != null) {
            // Kept so F can tell a restored page (non-zero) from a fresh one and skip re-showing
            // the still.
            savedState = savedInstanceState.getInt(stateKey);
        }
        uiCreated = true;

        // Sizes the surface with the 1x1 placeholder at first; the layout listener and later size
        // updates can correct it.
        updateVideoSize();
        binding.videoSurface.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutPassListener(this, 1));
        new Thread(new PreviewTask(this, 2)).start();
        if (restoreFlag) {
            binding.videoPlayOutline.setVisibility(View.GONE);
        }
        binding.videoSurfaceFrame.post(new PreviewTask(this, 0));
        if (imageInfo != null && imageInfo.detail != null && imageInfo.detail.name != null) {
            ((RequestBuilder) Glide.with(h()).as(Drawable.class).load(imageInfo.detail.name)
                    .listener(new ImageLoadListener2(this, 0))
                    .dontTransform()).into(binding.videoPreview);
        } else {
            try {
                final Activity activity = f();
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                    f().finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Does nothing until playback has started or been paused by the user. Once it has, a hidden
     * control bar is shown along with the activity's bars, and a hide is scheduled 1500 ms later.
     * A visible control bar is hidden together with the play button and the bars.
     */
    public final void toggleControls() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        if ((!playing && !pausedByUser) || binding.layoutVideoTime.getRoot().getVisibility() == View.VISIBLE) {
            if ((playing || pausedByUser) &&
                    binding.layoutVideoTime.getRoot().getVisibility() == View.VISIBLE) {
                binding.layoutVideoTime.getRoot().setVisibility(View.GONE);
                binding.videoPlayOutline.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    videoPlayer.setBarsHidden(true);
                }
            }
        } else {
            binding.layoutVideoTime.getRoot().setVisibility(View.VISIBLE);
            binding.videoPlayOutline.setVisibility(View.VISIBLE);
            if (videoPlayer != null) {
                videoPlayer.showBars(true);
            }
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler.postDelayed(new ControlsTask(this, 0), 1500L);
        }
    }

    /**
     * Returns at once when there is no activity or a player already exists, so repeated calls from
     * startPlayback and the seek bar build only one engine.
     */
    public final void initPlayer() {
        if (f() == null || player != null) {
            return;
        }
        binding.ivError.setVisibility(View.GONE);
        PlayerEngineBuilder builder = new PlayerEngineBuilder(f());
        // A builder may produce a single engine; the flag makes a second build fail the check.
        Assertions.checkState(!builder.built);
        builder.built = true;
        player = new PlayerEngine(builder);
        SeekMode seekMode = SeekMode.PREFERRED;
        player.verifyThread();
        if (seekMode == null) {
            seekMode = SeekMode.DEFAULT;
        }
        // Message 5 reaches the internal player only when the seek mode actually changes.
        if (!player.seekMode.equals(seekMode)) {
            player.seekMode = seekMode;
            player.internalPlayer.handler.obtainMessage(5, seekMode).sendToTarget();
        }
        // If the texture isn't ready yet, onSurfaceTextureAvailable attaches the surface later.
        // Either way, the player renders only once a surface exists.
        if (binding.videoSurface.getSurfaceTexture() != null) {
            Surface surface = new Surface(binding.videoSurface.getSurfaceTexture());
            PlayerEngine exoPlayer = player;
            exoPlayer.verifyThread();
            exoPlayer.setSurface(surface);
            exoPlayer.updateSurfaceSize(-1, -1);
        }
        PlayerEventListener playerEventListener = new PlayerEventListener(this);
        player.listeners.add(playerEventListener);
        try {
            if (imageInfo != null && imageInfo.detail != null) {
                sourceSet = true;
                player.setMediaItem(PlaybackItem.fromUri(Uri.parse(imageInfo.detail.name)));
                player.prepare();
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * fromRelease returns the page to its initial look: controls hidden, play icon, screen allowed
     * to sleep, pausedByUser cleared and bars shown. Otherwise it is a pause that keeps the
     * controls, and pausedByUser is set if playback was running. Nothing happens when the activity
     * is gone or finishing.
     */
    public final void stopPlayback(boolean fromRelease, boolean fromActivity) {
        Activity activity = f();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        if (fromRelease) {
            binding.layoutVideoTime.getRoot().setVisibility(View.GONE);
            binding.videoPlayOutline.setVisibility(View.VISIBLE);
            binding.videoPlayOutline.setImageResource(R.drawable.ic_play_outline_bold);
            if (f() != null && f().getWindow() != null) {
                f().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
            pausedByUser = false;
            if (videoPlayer != null) {
                videoPlayer.setBarsHidden(false);
            }
        } else {
            if (videoPlayer != null) {
                videoPlayer.showBars(true);
            }
            if (playing) {
                pausedByUser = true;
            }
            updateControls(false);
        }
        playing = false;
        if (player == null) {
            return;
        }
        // The position is read before setPlayWhenReady(false), so it is the point where playback
        // stopped.
        playbackPosition = player.getCurrentPosition();
        player.setPlayWhenReady(false);
    }

    /**
     * With no player, this call only builds and prepares one. With a player, it swaps the still
     * for the video surface if the still is showing, switches the controls to pause, rewinds a
     * finished video, resumes, and schedules the controls to hide.
     */
    public final void startPlayback() {
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        if (!started) {
            started = true;
        }
        GestureState.setDisabled(binding.videoSurfaceFrame.getController().getSettings(), false);
        if (player == null) {
            initPlayer();
        } else {
            if (binding.videoPreview.getVisibility() == View.VISIBLE) {
                binding.videoSurfaceFrame.setVisibility(View.VISIBLE);
                binding.videoSurfaceFrame.setAlpha(1.0f);
                binding.videoPreview.setVisibility(View.INVISIBLE);
                initPlayer();
            }
            updateControls(true);
            if (resumePlayback) {
                playing = true;
            }
            long seekTo = 0L;
            if (player != null) {
                seekTo = player.getContentPosition();
            }
            long max = 0L;
            if (player != null) {
                max = player.getDuration();
            }
            // For example, a content position of 30000 ms with a duration of 30000 ms restarts at
            // second 0. A position of 0 never triggers a rewind.
            if (seekTo != 0L && seekTo >= max) {
                seekTo(0);
            }
            if (player != null) {
                player.setPlayWhenReady(true);
            }
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler.postDelayed(new ControlsTask(this, 0), 1500L);
        }
    }

    /**
     * Tears the engine down part by part: audio track (before API 21), noisy-audio receiver,
     * volume receiver, audio focus, internal player, listeners, update handler, the analytics
     * entry on the bandwidth source, playback state, analytics, track selector and owned surface.
     * Clearing player makes the next startPlayback build a fresh engine.
     */
    public final void releasePlayer() {
        resumePlayback = false;
        if (player == null) {
            return;
        }
        PlayerEngine exoPlayer = player;
        Integer.toHexString(System.identityHashCode(exoPlayer));
        int sdkVersion = AndroidVersion.sdkInt;
        HashSet modules = PlayerModules.registered;
        synchronized (PlayerModules.class) {
            HashSet registered = PlayerModules.registered;
        }
        Assertions.logRelease();
        exoPlayer.verifyThread();
        // Only on API levels below 21 does the engine hold its own AudioTrack to release here.
        if (AndroidVersion.sdkInt < 21) {
            AudioTrack track = exoPlayer.audioTrack;
            if (track != null) {
                track.release();
                exoPlayer.audioTrack = null;
            }
        }
        exoPlayer.noisyReceiver.disable();
        VolumeController volumeController = exoPlayer.volumeController;
        VolumeChangeReceiver receiver = volumeController.receiver;
        if (receiver != null) {
            // A failed unregistration is logged rather than thrown, so the rest of the teardown
            // still runs.
            try {
                volumeController.context.unregisterReceiver(receiver);
            } catch (RuntimeException e) {
                Assertions.warn("Error unregistering stream volume receiver", e);
            }
            volumeController.receiver = null;
        }
        AudioFocusHelper audioFocus = exoPlayer.audioFocus;
        audioFocus.listener = null;
        audioFocus.abandonFocus();
        // If the internal player doesn't confirm its release, listeners are sent event 10 with
        // ListenerEvent(1) before they are released.
        if (!exoPlayer.internalPlayer.release()) {
            exoPlayer.listeners.send(10, new ListenerEvent(1));
        }
        exoPlayer.listeners.release();
        exoPlayer.updateHandler.handler.removeCallbacksAndMessages(null);
        BandwidthSource bandwidth = exoPlayer.bandwidth;
        AnalyticsHub analytics = exoPlayer.analytics;
        CopyOnWriteArrayList entries = (CopyOnWriteArrayList) ((DefaultBandwidthSource) bandwidth).eventDispatcher.listeners;
        // detach the analytics listener from the bandwidth source
        for (ListenerEntry entry : (CopyOnWriteArrayList<ListenerEntry>) entries) {
            if (entry.listener == analytics) {
                entry.released = true;
                entries.remove(entry);
            }
        }
        // The state moves to 1 with the loading period reset, and its buffered position is set to
        // its current position with nothing counted as buffered.
        PlaybackState idleState = exoPlayer.playbackState.withState(1);
        exoPlayer.playbackState = idleState;
        PlaybackState loadingState = idleState.withLoadingPeriod(idleState.periodId);
        exoPlayer.playbackState = loadingState;
        loadingState.bufferedPosition = loadingState.position;
        exoPlayer.playbackState.totalBuffered = 0L;
        AnalyticsHub analyticsHub = exoPlayer.analytics;
        HandlerWrapper handler = analyticsHub.handler;
        Assertions.checkNotNull(handler);
        // Release of the analytics hub is posted to its own handler rather than run on this
        // thread.
        TaskRunnable releaseTask = new TaskRunnable(analyticsHub, 7);
        handler.handler.post(releaseTask);
        exoPlayer.trackSelector.release();
        Surface surface = exoPlayer.ownedSurface;
        if (surface != null) {
            surface.release();
            exoPlayer.ownedSurface = null;
        }
        int textFlag = TextState.flag;
        player = null;
    }

    /**
     * pos is in seconds, the unit of the seek bar. For example, pos 75 seeks the player to 75000
     * ms, puts the bar at 75 and formats 75 for the time label.
     */
    public final void seekTo(int pos) {
        if (player != null) {
            player.seekTo((long) pos * 1000);
        }
        binding.layoutVideoTime.videoSeekbar.setProgress(pos);
        binding.layoutVideoTime.videoCurrTime.setText(AndroidUtils.formatDuration(pos));
        // While paused, the stored position follows the seek; with no player it becomes 0.
        if (!playing) {
            playbackPosition = player == null ? 0L : player.getCurrentPosition();
        }
    }

    /**
     * Fits the video inside the real screen size while keeping its aspect ratio. For example,
     * video 1920x1080 (ratio 1.78) on a screen of 1080x2340 (ratio 0.46): the video is wider, so
     * it gets 1080 wide and 1080 / 1.78 = 607 high. A narrower video fills the height instead.
     */
    public final void updateVideoSize() {
        if (f() == null) {
            return;
        }
        final Activity activity = f();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        final float ratio = new BigDecimal(videoSize.x).floatValue() / new BigDecimal(videoSize.y).floatValue();
        Display defaultDisplay = f().getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        defaultDisplay.getRealMetrics(metrics);
        final int width = metrics.widthPixels;
        final int height = metrics.heightPixels;
        final float screenRatio = new BigDecimal(width).floatValue() / new BigDecimal(height).floatValue();
        ViewGroup.LayoutParams videoSurLp = binding.videoSurface.getLayoutParams();
        if (ratio > screenRatio) {
            videoSurLp.width = width;
            videoSurLp.height = new BigDecimal(new BigDecimal(width).floatValue() / ratio).intValue();
        } else {
            videoSurLp.width = new BigDecimal(new BigDecimal(height).floatValue() * ratio).intValue();
            videoSurLp.height = height;
        }
        binding.videoSurface.setLayoutParams(videoSurLp);
    }

    /**
     * duration is in the seek bar's unit (seconds, as in seekTo), so it serves directly as the
     * bar's maximum and the label's value.
     */
    public final void updateDuration() {
        binding.layoutVideoTime.videoSeekbar.setMax(duration);
        binding.layoutVideoTime.videoDuration.setText(AndroidUtils.formatDuration(duration));
        if (f() != null && !f().isFinishing()) {
            f().runOnUiThread(new ControlsTask(this, 1));
        }
    }

    /**
     * The parameter chooses the look and shadows the field. In the pause branch, this.playing
     * reads the field to decide whether the time bar stays visible. The keep-screen-on flag is set
     * only while the play look is shown.
     */
    public final void updateControls(boolean playing) {
        if (playing) {
            binding.videoPreview.setVisibility(View.INVISIBLE);
            binding.videoPlayOutline.setImageResource(R.drawable.ic_pause_outline_bold);
            binding.videoPlayOutline.setVisibility(View.VISIBLE);
            binding.layoutVideoTime.getRoot().setVisibility(View.VISIBLE);
            if (f() != null && f().getWindow() != null) {
                f().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (this.playing) {
                binding.layoutVideoTime.getRoot().setVisibility(View.VISIBLE);
            }
            binding.videoPlayOutline.setImageResource(R.drawable.ic_play_outline_bold);
            binding.videoPlayOutline.setVisibility(View.VISIBLE);
            if (f() != null && f().getWindow() != null) {
                f().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    /**
     * Acts only while the fragment is resumed and visible to the user, so a page off screen in the
     * pager can't start playing.
     */
    public final void togglePlayback() {
        if (f() == null) {
            return;
        }
        if (p() && visibleToUser) {
            if (playing) {
                pausedByUser = true;
                stopPlayback(false, false);
            } else {
                pausedByUser = false;
                startPlayback();
            }
        }
    }

    /**
     * Before the first playback, taps on the time labels, frame or holder flip the activity's
     * bars-hidden flag and apply it. Afterwards they toggle the video controls. Only the preview
     * still starts or pauses playback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_curr_time:
            case R.id.video_duration:
            case R.id.video_surface_frame:
            case R.id.video_holder:
                if (!playing && !pausedByUser) {
                    if (videoPlayer != null) {
                        videoPlayer.setBarsHidden(((MediaPreviewActivity) videoPlayer.activity).barsHidden = !((MediaPreviewActivity) videoPlayer.activity).barsHidden);
                    }
                    break;
                } else {
                    try {
                        toggleControls();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.video_preview:
                togglePlayback();
                break;
        }
    }

    /**
     * Ignores changes made in code, such as seekTo setting the progress. With no player yet, the
     * chosen second is stored in milliseconds (for example, 12 becomes 12000) and startPlayback
     * builds the engine.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            return;
        }
        if (player != null) {
            // While seekLocked is set, seekProgress keeps its earlier value, but the seek itself
            // still happens.
            if (!seekLocked) {
                seekProgress = progress;
            }
            seekTo(progress);
        }
        if (player == null) {
            playbackPosition = (long) progress * 1000;
            startPlayback();
        }
    }

    /**
     * Playback is held while the thumb is dragged, so frames don't advance under the user's
     * finger.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        player.setPlayWhenReady(false);
        binding.videoSurfaceFrame.setVisibility(View.VISIBLE);
        isSeeking = true;
    }

    /**
     * Resumes only if playback was running before the drag, then seeks to the final position.
     * lastSeekTime advances only when 300 ms or more have passed since the last update.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (player == null) {
            return;
        }
        if (playing) {
            player.setPlayWhenReady(true);
        }
        isSeeking = false;
        seekBar.getProgress();
        if (System.currentTimeMillis() - lastSeekTime >= 300L) {
            lastSeekTime = System.currentTimeMillis();
        }
        seekTo(seekBar.getProgress());
        if (playing) {
            controlsHandler.removeCallbacksAndMessages(null);
            controlsHandler.postDelayed(new ControlsTask(this, 2), 1500L);
        }
    }

    /**
     * A page leaving the screen resets started and stops playback. If it was playing and the
     * stored flag is set, it is only paused with controls kept; otherwise the page is fully reset
     * to the still.
     */
    @Override
    public final void S(boolean isVisibleToUser) {
        super.S(isVisibleToUser);
        visibleToUser = isVisibleToUser;

        g.getInt(AppHelper.decodeString(
                "", ""), 0);
        if (isVisibleToUser) {
            if (!PreviewFlags.shown) {
                PreviewFlags.shown = true;
            }
        } else {
            started = false;
        }
        if (!isVisibleToUser) {
            if (playing) {
                final String key = AppHelper.decodeString("", "");
                if (PreferenceStore.instance.prefs.getBoolean(key, false)) {
                    stopPlayback(false, true);
                } else {
                    stopPlayback(true, true);
                }
            } else {
                stopPlayback(false, true);
            }
        }
    }

    @Override
    public final void C(boolean hidden) {
    }

    /**
     * On pause, the same rule as the visibility change applies to a playing video; a video that
     * isn't playing gets a plain pause-style stop.
     */
    @Override
    public final void D() {
        F = true;
        if (playing) {
            final String key = AppHelper.decodeString("", "");
            if (PreferenceStore.instance.prefs.getBoolean(key, false)) {
                stopPlayback(false, true);
            } else {
                stopPlayback(true, true);
            }
        } else {
            stopPlayback(false, true);
        }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture arg0) {
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    /**
     * Attaches the new surface when the texture appears after the player was built; initPlayer
     * covers the opposite order.
     */
    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture st, int arg1, int arg2) {
        if (player != null) {
            Surface surface = new Surface(binding.videoSurface.getSurfaceTexture());
            PlayerEngine exoPlayer = player;
            exoPlayer.verifyThread();
            exoPlayer.setSurface(surface);
            exoPlayer.updateSurfaceSize(-1, -1);
        }
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself when it is
     * destroyed.
     */
    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture arg0) {
        return false;
    }

    /**
     * Recomputes the surface size for the new screen metrics after rotation, and adds a
     * layout-change listener on the surface frame each time.
     */
    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        F = true;
        updateVideoSize();
        if (binding != null) {
            binding.videoSurfaceFrame.addOnLayoutChangeListener(new LayoutChangeListener(this, 0));
            switch (newConfig.orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    break;
            }
        }
    }

    /**
     * On destroy, the page gets the same stop, release and handler cleanup as a swipe dismissal.
     */
    @Override
    public final void z() {
        super.z();
        onSwipeDismiss();
    }
}

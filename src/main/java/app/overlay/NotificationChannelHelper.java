/*
 * Static helpers that forward one platform call each: shaping and creating notification channels,
 * building and abandoning audio focus requests, registering receivers as not exported, and
 * starting a foreground service. Channel setters change only the NotificationChannel object passed
 * in; they take effect once the caller registers that channel with
 * NotificationManager.createNotificationChannel, after which most of these settings can no longer
 * be changed by the app. Create and get pairs share the same channel id string, so a get returns
 * the channel its create built once it has been registered.
 */
package app.overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import android.content.BroadcastReceiver;
import app.receivers.SystemEventReceiver;

public abstract class NotificationChannelHelper {

    // ================================================
    //  🔔 NotificationChannel
    // ================================================

    public static void setChannelLightColor(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void silenceChannel(NotificationChannel channel) {
        // A null sound and null attributes make notifications on this channel silent.
        channel.setSound(null, null);
    }

    public static void disableChannelVibration(NotificationChannel channel) {
        channel.enableVibration(false);
    }

    public static void setChannelLockscreenVisibility(NotificationChannel channel) {
        // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its content.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void hideChannelBadge(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static NotificationChannel createOfflineChannel(int importance) {
        // Constructing the channel does not register it; until it is passed to
        // NotificationManager.createNotificationChannel, getOfflineChannel returns null.
        return new NotificationChannel("offline_notification_channel",
                "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel getOfflineChannel(NotificationManager manager) {
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // Uses IMPORTANCE_HIGH so notifications on this channel can appear as heads-up alerts.
        return new NotificationChannel("com.google.android.gms.availability",
                name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel getAvailabilityChannel(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createChannel(String id, String name) {
        return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    // ================================================
    //  🔊 AudioFocusRequest
    // ================================================

    public static AudioFocusRequest.Builder createAudioFocusBuilder(int gain) {
        // gain must be one of the AudioManager.AUDIOFOCUS_GAIN values, otherwise the builder
        // throws IllegalArgumentException.
        return new AudioFocusRequest.Builder(gain);
    }

    public static AudioFocusRequest.Builder createAudioFocusBuilderFrom(AudioFocusRequest request) {
        // Starts from the settings of an existing request, so callers can change one field and
        // rebuild.
        return new AudioFocusRequest.Builder(request);
    }

    public static void abandonAudioFocus(AudioManager manager, AudioFocusRequest request) {
        // The request must be the same one used to request focus for the abandon to release it.
        manager.abandonAudioFocusRequest(request);
    }

    // ================================================
    //  📡 Context.registerReceiver
    // ================================================

    public static void registerUnexportedReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver, while system
        // broadcasts matching the filter are still delivered.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerUnexportedHandler(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Same registration as registerUnexportedReceiver; only the method name differs.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerLocalReceiver(Context context, SystemEventReceiver receiver, IntentFilter filter) {
        // Same not-exported registration, typed to SystemEventReceiver.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    // ================================================
    //  🚀 Context.startForegroundService
    // ================================================

    public static void startForegroundService(Context context, Intent intent) {
        // The service started this way must call startForeground shortly after starting, otherwise
        // the system treats it as an error.
        context.startForegroundService(intent);
    }

    // ================================================
    //  ⚠️ NO-OPS
    // ================================================

    public static void noOpThree() {}

    public static void noOpFour() {}

}

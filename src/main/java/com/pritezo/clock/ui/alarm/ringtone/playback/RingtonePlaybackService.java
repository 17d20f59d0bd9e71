package com.pritezo.clock.ui.alarm.ringtone.playback;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.format.DateUtils;

import com.pritezo.clock.util.LocalBroadcasts;

/**
 * Rings for one item in the foreground: plays the subclass's ringtone through RingtonePlayer (none
 * for a null uri, so it rings silently), vibrates when the subclass says so, and after the
 * subclass's timeout in minutes goes silent, calls onRingingFinished and tells the ringing screen
 * (ACTION_SILENCED with EXTRA_TIMEOUT_MINUTES). Started with the item marshalled under
 * EXTRA_RINGING_OBJECT and no action; intents with an action are the subclass's.
 */
public abstract class RingtonePlaybackService<T extends Parcelable> extends Service {
    public static final String EXTRA_RINGING_OBJECT = "com.pritezo.clock.ringtone.extra.RINGING_OBJECT";
    /**
     * Local broadcast: the ringing timed out.
     */
    public static final String ACTION_SILENCED = "com.pritezo.clock.ringtone.action.SILENCED";
    /**
     * Local broadcast: the ringing was ended from the notification, the ringing screen closes.
     */
    public static final String ACTION_FINISH = "com.pritezo.clock.ringtone.action.FINISH";
    public static final String EXTRA_TIMEOUT_MINUTES = "com.pritezo.clock.ringtone.extra.TIMEOUT_MINUTES";

    private static final int NOTIFICATION_ID = 1002;
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable silenceRunnable = new Runnable() {
        @Override
        public void run() {
            silence();
            onRingingFinished();
            Bundle extras = new Bundle();
            extras.putInt(EXTRA_TIMEOUT_MINUTES, getRingingTimeout());
            LocalBroadcasts.sendBroadcast(RingtonePlaybackService.this, ACTION_SILENCED, extras);
            stopSelf();
        }
    };
    private T ringingItem;
    private RingtonePlayer player;
    private Vibrator vibrator;

    protected abstract Parcelable.Creator<T> getParcelableCreator();

    protected abstract Notification buildNotification();

    protected abstract boolean shouldVibrate();

    /**
     * Null rings silently.
     */
    protected abstract Uri getRingtoneUri();

    /**
     * Minutes of ringing before it is silenced.
     */
    protected abstract int getRingingTimeout();

    /**
     * Called once the ringing has timed out.
     */
    protected abstract void onRingingFinished();

    @Override
    public void onCreate() {
        super.onCreate();
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        byte[] bytes = intent.getByteArrayExtra(EXTRA_RINGING_OBJECT);
        if (intent.getAction() == null && bytes != null) {
            // A newer ring replaces the one still going.
            silence();
            ringingItem = unmarshall(bytes, getParcelableCreator());
            startForeground(NOTIFICATION_ID, buildNotification());
            Uri uri = getRingtoneUri();
            if (uri != null) {
                player = new RingtonePlayer(this, uri);
                player.play();
            }
            if (shouldVibrate() && vibrator != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0));
                } else {
                    vibrator.vibrate(VIBRATE_PATTERN, 0);
                }
            }
            handler.postDelayed(silenceRunnable, getRingingTimeout() * DateUtils.MINUTE_IN_MILLIS);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        silence();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public T getRingingItem() {
        return ringingItem;
    }

    /**
     * A PendingIntent that starts this service with the action, e.g. for notification buttons.
     */
    protected PendingIntent createActionIntent(String action, int requestCode) {
        Intent intent = new Intent(this, getClass()).setAction(action);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(this, requestCode, intent, flags);
    }

    /**
     * Ends the ringing and closes the ringing screen.
     */
    protected void stopRinging() {
        silence();
        LocalBroadcasts.sendBroadcast(this, ACTION_FINISH);
    }

    private void silence() {
        handler.removeCallbacks(silenceRunnable);
        if (player != null) {
            player.stop();
            player = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        stopForeground(true);
    }

    /**
     * The item as bytes, for intents that pass through the system (which cannot read the app's
     * Parcelable classes).
     */
    public static byte[] marshall(Parcelable item) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        T item = creator.createFromParcel(parcel);
        parcel.recycle();
        return item;
    }
}

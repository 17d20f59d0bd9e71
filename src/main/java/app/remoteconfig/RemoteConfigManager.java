package app.remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.ads.AdsConfig;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

/**
 * Singleton wrapper around FirebaseRemoteConfig. Settings and defaults are applied once, in the
 * constructor, so they are fixed from the first getInstance call on.
 */
public class RemoteConfigManager {

    private static volatile RemoteConfigManager instance;
    private static long fetchIntervalSeconds = 12 * 60 * 60; // Default to 12 hours

    private FirebaseRemoteConfig firebaseConfig;

    private boolean fetchSucceeded;

    private RemoteConfigManager() {
        firebaseConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        builder.setMinimumFetchIntervalInSeconds(fetchIntervalSeconds); // 12 hours (= 12 * 60 * 60)

        firebaseConfig.setConfigSettingsAsync(builder.build());
        firebaseConfig.setDefaultsAsync(AdsConfig.default_config);
    }

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Trimmed, so a whitespace-only value counts as empty in the ad managers' TextUtils.isEmpty
     * checks.
     */
    public String getString(String key) {
        return firebaseConfig.getString(key).trim();
    }

    /**
     * Only starts the fetch; the result arrives later on the listener.
     */
    public void fetchRemoteConfig() {
        firebaseConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                fetchSucceeded = task.isSuccessful();
            }
        });
    }
}

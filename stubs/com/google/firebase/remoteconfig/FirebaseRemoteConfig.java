// Stand-in for Firebase Remote Config's client, which is not served here, and can't reach its
// server: the server it fetches from is SERVER_PARAMETERS, empty unless someone sets a parameter,
// as the console would; without one, the defaults are what it gives.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final Map<String, String> SERVER_PARAMETERS = new HashMap<>();
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    private final Map<String, String> defaults = new HashMap<>();
    private Map<String, String> fetched = new HashMap<>();
    private Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            this.defaults.put(entry.getKey(), entry.getValue().toString());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        // Ignores the interval and copies the server map on every call, where Firebase serves
        // cached values until the minimum fetch interval passes.
        fetched = new HashMap<>(SERVER_PARAMETERS);
        return Tasks.forResult(null);
    }

    public Task<Boolean> activate() {
        boolean changed = !fetched.equals(active);
        active = fetched;
        return Tasks.forResult(changed);
    }

    public Task<Boolean> fetchAndActivate() {
        fetch(0);
        return activate();
    }

    public String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public boolean getBoolean(String key) {
        // Only "true", in any letter case, counts as true here; Firebase also accepts values such
        // as 1, yes and on.
        return Boolean.parseBoolean(getString(key));
    }
}

// Stand-in for Firebase Remote Config's FirebaseRemoteConfig. Google's server can't be reached, so
// fetchAndActivate reads key=value lines from the local properties file named by the system
// property stub.remote.config. With no property or no file, nothing is fetched and every value is
// its default, as with the real client: "" for strings, 0 for numbers and false for booleans.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private volatile Map<String, String> activated = Collections.emptyMap();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    /** Accepted; the local file is read on every fetch, so there is no fetch interval to keep. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    /**
     * Reads the file and activates its values on the main looper, as the real fetch completes
     * later; the result is true when the activated values changed.
     */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> fetched = fetch();
                    boolean changed = !fetched.equals(activated);
                    activated = fetched;
                    source.setResult(changed);
                } catch (IOException e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    private static Map<String, String> fetch() throws IOException {
        String name = System.getProperty("stub.remote.config");
        if (name == null || !new File(name).isFile())
            return Collections.emptyMap();
        Properties properties = new Properties();
        try (Reader in = Files.newBufferedReader(new File(name).toPath(), StandardCharsets.UTF_8)) {
            properties.load(in);
        }
        Map<String, String> values = new HashMap<>();
        for (String key : properties.stringPropertyNames())
            values.put(key, properties.getProperty(key));
        return Collections.unmodifiableMap(values);
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        return new FirebaseRemoteConfigValue(activated.get(key));
    }

    public String getString(String key) {
        return getValue(key).asString();
    }

    public boolean getBoolean(String key) {
        return TRUE.matcher(getString(key)).matches();
    }

    public long getLong(String key) {
        try {
            return Long.valueOf(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

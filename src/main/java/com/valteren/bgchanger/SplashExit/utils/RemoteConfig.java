/*
 * Holds the app's settings as one JSONObject read from a raw resource. getInstance must be called
 * with a Context before getValue returns anything. Until then, and after a failed read, values is
 * an empty object and every lookup yields an empty string.
 */
package com.valteren.bgchanger.SplashExit.utils;

import android.content.Context;
import android.util.Log;

import com.valteren.bgchanger.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's config values. No config server is reached: the values are the JSON object bundled as
 * res/raw/remote_config.json.
 */
public class RemoteConfig {
    private static RemoteConfig instance;
    private static JSONObject values = new JSONObject();

    /**
     * Loads the bundled values on the first call only.
     */
    public static RemoteConfig getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteConfig();
            try (InputStream in = context.getResources().openRawResource(R.raw.remote_config)) {
                // The \A delimiter makes the scanner return the whole stream as one token; a read
                // or parse error is only logged, and because instance is already set, later calls
                // don't retry.
                values = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } catch (IOException | JSONException e) {
                Log.e("RemoteConfig", "bundled config unreadable", e);
            }
        }
        return instance;
    }

    /**
     * The key's value as text; "" when the key is absent.
     */
    public static String getValue(String key) {
        return values.optString(key);
    }
}

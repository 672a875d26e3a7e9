// Stand-in for com.faceunity.FURenderer (FaceUnity beauty SDK), written from the app's callers. It
// renders nothing; it keeps the beauty parameters and persists them in SharedPreferences.
package com.faceunity;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class FURenderer {
    private static final String PREFERENCES_BEAUTY = "fu_beauty_params";

    private final SharedPreferences preferences;
    private final Map<String, Float> params = new HashMap<>();

    public FURenderer(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_BEAUTY, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            params.put(entry.getKey(), (Float) entry.getValue());
        }
    }

    public void setBeautyParam(String name, float value) {
        params.put(name, value);
    }

    public float getBeautyParam(String name) {
        Float value = params.get(name);
        return value == null ? 0 : value;
    }

    public void saveBeautyParams() {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Float> entry : params.entrySet()) {
            editor.putFloat(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }
}

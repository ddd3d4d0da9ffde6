/*
 * Lazily created singleton over the preferences file named film, fetched anew from the application
 * instance on every call.
 */
package net.jalvadex.film.tools;

import android.content.Context;
import android.content.SharedPreferences;

import net.jalvadex.film.FilmApplication;

/**
 * Small values kept in the app's SharedPreferences.
 */
public class SPUtils {

    private static SPUtils instance;

    private SPUtils() {
    }

    public static SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return FilmApplication.Companion.getInstance().getSharedPreferences("film", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        // Keys never written read as 0.
        return sp().getInt(key, 0);
    }

    public void writeInt(String key, int value) {
        // apply updates memory at once, so a following getInt already sees the value.
        sp().edit().putInt(key, value).apply();
    }
}

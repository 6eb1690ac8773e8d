/*
 * Reads and writes long values by key in the context's default shared preferences; keys are free
 * strings the callers choose.
 */
package de.fentania.olympia.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Values kept across starts in the app's shared preferences.
 */
public class DataStorage {
	private SharedPreferences prefs;

	public DataStorage(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public long loadLong(String key, long defaultValue) {
		return prefs.getLong(key, defaultValue);
	}

	public void saveLong(String key, long value) {
		// commit writes before returning, so a load that follows at once sees the value.
		prefs.edit().putLong(key, value).commit();
	}
}

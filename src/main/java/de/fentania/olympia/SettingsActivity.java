/*
 * Loads the preference screen from R.xml.settings and, on every resume, sends an app-view hit
 * whose screen field is the simple class name, so a return from another activity counts as a new
 * view.
 */
package de.fentania.olympia;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

/**
 * The calendar filters, stored under the keys that CalendarList reads.
 */
public class SettingsActivity extends PreferenceActivity {

	/**
	 * The suppression covers addPreferencesFromResource, which PreferenceActivity marks
	 * deprecated.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Tracker tracker = EasyTracker.getInstance(this);
		tracker.set(Fields.SCREEN_NAME, getClass().getSimpleName());
		tracker.send(MapBuilder.createAppView().build());
	}
}

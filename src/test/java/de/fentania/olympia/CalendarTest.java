/*
 * Robolectric tests of the calendar screen. They write the filter keys into the default shared
 * preferences, either directly or through the settings screen, then resume MainActivity and check
 * the calendar list's row count and texts. One controller per test carries the activity across
 * these resumes, and each wait is given the adapter shown before, so it ends only once a newly
 * built list is on screen.
 */
package de.fentania.olympia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {
	/**
	 * The application's default preferences, the store the settings screen writes the filter keys
	 * to.
	 */
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	/**
	 * Built once per test instance; the first resume runs its full setup and later ones only pause
	 * and resume it.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

	/** Resumes the calendar (a start, or a return to it) and waits for the list it reloads. */
	private ListView resume(ListAdapter before) {
		// A null before means the activity is not yet started, so setup creates, starts and
		// resumes it; otherwise the pause and resume is what each later check relies on to pick up
		// the changed keys.
		if (before == null)
			controller.setup();
		else
			controller.pause().resume();
		return Idle.list(controller.get(), CalendarAdapter.class, before);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void filterSettingsNarrowTheCalendar() {
		// Written before the first start; with the other keys unset the calendar has 13 rows.
		prefs.edit().putString("settings_value_time", "0").commit();
		ListView list = resume(null);
		assertEquals(13, list.getCount());

		prefs.edit().putString("settings_value_sport", "3").commit();
		list = resume(list.getAdapter());
		assertEquals(1, list.getCount());
		assertEquals("Curling", text(list.getChildAt(0), R.id.subtitle));

		// Each step puts the previous key back to "0" or false before setting the next, so each
		// count tests one filter alone.
		prefs.edit().putString("settings_value_sport", "0").putString("settings_value_sex", "1").commit();
		assertEquals(5, (list = resume(list.getAdapter())).getCount());
		prefs.edit().putString("settings_value_sex", "2").commit();
		assertEquals(6, (list = resume(list.getAdapter())).getCount());
		prefs.edit().putString("settings_value_sex", "0").putBoolean("settings_value_final", true).commit();
		assertEquals(8, (list = resume(list.getAdapter())).getCount());
		// german stays true from here, so the last step combines german, final and sex "1" and
		// expects 3 rows.
		prefs.edit().putBoolean("settings_value_final", false).putBoolean("settings_value_german", true).commit();
		assertEquals(8, (list = resume(list.getAdapter())).getCount());
		prefs.edit().putBoolean("settings_value_final", true).putString("settings_value_sex", "1").commit();
		assertEquals(3, resume(list.getAdapter()).getCount());
	}

	@Test
	public void rowTapShowsTheEvent() {
		prefs.edit().putString("settings_value_time", "0").commit();
		ListView list = resume(null);
		// Position 3 is the fourth row; performItemClick needs its laid-out child view, which the
		// wait in resume ensured.
		list.performItemClick(list.getChildAt(3), 3, 3);
		// Waits until the detail screen is attached and its title has text, not just until its
		// views exist.
		Idle.until(() -> controller.get().findViewById(R.id.sport) != null
				&& text(controller.get().findViewById(R.id.fragment_content), R.id.title).length() > 0);
		View screen = controller.get().findViewById(R.id.fragment_content);
		assertEquals("09.02.30 13:00 Uhr", text(screen, R.id.title));
		assertEquals("Sportart: Ski-Alpin", text(screen, R.id.sport));
		assertEquals("Disziplin: Abfahrt", text(screen, R.id.discipline));
		assertEquals("Ort: Bergpiste", text(screen, R.id.place));
		assertEquals("TV: ARD", text(screen, R.id.tv));
		assertEquals("Amtierender WM: Luca Brunner", text(screen, R.id.champion));
		assertEquals("Deutsche Sportler:\nFelix Huber", text(screen, R.id.info));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.medal_image).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.sex_image).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.match).getVisibility());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void settingsScreenWritesTheKeysTheCalendarReads() {
		// No key is written first; the time value is checked only after the settings screen has
		// been set up.
		ListView list = resume(null);
		shadowOf(controller.get()).clickMenuItem(R.id.menu_settings);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
		assertEquals("1", prefs.getString("settings_value_time", ""));
		((ListPreference) settings.findPreference("settings_value_sport")).setValueIndex(13);
		((ListPreference) settings.findPreference("settings_value_sex")).setValueIndex(2);
		((ListPreference) settings.findPreference("settings_value_time")).setValueIndex(0);
		((CheckBoxPreference) settings.findPreference("settings_value_final")).setChecked(true);
		((CheckBoxPreference) settings.findPreference("settings_value_german")).setChecked(true);
		// The preference setters above have already stored their values, so finishing the screen
		// is enough for the resume below to read them.
		settings.finish();

		// Passing the old adapter makes the wait hold out for the list rebuilt with the five new
		// values, which leave one Ski-Alpin row.
		list = resume(list.getAdapter());
		assertEquals(1, list.getCount());
		assertEquals("Ski-Alpin", text(list.getChildAt(0), R.id.subtitle));
	}
}

/*
 * Starts MainActivity under Robolectric and checks the first screen: the calendar list with 13
 * rows, the first row's time and sport, and an analytics hit naming CalendarList as the screen.
 */
package de.fentania.olympia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startShowsTheCalendarRows() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = Idle.list(activity, CalendarAdapter.class, null);
		assertEquals(13, list.getAdapter().getCount());
		TextView title = list.getChildAt(0).findViewById(R.id.title);
		TextView sport = list.getChildAt(0).findViewById(R.id.subtitle);
		assertEquals("07.02.30 19:00 Uhr", title.getText().toString());
		assertEquals("Eishockey", sport.getText().toString());
		// Robolectric captures the log; the hit is found under the tag Analytics by its screen
		// field "&cd" holding CalendarList.
		assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.contains("&cd=CalendarList")));
	}
}

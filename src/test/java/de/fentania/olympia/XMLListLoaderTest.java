/*
 * Plain JUnit tests, without Robolectric, of XMLListLoader on six items dated relative to the run
 * day, so the date filters give the same result whatever day they run. ids() builds a loader with
 * an optional time filter and at most one field filter and returns the ids in list order.
 */
package de.fentania.olympia;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

public class XMLListLoaderTest {

	/**
	 * Calendar.add rolls month and year, so offsets stay right across month ends; the date is
	 * written as dd.MM.yy.
	 */
	private static String row(String id, int daysFromToday, String time, String sport, String starter) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, daysFromToday);
		return "<item><id>" + id + "</id><date>" + new SimpleDateFormat("dd.MM.yy").format(day.getTime())
				+ "</date><time>" + time + "</time><sport>" + sport + "</sport><starter>" + starter + "</starter></item>";
	}

	/**
	 * Items run in date order from yesterday to the day after tomorrow; the times 00:01 and 23:59
	 * sit at the edges of a day and an empty time marks an untimed event.
	 */
	private static final String XML = "<calendar>"
			+ row("yesterday", -1, "12:00", "Curling", "Anna")
			+ row("today untimed", 0, "", "CURLING", "")
			+ row("today timed", 0, "00:01", "Biathlon", "Ben")
			+ row("tomorrow untimed", 1, "", "curling", "Cem")
			+ row("tomorrow timed", 1, "23:59", "Rodeln", "")
			+ row("after tomorrow", 2, "", "Bob", "") + "</calendar>";

	private static List<String> ids(String timeFilter, String key, String value) {
		XMLListLoader loader = new XMLListLoader(XML, "item", new EventPDO());
		if (timeFilter != null)
			loader.setTimeFilter(timeFilter);
		if (key != null) {
			HashMap<String, String> filter = new HashMap<String, String>();
			filter.put(key, value);
			loader.setFilter(filter);
		}
		List<String> ids = new ArrayList<String>();
		for (HashMap<String, String> row : loader.getList())
			ids.add(row.get("id"));
		return ids;
	}

	@Test
	public void timeFiltersCoverWholeDays() {
		// Both of today's rows are expected, including 00:01, which lies before almost any run
		// time.
		assertEquals(List.of("today untimed", "today timed"), ids("today", null, null));
		assertEquals(List.of("tomorrow untimed", "tomorrow timed"), ids("tomorrow", null, null));
		assertEquals(List.of("today untimed", "today timed", "tomorrow untimed", "tomorrow timed", "after tomorrow"),
				ids("fromtoday", null, null));
		// With no time filter all six rows stay, yesterday's included.
		assertEquals(6, ids(null, null, null).size());
	}

	@Test
	public void fieldFiltersIgnoreCaseAndStarterNeedsOnlyAValue() {
		// "curling" matches Curling, CURLING and curling alike.
		assertEquals(List.of("yesterday", "today untimed", "tomorrow untimed"), ids(null, "sport", "curling"));
		// None of the three starter names contains "y", yet all three pass, while the rows with an
		// empty starter are dropped.
		assertEquals(List.of("yesterday", "today timed", "tomorrow untimed"), ids(null, "starter", "y"));
		// The time filter drops yesterday's Curling row, and the sport filter keeps the two
		// curling rows from today on.
		assertEquals(List.of("today untimed", "tomorrow untimed"), ids("fromtoday", "sport", "Curling"));
	}

	@Test
	public void loadItemFindsTheRowByIdAndEveryRowCarriesEachField() {
		XMLListLoader loader = new XMLListLoader(XML, "item", new EventPDO());
		// Found by the id element's text.
		HashMap<String, String> row = loader.loadItem("tomorrow timed");
		assertEquals("23:59", row.get("time"));
		// A field absent from the item comes back as "", and each row holds 13 fields.
		assertEquals("", row.get("champion"));
		assertEquals(13, row.size());
		// An unknown id gives null rather than an empty row.
		assertEquals(null, loader.loadItem("missing"));
	}
}

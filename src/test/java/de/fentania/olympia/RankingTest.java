/*
 * Robolectric tests of the medal table (menu_ranking) and the ranking list (menu_list_ranking).
 * Before each test a MedalServer is started on port 0 with a results file, and the JVM's HTTP
 * proxy properties point at the port it got, so the app's requests reach it; offline() removes the
 * active network instead. Tests seed the database and the stored update time to choose between
 * cached rows, the server's table and the app's asset, then read the rows the screen lays out. The
 * tall h2000dp screen lets all rows fit, since rows() reads only laid-out children.
 */
package de.fentania.olympia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import de.fentania.olympia.enity.Country;
import de.fentania.olympia.util.DataStorage;
import de.fentania.olympia.util.DatabaseHandler;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import medalserver.MedalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RankingTest {
	/**
	 * The toast text a screen is expected to show when it cannot update offline.
	 */
	private static final String OFFLINE_TOAST = "Update leider nicht möglich, es besteht keine Internet Verbindung!";
	private final Context app = RuntimeEnvironment.getApplication();
	private final DatabaseHandler db = new DatabaseHandler(app);
	private final DataStorage storage = new DataStorage(app);
	private MainActivity activity;
	private HttpServer server;

	/** The app's URLs stay as written; the JVM's HTTP proxy sends them to the server. */
	private void serve(String results) throws IOException {
		// Stops the running server so a test can switch to another results file; the proxy port
		// then follows the new server.
		if (server != null)
			server.stop(0);
		server = MedalServer.start(Paths.get(results), 0);
		// HttpURLConnection reads these properties for plain http URLs, so the app's requests go
		// to the local server whatever host they name.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@Before
	public void startServer() throws IOException {
		serve("stubs/results.tsv");
	}

	@After
	public void stopServer() {
		// Clearing the properties keeps later tests in the same JVM from routing through a closed
		// port.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private void offline() {
		// With no active network ConnectionDetector reports not connected.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static Country country(String name, int gold) {
		// Every country built here has id 1, so a test seeds at most one.
		Country country = new Country(1, name, name);
		country.setGold(gold);
		return country;
	}

	/** Starts the app, chooses the menu item and returns the rows its screen shows. */
	private List<String> open(int menuItem) {
		// A new activity on each call, so a test may call open again and work on the newest
		// screen.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(activity).clickMenuItem(menuItem);
		return rows(null);
	}

	/** Chooses the menu item and runs its screen up to its request, with no wait for the answer. */
	private void show(int menuItem) {
		shadowOf(activity).clickMenuItem(menuItem);
		// Runs the replace at once; the main looper is not idled here, so nothing posted back by
		// background work is handled yet.
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	/** The rows as "rank title gold silver bronze all", once a list other than before shows. */
	private List<String> rows(ListAdapter before) {
		// With before null the first RankingAdapter list ends the wait; otherwise only a
		// replacement does.
		ListView list = Idle.list(activity, RankingAdapter.class, before);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			String row = "";
			// Texts are joined by single spaces in this order, e.g. "1 Norwegen 10 5 4 19".
			for (int id : new int[] { R.id.rank, R.id.title, R.id.gold, R.id.silver, R.id.bronze, R.id.all })
				row += (row.isEmpty() ? "" : " ") + ((TextView) list.getChildAt(i).findViewById(id)).getText();
			rows.add(row);
		}
		return rows;
	}

	@Test
	public void medalTableOnFirstStartOfflineShowsAndStoresTheAsset() {
		// No network and nothing stored: the screen must show the 12 countries of the asset, write
		// them to the database and record an update time.
		offline();
		List<String> rows = open(R.id.menu_ranking);
		assertEquals(12, rows.size());
		assertEquals("1 Norwegen 10 5 4 19", rows.get(0));
		assertEquals(OFFLINE_TOAST, ShadowToast.getTextOfLatestToast());
		assertEquals(12, db.getAllCountries().size());
		assertTrue(storage.loadLong("ranking_update_time", 0) > 0);
	}

	@Test
	public void medalTableWithAnAgedCacheShowsAndStoresTheServersTable() {
		// Six minutes old counts as outside the cache window, so the screen asks the server; the
		// seeded altland row must be gone afterwards, leaving only the server's eight countries.
		long aged = System.currentTimeMillis() - 6 * 60 * 1000;
		storage.saveLong("ranking_update_time", aged);
		db.addEntity(country("altland", 20));
		List<String> rows = open(R.id.menu_ranking);
		// Ordered by gold: Deutschland with 4 gold leads though Norwegen has more medals in all, 9
		// against 7.
		assertEquals(List.of("1 Deutschland 4 2 1 7", "2 Norwegen 3 3 3 9", "3 Usa 2 1 1 4", "4 Canada 1 2 2 5",
				"5 Schweden 1 1 1 3", "6 Oestereich 1 1 0 2", "7 Schweiz 0 1 2 3", "8 Japan 0 1 1 2"), rows);
		// The database keeps the lower-case name while the row shows it with a capital first
		// letter.
		assertEquals("deutschland", db.getAllCountries().get(0).getName());
		assertEquals(8, db.getAllCountries().size());
		assertTrue(storage.loadLong("ranking_update_time", 0) > aged);
	}

	@Test
	public void medalTableInsideTheCacheWindowOrOnAServerErrorShowsTheDatabase() throws IOException {
		// An update time of now lies inside the cache window, so the seeded database row is shown
		// without a request.
		storage.saveLong("ranking_update_time", System.currentTimeMillis());
		db.addEntity(country("cacheland", 9));
		assertEquals(List.of("1 Cacheland 9 0 0 9"), open(R.id.menu_ranking));

		// The server is restarted on missing.tsv and the update time aged, so a request is made;
		// its error must leave the database's row on screen.
		serve("stubs/missing.tsv");
		storage.saveLong("ranking_update_time", System.currentTimeMillis() - 6 * 60 * 1000);
		assertEquals(List.of("1 Cacheland 9 0 0 9"), open(R.id.menu_ranking));
	}

	@Test
	public void rankingOnlineShowsTheServersTableByGold() {
		// Online with an empty database, the list shows the server's eight countries ordered by
		// gold.
		List<String> rows = open(R.id.menu_list_ranking);
		assertEquals(8, rows.size());
		assertEquals(List.of("1 Deutschland 4 2 1 7", "2 Norwegen 3 3 3 9", "3 Usa 2 1 1 4"), rows.subList(0, 3));
	}

	@Test
	public void rankingOfflineShowsTheAssetAndGesamtRanksByAllMedals() {
		offline();
		List<String> rows = open(R.id.menu_list_ranking);
		assertEquals(12, rows.size());
		assertEquals("1 Norwegen 10 5 4 19", rows.get(0));
		assertEquals(OFFLINE_TOAST, ShadowToast.getTextOfLatestToast());

		// Kept so the wait below ends only on the list rebuilt after the column tap.
		ListAdapter byGold = activity.<ListView>findViewById(R.id.list).getAdapter();
		// The Gesamt column ranks by all medals: Deutschland 23 and Usa 21 pass Norwegen's 19,
		// although Norwegen leads with 10 gold.
		activity.findViewById(R.id.column_all).performClick();
		rows = rows(byGold);
		assertEquals(List.of("1 Deutschland 8 9 6 23", "2 Usa 7 6 8 21", "3 Norwegen 10 5 4 19"), rows.subList(0, 3));

		// "Gesamt" tapped before the asset is read ranks by all medals once it is.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// show does not idle, so the column is tapped before the asset is read; the first list
		// shown must already use the all-medals order.
		show(R.id.menu_list_ranking);
		activity.findViewById(R.id.column_all).performClick();
		assertEquals("1 Deutschland 8 9 6 23", rows(null).get(0));
	}

	@Test
	public void leavingAScreenBeforeTheServerAnswersShowsTheNextScreen() {
		// The medal table and a country's events are left before their answers arrive; the late
		// answers leave the screen shown after them as it is.
		storage.saveLong("ranking_update_time", 1);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		show(R.id.menu_ranking);
		show(R.id.menu_calendar);

		// The ranking row tap starts a country's request; with the update time set to now, the
		// medal table shown next reads the database.
		open(R.id.menu_list_ranking);
		ListView ranking = activity.findViewById(R.id.list);
		ranking.performItemClick(ranking.getChildAt(0), 0, 0);
		activity.getSupportFragmentManager().executePendingTransactions();
		storage.saveLong("ranking_update_time", System.currentTimeMillis());
		show(R.id.menu_ranking);

		// Two seconds of looper idling let the late answers arrive; the list must still hold a
		// RankingAdapter.
		long end = System.currentTimeMillis() + 2000;
		Idle.until(() -> System.currentTimeMillis() > end);
		assertTrue(activity.<ListView>findViewById(R.id.list).getAdapter() instanceof RankingAdapter);
	}

	@Test
	public void rankingRowTapShowsTheCountrysMedalEvents() {
		open(R.id.menu_list_ranking);
		ListView ranking = activity.findViewById(R.id.list);
		ranking.performItemClick(ranking.getChildAt(0), 0, 0);
		// The first CountryAdapter list ends the wait, since none was shown before.
		ListView events = Idle.list(activity, CountryAdapter.class, null);
		View screen = activity.findViewById(R.id.fragment_content);
		assertEquals("Deutschland", ((TextView) screen.findViewById(R.id.title)).getText().toString());
		assertEquals(7, events.getCount());
		View first = events.getChildAt(0);
		assertEquals("Biathlon", ((TextView) first.findViewById(R.id.sport)).getText().toString());
		assertEquals("Sprint 7,5 km", ((TextView) first.findViewById(R.id.discipline)).getText().toString());
		// The medal image must come from the gold_small drawable resource.
		assertEquals(R.drawable.gold_small, shadowOf(((android.widget.ImageView) first.findViewById(R.id.medal_image)).getDrawable()).getCreatedFromResId());

		// Row 4 (Skispringen) has no discipline, also when it reuses row 0's view.
		View recycled = events.getAdapter().getView(4, first, events);
		assertEquals(View.GONE, recycled.findViewById(R.id.discipline).getVisibility());
		assertEquals("Skispringen", ((TextView) recycled.findViewById(R.id.sport)).getText().toString());
	}
}

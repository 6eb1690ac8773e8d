/*
 * Robolectric tests of DatabaseHandler with Country rows: add, update and delete by id, the count,
 * clearing the table, and the order getAllCountries returns. The expected order puts more gold
 * first and, on equal gold, more silver.
 */
package de.fentania.olympia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.fentania.olympia.enity.Country;
import de.fentania.olympia.util.DatabaseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {
	private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

	/**
	 * The name also serves as image key; bronze stays at zero.
	 */
	private static Country country(int id, String name, int gold, int silver) {
		Country country = new Country(id, name, name);
		country.setGold(gold);
		country.setSilver(silver);
		return country;
	}

	@Test
	public void updateAndDeleteFindTheRowById() {
		// Equal gold (3), so deutschland with 2 silver is expected ahead of norwegen with 1.
		db.addEntity(country(1, "norwegen", 3, 1));
		db.addEntity(country(2, "deutschland", 3, 2));
		assertEquals("deutschland", db.getAllCountries().get(0).getName());

		// The update returns the number of changed rows: 1 for the stored id, 0 for id 7, which
		// adds nothing.
		assertEquals(1, db.updateEntity(country(1, "norwegen", 5, 0)));
		assertEquals(0, db.updateEntity(country(7, "japan", 1, 0)));
		assertEquals("norwegen", db.getAllCountries().get(0).getName());
		assertEquals(Integer.valueOf(5), db.getAllCountries().get(0).getGold());

		// Only the id has to match; the empty name and zero counts of the passed country play no
		// part.
		db.deleteEntity(country(1, "", 0, 0));
		assertEquals(1, db.getEntityCount());
		assertEquals("deutschland", db.getAllCountries().get(0).getName());
	}

	@Test
	public void deleteAllEmptiesTheTableAndKeepsIt() {
		db.addEntity(country(1, "norwegen", 3, 1));
		db.deleteAll();
		assertEquals(0, db.getEntityCount());
		// The table is named country; deleteAll empties it without dropping it.
		assertTrue(db.tableExists("country"));
		assertFalse(db.tableExists("contacts"));
		// Re-adding id 1 after clearing must succeed and count again.
		db.addEntity(country(1, "norwegen", 3, 1));
		assertEquals(1, db.getEntityCount());
	}
}

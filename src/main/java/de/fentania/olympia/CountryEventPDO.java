/*
 * Registers the four country-event fields under indexes 0 to 3 in the inherited values map.
 */
package de.fentania.olympia;

public class CountryEventPDO extends MyPDO{
	public CountryEventPDO(){
		int i=0;
		values.put(i++,"sport");
		values.put(i++,"discipline");
		values.put(i++,"sex");
		values.put(i++,"medal");
	}
}

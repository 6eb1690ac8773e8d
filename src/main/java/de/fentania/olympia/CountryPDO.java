/*
 * Registers six country fields, id through thumb_url, under indexes 0 to 5 in the inherited values
 * map.
 */
package de.fentania.olympia;

public class CountryPDO extends MyPDO{

	public CountryPDO(){
		int i=0;
		values.put(i++,"id");
		values.put(i++,"title");
		values.put(i++,"gold");
		values.put(i++,"silver");
		values.put(i++,"bronze");
		values.put(i++,"thumb_url");
		
	}
}

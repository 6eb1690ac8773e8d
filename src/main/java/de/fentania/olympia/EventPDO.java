/*
 * Registers the thirteen event fields under indexes 0 to 12 in the inherited values map, using the
 * same names and order as EventEnum.
 */
package de.fentania.olympia;

public class EventPDO extends MyPDO{
	public EventPDO(){ 
		int i = 0;
		values.put(i++,"id");
		values.put(i++,"date");
		values.put(i++,"time");
		values.put(i++,"sport");
		values.put(i++,"discipline");
		values.put(i++,"sex");
		values.put(i++,"home");
		values.put(i++,"guest");
		values.put(i++,"champion");
		values.put(i++,"final");
		values.put(i++,"place");
		values.put(i++,"channel");
		values.put(i++,"starter");
		
	}
}

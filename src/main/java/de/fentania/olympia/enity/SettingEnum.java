/*
 * Setting names, each holding a key string that getKey returns; every key equals its constant's
 * name.
 */
package de.fentania.olympia.enity;

public enum SettingEnum {
	RANKING_UPDATE_TIME("RANKING_UPDATE_TIME"), 
	RANKING_DB_CREATED("RANKING_DB_CREATED"), 
	FAVORITES_DB_CREATED("FAVORITES_DB_CREATED");
	String key;
	private SettingEnum(String key){
		this.key = key;
	}
	public String getKey() {
		return key;
	}
}

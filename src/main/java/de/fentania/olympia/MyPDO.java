/*
 * Holds integer-keyed string values. getValues hands out the live map itself, so changes made
 * through it alter this object.
 */
package de.fentania.olympia;

import java.util.HashMap;

public class MyPDO {
	
	HashMap<Integer,String> values = new HashMap<Integer,String>();
	
	public MyPDO() {
	}
	
	 public HashMap<Integer,String> getValues() {
		 return this.values;
	 }
	
	 public String getValue(Integer id) {
		 return this.values.get(id);
	 }
	
}

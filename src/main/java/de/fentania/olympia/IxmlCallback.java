/*
 * Hands a loaded XML document, as one string, back to its requester.
 */
package de.fentania.olympia;

public interface IxmlCallback {
	
	public void xmlCallback(String xml);
	
}

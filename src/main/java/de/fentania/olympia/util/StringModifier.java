package de.fentania.olympia.util;

public class StringModifier {

	/**
	 * The text with its first letter in upper case, e.g. "deutschland" gives "Deutschland".
	 */
	public static String firstup(String text) {
		if (text.length() == 0)
			return text;
		return text.substring(0, 1).toUpperCase() + text.substring(1);
	}
}

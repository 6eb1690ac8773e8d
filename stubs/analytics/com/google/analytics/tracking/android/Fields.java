// Stand-in for Google Analytics v3's Fields, which no registry here serves: the field key that
// the app sets.
package com.google.analytics.tracking.android;

public class Fields {
	public static final String SCREEN_NAME = "&cd";
}

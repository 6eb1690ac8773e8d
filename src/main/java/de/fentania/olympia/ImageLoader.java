package de.fentania.olympia;

import android.content.Context;

/**
 * Held by the adapters, which load their images from resources and call nothing on it.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}

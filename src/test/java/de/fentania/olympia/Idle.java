package de.fentania.olympia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.function.BooleanSupplier;

/** Runs the main looper until background work has been delivered and the condition holds. */
final class Idle {
	static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The activity's list once it shows an adapter of that type other than before, its rows laid out. */
	static ListView list(Activity activity, Class<? extends ListAdapter> adapterType, ListAdapter before) {
		until(() -> {
			ListView list = activity.findViewById(R.id.list);
			return list != null && adapterType.isInstance(list.getAdapter()) && list.getAdapter() != before
					&& list.getChildCount() > 0;
		});
		return activity.findViewById(R.id.list);
	}
}

package de.fentania.olympia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a test: starts the app under Robolectric, its host, as the README says. MainActivity
 * starts (offline with -Doffline=true), the menu item named by -Dmenu (menu_calendar,
 * menu_ranking, menu_list_ranking) is chosen, the row -Dtap (from 0) is tapped when given, and the
 * screen's text is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		if (Boolean.getBoolean("offline"))
			shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		String menu = System.getProperty("menu", "menu_calendar");
		shadowOf(activity).clickMenuItem(R.id.class.getField(menu).getInt(null));
		settle();
		String tap = System.getProperty("tap", "");
		if (tap.length() > 0) {
			ListView list = activity.findViewById(R.id.list);
			int position = Integer.parseInt(tap);
			list.performItemClick(list.getChildAt(position), position, position);
			settle();
		}
		if (ShadowToast.getTextOfLatestToast() != null)
			System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		print(activity.findViewById(R.id.fragment_content), null);
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
	}

	/** Prints each visible text on a line, and a list's row on one line. */
	private static void print(View view, StringBuilder row) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && row != null)
			row.append(" | ").append(((TextView) view).getText());
		else if (view instanceof TextView)
			System.out.println(((TextView) view).getText());
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				StringBuilder rowOfList = view instanceof ListView ? new StringBuilder() : row;
				print(((ViewGroup) view).getChildAt(i), rowOfList);
				if (view instanceof ListView)
					System.out.println(rowOfList);
			}
	}
}

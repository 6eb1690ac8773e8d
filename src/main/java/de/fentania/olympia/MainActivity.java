package de.fentania.olympia;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Start of the app: shows the calendar in fragment_content; the options menu puts the other
 * screens there or opens the settings.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		if (savedInstanceState == null)
			showFragment(new CalendarList(), false);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.menu_calendar)
			showFragment(new CalendarList(), false);
		else if (id == R.id.menu_ranking)
			showFragment(new RankingList(), false);
		else if (id == R.id.menu_list_ranking)
			showFragment(new ListRanking(), false);
		else if (id == R.id.menu_settings)
			startActivity(new Intent(this, SettingsActivity.class));
		else
			return super.onOptionsItemSelected(item);
		return true;
	}

	/**
	 * Replaces the content with frag; on the back stack, Back returns to the screen before.
	 */
	void showFragment(Fragment frag, boolean addToBackStack) {
		FragmentTransaction frgTrans = getSupportFragmentManager().beginTransaction();
		frgTrans.replace(R.id.fragment_content, frag);
		if (addToBackStack) {
			frgTrans.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			frgTrans.addToBackStack(null);
		}
		frgTrans.commit();
	}
}

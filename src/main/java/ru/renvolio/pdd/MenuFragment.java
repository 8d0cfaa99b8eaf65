package ru.renvolio.pdd;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Headless fragment that gives the stats screen its menu: one item that clears the saved answers.
 */
public class MenuFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu below is never called and the clear item never
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.stats, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.action_clear_stats) {
			return super.onOptionsItemSelected(item);
		}
		Activity activity = getActivity();
		// The clear runs before the restart, so the new instance reads the emptied figures.
		DBHelper.clearAllStats(activity);
		// Reopen the screen with the intent it was opened with, so the figures show the cleared state.
		activity.startActivity(activity.getIntent());
		// Finishing after the start keeps Back from returning to the old figures.
		activity.finish();
		return true;
	}
}

package ru.renvolio.pdd;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.ActionBar.Tab;

/**
 * Shows a PenaltiesFragment while its tab is selected.
 */
public class TabListener implements ActionBar.TabListener {

	private PenaltiesFragment mFragment;
	private final String mTag;

	/**
	 * @param fragment the tab's fragment restored from saved state, or null
	 * @param tag the fragment's tag and its PenaltiesFragment content
	 */
	public TabListener(PenaltiesFragment fragment, String tag) {
		mFragment = fragment;
		mTag = tag;
		// A restored fragment comes back attached; it is hidden until its tab is selected.
		if (mFragment != null && !mFragment.isDetached()) {
			// The detach is committed, not run at once; onTabSelected attaches the fragment again
			// when the tab is chosen.
			mFragment.getFragmentManager().beginTransaction().detach(mFragment).commit();
		}
	}

	@Override
	public void onTabSelected(Tab tab, FragmentTransaction ft) {
		// The first selection creates and adds the fragment. Later selections reattach the same
		// instance, which keeps its state.
		if (mFragment == null) {
			mFragment = PenaltiesFragment.newInstance(mTag);
			ft.add(android.R.id.content, mFragment, mTag);
		} else {
			ft.attach(mFragment);
		}
	}

	@Override
	public void onTabUnselected(Tab tab, FragmentTransaction ft) {
		if (mFragment != null) {
			// Detach rather than remove: the view is destroyed, but the fragment stays in the
			// manager for the next attach.
			ft.detach(mFragment);
		}
	}

	@Override
	public void onTabReselected(Tab tab, FragmentTransaction ft) {
		// Nothing to do
	}
}

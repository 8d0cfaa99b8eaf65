/*
 * Puts the action bar in tab mode with two tabs: penalties by group and penalties by article. Each
 * tab has a TabListener that gets the fragment found in the fragment manager under that tab's tag,
 * plus the tag itself. The selected tab index is saved in onSaveInstanceState and restored in
 * onCreate. Analytics tracking starts and stops along with the activity's visible lifetime.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.google.analytics.tracking.android.EasyTracker;

/**
 * Активность с табами штрафов.
 * 
 */
public class PenaltiesActivity extends SherlockFragmentActivity {
	private static final String ACTIVE_TAB = "ru.renvolio.pdd.TabsActivity.active_tab";
	private static final String TAG = "TabsActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ActionBar actionBar = getSupportActionBar();

		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		FragmentManager fm = getSupportFragmentManager();
		ActionBar.Tab tab;

		// ищем фрагменты-табы по тегу
		PenaltiesFragment groupFragment = (PenaltiesFragment) fm
				.findFragmentByTag(PenaltiesFragment.TAG_GROUP);

		PenaltiesFragment singleFragment = (PenaltiesFragment) fm
				.findFragmentByTag(PenaltiesFragment.TAG_SINGLE);

		// создает и настраивает первый таб, добавляет на экран
		tab = actionBar.newTab().setText(R.string.penalty_tabtitle_group)
				.setTabListener
				(new TabListener(groupFragment, PenaltiesFragment.TAG_GROUP));
		actionBar.addTab(tab);

		// создает и настраивает второй таб, добавляет на экран
		tab = actionBar
				.newTab()
				.setText(R.string.penalty_tabtitle_article)
				.setTabListener(
						new TabListener(singleFragment,
								PenaltiesFragment.TAG_SINGLE));
		actionBar.addTab(tab);

		// восстанавливаем активный таб
		if (savedInstanceState != null) {
			getSupportActionBar().setSelectedNavigationItem(savedInstanceState.getInt(ACTIVE_TAB));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt(ACTIVE_TAB,
				getSupportActionBar().getSelectedNavigationIndex());
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}

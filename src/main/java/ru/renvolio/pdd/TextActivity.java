package ru.renvolio.pdd;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.analytics.tracking.android.EasyTracker;

public class TextActivity extends ActivityWithAds {

	protected static final String SHOW_SIGNS_PREFIX = "signs";
	protected static final String SHOW_PHONEBOOK = "phonebook";
	protected static final String SHOW_GRAPHICS = "ru.renvolio.pdd.GraphicsFragment";
	protected static final String SHOW_TAX = "tax";
	protected static final String SHOW_MARKINGS_PREFIX = "pddChapter26";
	protected static final String SHOW_TOPICSELECTION = "selection_topic";
	protected static final String SHOW_SETSELECTION = "selection_set";
	protected static final String SHOW_EXAMINATION_RULES = "testrules";
	protected static final String SHOW_SELECTION_PREFIX = "selection";
	protected static final String SHOW_SIGN_PREFIX = "sign";


	protected static final String URI_POPUP_WINDOW = "popupwindow";
	protected static final String URI_MAIN_WINDOW = "mainwindow";
	/**
	 * Dialog and embedded fragments use this one tag, so onCreate can find either after
	 * recreation.
	 */
	private static final String FRAGMENT_TAG = "ru.renvolio.pdd.TextActivity.fragment_tag";
	private static final String TAG = "TextActivity";
	protected static final String URI_TARGET = "target";
	protected static final String URI_CONTENT = "content";
	protected static final String URI_SCHEME = "pdd-run";
	protected static final String URI_HOST = "textactivity";
	
	// public static methods
	public static Uri buildUri(String content, String target) {
		return Uri.parse(URI_SCHEME+"://"+URI_HOST).buildUpon()
				.appendQueryParameter(URI_CONTENT, content)
				.appendQueryParameter(URI_TARGET, target)
				.build();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// load up content view
		setContentView(R.layout.activity_text);

		// Create fragment to handle view interaction or
		// reuse fragment from previous configuration
		FragmentManager fm = getSupportFragmentManager();
		// A fragment restored by the FragmentManager is reused; only when none exists is a new one
		// built from the intent.
		Fragment fragment = fm.findFragmentByTag(FRAGMENT_TAG);

		if (fragment == null) {
			// The intent must carry a data URI with both parameters, since a null content or
			// target fails in createFragment or in the equals check below.
			final String[] request = parseRequest(getIntent());
			final String content = request[0];
			final String target = request[1];
			fragment = createFragment(content, target);
			// A popupwindow target requires the created fragment to be a DialogFragment, because
			// it is cast before show.
			if (target.equals(URI_POPUP_WINDOW)) {
				((DialogFragment) fragment).show(fm, FRAGMENT_TAG);
			} else {
				fm.beginTransaction()
					.add(R.id.fragment_container_mainwindow, fragment, FRAGMENT_TAG)
					.commit();
			}
		}
		
		// setup ads
		setupActivityWithAds();
	}
	
	/**
	 * Shows the content requested by a new intent
	 */
	@Override
	public void onNewIntent(Intent intent) {
		final String[] request = parseRequest(intent);
		final String content = request[0];
		final String target = request[1];
		final FragmentManager fm = getSupportFragmentManager();
		// Unlike onCreate, there is no tag lookup here, so every new intent builds a new fragment.
		final Fragment fragment = createFragment(content, target);
		if (target.equals(URI_POPUP_WINDOW)) {
			((DialogFragment) fragment).show(fm, FRAGMENT_TAG);
		} else {
			// Replacing with addToBackStack lets Back return to the previous content.
			fm.beginTransaction()
				.replace(R.id.fragment_container_mainwindow, fragment, FRAGMENT_TAG)
				.addToBackStack(null)
				.commit();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Start and stop are paired with the visible lifecycle.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private String[] parseRequest(Intent intent) {
		final Uri data = intent.getData();
		// read query parameters
		final String content = data.getQueryParameter(URI_CONTENT);
		final String target = data.getQueryParameter(URI_TARGET);
		return new String[] {content, target};
	}

	private Fragment createFragment(String content, String target) {
		Fragment fragment;
		// "signs" must be tested before "sign" because every "signs…" string also starts with
		// "sign": "signs1" reaches SignsFragment, while "sign1" reaches SignFragment.
		if (content.startsWith(SHOW_SIGNS_PREFIX)) {
			// starts with word "signs"
			fragment = SignsFragment.newInstance(content, target);
		} else if (content.startsWith(SHOW_SIGN_PREFIX)) {
			// starts with word "sign"
			fragment = SignFragment.newInstance(content, target);
		} else if (content.equals(SHOW_PHONEBOOK)) {
			// exactly word "phonebook"
			fragment = PhonebookFragment.newInstance(content, target);
		} else if (content.equals(SHOW_TAX)) {
			// exactly word "tax"
			fragment = TaxFragment2.newInstance(content, target);
		} else if (content.startsWith(SHOW_MARKINGS_PREFIX)) {
			// starts with word "pddChapter26"
			fragment = SimpleTextFragment.newInstance(content, target);
		} else if (content.startsWith(SHOW_GRAPHICS)) {
			// starts with "ru.renvolio.pdd.GraphicsFragment"
			fragment = GraphicsFragment.newInstance(content, target);
		} else if (content.startsWith(SHOW_SELECTION_PREFIX)) {
			// starts with word "selection"
			fragment = SelectionDialog.newInstance(content, target);
		} else {
			// Any content not matched above falls back to PddTextFragment.
			fragment = PddTextFragment.newInstance(content, target);
		}
		return fragment;
	}
}

/*
 * Opens a PictureFragment dialog for the image resource id passed in the launching intent.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

public class PictureActivity extends FragmentActivity {

	private static final String TAG = "PictureActivity";
	
	public static final String EXTRA_IMAGE_RES_ID = "ru.renvolio.pdd.PictureActivity.extra_content";
	private static final String FRAGMENT_TAG = "ru.renvolio.pdd.PictureActivity.fragment_tag";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Falls back to 0 when the intent has no such extra.
		int content = getIntent().getIntExtra(EXTRA_IMAGE_RES_ID, 0);
		FragmentManager fm = getSupportFragmentManager();
		
		// After a configuration change the fragment manager restores the dialog under this tag, so
		// a new one is shown only when none exists.
		DialogFragment fragment = (DialogFragment) fm.findFragmentByTag(FRAGMENT_TAG);
		if(fragment == null){
			fragment = createFragment(content);
			fragment.show(fm, FRAGMENT_TAG);
		}
	}

	private DialogFragment createFragment(int content){
		return PictureFragment.newInstance(content);
	}

}

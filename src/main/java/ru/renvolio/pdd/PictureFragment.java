package ru.renvolio.pdd;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Dialog showing one drawable; PictureActivity holds nothing else, so it finishes with the dialog.
 */
public class PictureFragment extends DialogFragment {

	private static final String ARG_IMAGE_RES_ID = "ru.renvolio.pdd.PictureFragment.image_res_id";

	public static PictureFragment newInstance(int imageResId) {
		Bundle args = new Bundle();
		args.putInt(ARG_IMAGE_RES_ID, imageResId);
		PictureFragment f = new PictureFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme 0 keeps the default dialog theme for this style.
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ImageView image = new ImageView(getActivity());
		// With adjustViewBounds the view keeps the picture's aspect ratio, so the WRAP_CONTENT
		// height set in onStart follows the scaled image.
		image.setAdjustViewBounds(true);
		// The arguments must come from newInstance: without them getArguments() is null and this
		// throws.
		image.setImageResource(getArguments().getInt(ARG_IMAGE_RES_ID));
		return image;
	}

	/** A dialog window wraps its content; at the screen's width the picture scales up to it. */
	@Override
	public void onStart() {
		super.onStart();
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Called on dismiss and after a cancel. A dismissal while not resumed comes from the view being
	 * torn down (e.g. rotation), not from the user, so the activity stays.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (isResumed()) {
			getActivity().finish();
		}
	}
}

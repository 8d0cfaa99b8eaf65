/*
 * Shows one sign in a title-less dialog. onCreate reads the content id from the arguments and
 * loads its Sign. The view then shows the number and title, the full picture, and an HTML
 * description with inline images and tappable links. mSign refers to the shared Sign instance, so
 * its values are those of the last Sign.get call.
 */
package ru.renvolio.pdd;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class SignFragment extends DialogFragment {
	
	private static final String TAG = "SignFragment";
	
	private String mContent;
	private String mTarget;
	private Sign mSign;
	
	protected static SignFragment newInstance(String content,
			String target) {
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		SignFragment fragment = new SignFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mContent = getArguments().getString("content");
	    mTarget = getArguments().getString("target");
	    mSign = Sign.get(getActivity(), mContent);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflateView(inflater, container);
	}
	
	private View inflateView(LayoutInflater inflater,
			ViewGroup container) {
		View v = inflater.inflate(R.layout.fragment_sign, container, false);
		
		// Treats each image source in the description as the name of a drawable resource. The
		// bounds are set to the drawable's intrinsic size because the image takes no space in the
		// text until bounds are given.
		Html.ImageGetter simpleImageGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				int imgId = getResources().getIdentifier(source, "drawable", 
						getActivity().getPackageName());
				Drawable img = getResources().getDrawable(imgId);
				img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());				
				return img;
			}
		};
		
		TextView signTitle = (TextView) v.findViewById(R.id.sign_title);
		// Joins the number and title with one space; for example, number "1.1" and title "Stop"
		// show as "1.1 Stop".
		signTitle.setText(mSign.getNumber() + " " + mSign.getTitle());
		
		ImageView signPicture = (ImageView) v.findViewById(R.id.sign_picture);
		signPicture.setImageResource(mSign.getPicture());
		
		TextView signDescription = (TextView) v.findViewById(R.id.sign_desc);
		signDescription.setText(
				Html.fromHtml(mSign.getDescription(), simpleImageGetter, null));
		// LinkMovementMethod routes taps to the link spans produced by Html.fromHtml; without it
		// the links would show but not react.
		signDescription.setLinksClickable(true);
		signDescription.setMovementMethod(LinkMovementMethod.getInstance());
		
		return v;
	}

	@Override
	public void onDestroy() {
		// Clears only this fragment's reference; the Sign class still holds the shared instance in
		// its static field.
		mSign = null;
		super.onDestroy();
	}
}

/*
 * Shows one HTML string resource, named by the content id, as text with tappable links and inline
 * drawable images. onCreate reads the content id from the arguments before onCreateView resolves
 * the resource. The same id is appended to both scroll keys, so each text gets its own scroll
 * keys.
 */
package ru.renvolio.pdd;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

public class SimpleTextFragment extends ScrollingFragment  {

	private static final String TAG = "SimpleTextFragment";
	
	private String mContent;
	private String mTarget;
	
	protected static SimpleTextFragment newInstance(String content,
			String target) {
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		SimpleTextFragment fragment = new SimpleTextFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mContent = getArguments().getString("content");
	    mTarget = getArguments().getString("target");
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
		return inflateView();
	}
	
	private View inflateView() {
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_simpletext, null);
		
		// Maps each image source in the HTML to a drawable resource of the same name. Giving it
		// intrinsic bounds is needed for the image to take up space in the text.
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
		
		TextView tv = (TextView) v.findViewById(R.id.tv_simple);
		// setLinksClickable alone does not deliver taps to link spans; the LinkMovementMethod is
		// what makes them react.
		tv.setLinksClickable(true);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		// The content id must name an existing string resource; otherwise the id is 0 and
		// getString throws.
		int textId = getResources().getIdentifier(mContent, "string",
				getActivity().getPackageName());
		String text = getString(textId);
		tv.setText(Html.fromHtml(text, simpleImageGetter, null));
		
		return v;
	}
	

	@Override
	protected String getKeyX() {
		return "ru.renvolio.pdd.SimpleTextFragment.scroll_x." + mContent;
	}
	
	@Override
	protected String getKeyY() {
		return "ru.renvolio.pdd.SimpleTextFragment.scroll_y." + mContent;
	}
	
}

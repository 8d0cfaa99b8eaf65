/*
 * Builds a text screen from string resources chosen by name. newInstance stores the content name
 * in the arguments, and onCreate reads it back. inflateView then looks up a string named content
 * plus "_header" for the title and a string named content for the HTML body. The body is rendered
 * with Html.fromHtml; inline images are resolved from drawables by their src name, and links can
 * be tapped. The scroll keys returned to the parent class also include the content name.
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

public class PddTextFragment extends ScrollingFragment {
	
	private static final String TAG = "PddTextFragment";

	private String mContent;
	private String mTarget;
	
	protected static PddTextFragment newInstance(String content, String anchor) {

		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", anchor);

		PddTextFragment instance = new PddTextFragment();
		instance.setArguments(args);

		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContent = getArguments().getString("content");
		mTarget = getArguments().getString("target");
	}

	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // В диалоговом режиме убираем заголовок окна
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState) {

		return inflateView();
	}

	private View inflateView() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View v = inflater.inflate(R.layout.fragment_pdd_text, null);

		// Загружает картинки из drawable по имени, указанному в тексте
		Html.ImageGetter simpleImageGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				// The img src is taken as the name of a drawable resource in this package. The
				// bounds are set to the intrinsic size so that Html lays the image out at its
				// natural size instead of with empty bounds.
				int imgId = getResources().getIdentifier(source, "drawable", getActivity().getPackageName());
				Drawable img = getResources().getDrawable(imgId);
				img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
				return img;
			}
		};

		TextView tvHeader = (TextView) v.findViewById(R.id.tv_pdd_header);
		
		TextView tvText = (TextView) v.findViewById(R.id.tv_pdd_text);
		
		// For content "x" the title is the string resource "x_header". setText(int) treats the
		// value as a resource id, so the name has to resolve.
		int headerId = getResources().getIdentifier(mContent + "_header", "string", getActivity().getPackageName());
		tvHeader.setText(headerId);
		
		tvText.setLinksClickable(true);
		// LinkMovementMethod is what makes anchors in the HTML respond to taps.
		tvText.setMovementMethod(LinkMovementMethod.getInstance());
		
		int textId = getResources().getIdentifier(mContent, "string", getActivity().getPackageName());
		String text = getString(textId);
		tvText.setText(Html.fromHtml(text, simpleImageGetter, null));

		return v;
	}

	@Override
	protected String getKeyX() {
		// Appending mContent gives each text its own X and Y keys, so the keys for different texts
		// never collide.
		return "ru.renvolio.pdd.PddTextFragment.scroll_x." + mContent;
	}
	
	@Override
	protected String getKeyY() {
		return "ru.renvolio.pdd.PddTextFragment.scroll_y." + mContent;
	}
}

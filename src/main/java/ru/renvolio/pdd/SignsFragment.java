/*
 * Builds a grid of sign pictures for one section, with a name, a section label, and an optional
 * HTML header and footer. All of these are looked up from resources named after the content id.
 * The grid is a table filled row by row, and each sign spans as many columns as its width. A sign
 * that does not fit in the rest of the row starts a new row. Tapping a sign opens a view intent
 * whose URI TextActivity builds from that sign's content id. The scroll keys end with the content
 * id, so each section gets its own keys.
 */
package ru.renvolio.pdd;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TableRow;
import android.widget.TextView;

public class SignsFragment extends ScrollingFragment
	implements View.OnClickListener {

	private static final String TAG = "SignsFragment";

	private String mContent;
	private String mTarget;

	protected static SignsFragment newInstance(String content,
			String target) {
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		SignsFragment fragment = new SignsFragment();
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
		View v = inflater.inflate(R.layout.fragment_signs, null);

		TextView nameView = (TextView)
				v.findViewById(R.id.addendumName);
		TextView sectionView = (TextView)
				v.findViewById(R.id.addendumSection);
		TextView headerView = (TextView)
				v.findViewById(R.id.addendumHeader);
		TextView footerView = (TextView)
				v.findViewById(R.id.addendumFooter);
		
		int nameId = getResources().getIdentifier(mContent + "addendumName",
				"string", getActivity().getPackageName());
		nameView.setText(nameId);

		int sectionId = getResources().getIdentifier(mContent +
				"addendumSection", "string", getActivity().getPackageName());
		sectionView.setText(sectionId);
		
		int headerId = getResources().getIdentifier(mContent + "addendumHeader",
				"string", getActivity().getPackageName());
		String headerText = getString(headerId);
		// When the header string is empty, the view's grandparent is hidden rather than just the
		// text, so the whole container around the header disappears.
		if (!headerText.equals("")) {
			headerView.setLinksClickable(true);
			headerView.setMovementMethod(LinkMovementMethod.getInstance());
			headerView.setText(Html.fromHtml(headerText));
		} else {
			((ViewGroup) headerView.getParent().getParent()).setVisibility(View.GONE);
		}
		
		int footerId = getResources().getIdentifier(mContent + "addendumFooter",
				"string", getActivity().getPackageName());
		String footerText = getString(footerId);
		// The footer follows the header's rule: non-empty text is rendered as HTML with tappable
		// links, and empty text hides the grandparent container.
		if (!footerText.equals("")) {
			footerView.setLinksClickable(true);
			footerView.setMovementMethod(LinkMovementMethod.getInstance());
			footerView.setText(Html.fromHtml(footerText));
		} else {
			((ViewGroup) footerView.getParent().getParent()).setVisibility(View.GONE);
		}
		
		
		// Width is in density-independent units, and each column is 128 of them, using integer
		// division. For example, a 360-unit-wide screen gives 360 / 128 = 2 columns.
		float density = getResources().getDisplayMetrics().density;
		int width = getScreenParams()[0];
		int numColumns = width / 128;
		
		int sectionID = getResources().getIdentifier(mContent, "array",
				getActivity().getPackageName());
		String[] signs = getResources().getStringArray(sectionID);
		
		ViewGroup parentViewGroup = (ViewGroup) v.findViewById(R.id.signsTable);
		
		TableRow row = (TableRow)
				inflater.inflate(R.layout.element_signs_row, parentViewGroup, false);
		int curColumn = 0;
		
		for (int i = 0; i < signs.length; i++) {
			Sign sign = Sign.get(getActivity(), signs[i]);
			
			// Wraps when the sign's span does not fit in the columns left. With 2 columns, the
			// current column at 1 and a width of 2, 1 + 2 > 2, so the sign starts a new row. A
			// sign wider than numColumns is still placed, alone in its row, and pushes the next
			// sign onto a new row too.
			if ((sign.getWidth() + curColumn) > numColumns) {
				curColumn = 0;
			}

			// The first row is inflated before the loop, so for i == 0 it is only attached; every
			// later wrap inflates a new row. A row is added to the table as soon as it starts,
			// before it holds any item.
			if (curColumn == 0) {
				if (i != 0) {
					row = (TableRow)
					inflater.inflate(R.layout.element_signs_row, parentViewGroup, false);
				}
				parentViewGroup.addView(row);
			}
			
			View item = inflater.inflate(R.layout.item_signs, row, false);
			TextView tv = (TextView) item.findViewById(R.id.signItem);
			
			tv.setText(sign.getNumber());
			tv.setCompoundDrawablesWithIntrinsicBounds(0, sign.getPicture(), 0, 0);
			// Converts an 8dp padding to pixels with rounding; at density 2.0, 8 * 2 + 0.5 = 16.5,
			// which truncates to 16.
			tv.setCompoundDrawablePadding((int) (8 * density + 0.5f));
			tv.setWidth(0);
			
			TableRow.LayoutParams params = (TableRow.LayoutParams) tv.getLayoutParams();
			// The span lets the cell cover as many table columns as the sign's width, the same
			// amount curColumn advances by below, so the wrap test and the layout agree.
			params.span = sign.getWidth();
			tv.setLayoutParams(params);
			
			row.addView(item);
			
			// onClick reads this tag back, so each cell carries the content id of its own sign.
			item.setTag(signs[i]);
			item.setOnClickListener(this);
			
			curColumn += sign.getWidth();
		}

		return v;
	}

	/**
	 * Returns {width, height} in density-independent units: pixels divided by density, then
	 * truncated. For example, 1080 pixels at density 3.0 gives 360.
	 */
	private int[] getScreenParams() {
		Display display = getActivity().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		
		float density = getResources().getDisplayMetrics().density;
		int height = (int) (outMetrics.heightPixels / density);
		int width = (int) (outMetrics.widthPixels / density);
		
		return new int[] {width, height};
	}
	
	@Override
	public void onClick(View v) {
		
		// Only sign cells register this listener, and each one's tag is a content id string, so
		// the cast holds for every click.
		Uri uri = TextActivity.buildUri((String) v.getTag(),
				"popupwindow");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
	}

	@Override
	protected String getKeyX() {
		return "ru.renvolio.pdd.SignsFragment.scroll_x." + mContent;
	}

	@Override
	protected String getKeyY() {
		return "ru.renvolio.pdd.SignsFragment.scroll_y." + mContent;
	}

}

/*
 * Lets the user pick a region from a spinner and shows that region's HTML reference text,
 * remembering the choice between visits. onCreate loads parallel name and code arrays and turns
 * the stored name into an index. onCreateView selects that index in the spinner, and the selection
 * callback renders the text. onPause writes the current name back through DBHelper, and
 * getUserArea reads it on the next creation.
 */
package ru.renvolio.pdd;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Arrays;

public class PhonebookFragment extends Fragment implements AdapterView.OnItemSelectedListener {
	
	private static final String TAG = "PhonebookFragment";
	private static final String PREFIX = "usefulinfo_region_";
	/**
	 * Position in the names array used when no valid name is stored; it must be below the array
	 * length.
	 */
	private static final int DEFAULT_AREA_INDEX = 27;
	protected static final String USER_AREA = "ru.renvolio.pdd.PhonebookFragment.user_area";
	
	/**
	 * Parallel to mCodes: the name at index i belongs to the code at index i, so both arrays need
	 * the same order and mCodes needs at least as many entries.
	 */
	private String[] mNames;
	private String[] mCodes;
	private String mArea;
	private String mAreaCode;
	private int mAreaIndex;

	
	protected static PhonebookFragment newInstance(String content, String target){
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		PhonebookFragment f = new PhonebookFragment();
		f.setArguments(args);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mNames = getResources().getStringArray(R.array.usefulinfo_region_names);
		mCodes = getResources().getStringArray(R.array.usefulinfo_region_codes);
		// Must follow loading mNames, since getUserArea checks the stored name against it and
		// falls back to an entry of it.
		mArea = getUserArea();
		// getUserArea gives the default region for a stored name that is no longer among the names.
		mAreaIndex = getIndex(mNames, mArea);
		mAreaCode = mCodes[mAreaIndex]; 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_phonebook, container, false);
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner_regions);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(), R.array.usefulinfo_region_names, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(this);
		// The spinner reports this selection to onItemSelected once laid out, and that callback
		// draws the region text.
		spinner.setSelection(mAreaIndex);
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Stores the name rather than the index, so a reordered names array still restores the
		// same region.
		saveUserArea(mArea);
	}
	
	// Spinner interface ======================================
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		mAreaIndex = pos;
		mArea = mNames[pos];
		mAreaCode = mCodes[pos];
		Log.v(TAG, String.format("Area selected (%d): %s, %s", mAreaIndex, mArea, mAreaCode));
		fillRegionText();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	// Spinner interface ======================================
	
	
	private void fillRegionText(){
		
		Html.ImageGetter htmlImageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// source is a drawable resource name
				int imgID = getResources().getIdentifier(source, "drawable", getActivity().getPackageName());
				Drawable img = getResources().getDrawable(imgID);
				// An image span uses the drawable's bounds, so they are set to its natural size.
				img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
				return img;
			}
		};
		
		View v = getView();
		ScrollView sv = (ScrollView) v.findViewById(R.id.sv_addresses);
		// Resets the scroll so new region text starts at its top.
		sv.scrollTo(0 , 0);
		
		TextView tv = (TextView) v.findViewById(R.id.tv_region_content);
		tv.setLinksClickable(true);
		tv.setMovementMethod(LinkMovementMethod.getInstance());
		
		// The string resource name is PREFIX plus the code, so a code c reads usefulinfo_region_c.
		int textId = getResources().getIdentifier(PREFIX+mAreaCode, "string", getActivity().getPackageName());
		tv.setText(Html.fromHtml(getString(textId), htmlImageGetter, null));
	}
	
	private String getUserArea(){
		String area = DBHelper.getString(getActivity(), USER_AREA);
		if(area == null || getIndex(mNames, area) < 0)
			area = mNames[DEFAULT_AREA_INDEX];
		return area;
	}
	
	private void saveUserArea(String area){
		DBHelper.saveString(getActivity(), USER_AREA, area);
	}
	
	private int getIndex(String[] arr, String value) {
	    // Returns the first position equal to value, or -1 when absent.
	    return Arrays.asList(arr).indexOf(value);
	}
	
}

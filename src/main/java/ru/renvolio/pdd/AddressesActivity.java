/*
 * Shows reference text for one region picked from a spinner. The spinner lists the
 * usefulinfo_region_names array. The selected position indexes the parallel
 * usefulinfo_region_codes array, and that code is appended to PREFIX to name a string resource.
 * The resource's HTML is rendered into the content view with inline drawables and clickable links.
 * onCreate preselects DEFAULT_AREA and renders DEFAULT_AREA_CODE directly, so text is shown before
 * any selection callback arrives.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class AddressesActivity extends Activity implements AdapterView.OnItemSelectedListener {
	
	/**
	 * Spinner position preselected at start; it is expected to match DEFAULT_AREA_CODE in
	 * usefulinfo_region_codes so the first text shown fits the selected region.
	 */
	static final int DEFAULT_AREA = 27;
	/**
	 * Code rendered at start; joined with PREFIX it names the resource usefulinfo_region_77.
	 */
	static final String DEFAULT_AREA_CODE = "77";
	static final String PREFIX = "usefulinfo_region_";
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addresses);
		
		Spinner spinner = (Spinner) findViewById(R.id.spinnerRegions);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.usefulinfo_region_names, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setSelection(DEFAULT_AREA);
		spinner.setOnItemSelectedListener(this);
		
		//задаем дефолтный регион
		fillRegionText(DEFAULT_AREA_CODE);

	}

	/**
	 * Resolves each img src in the region HTML as the name of a drawable resource in this package.
	 */
	Html.ImageGetter htmlImageGetter = new Html.ImageGetter() {
		
		@Override
		public Drawable getDrawable(String source) {
			int imgID = getResources().getIdentifier(source, "drawable", getPackageName()); 
			Drawable img = getResources().getDrawable(imgID);
			// Bounds are set to the intrinsic size because the drawable is drawn using its bounds,
			// and without them the image would take no space.
			img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
			return img;
		}
	};

	private void fillRegionText(String regionCode) {
		TextView tv = (TextView) findViewById(R.id.tvRegionContent);
		tv.setLinksClickable(true);
		// LinkMovementMethod makes taps on links in the rendered HTML reach those links instead of
		// being ignored.
		tv.setMovementMethod(new LinkMovementMethod());
		
		int textID = getResources().getIdentifier(PREFIX + regionCode, "string", getPackageName());
		
		String text = getString(textID);
		tv.setText(Html.fromHtml(text, htmlImageGetter, null));
		
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		Log.d("myLogs", "Selected position: " + pos);
		Log.d("myLogs", "Selected item: " + parent.getItemAtPosition(pos));
		
		// Region codes are indexed by spinner position, so usefulinfo_region_codes must stay in the
		// same order and length as usefulinfo_region_names.
		String[] codes = getResources().getStringArray(R.array.usefulinfo_region_codes);
		String regionCode = codes[pos];
		
		//показываем текст выбранного региона
		fillRegionText(regionCode);
		
	}


	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}

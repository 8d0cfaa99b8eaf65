/*
 * Shows an embedded form that computes a tax amount from an area, a vehicle type, a year and an
 * engine power, and persists those inputs through DBHelper. onResume loads the stored inputs, with
 * defaults for first use, and fills the form. onPause saves the form only when it passes
 * validation. A button click validates, copies the fields into member state, calls Tax.get and
 * shows the amount in an AlertDialog. The key strings are the ones TaxFragment uses, so the two
 * fragments share saved inputs.
 */
package ru.renvolio.pdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.Calendar;

public class TaxFragment2 extends Fragment implements View.OnClickListener {
	private static final String TAG = "TaxFragment2";
	private String mContent;
	private String mTarget;
	private int mCurrentYear;
	private RadioGroup mVehicleTypeRG;
	private Spinner mSpinner;
	private EditText mYearField;
	private EditText mPowerField;
	/**
	 * These fields are set by loadData on resume and by collectInputData from the form;
	 * calculateTax and saveData read them.
	 */
	private String mType;
	private int mArea;
	private int mYear;
	private int mAge;
	private int mPower;
	private Button mBtn;
	private String mTax;
	
	/**
	 * TaxFragment refers to the type, year and power keys directly, and its area key has the same
	 * text as this one, so changing a string here changes what both fragments read.
	 */
	protected static final String KEY_AREA = "ru.renvolio.pdd.TaxFragment.user_area";
	protected static final String KEY_TYPE = "ru.renvolio.pdd.TaxFragment.user_type";
	protected static final String KEY_YEAR = "ru.renvolio.pdd.TaxFragment.user_year";
	protected static final String KEY_POWER = "ru.renvolio.pdd.TaxFragment.user_power";

	protected static TaxFragment2 newInstance(String content, String target) {
		final Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		TaxFragment2 fragment = new TaxFragment2();
		fragment.setArguments(args);
	
		return fragment;
	}

	/**
	 * Two decimals in the default locale: 0.5f gives "0.50", or "0,50" where the comma is the
	 * decimal separator.
	 */
	private static String convertFloatToString(float value) {
		return String.format("%.02f", value);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must be present, which newInstance guarantees.
		mContent = getArguments().getString("content");
		mTarget = getArguments().getString("target");
		mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		final View v = inflater.inflate(R.layout.fragment_tax, container, false);
		
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.taxAreas,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner = (Spinner) v.findViewById(R.id.taxSpinner);
		mSpinner.setAdapter(adapter);
		
		mVehicleTypeRG = (RadioGroup) v.findViewById(R.id.radio_type);
		
		mYearField = (EditText) v.findViewById(R.id.etYear);
		
		mPowerField = (EditText) v.findViewById(R.id.etPower);
		
		mBtn = (Button) v.findViewById(R.id.btn);
		mBtn.setOnClickListener(this);
		return v;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Only valid input is saved, so stored year and power stay within the checked ranges. An
		// invalid form still shows its toast while the fragment is pausing.
		if (isInputCorrect()) {
			collectInputData();
			saveData();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so edits that failed validation at pause are replaced by the
		// last saved values.
		loadData();
		fillForm();
	}
	
	@Override
	public void onClick(View v) {
		if (isInputCorrect()) {
			collectInputData();
			// The order matters: calculateTax reads what collectInputData just filled, and
			// showTaxDialog reads the mTax that calculateTax sets.
			calculateTax();
			showTaxDialog();
		}
	}

	private void fillForm() {
		// A stored area sits one above its spinner position, so the default 29 selects position
		// 28.
		mSpinner.setSelection(mArea - 1);
		mYearField.setText(String.valueOf(mYear));
		// Any stored type other than "auto" checks the moto button.
		mVehicleTypeRG.check("auto".equals(mType) ? R.id.radio_auto : R.id.radio_moto);
		mPowerField.setText(String.valueOf(mPower));
	}

	private void calculateTax() {
		Tax tax = Tax.get(mType, mArea, mAge, mYear, mPower);
		mTax = convertFloatToString(tax.getTax());
	}

	private void loadData() {
		// These defaults apply when nothing is stored yet: area 29, auto, a fixed year and power
		// 150.
		mArea = DBHelper.getInt(getActivity(), KEY_AREA, 29);
		mType = DBHelper.getString(getActivity(), KEY_TYPE, "auto");
		mYear = DBHelper.getInt(getActivity(), KEY_YEAR, 2013);
		mPower = DBHelper.getInt(getActivity(), KEY_POWER, 150);
		// The age is computed after mYear is loaded, since calculateAge reads it.
		mAge = calculateAge();
	}


	private void saveData() {
		DBHelper.saveInt(getActivity(), KEY_AREA, mArea);
		DBHelper.saveString(getActivity(), KEY_TYPE, mType);
		DBHelper.saveInt(getActivity(), KEY_YEAR, mYear);
		DBHelper.saveInt(getActivity(), KEY_POWER, mPower);
	}


	private void showTaxDialog() {
		AlertDialog taxDialog = new AlertDialog.Builder(
				getActivity())
				.setTitle(R.string.taxCalculatedTax)
				.setMessage(new StringBuilder(String.valueOf(mTax)).append(" ").append(getString(R.string.taxTaxSuffix)).toString())
				.setPositiveButton(R.string.dialog_close,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						}).create();
		taxDialog.show();
	}

	private void collectInputData() {
		mArea = getArea();
		mType = getType();
		mYear = getYear();
		// Placed after getYear because the age is derived from mYear.
		mAge = calculateAge();
		mPower = getPower();
	}
	
	private int getArea() {
		final int areaIndex = mSpinner.getSelectedItemPosition();
		final String[] areaCodes = getResources().getStringArray(R.array.taxAreaCodes);
		// taxAreas and taxAreaCodes are indexed in parallel; the code at the selected position is
		// parsed as an int.
		return Integer.parseInt(areaCodes[areaIndex]);
	}



	private String getType() {
		// Anything but the auto button yields moto, including the case where nothing is checked.
		return mVehicleTypeRG.getCheckedRadioButtonId() == R.id.radio_auto? "auto" : "moto"; 
	}

	private int getYear() {
		return Integer.parseInt(mYearField.getText().toString());
	}



	private int calculateAge() {
		return mCurrentYear - mYear;
	}
	
	private int getPower() {
		return Integer.parseInt(mPowerField.getText().toString());
	}

	/**
	 * Checks stop at the first failure and show one toast. Power 1600 passes and 1601 is rejected;
	 * a year is accepted only from 1900 through mCurrentYear. parseInt throws on non-numeric text.
	 */
	private boolean isInputCorrect() {
		boolean result = false;
		if (isEmpty(mYearField)) {
			Toast.makeText(getActivity(), R.string.taxNoYear, Toast.LENGTH_LONG).show();
		} else if (isEmpty(mPowerField)) {
			Toast.makeText(getActivity(), R.string.taxNoPower, Toast.LENGTH_LONG).show();
		} else if (Integer.parseInt(mPowerField.getText().toString()) > 1_600) {
			Toast.makeText(getActivity(), R.string.taxTooHighPower, Toast.LENGTH_LONG).show();
			mPowerField.requestFocus();
		} else if (Integer.parseInt(mYearField.getText().toString()) > mCurrentYear ||
					Integer.parseInt(mYearField.getText().toString()) < 1900) {
			Toast.makeText(getActivity(), R.string.taxWrongYear, Toast.LENGTH_LONG).show();
			mYearField.requestFocus();
		} else {
			result = true;
		}
		return result;
	}

	private boolean isEmpty(EditText et) {
		boolean empty = false;
		// Only zero-length text counts as empty, and the empty field receives focus.
		if (et.getText().toString().equalsIgnoreCase("")) {
			empty = true;
			et.requestFocus();
		}
		return empty;
	}


}

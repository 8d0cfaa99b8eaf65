/*
 * Shows a title-less dialog form where the user picks an area from a spinner, a vehicle type, a
 * year and an engine power, and computes a tax amount from them with Tax.get. A button click hides
 * the soft keyboard and validates the two text fields. It then copies every input into member
 * fields and posts the calculation to the result view, which opens an AlertDialog with the
 * formatted amount. The last amount and the result panel's visibility are carried in the
 * fragment's argument bundle from onPause to the next onCreateView. The inputs are written through
 * DBHelper under keys whose text matches TaxFragment2's.
 */
package ru.renvolio.pdd;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class TaxFragment extends DialogFragment implements View.OnClickListener {
	private static final String TAG = "TaxFragment";
	private String mContent;
	private String mTarget;
	private int mCurrentYear;
	private String mSuffix;
	private RadioGroup mVehicleTypeRG;
	private Spinner mSpinner;
	private EditText mYearField;
	private EditText mPowerField;
	private LinearLayout mResultField;
	private TextView mResultView;
	/**
	 * These inputs are set by collectInputData just before each calculation and written by
	 * saveData; until the first calculation they keep their Java defaults, null and 0.
	 */
	private String mType;
	private int mArea;
	private int mYear;
	private int mAge;

	private int mPower;

	/**
	 * The last amount, formatted to two decimals; it goes into the arguments bundle so a recreated
	 * view can show it again.
	 */
	private String mTax;

	/**
	 * Holds View.VISIBLE or View.GONE; show/hideResultField mirror it onto mResultField, and
	 * onPause carries it through the arguments.
	 */
	private int mVisibility;
	private Button mBtn;
	protected static final String USER_AREA = "ru.renvolio.pdd.TaxFragment.user_area";
	/**
	 * Each input has its own key, TaxFragment2's; the age is not stored.
	 */
	protected static final String KEY_AREA = USER_AREA;
	/**
	 * KEY_TYPE, KEY_YEAR and KEY_POWER reuse TaxFragment2's constants, and KEY_AREA has the same
	 * text as TaxFragment2.KEY_AREA, so both fragments read and write one shared set of stored
	 * inputs.
	 */
	protected static final String KEY_TYPE = TaxFragment2.KEY_TYPE;
	protected static final String KEY_YEAR = TaxFragment2.KEY_YEAR;
	/**
	 * Holds the same text as KEY_AREA, so it names the same stored entry.
	 */
	protected static final String KEY_AGE = USER_AREA;
	protected static final String KEY_POWER = TaxFragment2.KEY_POWER;
	protected static final String EXTRA_AREA = "ru.renvolio.pdd.TaxFragment.area";
	/**
	 * These are argument-bundle keys, not DBHelper keys: onPause writes the amount and the panel
	 * visibility under them and onCreateView reads them back.
	 */
	protected static final String EXTRA_TAX = "ru.renvolio.pdd.TaxFragment.tax";
	protected static final String EXTRA_VISIBILITY = "ru.renvolio.pdd.TaxFragment.visibility";
	
	/**
	 * Zero-based spinner position, so 28 selects the 29th area entry; TaxFragment2's stored
	 * default area 29 reaches the same position through mArea - 1.
	 */
	private static final int DEFAULT_AREA = 28;

	protected static final String USER_YEAR = "ru.renvolio.pdd.TaxFragment.user_year";

	protected static final String USER_POWER = "ru.renvolio.pdd.TaxFragment.user_power";

	/**
	 * The bundle is required because onCreate calls getArguments without a null check, and later
	 * lifecycle methods reuse the same bundle to carry the amount and visibility.
	 */
	protected static TaxFragment newInstance(String content, String target) {
		final Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		TaxFragment fragment = new TaxFragment();
		fragment.setArguments(args);
	
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContent = getArguments().getString("content");
		mTarget = getArguments().getString("target");
		// Read once per fragment creation; it is the upper bound for year validation and the base
		// from which the age is derived.
		mCurrentYear = Calendar.getInstance().get(Calendar.YEAR);
		mSuffix = getString(R.string.taxTaxSuffix);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Requesting the feature has to happen before the dialog gets its content, so it is done
		// right after the base dialog is built.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mTax = getArguments().getString(EXTRA_TAX);
		// The key is absent on first display, so the result panel starts hidden.
		mVisibility = getArguments().getInt(EXTRA_VISIBILITY, View.GONE);
		
		final View v = inflater.inflate(R.layout.fragment_tax, container, false);
		
		mVehicleTypeRG = (RadioGroup) v.findViewById(R.id.radio_type);
		
		
		mYearField = (EditText) v.findViewById(R.id.etYear);
		// Every view creation starts the form at the current year and a power of 100; stored
		// inputs are not put back into the fields.
		mYearField.setText(""+mCurrentYear);
		
		mPowerField = (EditText) v.findViewById(R.id.etPower);
		mPowerField.setText("100");
		
		mResultField = (LinearLayout) v.findViewById(R.id.ll_tax_results);
		
		mResultView = (TextView) v.findViewById(R.id.tvCalculatedTax);
		mResultView.setText(new StringBuilder(String.valueOf(mTax)).append(" ").append(getString(R.string.taxTaxSuffix)).toString());
		// Going through the helpers also rewrites mVisibility, so the field and the panel stay in
		// step.
		if (mVisibility == View.GONE) {
			hideResultField();
		} else {
			showResultField();
		}
		
		
		/*~~~~~~~~~~~~~<SPINNER SETUP>~~~~~~~~~~~~~~~~~~~~~~*/
		// fill spinner with areas
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(getActivity(), R.array.taxAreas,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner = (Spinner) v.findViewById(R.id.taxSpinner);
		mSpinner.setAdapter(adapter);
		mSpinner.setSelection(DEFAULT_AREA);
		/*~~~~~~~~~~~~~</SPINNER SETUP>~~~~~~~~~~~~~~~~~~~*/
		
		
		/*~~~~~~~~~~~~~<BUTTON SETUP>~~~~~~~~~~~~~~~~~~～~~~~~*/
		mBtn = (Button) v.findViewById(R.id.btn);
		// The fragment is its own listener, and onClick runs the whole validate-and-calculate
		// chain.
		mBtn.setOnClickListener(this);
		/*~~~~~~~~~~~~~</BUTTON SETUP>~~~~~~~~~~~~~~~~~*/
		
		return v;
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The arguments outlive the view, so the next onCreateView restores the amount and panel
		// state. saveData then writes the last collected inputs.
		getArguments().putString(EXTRA_TAX, mTax);
		getArguments().putInt(EXTRA_VISIBILITY, mVisibility);
		saveData();
	}
	
	private void showResultField() {
		mVisibility = View.VISIBLE;
		mResultField.setVisibility(mVisibility);
	}
	
	private void hideResultField() {
		mVisibility = View.GONE;
		mResultField.setVisibility(mVisibility);
	}
	
	@Override
	public void onClick(View v) {
		// If the input is invalid, the result panel is hidden. A valid calculation shows its
		// amount in a dialog and leaves the panel's visibility unchanged.
		hideKeyboard();
		if (isInputCorrect()) {
			calculateTax();
		} else {
			hideResultField();
		}
	}
	
	private void hideKeyboard() {
		final InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view attached to this window supplies a usable token; flag 0 adds no extra hide
		// conditions.
		imm.hideSoftInputFromWindow(mResultView.getWindowToken(), 0);
	}

	/**
	 * Checks run in order and stop at the first failure, so only one toast is shown. Power above
	 * 1600 and years outside 1900..the current year are rejected; the range ends are allowed.
	 * Non-numeric text makes parseInt throw.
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
		// Only zero-length text counts as empty, and the empty field takes focus so the user lands
		// on it.
		if (et.getText().toString().equalsIgnoreCase("")) {
			empty = true;
			et.requestFocus();
		}
		return empty;
	}

	private void calculateTax() {
		collectInputData();
		runCalculator();
	}

	private void collectInputData() {
		// The order matters: getAge reads mYear, so the year must be collected before the age. For
		// example, a year five below mCurrentYear gives mAge 5.
		mArea = getArea();
		mType = getType();
		mYear = getYear();
		mAge = getAge();
		mPower = getPower();
	}
	
	private int getArea() {
		final int areaIndex = mSpinner.getSelectedItemPosition();
		final String[] areaCodes = getResources().getStringArray(R.array.taxAreaCodes);
		// taxAreas and taxAreaCodes are indexed in parallel. The code string at the selected
		// position is parsed as the area number, so a non-numeric entry throws
		// NumberFormatException.
		return Integer.parseInt(areaCodes[areaIndex]);
	}



	private String getType() {
		String res;
		final int checkedRadioButtonId = mVehicleTypeRG.getCheckedRadioButtonId();
		if (checkedRadioButtonId == R.id.radio_auto) {
			res = "auto";
		} else if (checkedRadioButtonId == R.id.radio_moto) {
			res = "moto";
		} else {
			// When no button is checked the id is -1, and the type falls back to auto.
			res = "auto";
		}
		return res;
	}



	private int getYear() {
		return Integer.parseInt(mYearField.getText().toString());
	}



	private int getAge() {
		return mCurrentYear - mYear;
	}
	
	private int getPower() {
		return Integer.parseInt(mPowerField.getText().toString());
	}

	private void runCalculator() {
		// The fields are copied into finals so the Runnable captures a fixed snapshot of this
		// click's inputs.
		final String type = mType;
		final int area = mArea;
		final int age = mAge;
		final int year = mYear;
		final int power = mPower;
		// post queues the work on the UI thread's message queue, so it runs after the click
		// handler returns.
		mResultView.post(new Runnable() {
			@Override
			public void run() {
				Tax tax = Tax.get(type, area, age, year, power);
				// mTax is set before the dialog opens, so onPause carries the new amount forward.
				mTax = convertFloatToString(tax.getTax());
				showTaxDialog(mTax);
			}
		});
	}
	
	private String convertFloatToString(float value) {
		// Two decimals in the default locale: 1234.5f becomes "1234.50", or "1234,50" where the
		// comma is the decimal separator.
		return String.format("%.02f", value);
	}
	
	private void showTaxDialog(String tax) {
		// The message is the amount, a space and the tax suffix string; the single button only
		// cancels the dialog.
		AlertDialog taxDialog = new AlertDialog.Builder(
				getActivity())
				.setTitle(R.string.taxCalculatedTax)
				.setMessage(new StringBuilder(String.valueOf(tax)).append(" ").append(getString(R.string.taxTaxSuffix)).toString())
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
	
	private void loadData() {
		mArea = DBHelper.getInt(getActivity(), KEY_AREA);
		mType = DBHelper.getString(getActivity(), KEY_TYPE);
		mYear = DBHelper.getInt(getActivity(), KEY_YEAR);
		mPower = DBHelper.getInt(getActivity(), KEY_POWER);
		
		// do not load autocalculated age
	}

	/**
	 * The values go under keys that TaxFragment2 loads in onResume, so its form shows them next
	 * time.
	 */
	private void saveData() {
		DBHelper.saveInt(getActivity(), KEY_AREA, mArea);
		DBHelper.saveString(getActivity(), KEY_TYPE, mType);
		DBHelper.saveInt(getActivity(), KEY_YEAR, mYear);
		DBHelper.saveInt(getActivity(), KEY_POWER, mPower);

		// do not save autocalculated age
	}


}

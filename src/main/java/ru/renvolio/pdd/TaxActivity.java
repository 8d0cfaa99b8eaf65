/*
 * Computes a vehicle tax from a region spinner, an auto/moto choice, a year and a power value.
 * onClick takes a View so it can act as a click handler: it hides the keyboard and checks that
 * year and power are not empty. If they are filled, collectInputData copies the widgets into
 * fields and runCalculator passes final copies to Tax.get, then shows the formatted result. The
 * result row is hidden at startup and again whenever the check fails.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class TaxActivity extends Activity {
	/**
	 * Position in the taxAreas array that is selected at start; it must be smaller than that
	 * array's length.
	 */
	static final int DEFAULT_AREA = 28;
	
	private RadioGroup rgType;
	private EditText etYear;
	private EditText etPower;
	private TextView tvResult;
	
	private Spinner spinner;

	private String type;
	private int area;
	private int year;
	private int power;
	private int age;
	private int currentYear;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tax);
        
        Calendar c = Calendar.getInstance();
        currentYear = c.get(Calendar.YEAR);
        
        setSpinner();
        rgType = (RadioGroup) findViewById(R.id.radio_type);
        etYear = (EditText) findViewById(R.id.etYear);
        // The year defaults to the current one and the power to 100, so the form passes the check
        // until a field is cleared.
        etYear.setText("" + currentYear);
        etPower = (EditText) findViewById(R.id.etPower);
        etPower.setText("100");
        tvResult = (TextView) findViewById(R.id.tvCalculatedTax);
        hideResultField();
	}

	private void hideResultField() {
		// Hides the whole parent row of the result, not just the TextView.
		LinearLayout pLayout = (LinearLayout) tvResult.getParent();
		pLayout.setVisibility(View.GONE);
	}

	private void setSpinner() {
	    spinner = (Spinner) findViewById(R.id.taxSpinner);
	    // taxAreas holds the labels shown in the spinner and taxAreaCodes holds the matching
	    // codes; getArea reads the code at the selected position, so both arrays must stay in the
	    // same order.
	    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.taxAreas, android.R.layout.simple_spinner_item);
	    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    spinner.setAdapter(adapter);
	    spinner.setSelection(DEFAULT_AREA);
	}

	public void onClick(View v) {
		hideKeyboard();
	    if (isInputCorrect()) {
	    	calculateTax();
	    } else {
	    	hideResultField();
	    }
	}
	
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(tvResult.getWindowToken(), 0);
	}

	private boolean isInputCorrect() {
		boolean isCorrect = false;
		
		// Year is checked first, so only one toast appears even when both fields are empty.
		if (isEmpty(etYear)) {
			Toast.makeText(this, R.string.taxNoYear, Toast.LENGTH_LONG).show();
		} else if (isEmpty(etPower)) {
			Toast.makeText(this, R.string.taxNoPower, Toast.LENGTH_LONG).show();
		} else {
			isCorrect = true;
		}
		
		return isCorrect;
	}

	private boolean isEmpty(EditText et) {
		// Comparing to "" with equalsIgnoreCase only tests for empty text; focus moves to the
		// empty field.
		if (et.getText().toString().equalsIgnoreCase("")) {
			et.requestFocus();
			return true;
		}
		return false;
	}

	private void calculateTax() {
		collectInputData();
		runCalculator();
	}
	
	private void collectInputData() {
		area = getArea();
		type = getType();
		// Year must be read before getAge, which returns currentYear minus year; e.g. a year 5
		// below the current one gives age 5.
		year = getYear();
		age = getAge();
		power = getPower();
	}

	private int getArea() {
		int spinnerItemPosition = spinner.getSelectedItemPosition();
		String[] taxAreaCodes = getResources().getStringArray(R.array.taxAreaCodes);
		// Integer.parseInt throws NumberFormatException if the code at that position is not
		// numeric.
		return Integer.parseInt( taxAreaCodes[spinnerItemPosition] );
	}

	private String getType() {
		String r;
		switch (rgType.getCheckedRadioButtonId()) {
		case R.id.radio_auto:
			r = "auto";
		    break;
		case R.id.radio_moto:
		    r = "moto";
		    break;
		default:
			// With no radio button checked, the type falls back to "auto".
			r = "auto";
		}
		return r;
	}

	private int getYear() {
		// Parsing needs the field to hold an integer; isInputCorrect only rules out empty text.
		return Integer.valueOf( etYear.getText().toString() );
	}

	private int getAge() {
		return currentYear - year;
	}

	private int getPower() {
		return Integer.valueOf( etPower.getText().toString() );
	}

	private void runCalculator() {
		// The anonymous Runnable can only capture final locals, so the values are copied at click
		// time.
		final String type = this.type;
		final int area = this.area;
		final int age = this.age;
		final int year = this.year;
		final int power = this.power;
		
		// post queues the work on the UI thread after the current event, so Tax.get also runs
		// there.
		tvResult.post(new Runnable() {
			public void run() {
				Tax tax = Tax.get(type, area, age, year, power);
				
				String taxSuffix = getString(R.string.taxTaxSuffix);
				tvResult.setText(String.format("%.02f", tax.getTax()) + " " + taxSuffix);
				
				LinearLayout pLayout = (LinearLayout) tvResult.getParent();
				pLayout.setVisibility(View.VISIBLE);
				
				Log.d("myLogs", "type " + type + "; area " + area + "; age " + age + "; year " + year + "; power " + power);
				Log.d("myLogs", "calculated tax " + tax.getTax());
			}
		});
	}
}

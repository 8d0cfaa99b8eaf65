/*
 * Exercises the vehicle-tax calculator and the regional address list, both reached from the misc
 * screen inside one TextActivity. Tax cases fill the form, press calculate and read either the
 * result dialog's message or the latest toast. reopen goes back and returns to check which inputs
 * and which region are restored. Real spinner selection is switched on around each test.
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The vehicle tax and the useful addresses, opened from the misc screen. */
@RunWith(RobolectricTestRunner.class)
public class MiscTest {

	private static final String SPINNER_PROPERTY = "robolectric.useRealSpinnerSelection";

	// Robolectric's spinner calls onItemSelected inside setSelection; a device calls it after
	// layout, once the fragment has its view (PhonebookFragment relies on that).
	@Before
	public void realSpinner() {
		System.setProperty(SPINNER_PROPERTY, "true");
	}

	@After
	public void clearSpinner() {
		// Cleared after each test, so later test classes get Robolectric's default spinner
		// behaviour.
		System.clearProperty(SPINNER_PROPERTY);
	}

	/** Starting screen, then misc, then the given misc button. */
	private static TextActivity misc(int button) {
		TextActivity a = Screens.open(GraphicsFragment.STARTING_SCREEN);
		Screens.go(a, R.id.ib_misc);
		Screens.go(a, button);
		return a;
	}

	/** Back to the misc screen and the same button again. */
	private static void reopen(TextActivity a, int button) {
		a.onBackPressed();
		// Lets the back navigation finish before the button is clicked again.
		Screens.idle();
		Screens.go(a, button);
	}

	private static String text(TextActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void fill(TextActivity a, boolean moto, String year, String power) {
		a.findViewById(moto ? R.id.radio_moto : R.id.radio_auto).performClick();
		((EditText) a.findViewById(R.id.etYear)).setText(year);
		((EditText) a.findViewById(R.id.etPower)).setText(power);
	}

	/** Clicks "calculate"; the dialog's message, or null when no dialog came. */
	private static String calculate(TextActivity a) {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		a.findViewById(R.id.btn).performClick();
		Screens.idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The shadow keeps the last dialog ever shown, so only a different instance after the
		// click means calculate opened one.
		if (dialog == before) {
			return null;
		}
		assertTrue(dialog.isShowing());
		assertEquals(a.getString(R.string.taxCalculatedTax), shadowOf(dialog).getTitle().toString());
		// Dismissed so it does not stay showing into the next calculation.
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	private static String amount(TextActivity a, String number) {
		return number + " " + a.getString(R.string.taxTaxSuffix);
	}

	@Test
	public void taxForMoscowCarAndMotorcycleFromMiscScreen() {
		TextActivity a = misc(R.id.ib_vehicletax);
		Spinner regions = (Spinner) a.findViewById(R.id.taxSpinner);
		assertEquals("Москва", regions.getSelectedItem());
		assertTrue(((RadioButton) a.findViewById(R.id.radio_auto)).isChecked());

		fill(a, false, "2010", "150");
		// Moscow rates: a 150 hp car at 35 a hp gives 5250, and a 30 hp motorcycle at 15 a hp
		// gives 450. The comma is replaced because the decimal separator can follow the locale.
		assertEquals(amount(a, "5250.00"), calculate(a).replace(',', '.'));
		fill(a, true, "2010", "30");
		assertEquals(amount(a, "450.00"), calculate(a).replace(',', '.'));
	}

	@Test
	public void taxUsesTheCodeOfThePickedRegion() {
		TextActivity a = misc(R.id.ib_vehicletax);
		Spinner regions = (Spinner) a.findViewById(R.id.taxSpinner);
		// Code 1 (car 150 hp: 20 a hp); code 2 would give 21 a hp.
		regions.setSelection(0);
		// Lets the selection reach its listener before the form is filled.
		Screens.idle();
		assertEquals("Алтайский край", regions.getSelectedItem());
		fill(a, false, "2010", "150");
		// 150 hp at 20 a hp gives 3000.
		assertEquals(amount(a, "3000.00"), calculate(a).replace(',', '.'));
		// Moto code 1: 45 hp is in the 35–45 tier (15 a hp), 46 hp pays 50 a hp.
		fill(a, true, "2010", "46");
		// The whole 46 hp is taxed at the higher tier's rate: 46 x 50 = 2300.
		assertEquals(amount(a, "2300.00"), calculate(a).replace(',', '.'));
	}

	@Test
	public void emptyOrOutOfRangeInputGivesToastAndNoDialog() {
		TextActivity a = misc(R.id.ib_vehicletax);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[][] cases = {
				{"", "150", a.getString(R.string.taxNoYear)},
				{"2010", "", a.getString(R.string.taxNoPower)},
				{"2010", "1601", a.getString(R.string.taxTooHighPower)},
				{String.valueOf(year + 1), "150", a.getString(R.string.taxWrongYear)},
				{"1899", "150", a.getString(R.string.taxWrongYear)},
		};
		for (String[] c : cases) {
			fill(a, false, c[0], c[1]);
			// Each bad input gives no dialog and a toast naming the problem; next year and 1899
			// both lie outside the accepted years.
			assertNull(c[0] + "/" + c[1], calculate(a));
			assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
		}
		// No result dialog appeared anywhere in the loop.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// The bounds themselves are accepted, the current year too: 1600 hp is 150 a hp in Moscow.
		fill(a, false, "1900", "1600");
		// 1900 and 1600 hp are accepted at the bounds: 1600 x 150 = 240000.
		assertEquals(amount(a, "240000.00"), calculate(a).replace(',', '.'));
		fill(a, false, String.valueOf(year), "1600");
		assertEquals(amount(a, "240000.00"), calculate(a).replace(',', '.'));
	}

	@Test
	public void lastValidTaxInputsComeBack() {
		TextActivity a = misc(R.id.ib_vehicletax);
		((Spinner) a.findViewById(R.id.taxSpinner)).setSelection(1);
		Screens.idle();
		fill(a, true, "2005", "40");
		// Region index 1, motorcycle, 2005 and 40 hp were all valid, so all four come back.
		reopen(a, R.id.ib_vehicletax);
		assertEquals("Амурская область", ((Spinner) a.findViewById(R.id.taxSpinner)).getSelectedItem());
		assertTrue(((RadioButton) a.findViewById(R.id.radio_moto)).isChecked());
		assertEquals("2005", text(a, R.id.etYear));
		assertEquals("40", text(a, R.id.etPower));

		// Invalid input is not kept: the screen comes back with the last valid one.
		fill(a, false, "2005", "");
		reopen(a, R.id.ib_vehicletax);
		// Leaving with an empty power shows the same toast as calculate, and the earlier values
		// stay: the motorcycle remains checked although the car was clicked.
		assertEquals(a.getString(R.string.taxNoPower), ShadowToast.getTextOfLatestToast());
		assertTrue(((RadioButton) a.findViewById(R.id.radio_moto)).isChecked());
		assertEquals("40", text(a, R.id.etPower));
	}

	@Test
	public void addressesShowPickedRegionAndKeepIt() {
		TextActivity a = misc(R.id.ib_usefuladdresses);
		Spinner regions = (Spinner) a.findViewById(R.id.spinner_regions);
		assertEquals("Москва", regions.getSelectedItem());
		assertTrue(text(a, R.id.tv_region_content).startsWith("Москва\n"));

		regions.setSelection(3);
		// Lets the selection listener update the content before it is read.
		Screens.idle();
		assertEquals("Астраханская область", regions.getSelectedItem());
		assertTrue(text(a, R.id.tv_region_content).startsWith("Астраханская область\n"));

		reopen(a, R.id.ib_usefuladdresses);
		// Looked up again because reopening builds new views.
		regions = (Spinner) a.findViewById(R.id.spinner_regions);
		assertEquals("Астраханская область", regions.getSelectedItem());
		assertTrue(text(a, R.id.tv_region_content).startsWith("Астраханская область\n"));
	}

	@Test
	public void addressesFallBackToMoscowForAStoredNameNoLongerListed() {
		// A stored region name that the list no longer contains.
		DBHelper.saveString(RuntimeEnvironment.getApplication(), PhonebookFragment.USER_AREA, "Старая область");
		TextActivity a = misc(R.id.ib_usefuladdresses);
		assertEquals("Москва", ((Spinner) a.findViewById(R.id.spinner_regions)).getSelectedItem());
		assertTrue(text(a, R.id.tv_region_content).startsWith("Москва\n"));
	}
}

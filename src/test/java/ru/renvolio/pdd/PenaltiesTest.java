/*
 * Robolectric tests of the penalties screen, reached through the starting screen's penalties
 * button. The first tab's spinner picks a group, and the cards holder then shows one card per
 * penalty number in that group's array, followed by the legend. The second tab's spinner picks a
 * single article, which shows one card with its pictures. These tests also check that switching
 * tabs detaches fragments instead of replacing them, that the selected tab survives recreation,
 * and that Penalty turns a marks string into drawable ids. Expected texts are looked up by
 * resource name, built from "penalty", the number and a suffix such as "header".
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Penalties in two tabs, a spinner each, cards with pictures and the legend below. */
@RunWith(RobolectricTestRunner.class)
public class PenaltiesTest {

	/**
	 * Clicks the penalties button and idles so the click's work runs, then takes the screen that
	 * opened. The cast throws ClassCastException if any other activity was started.
	 */
	private static PenaltiesActivity openFromStartingScreen() {
		TextActivity start = Screens.open(GraphicsFragment.STARTING_SCREEN);
		start.findViewById(R.id.ib_penalties).performClick();
		Screens.idle();
		return (PenaltiesActivity) Screens.follow(start);
	}

	/** Chooses a spinner entry in the tab's fragment; gives the cards holder. */
	private static ViewGroup choose(PenaltiesActivity a, String tag, int pos) {
		// findFragmentByTag gives null when no fragment carries the tag, so a missing tab fragment
		// fails here with a NullPointerException.
		View v = a.getSupportFragmentManager().findFragmentByTag(tag).getView();
		Spinner spinner = (Spinner) v.findViewById(R.id.spinner);
		spinner.setSelection(pos);
		// Idling lets the selection callback, and any work it posts, run before the holder is
		// read. Without it the holder could still show the previous entry's cards.
		Screens.idle();
		return (ViewGroup) v.findViewById(R.id.penalties);
	}

	private static String text(View card, int id) {
		return ((TextView) card.findViewById(id)).getText().toString();
	}

	private static String string(Resources r, String name) {
		// getIdentifier returns 0 for an unknown name, and getString(0) then throws
		// NotFoundException, so a missing string fails the test instead of being compared. For
		// example, number "4" with suffix "header" looks up "penalty4header".
		return r.getString(r.getIdentifier(name, "string", "ru.renvolio.pdd"));
	}

	/** The cards holder ends with the legend: its four pictures and no penalty header. */
	private static void assertLegendLast(ViewGroup cards) {
		// getChildAt returns null for index -1, so an empty holder fails with a
		// NullPointerException rather than passing.
		View legend = cards.getChildAt(cards.getChildCount() - 1);
		assertNull(legend.findViewById(R.id.penalty_header));
		assertEquals(5, ((ViewGroup) legend).getChildCount());
	}

	@Test
	public void eachGroupShowsAllItsPenaltiesAndTheLegend() {
		PenaltiesActivity a = openFromStartingScreen();
		// The screen opens with exactly two tabs, and the first one is selected.
		assertEquals(2, a.getSupportActionBar().getTabCount());
		assertEquals(0, a.getSupportActionBar().getSelectedNavigationIndex());
		Resources r = a.getResources();
		// labels are the spinner texts. groups is a parallel array in which entry i names the
		// array of penalty numbers for label i.
		String[] labels = r.getStringArray(R.array.penaltycategories);
		String[] groups = r.getStringArray(R.array.penaltycategories2);
		View v = a.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_GROUP).getView();
		assertEquals(labels.length, ((Spinner) v.findViewById(R.id.spinner)).getCount());

		for (int i = 0; i < groups.length; i++) {
			ViewGroup cards = choose(a, PenaltiesFragment.TAG_GROUP, i);
			// Resolves the array named by groups[i]; its entries are the penalty numbers that make
			// up the group's cards.
			String[] numbers = r.getStringArray(r.getIdentifier(groups[i], "array", a.getPackageName()));
			// The count is one card per number plus the legend, so a group with 3 numbers gives 4
			// children. labels[i] names the failing group in the message.
			assertEquals(labels[i], numbers.length + 1, cards.getChildCount());
			for (int k = 0; k < numbers.length; k++) {
				View card = cards.getChildAt(k);
				// Cards must follow the order of the group's array, because card k is compared
				// with numbers[k].
				assertEquals(string(r, "penalty" + numbers[k] + "header"), text(card, R.id.penalty_header));
				assertEquals(string(r, "penalty" + numbers[k] + "amount"), text(card, R.id.penalty_body));
			}
			assertLegendLast(cards);
		}
	}

	@Test
	public void eachArticleShowsExactlyItsCardWithPicturesAndTabsKeepTheirFragments() {
		PenaltiesActivity a = openFromStartingScreen();
		Fragment groups = a.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_GROUP);
		// Selecting the second tab must detach the group fragment: it stays in the manager, but
		// its view is taken down.
		a.getSupportActionBar().getTabAt(1).select();
		Screens.idle();
		assertTrue(groups.isDetached());
		Resources r = a.getResources();
		String[] numbers = r.getStringArray(R.array.penalties2);
		View v = a.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_SINGLE).getView();
		// The spinner texts come from penalties, while the numbers come from the parallel array
		// penalties2, so both arrays must have the same length.
		assertEquals(r.getStringArray(R.array.penalties).length, ((Spinner) v.findViewById(R.id.spinner)).getCount());

		for (int i = 0; i < numbers.length; i++) {
			ViewGroup cards = choose(a, PenaltiesFragment.TAG_SINGLE, i);
			View card = cards.getChildAt(0);
			String n = numbers[i];
			assertEquals(string(r, "penalty" + n + "header"), text(card, R.id.penalty_header));
			assertEquals(string(r, "penalty" + n + "description"), text(card, R.id.penalty_description));
			assertEquals(string(r, "penalty" + n + "amount"), text(card, R.id.penalty_body));
			ViewGroup pictures = (ViewGroup) card.findViewById(R.id.penalty_pictures);
			// Penalty decodes the article's marks into drawable ids. Each shown ImageView is
			// traced back to the resource its drawable was created from, and assertArrayEquals
			// checks both the ids and their order.
			int[] expected = new Penalty(a, n).getPictureIds();
			int[] shown = new int[pictures.getChildCount()];
			for (int k = 0; k < shown.length; k++) {
				shown[k] = shadowOf(((ImageView) pictures.getChildAt(k)).getDrawable()).getCreatedFromResId();
			}
			assertArrayEquals("penalty " + n, expected, shown);
			// The pictures row is hidden with GONE, not INVISIBLE, when the article has no
			// pictures.
			assertEquals(expected.length == 0 ? View.GONE : View.VISIBLE, pictures.getVisibility());
			// The legend explains the pictures: an article without any shows none.
			assertEquals("penalty " + n, expected.length == 0 ? 1 : 2, cards.getChildCount());
			if (expected.length != 0) {
				assertLegendLast(cards);
			}
		}

		// Back to the first tab: the same group fragment comes back, the article one is only detached.
		Fragment articles = a.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_SINGLE);
		a.getSupportActionBar().getTabAt(0).select();
		Screens.idle();
		// assertSame proves that the original group fragment was reattached rather than built
		// anew.
		assertSame(groups, a.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_GROUP));
		assertSame(articles, a.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_SINGLE));
		assertTrue(articles.isDetached());
		// Only one fragment view sits in the content frame at a time.
		assertEquals(1, ((ViewGroup) a.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void selectedTabSurvivesRecreation() {
		PenaltiesActivity a = openFromStartingScreen();
		// A second activity is built from the first one's intent, because only an
		// ActivityController can recreate. setup drives it through create, start and resume.
		ActivityController<PenaltiesActivity> c = Robolectric.buildActivity(PenaltiesActivity.class, a.getIntent()).setup();
		c.get().getSupportActionBar().getTabAt(1).select();
		Screens.idle();
		// recreate saves state, destroys the instance and builds a new one, and c.get() then
		// returns the new instance.
		c.recreate();
		Screens.idle();
		PenaltiesActivity again = c.get();
		assertEquals(1, again.getSupportActionBar().getSelectedNavigationIndex());
		assertEquals(2, again.getSupportActionBar().getTabCount());
		// Only the article tab's fragment shows; the restored group fragment stays detached.
		assertTrue(again.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_GROUP).isDetached());
		assertTrue(again.getSupportFragmentManager().findFragmentByTag(PenaltiesFragment.TAG_SINGLE).isVisible());
		assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void marksDecodeToPictures() {
		Context c = RuntimeEnvironment.getApplication();
		// Marks: penalty1 "", penalty2 "1", penalty4 "42", penalty5 "13".
		assertEquals("", c.getString(R.string.penalty1marks));
		// An empty marks string gives an empty array, not null.
		assertArrayEquals(new int[0], new Penalty(c, "1").getPictureIds());
		assertArrayEquals(new int[] {R.drawable.penalty_person_r}, new Penalty(c, "2").getPictureIds());
		assertArrayEquals(new int[] {R.drawable.penalty_prison_r, R.drawable.penalty_car_r},
				new Penalty(c, "4").getPictureIds());
		assertArrayEquals(new int[] {R.drawable.penalty_person_r, R.drawable.penalty_number_r},
				new Penalty(c, "5").getPictureIds());
	}
}

/*
 * Checks the tutorial, the move of answers out of the old preferences file, and the statistics
 * screen with its lists, chart and clear action, through real activities under Robolectric.
 * Answers are seeded with DBHelper.saveQuestion, code 1 for right and 2 for wrong. Results are
 * read back from texts, bar weights and the pixels of the rendered chart.
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The tutorial, the old answers moved at start, the statistics screen and its menu. */
@RunWith(RobolectricTestRunner.class)
public class FrameTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void tutorialSwipesWithItsMarkerLitAndCloses() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Activity tutorial = Screens.follow(main);
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_pager);
		String[] pages = app.getResources().getStringArray(R.array.tutorial_pages);
		int[] markers = {R.id.tutorial_page_image_1, R.id.tutorial_page_image_2,
				R.id.tutorial_page_image_3, R.id.tutorial_page_image_4};
		int[] lit = {R.drawable.num1_active, R.drawable.num2_active, R.drawable.num3_active, R.drawable.num4_active};
		assertEquals(4, pager.getAdapter().getCount());
		// Kept after the loop, it is the fourth page, whose close view ends the tutorial.
		View page = null;
		for (int p = 0; p < 4; p++) {
			pager.setCurrentItem(p);
			Screens.idle();
			// The pager also keeps neighbouring pages as children, so the current page is found by
			// its text; Html.fromHtml gives the rendered text the TextView shows.
			page = pageShowing(pager, Html.fromHtml(pages[p]).toString());
			for (int m = 0; m < 4; m++) {
				ImageView marker = (ImageView) page.findViewById(markers[m]);
				int shown = shadowOf(marker.getDrawable()).getCreatedFromResId();
				// Only the current page's marker is lit: on page 2 (p = 1), marker 2 must show
				// num2_active and markers 1, 3 and 4 must not.
				assertEquals("page " + (p + 1) + ", marker " + (m + 1), m == p, shown == lit[m]);
			}
		}
		page.findViewById(R.id.tv_tutorial_close).performClick();
		assertTrue(tutorial.isFinishing());
	}

	/** The pager's child (a page fragment's view) showing the given text. */
	private static View pageShowing(ViewPager pager, String text) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (((TextView) child.findViewById(R.id.tv_tutorial_content)).getText().toString().equals(text)) {
				return child;
			}
		}
		throw new AssertionError("no page shows " + text);
	}

	@Test
	public void oldAnswersMoveOnceAsRightAndWrong() {
		String[] set = QuestionSets.SETS[0];
		String oldFile = app.getString(R.string.databaseName);
		app.getSharedPreferences(oldFile, Context.MODE_PRIVATE).edit()
				.putBoolean(set[0], true).putBoolean(set[1], true).putBoolean(set[2], false).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Set 1 has 20 questions: the two true entries count as right and the false one as wrong,
		// leaving 17 unanswered.
		assertArrayEquals(new int[] {20, 2, 1, 17}, DBHelper.getStatsForSet(app, 0));
		assertTrue(app.getSharedPreferences(oldFile, Context.MODE_PRIVATE).getAll().isEmpty());

		// Answered since; an old file seen again on a later start must not overwrite it.
		DBHelper.saveQuestion(app, set[0], 2);
		app.getSharedPreferences(oldFile, Context.MODE_PRIVATE).edit().putBoolean(set[0], true).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The newer wrong answer to question 1 wins over the old true entry, so right drops to 1
		// and wrong rises to 2.
		assertArrayEquals(new int[] {20, 1, 2, 17}, DBHelper.getStatsForSet(app, 0));
	}

	@Test
	public void savedAnswersShowInStatsAndSelectionListsUntilClearedFromMenu() {
		// As a set quiz and a topic quiz save them: set 1 questions 1-3 right, 4-5 wrong;
		// topic 3 (7 questions) 1-2 right, 3-4 wrong.
		for (int i = 0; i < 5; i++) {
			DBHelper.saveQuestion(app, QuestionSets.SETS[0][i], i < 3 ? 1 : 2);
		}
		for (int i = 0; i < 4; i++) {
			DBHelper.saveQuestion(app, QuestionSets.TOPICS[2][i], i < 2 ? 1 : 2);
		}
		TextActivity prepare = Screens.open(GraphicsFragment.PREPARE_SCREEN);
		// 5 of 800 right and 4 wrong: rounded to 1% each, the unanswered share is what is left.
		Activity stats = openStats(prepare);
		// 5/800 and 4/800 each show as 1%, the unanswered share is 100 - 1 - 1 = 98, and 800 - 9 =
		// 791 questions remain.
		assertTotals(stats, 1, 5, 1, 4, 98, 791);
		// Set 1 has 20 questions: 3 right is 15, 2 wrong is 10, and the rest is 75.
		assertBars(row(prepare, R.id.ib_standard, 0), 15, 10, 75);
		// Topic 3 has 7 questions: 2/7 is 28.6, shown as 29 for right and for wrong, so the
		// no-answer bar gets the remaining 42.
		assertBars(row(prepare, R.id.ib_topic, 2), 29, 29, 42);

		assertTrue(shadowOf(stats).getOptionsMenu().performIdentifierAction(R.id.action_clear_stats, 0));
		Screens.idle();
		// Clearing restarts the screen with its own intent and finishes this instance;
		// Screens.follow picks up the new one.
		assertTrue(stats.isFinishing());
		assertTotals(Screens.follow(stats), 0, 0, 0, 0, 100, 800);
		// The set list is built anew, so it reads the cleared answers as well.
		assertBars(row(prepare, R.id.ib_standard, 0), 0, 0, 100);
	}

	private static Activity openStats(TextActivity prepare) {
		prepare.findViewById(R.id.ib_stats).performClick();
		Screens.idle();
		return Screens.follow(prepare);
	}

	private static void assertTotals(Activity stats, int... expected) {
		// The expected values follow the id order: percent and count right, then wrong, then
		// unanswered. Each is compared with its format string filled with that value.
		int[] ids = {R.id.tv_percent_correct, R.id.tv_questions_correct, R.id.tv_percent_incorrect,
				R.id.tv_questions_incorrect, R.id.tv_percent_noanswer, R.id.tv_questions_noanswer};
		int[] strings = {R.string.correct_answers_percent, R.string.correct_answers_number,
				R.string.incorrect_answers_percent, R.string.incorrect_answers_number,
				R.string.no_answers_percent, R.string.no_answers_number};
		assertEquals(stats.getString(R.string.stats_for_total),
				((TextView) stats.findViewById(R.id.tv_stat_title)).getText().toString());
		for (int i = 0; i < ids.length; i++) {
			assertEquals(stats.getString(strings[i], expected[i]),
					((TextView) stats.findViewById(ids[i])).getText().toString());
		}
	}

	/** Opens the set or topic list from the preparation screen and builds the given row. */
	private static View row(TextActivity prepare, int button, int position) {
		prepare.findViewById(button).performClick();
		Screens.idle();
		TextActivity popup = (TextActivity) Screens.follow(prepare);
		DialogFragment list = (DialogFragment) popup.getSupportFragmentManager()
				.findFragmentByTag("ru.renvolio.pdd.TextActivity.fragment_tag");
		ListView lv = (ListView) list.getDialog().findViewById(R.id.listViewSelection);
		// getView builds the row at the position directly, without laying out the list; position 0
		// is set 1 and position 2 is topic 3.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static void assertBars(View row, int correct, int incorrect, int noAnswer) {
		int[] bars = {R.id.item_selection_bar_correct, R.id.item_selection_bar_incorrect, R.id.item_selection_bar_no_answer};
		int[] expected = {correct, incorrect, noAnswer};
		for (int i = 0; i < 3; i++) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) row.findViewById(bars[i]).getLayoutParams();
			// Each bar's weight must equal its percentage exactly.
			assertEquals(expected[i], lp.weight, 0);
		}
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chartDrawsArcsInRendererColours() {
		// 400 right, 200 wrong, 200 unanswered: half, a quarter and a quarter of the ring.
		int n = 0;
		for (String[] topic : QuestionSets.TOPICS) {
			for (int i = 0; i < topic.length && n < 600; i++) {
				// n++ < 400 makes the first 400 saved answers right and the next 200 wrong. The
				// loop walks the topics in order and stops at 600, which leaves 200 of 800
				// unanswered.
				DBHelper.saveQuestion(app, topic[i], n++ < 400 ? 1 : 2);
			}
		}
		Activity stats = openStats(Screens.open(GraphicsFragment.PREPARE_SCREEN));
		View chart = ((ViewGroup) stats.findViewById(R.id.chart)).getChildAt(0);
		int spec = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
		// A fixed 200 x 200 size puts the ring where the samples below expect it.
		chart.measure(spec, spec);
		chart.layout(0, 0, 200, 200);
		Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		// Clockwise from 12 o'clock (270 degrees): right answers, wrong ones, then the unanswered.
		int green = app.getResources().getColor(R.color.green_stats);
		assertEquals(green, ringColour(bitmap, 45));
		assertEquals(app.getResources().getColor(R.color.red_stats), ringColour(bitmap, 135));
		assertEquals(app.getResources().getColor(R.color.cyan_stats), ringColour(bitmap, 225));
		// The right-answer half runs from 270 through 0 to 90 degrees, so both 315 and 45 fall in
		// it. Wrong answers cover 90 to 180 and unanswered 180 to 270.
		assertEquals(green, ringColour(bitmap, 315));
	}

	/** The colour in the middle of the ring along the ray at the given angle (clockwise from 3 o'clock). */
	private static int ringColour(Bitmap bitmap, double degrees) {
		int cx = bitmap.getWidth() / 2, cy = bitmap.getHeight() / 2, first = -1, last = -1;
		// Walks outward along the ray and records the first and last fully opaque pixel (alpha
		// 0xff), the ring's inner and outer edge on that ray.
		for (int r = 0; r < Math.min(cx, cy); r++) {
			if (bitmap.getPixel(pixelX(cx, r, degrees), pixelY(cy, r, degrees)) >>> 24 == 0xff) {
				last = r;
				first = first < 0 ? r : first;
			}
		}
		// Sampling halfway, e.g. radius 75 for edges at 60 and 90, avoids blended edge pixels;
		// with no opaque pixel the result is 0.
		int r = (first + last) / 2;
		return first < 0 ? 0 : bitmap.getPixel(pixelX(cx, r, degrees), pixelY(cy, r, degrees));
	}

	private static int pixelX(int cx, int r, double degrees) {
		return cx + (int) Math.round(r * Math.cos(Math.toRadians(degrees)));
	}

	private static int pixelY(int cy, int r, double degrees) {
		// Bitmap y grows downward, so a positive sine moves down and angles run clockwise: 90
		// degrees is straight below the centre.
		return cy + (int) Math.round(r * Math.sin(Math.toRadians(degrees)));
	}
}

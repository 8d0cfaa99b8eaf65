/*
 * Robolectric tests of the rules screen in TextActivity: chapter rows open texts with inline
 * images, sign rows open grids whose cells open sign cards, text links navigate and back returns,
 * content prefixes pick page types, and each page keeps its own scroll position. Native graphics
 * mode gives real text layout, so tapLink can compute where a link sits on screen and send a real
 * down and up touch there. After each click, Screens.deliver is used so the page reached through
 * that click is shown before the test checks it.
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The rules screen opens chapter texts, sign grids and sign cards; links, images and scroll positions work. */
// Native graphics lays text out for real, so a tap finds the link under it.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The popup and page fragments are looked up by this tag; any other tag makes
	 * findFragmentByTag return null.
	 */
	private static final String FRAGMENT_TAG = "ru.renvolio.pdd.TextActivity.fragment_tag";

	/** The rules screen, opened with the starting screen's rules button. */
	private static TextActivity rulesScreen() {
		TextActivity text = Screens.open(GraphicsFragment.STARTING_SCREEN);
		Screens.go(text, R.id.ib_pdd);
		return text;
	}

	/** Taps the link to the given page where it stands in the text, as a finger would. */
	private static void tapLink(TextView view, String page) {
		Spanned text = (Spanned) view.getText();
		for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
			// The trailing "&" keeps prefixes from matching: "content=pddChapter2&" does not match
			// a link to pddChapter26_1.
			if (span.getURL().contains("content=" + page + "&")) {
				// One character past the span's start lands inside the link, away from its
				// boundary with the preceding text.
				int offset = text.getSpanStart(span) + 1;
				Layout layout = view.getLayout();
				int line = layout.getLineForOffset(offset);
				// Layout coordinates are shifted by the view's total padding to become view
				// coordinates. y is the middle of the link's line.
				float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
				float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
				view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				// The up event follows the down event at the same point, so the text's touch
				// handling sees a complete tap.
				view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
				return;
			}
		}
		fail("no link to " + page);
	}

	private static String shown(TextActivity text, int id) {
		return ((TextView) text.findViewById(id)).getText().toString();
	}

	private static String html(TextActivity text, int id) {
		// The expected text is the string resource parsed as HTML, compared as plain text with
		// what the view shows.
		return Html.fromHtml(text.getString(id)).toString();
	}

	@Test
	public void chapterRowOpensItsTextWithHeaderAndImage() {
		TextActivity text = rulesScreen();
		text.findViewById(R.id.pddChapter1).performClick();
		Screens.deliver(text);

		assertEquals(text.getString(R.string.pddChapter1_header), shown(text, R.id.tv_pdd_header));
		assertEquals(html(text, R.string.pddChapter1), shown(text, R.id.tv_pdd_text));
		Spanned body = (Spanned) ((TextView) text.findViewById(R.id.tv_pdd_text)).getText();
		ImageSpan[] images = body.getSpans(0, body.length(), ImageSpan.class);
		// The chapter text carries exactly one inline image, created from sign1_1.
		assertEquals(1, images.length);
		assertEquals(R.drawable.sign1_1, shadowOf(images[0].getDrawable()).getCreatedFromResId());
	}

	@Config(qualifiers = "w400dp")
	@Test
	public void signRowShowsGridAndCellOpensSignCard() {
		TextActivity text = rulesScreen();
		text.findViewById(R.id.pddSigns06).performClick();
		Screens.deliver(text);
		assertEquals(text.getString(R.string.signs06addendumSection), shown(text, R.id.addendumSection));

		// 400dp holds three 128dp columns: 6.4 and the two-column 6.9.1 share a row, 6.16 starts the next.
		TableLayout table = (TableLayout) text.findViewById(R.id.signsTable);
		StringBuilder rows = new StringBuilder();
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			rows.append('|');
			for (int c = 0; c < row.getChildCount(); c++) {
				TextView cell = (TextView) row.getChildAt(c);
				// Each row is written as "|" followed by "text/span " per cell, so the whole grid
				// layout is checked with one string comparison.
				rows.append(cell.getText()).append('/').append(((TableRow.LayoutParams) cell.getLayoutParams()).span).append(' ');
			}
		}
		assertEquals("|6.4/1 6.9.1/2 |6.16/1 ", rows.toString());

		((TableRow) table.getChildAt(1)).getChildAt(0).performClick();
		Screens.deliver(text);
		Dialog card = ShadowDialog.getLatestDialog();
		assertTrue(card.isShowing());
		assertEquals("6.16 " + text.getString(R.string.sign6_16title),
				((TextView) card.findViewById(R.id.sign_title)).getText().toString());
		ImageView picture = (ImageView) card.findViewById(R.id.sign_picture);
		assertEquals(R.drawable.sign6_16, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertEquals(html(text, R.string.sign6_16description),
				((TextView) card.findViewById(R.id.sign_desc)).getText().toString());

		// The card is as wide as its texts allow, not as its picture, and the picture stands in its middle.
		int screen = text.getWindow().getDecorView().getWidth();
		assertTrue("card " + card.findViewById(R.id.sign_desc).getWidth() + " of " + screen,
				card.findViewById(R.id.sign_desc).getWidth() > screen * 8 / 10);
		float[] m = new float[9];
		picture.getImageMatrix().getValues(m);
		int inner = picture.getWidth() - picture.getPaddingLeft() - picture.getPaddingRight();
		// For a centred picture the left offset equals the right gap, so twice the offset plus the
		// scaled width equals the inner width. For example, an inner width of 300 and a 100-wide
		// drawable at scale 2 give an offset of 50.
		assertEquals(inner, 2 * m[Matrix.MTRANS_X] + m[Matrix.MSCALE_X] * picture.getDrawable().getIntrinsicWidth(), 1f);
	}

	@Test
	public void linkInTextOpensLinkedPageAndBackReturns() {
		TextActivity text = Screens.open("pddChapter1");
		tapLink((TextView) text.findViewById(R.id.tv_pdd_text), "pddChapter2");
		Screens.deliver(text);
		assertEquals(text.getString(R.string.pddChapter2_header), shown(text, R.id.tv_pdd_header));

		text.onBackPressed();
		Screens.idle();
		assertEquals(text.getString(R.string.pddChapter1_header), shown(text, R.id.tv_pdd_header));
	}

	@Test
	public void contentPrefixPicksThePage() {
		// Each route lists a content name, a window kind and the fragment class that must show it.
		Object[][] routes = {
			{"signs05", "mainwindow", SignsFragment.class},
			{"sign5_1", "popupwindow", SignFragment.class},
			{"pddChapter26_1", "mainwindow", SimpleTextFragment.class},
			{"selection_topic", "popupwindow", SelectionDialog.class},
			{"testrules", "mainwindow", PddTextFragment.class},
		};
		for (Object[] route : routes) {
			// TextActivity builds the page URI from the content name and window kind, and the URI
			// is delivered as an ACTION_VIEW intent.
			Intent intent = new Intent(Intent.ACTION_VIEW, TextActivity.buildUri((String) route[0], (String) route[1]));
			TextActivity text = Screens.start(TextActivity.class, intent);
			Fragment page = text.getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
			assertEquals((String) route[0], route[2], page.getClass());
			// The page's view must actually be on screen, not merely created.
			assertTrue((String) route[0], page.getView().isShown());
		}
	}

	/** A low screen, so the texts scroll. */
	@Config(qualifiers = "w320dp-h120dp")
	@Test
	public void eachTextKeepsItsScrollPosition() {
		TextActivity text = Screens.open("pddChapter1");
		((ScrollView) text.findViewById(R.id.scrollview)).scrollTo(0, 40);
		tapLink((TextView) text.findViewById(R.id.tv_pdd_text), "pddChapter2");
		Screens.deliver(text);
		ScrollView other = (ScrollView) text.findViewById(R.id.scrollview);
		assertTrue("the second page scrolls", other.getChildAt(0).getHeight() > other.getHeight());
		// The linked page starts at the top instead of inheriting the first page's offset.
		assertEquals("another page keeps its own position", 0, other.getScrollY());

		text.onBackPressed();
		Screens.idle();
		ScrollView back = (ScrollView) text.findViewById(R.id.scrollview);
		// Back restores the position the page had when it was left.
		assertEquals(40, back.getScrollY());
		back.scrollTo(0, 80);
		tapLink((TextView) text.findViewById(R.id.tv_pdd_text), "pddChapter2");
		Screens.deliver(text);

		// A fresh screen opening the same page must start from the position saved when that page
		// was last left, 80.
		TextActivity again = Screens.open("pddChapter1");
		assertEquals(80, again.findViewById(R.id.scrollview).getScrollY());
	}

	@Test
	public void emptyHeaderHidesItsBlock() {
		// signs02 has no header text but a footer.
		TextActivity text = Screens.open("signs02");
		// The header and footer blocks sit two levels above their text views, and it is those
		// blocks that are hidden or shown.
		View header = (View) text.findViewById(R.id.addendumHeader).getParent().getParent();
		View footer = (View) text.findViewById(R.id.addendumFooter).getParent().getParent();
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals(html(text, R.string.signs02addendumFooter), shown(text, R.id.addendumFooter));
	}
}

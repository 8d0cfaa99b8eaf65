/*
 * End-to-end Robolectric tests of the quizzes: exam, numbered sets and topics, opened from the
 * preparation screen or started directly, answered through to the statistics screen. answer()
 * finds the page of the current question by its body text and taps a right or wrong answer row,
 * matched by the row tag. It closes the comment popup when one appears. play() repeats this for a
 * number of steps, and results() follows the finished quiz to StatsActivity and checks the totals.
 * Popups are detected by comparing ShadowAlertDialog's latest dialog before and after a tap, so
 * that shared record must be reset before it is reused. Timer behaviour is driven by advancing the
 * main looper's clock with idleFor.
 */
package ru.renvolio.pdd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Exam, sets and topics from the preparation screen, answered to the results screen. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * findFragmentByTag returns null if this tag does not match the popup's, and popup() then
	 * fails with a NullPointerException.
	 */
	private static final String POPUP_TAG = "ru.renvolio.pdd.TextActivity.fragment_tag";

	/** The starting screen's "prepare" button; TextActivity is singleTop, so the page comes as a new intent. */
	private static TextActivity prepare() {
		TextActivity a = Screens.open(GraphicsFragment.STARTING_SCREEN);
		Screens.go(a, R.id.ib_prepare);
		return a;
	}

	private static void click(View v) {
		v.performClick();
		// Idling after the click lets posted work run before the test looks at the result, such as
		// a dialog being shown or an activity being started.
		Screens.idle();
	}

	/** Opens the set or topic popup with its button; gives its list. */
	private static ListView popup(TextActivity a, int button) {
		Screens.go(a, button);
		DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(POPUP_TAG);
		// The selection list lives inside the popup's dialog, not inside the activity's view tree.
		return (ListView) d.getDialog().findViewById(R.id.listViewSelection);
	}

	private static View row(ListView lv, int pos) {
		// Passing a null convertView makes the adapter build a fresh row that is not attached to
		// the list, which is enough for reading its texts and weights.
		return lv.getAdapter().getView(pos, null, lv);
	}

	private static QuizActivity pick(TextActivity a, ListView lv, int pos) {
		// The row's position is also passed as its item id.
		lv.performItemClick(row(lv, pos), pos, pos);
		Screens.idle();
		return (QuizActivity) Screens.follow(a);
	}

	private static QuizActivity start(int mode, int index) {
		// Starts a quiz directly with its mode and index extras, skipping the preparation screen.
		Intent intent = new Intent().putExtra(Quiz.EXTRA_MODE, mode).putExtra(Quiz.EXTRA_INDEX, index);
		return Screens.start(QuizActivity.class, intent);
	}

	private static int current(QuizActivity q) {
		return ((ViewPager) q.findViewById(R.id.view_pager)).getCurrentItem();
	}

	/** The pager's page that shows the given question. */
	private static View page(QuizActivity q, String id) {
		// The pager holds only some pages as children, so the page is found by matching question
		// body text. If the page is not created yet the lookup ends in an AssertionError, and when
		// two pages share a body the first one wins.
		ViewGroup pager = (ViewGroup) q.findViewById(R.id.view_pager);
		String body = q.getQuestion(id).getBody();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View p = pager.getChildAt(i);
			if (body.equals(text(p, R.id.tv_question_body))) {
				return p;
			}
		}
		throw new AssertionError("no page shows " + id);
	}

	private static String[] answerTags(View page) {
		ViewGroup rows = (ViewGroup) page.findViewById(R.id.ll_question_answers);
		String[] tags = new String[rows.getChildCount()];
		for (int i = 0; i < tags.length; i++) {
			tags[i] = (String) rows.getChildAt(i).getTag();
		}
		return tags;
	}

	/** Taps a right or a wrong answer of the question shown; closes the comment popup; gives the question id. */
	private static String answer(QuizActivity q, boolean right) {
		// The pager's current position is mapped to a question id through the quiz.
		String id = q.getQuiz().getQuestionId(current(q));
		String correct = q.getQuestion(id).getCorrectAnswer();
		ViewGroup rows = (ViewGroup) page(q, id).findViewById(R.id.ll_question_answers);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// With right set to true, this picks the first row tagged with the correct answer;
			// with false, the first row tagged otherwise. For example, with tags A, B, C and
			// correct answer B, right=false taps A.
			if (correct.equals(rows.getChildAt(i).getTag()) == right) {
				// A different latest dialog after the tap means a comment popup opened. In exam
				// mode none may appear.
				AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
				click(rows.getChildAt(i));
				AlertDialog comment = ShadowAlertDialog.getLatestAlertDialog();
				if (comment != before) {
					assertFalse("no comments in the exam", q.getQuizMode() == Quiz.MODE_EXAM);
					assertTrue(text(comment.getWindow().getDecorView(), R.id.tv_question_answer).contains(correct));
					click(comment.findViewById(R.id.btn_question_close));
				}
				return id;
			}
		}
		// Reached when no row fits, for example a wrong answer asked on a question whose rows all
		// carry the correct text.
		throw new AssertionError("no such answer");
	}

	/** Answers the next {@code count} questions shown, wrongly at the given steps; gives the ids answered wrongly. */
	private static List<String> play(QuizActivity q, int count, Integer... wrongAt) {
		List<String> wrong = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			// wrongAt holds 0-based step numbers within this call, not quiz positions. play(q, 3,
			// 1) answers steps 0 and 2 right and step 1 wrongly. The Integer values compare by
			// equals, so boxing does not matter.
			boolean right = !Arrays.asList(wrongAt).contains(i);
			String id = answer(q, right);
			if (!right) {
				wrong.add(id);
			}
		}
		return wrong;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The results screen the finished quiz opened; checks its totals. */
	private static Activity results(QuizActivity q, int total, int right, int wrong, int none) {
		// A finished quiz must be finishing before the screen it started is followed.
		assertTrue(q.isFinishing());
		Activity s = Screens.follow(q);
		assertTrue(s instanceof StatsActivity);
		assertEquals("" + total, text(s, R.id.tv_questions_total));
		assertEquals("" + right, text(s, R.id.tv_questions_correct));
		assertEquals("" + wrong, text(s, R.id.tv_questions_incorrect));
		assertEquals("" + none, text(s, R.id.tv_questions_noanswer));
		return s;
	}

	/** The mistakes list shows exactly these questions, each with the answer given and the right one. */
	private static void assertMistakes(Activity s, QuizActivity q, List<String> ids) {
		ListView lv = (ListView) s.findViewById(android.R.id.list);
		ListAdapter ad = lv.getAdapter();
		// Header views are counted by the adapter, so they are subtracted here and skipped when
		// building cards.
		assertEquals(ids.size(), ad.getCount() - lv.getHeaderViewsCount());
		for (int i = 0; i < ids.size(); i++) {
			View card = ad.getView(i + lv.getHeaderViewsCount(), null, lv);
			Question question = q.getQuestion(ids.get(i));
			assertTrue(text(card, R.id.tv_wrongquestion_body).endsWith(question.getBody()));
			// The given answer must not end with the correct one, which shows that the card
			// records the wrong answer.
			assertFalse(text(card, R.id.tv_wrongquestion_your_answer).endsWith(question.getCorrectAnswer()));
			assertTrue(text(card, R.id.tv_wrongquestion_correct).endsWith(question.getCorrectAnswer()));
		}
		assertEquals(ids.isEmpty() ? View.GONE : View.VISIBLE, s.findViewById(R.id.mistakes_holder).getVisibility());
	}

	private static String verdict(Activity s) {
		// Checks the parent of each verdict label, because visibility is set on the container. It
		// returns the first visible label's text, or null when neither is visible, as in sets and
		// topics.
		for (int id : new int[] {R.id.tv_exam_results_positive, R.id.tv_exam_results_negative}) {
			if (((View) s.findViewById(id).getParent()).getVisibility() == View.VISIBLE) {
				return text(s, id);
			}
		}
		return null;
	}

	private static void idleFor(Duration d) {
		// Advances the main looper's clock and runs every message due in that time, which drives
		// the countdown.
		shadowOf(Looper.getMainLooper()).idleFor(d);
	}

	private static String background(QuizActivity q, int button) {
		View b = ((ViewGroup) q.findViewById(R.id.paginator)).getChildAt(button);
		// Gives the resource name of the drawable the paginator button's background was created
		// from, such as "btn_paginator_answered".
		return q.getResources().getResourceEntryName(shadowOf(b.getBackground()).getCreatedFromResId());
	}

	private static float weight(View row, int id) {
		return ((LinearLayout.LayoutParams) row.findViewById(id).getLayoutParams()).weight;
	}

	@Test
	public void examFromPrepareButton() {
		TextActivity a = prepare();
		click(a.findViewById(R.id.ib_exam));
		// The exam intent is kept before following it, so the same exam can be started again at
		// the end.
		Intent exam = shadowOf(a).peekNextStartedActivity();
		QuizActivity q = (QuizActivity) Screens.follow(a);

		AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(q.getString(R.string.exam_explanation_title), shadowOf(explanation).getTitle());
		// The explanation is dismissed before answering, so the next latest-dialog comparison in
		// answer() starts from it.
		explanation.dismiss();
		Quiz quiz = q.getQuiz();
		assertEquals(20, quiz.getCount());
		Set<String> ids = new HashSet<String>();
		for (int i = 0; i < 20; i++) {
			String id = quiz.getQuestionId(i);
			assertTrue("no duplicates", ids.add(id));
			boolean fits = false;
			// FORMULA[i] lists the topics allowed at position i. The drawn question must belong to
			// at least one of them.
			for (int topic : QuestionSets.FORMULA[i]) {
				fits |= Arrays.asList(QuestionSets.TOPICS[topic]).contains(id);
			}
			assertTrue(id + " drawn by the formula at " + i, fits);
		}
		// The pattern allows a few seconds to pass after the 20:00 start.
		assertTrue("a 20-minute countdown", text(q, R.id.tv_timer_counter).matches("20:00|19:5\\d"));

		// Step 1 is wrong; the pager still moves on to position 2.
		List<String> wrong = play(q, 2, 1);
		assertEquals("a wrong answer moves on too", 2, current(q));
		assertEquals("correctness is not shown", "btn_paginator_answered", background(q, 1));
		// Steps 0 to 17 cover positions 2 to 19, and step 3 is position 5, making 2 wrong and 18
		// right in total.
		wrong.addAll(play(q, 18, 3));
		Activity s = results(q, 20, 18, 2, 0);
		assertEquals(s.getString(R.string.exam_passed), verdict(s));
		assertMistakes(s, q, wrong);
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(s.getString(R.string.rate_us_title), shadowOf(rate).getTitle());
		assertTrue(rate.isShowing());

		// The reset clears the latest-dialog record, so the null that follows proves that the
		// second exam showed no explanation.
		ShadowAlertDialog.reset();
		Screens.start(QuizActivity.class, exam);
		assertNull("the explanation shows on the first exam only", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void setFromPrepareButton() {
		TextActivity a = prepare();
		ListView lv = popup(a, R.id.ib_standard);
		assertEquals(40, lv.getCount());
		// The set titles are 1-based: list row 2 reads as set 3.
		assertEquals(a.getString(R.string.quiz_set_title_template, 3), text(row(lv, 2), R.id.item_selection_textview));
		QuizActivity q = pick(a, lv, 2);
		for (int i = 0; i < 20; i++) {
			// A set keeps the exact order of SETS[2] without shuffling.
			assertEquals(QuestionSets.SETS[2][i], q.getQuiz().getQuestionId(i));
		}
		assertEquals(View.GONE, q.findViewById(R.id.timer_counter_parent).getVisibility());

		// Positions 0, 1 and 2 are answered, and position 1 wrongly.
		List<String> wrong = play(q, 3, 1);
		assertEquals("btn_paginator_correct", background(q, 0));
		assertEquals("btn_paginator_incorrect", background(q, 1));
		click(((ViewGroup) q.findViewById(R.id.paginator)).getChildAt(1));
		assertEquals(1, current(q));
		// Answering position 1 again must not count. It shows the "already answered" dialog and
		// leaves the pager where it is.
		answer(q, true);
		Dialog already = ShadowDialog.getLatestDialog();
		assertTrue(already.isShowing());
		assertEquals(q.getString(R.string.quiz_already_answered), text(already.getWindow().getDecorView(), R.id.tv_simple));
		assertEquals("it stays on the answered question", 1, current(q));
		already.dismiss();
		// This jumps to position 10, leaving 3 to 9 unanswered. The 17 steps cover 10 to 19 and
		// then the skipped 3 to 9: step 9 is position 19 and step 16 one of the skipped ones.
		click(((ViewGroup) q.findViewById(R.id.paginator)).getChildAt(10));
		wrong.addAll(play(q, 17, 9, 16));
		Activity s = results(q, 20, 17, 3, 0);
		assertEquals(s.getString(R.string.stats_for_set, 3), text(s, R.id.tv_stat_title));
		assertNull(verdict(s));
		// The mistakes list follows quiz position, not answering order, hence position 1, then the
		// skipped one, then 19.
		assertMistakes(s, q, Arrays.asList(wrong.get(0), wrong.get(2), wrong.get(1)));
	}

	@Test
	public void topicFromPrepareButton() {
		TextActivity a = prepare();
		ListView lv = popup(a, R.id.ib_topic);
		String[] titles = a.getResources().getStringArray(R.array.quiz_topic_titles);
		assertEquals(28, lv.getCount());
		assertEquals(titles[6], text(row(lv, 6), R.id.item_selection_textview));
		QuizActivity q = pick(a, lv, 6);
		// A topic quiz has as many questions as its entry in TOPICS.
		assertEquals(QuestionSets.TOPICS[6].length, q.getQuiz().getCount());

		String id = q.getQuiz().getQuestionId(current(q));
		View small = page(q, id).findViewById(R.id.iv_question_image);
		click(small);
		FragmentActivity picture = (FragmentActivity) Screens.follow(q);
		DialogFragment large = (DialogFragment) picture.getSupportFragmentManager()
				.findFragmentByTag("ru.renvolio.pdd.PictureActivity.fragment_tag");
		ImageView shown = (ImageView) ((ViewGroup) large.getView()).getChildAt(0);
		assertEquals(q.getQuestion(id).getImageId(), shadowOf(shown.getDrawable()).getCreatedFromResId());
		// Enlarged: at least as wide as on the question page, in the picture's proportions.
		assertTrue(shown.getWidth() + " < " + small.getWidth(), shown.getWidth() >= small.getWidth());
		// The expected height is the width times the drawable's height-to-width ratio, within 1
		// pixel: a width of 600 with a 300x200 drawable gives 400.
		assertEquals(shown.getWidth() * shown.getDrawable().getIntrinsicHeight() / shown.getDrawable().getIntrinsicWidth(),
				shown.getHeight(), 1);
		// A tap below the window closes it.
		View window = large.getDialog().getWindow().getDecorView();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Down and up are sent at the same point, 50 pixels below the window's bottom edge.
			large.getDialog().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, window.getHeight() + 50, 0));
		}
		Screens.idle();
		assertTrue("the picture closes with its dialog", picture.isFinishing());

		// Topic 6 has 9 questions (checked by results below), and steps 0 and 8 are wrong.
		List<String> wrong = play(q, 9, 0, 8);
		Activity s = results(q, 9, 7, 2, 0);
		assertEquals(s.getString(R.string.stats_for_topic, titles[6]), text(s, R.id.tv_stat_title));
		assertMistakes(s, q, wrong);
	}

	/** QuizResultFragment's rule: over 2 wrong fails for errors, else wrong + unanswered over 2 fails for time. */
	@Test
	public void examVerdict() {
		// Each case is {answered, wrong, expected verdict}. For {19, 2}: 2 wrong is not over 2,
		// but 2 wrong plus 1 unanswered is, so the exam fails for time. {19, 1} sums to 2 and
		// passes.
		int[][] cases = {{20, 2, R.string.exam_passed}, {20, 3, R.string.exam_not_passed_errors},
				{19, 2, R.string.exam_not_passed_timeout}, {19, 1, R.string.exam_passed}};
		for (int[] c : cases) {
			QuizActivity q = start(Quiz.MODE_EXAM, 0);
			Integer[] wrongAt = new Integer[c[1]];
			// The wrong answers are the first c[1] steps.
			for (int i = 0; i < c[1]; i++) {
				wrongAt[i] = i;
			}
			play(q, c[0], wrongAt);
			// With fewer than 20 answered the exam only ends when its timer runs out, so 20
			// minutes are advanced.
			if (c[0] < 20) {
				idleFor(Duration.ofMinutes(20));
			}
			// Right is answered minus wrong, and unanswered is 20 minus answered; for {19, 2} that
			// gives 17, 2 and 1.
			Activity s = results(q, 20, c[0] - c[1], c[1], 20 - c[0]);
			assertEquals(c[0] + " answered, " + c[1] + " wrong", s.getString(c[2]), verdict(s));
		}
	}

	@Test
	public void timerEndFinishesExam() {
		QuizActivity q = start(Quiz.MODE_EXAM, 0);
		play(q, 1);
		// After 19 minutes the exam must still be running, with about one minute left on the
		// counter.
		idleFor(Duration.ofMinutes(19));
		assertFalse(q.isFinishing());
		assertTrue(text(q, R.id.tv_timer_counter).matches("01:00|00:5\\d"));
		// 61 more seconds pass the 20-minute mark. The time spent still shows 20:00, and the 19
		// unanswered questions are counted as such.
		idleFor(Duration.ofSeconds(61));
		Activity s = results(q, 20, 1, 0, 19);
		assertEquals("20:00", text(s, R.id.tv_time_spent));
	}

	/** Set and topic answers are saved (the set and topic results read them back); exam answers are not. */
	@Test
	public void answersSavedForStatsExceptExam() {
		QuizActivity topic = start(Quiz.MODE_TOPIC, 22);
		play(topic, 3, 0);
		QuizActivity exam = start(Quiz.MODE_EXAM, 0);
		play(exam, 20, 0, 1);
		// The stats are total, right, wrong and unanswered, with 800 = 2 + 1 + 797. Only the
		// topic's 2 right and 1 wrong are counted, so the exam's 20 answers add nothing.
		assertArrayEquals(new int[] {800, 2, 1, 797}, DBHelper.getAllStats(exam));

		ListView lv = popup(prepare(), R.id.ib_topic);
		View bars = row(lv, 22);
		// The bar weights are rounded percentages: 2 of 3 gives 67 and 1 of 3 gives 33.
		assertEquals(67f, weight(bars, R.id.item_selection_bar_correct), 0f);
		assertEquals(33f, weight(bars, R.id.item_selection_bar_incorrect), 0f);
		assertEquals(0f, weight(bars, R.id.item_selection_bar_no_answer), 0f);
	}

	@Test
	public void pinnedAnswerStaysLast() {
		QuizActivity q = start(Quiz.MODE_TOPIC, 0);
		int pos = q.getQuiz().getQuestionIndex("01_001");
		click(((ViewGroup) q.findViewById(R.id.paginator)).getChildAt(pos));
		String[] shown = answerTags(page(q, "01_001"));
		// The pinned answer is the third entry of the question's answer resource array.
		String pinned = q.getResources().getStringArray(R.array.question_answers_01_001)[2];
		assertEquals(3, shown.length);
		assertEquals(pinned, shown[2]);
		// getAnswers is read 20 times, and each call must keep the pinned answer third.
		for (int i = 0; i < 20; i++) {
			assertEquals(pinned, q.getQuestion("01_001").getAnswers()[2]);
		}
	}
}

/*
 * Shows quiz results. It copies the mode, index, question count, the question, status and answer
 * strings, and the timer state from the launching intent into a QuizResultFragment. The result
 * fragment and a view-less menu fragment are added only when the fragment manager has none, so a
 * recreated activity reuses the restored ones instead of adding duplicates. After a quiz with a
 * mode other than MODE_NONE, a first-time visitor sees a rating dialog once; the flag is stored
 * through DBHelper. EasyTracker activity tracking starts and stops with the activity.
 */
package ru.renvolio.pdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.google.analytics.tracking.android.EasyTracker;

public class StatsActivity extends ActivityWithAds {
	
	private static final String TAG = "StatsActivity";
	private static final String KEY_KNOWN_VISITOR =
			"ru.renvolio.pdd.StatsActivity.key_known_visitor";
	protected static final String EXTRA_QUIZ_MODE =
			"ru.renvolio.pdd.StatsActivity.extra_quiz_mode";
	protected static final String EXTRA_QUIZ_INDEX =
			"ru.renvolio.pdd.StatsActivity.extra_quiz_index";
	protected static final String EXTRA_QUIZ_NUMQUESTIONS =
			"ru.renvolio.pdd.StatsActivity.extra_quiz_numquestions";
	protected static final String EXTRA_QUIZ_QUESTIONS =
			"ru.renvolio.pdd.StatsActivity.extra_quiz_questions";
	protected static final String EXTRA_QUIZ_STATUSES =
			"ru.renvolio.pdd.StatsActivity.extra_quiz_statuses";
	protected static final String EXTRA_QUIZ_ANSWERS =
			"ru.renvolio.pdd.StatsActivity.extra_quiz_answers";
	protected static final String EXTRA_TIMER_STATE =
	"ru.renvolio.pdd.StatsActivity.extra_timer_state";
	protected static final String EXTRA_TOTAL_STATS =
			"ru.renvolio.pdd.StatsActivity.extra_total_stats";
	
	private int mMode;
	private int mIndex;
	private int mNumQuestions;
	private String mQuestions;
	private String mQuizStatuses;
	private String mAnswers;
	private String mTimerState;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_stats);
		
		Intent data = getIntent();
		// Missing int extras fall back to MODE_NONE, index 0 and zero questions. Missing string
		// extras come back as null and are passed on as null.
		mMode = data.getIntExtra(EXTRA_QUIZ_MODE, Quiz.MODE_NONE);
		mIndex = data.getIntExtra(EXTRA_QUIZ_INDEX, 0);
		mNumQuestions = data.getIntExtra(EXTRA_QUIZ_NUMQUESTIONS, 0);
		mQuestions = data.getStringExtra(EXTRA_QUIZ_QUESTIONS);
		mQuizStatuses = data.getStringExtra(EXTRA_QUIZ_STATUSES);
		mAnswers = data.getStringExtra(EXTRA_QUIZ_ANSWERS);
		
		mTimerState = data.getStringExtra(EXTRA_TIMER_STATE);
		
		FragmentManager fm = getSupportFragmentManager();
		
		Fragment quizResultFragment =
				fm.findFragmentById(R.id.fragment_container_stats);
		
		if (quizResultFragment == null) {
			quizResultFragment = createQuizResultFragment();
			fm.beginTransaction()
				.add(R.id.fragment_container_stats, quizResultFragment)
				.commit();
		}
		
		// Added by tag with no container, so it has no view of its own; the tag is how it is found
		// again after recreation.
		Fragment menuFragment = fm.findFragmentByTag("ru.renvolio.pdd.MenuFragment.fragment_tag");

		if (menuFragment == null) {
			menuFragment = new MenuFragment();
			fm.beginTransaction()
				.add(menuFragment,
						"ru.renvolio.pdd.MenuFragment.fragment_tag")
				.commit();
		}
		
		// With MODE_NONE, for example when the mode extra is absent, the prompt is never shown and
		// the visitor flag is never set.
		if (mMode != Quiz.MODE_NONE) {
			if (isFirstTime()) {
				showRateUsDialog();
				// The flag is saved right after show, before any button is pressed, so the prompt
				// appears at most once whichever button the user chooses.
				rememberVisitor();
			}
		}
		
		setupActivityWithAds();
		
	}

	/**
	 * A visitor counts as first-time while the stored flag for KEY_KNOWN_VISITOR reads false.
	 */
	private boolean isFirstTime() {
		return !DBHelper.getBoolean(this, KEY_KNOWN_VISITOR);
	}
	
	private void rememberVisitor() {
		DBHelper.saveBoolean(this, KEY_KNOWN_VISITOR, true);
	}

	private QuizResultFragment createQuizResultFragment() {
		return QuizResultFragment.newInstance(mMode,
			 mIndex, mNumQuestions, mQuestions,
			 mQuizStatuses, mAnswers, mTimerState);
	}

	private void showRateUsDialog() {		
		final String marketUrl = "https://play.google.com/store/apps/details?id=ru.renvolio.pdd";
		// Because it is not cancelable, Back cannot close it; only one of the three buttons can.
		AlertDialog rateUsDialog = new AlertDialog.Builder(this)
				.setCancelable(false)
				.setIcon(R.drawable.ic_launcher)
				.setTitle(R.string.rate_us_title)
				.setMessage(R.string.rate_us_message)
				.setPositiveButton(R.string.rate_us_positive,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Uri uri = Uri.parse(marketUrl);
						        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						        startActivity(intent);
							}
						})
				.setNegativeButton(R.string.rate_us_negative,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();								
							}
						})
				.setNeutralButton(R.string.rate_us_neutral,
						new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Uri uri = Uri.parse("http://mobile.example/support.html");
						        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
						        startActivity(intent);
							}
						})
				.create();
		
		rateUsDialog.show();
		
		
		// The AlertDialog creates its buttons only when it is shown, so the background is set
		// after show; before that, getButton returns null.
		rateUsDialog.getButton(DialogInterface.BUTTON_POSITIVE)
			.setBackgroundResource(R.drawable.bg_rate_us_lightgreen);
		
		
		
				
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so the tracker records each period the activity is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	

	
}

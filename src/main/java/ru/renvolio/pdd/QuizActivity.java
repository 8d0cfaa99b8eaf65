/*
 * Hosts a quiz screen built from four fragments: a headless data fragment that owns the Quiz and
 * Timer, plus timer, paginator and question-pager fragments placed in layout containers. Mode and
 * index come from the launching intent and decide both the question stack and the timer title.
 * Fragments reach the shared Quiz and Timer only through this activity's QuizInterface methods,
 * which look the data fragment up by tag on every call, so it must be in place before anything
 * asks for the quiz. Answering the last question and running out of time both send the serialized
 * results to StatsActivity and close this screen.
 */
package ru.renvolio.pdd;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * QuizActivity
 * Activity responsible for holding different UI fragmets, running timer,
 * communicating results to result activity
 *
 * It has some methods that are not supported to be called by fragments directly,
 * so it's worth inheriting a child interface class
 */
public class QuizActivity extends ActivityWithAds implements QuizInterface {

    private static final String TAG           = "QuizActivity";
    /**
     * Preference key recording that the exam explanation dialog has already been shown once.
     */
    private static final String KEY_KNOWN_VISITOR = "ru.renvolio.pdd.QuizActivity.key_known_visitor";
    private int                 mMode;
    private int                 mIndex;

    /**
     * Life-circle callback
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_quiz);

        Intent intent = getIntent();
        // Missing extras fall back to MODE_NONE and index 0; with MODE_NONE the Quiz constructor
        // builds no questions at all.
        mMode = intent.getIntExtra(
            Quiz.EXTRA_MODE,
            Quiz.MODE_NONE
        );
        mIndex = intent.getIntExtra(
            Quiz.EXTRA_INDEX,
            0
        );

        FragmentManager fm = getSupportFragmentManager();
        // Check out if we already have DataFragment
        DataFragment df = (DataFragment) fm.findFragmentByTag("ru.renvolio.pdd.DataFragment");
        // If no, create one and commit changes immediately
        if (df == null) {
            // Created only when the fragment manager holds no instance under this tag, so an
            // existing data fragment and the Quiz it owns are reused rather than rebuilt.
            df = this.createDataFragment();
            fm.beginTransaction()
                .add(df, "ru.renvolio.pdd.DataFragment")
                .commit();
            // Executed now rather than later because createPaginatorFragment, further down, calls
            // getQuiz(), which finds this fragment by tag; a merely queued commit would leave that
            // lookup returning null.
            fm.executePendingTransactions();
        }

        // The three UI fragments share one transaction; each is looked up by its container id and
        // added only if missing, so restored fragments are not added twice.
        FragmentTransaction ft = fm.beginTransaction();
        TimerFragment timer =
            (TimerFragment) fm.findFragmentById(R.id.fragment_container_timer);
        if (timer == null) {
            timer = this.createTimerFragment();
            ft.add(R.id.fragment_container_timer, timer);
        }

        PaginatorFragment paginator =
            (PaginatorFragment) fm.findFragmentById(R.id.fragment_container_paginator);
        if (paginator == null) {
            paginator = this.createPaginatorFragment();
            ft.add(R.id.fragment_container_paginator, paginator);
        }

        QuizPagerFragment quizpager =
            (QuizPagerFragment) fm.findFragmentById(R.id.fragment_container_quizpager);
        if (quizpager == null) {
            quizpager = this.createQuizPagerFragment();
            ft.add(R.id.fragment_container_quizpager, quizpager);
        }

        // Commit and execute pending transactions
        ft.commit();
        fm.executePendingTransactions();

        // Show explanation dialog on first run
        if (mMode == Quiz.MODE_EXAM && this.isFirstTime()) {
            // Exam mode only: the dialog appears once, since rememberVisitor stores the flag that
            // makes isFirstTime return false on later runs.
            this.showExplanationDialog();
            this.rememberVisitor();
        }

        this.setupActivityWithAds();
    }

    private boolean isFirstTime() {
        // True until rememberVisitor has saved KEY_KNOWN_VISITOR as true.
        return !DBHelper.getBoolean(this, KEY_KNOWN_VISITOR);
    }

    private void rememberVisitor() {
        DBHelper.saveBoolean(this, KEY_KNOWN_VISITOR, true);
    }

    /**
     * Creates DataFragment instance
     *
     * @return Fragment
     */
    private DataFragment createDataFragment() {
        // 20 minutes for the exam, timer ticks every second
        return DataFragment.newInstance(
            mMode,
            mIndex,
            Timer.EXAM_LENGTH_IN_MS,
            Timer.EXAM_INTERVAL_IN_MS
        );
    }

    /**
     * Creates PaginatorFragment instance
     *
     * @return Fragment
     */
    private PaginatorFragment createPaginatorFragment() {
        // Needs the data fragment already added; getStatuses hands over the Quiz's own statuses
        // array.
        int count = getQuiz().getCount();
        int[] statuses = getQuiz().getStatuses();
        return PaginatorFragment.newInstance(mMode, count, statuses);
    }

    /**
     * Creates TimerFragment instance
     *
     * @return Fragment
     */
    private TimerFragment createTimerFragment() {
        TimerFragment fragment = TimerFragment.newInstance();
        String s;
        // The exam title is used as is; set and topic titles format the zero-based index as a
        // one-based number, so index 0 shows as 1. Any other mode, MODE_NONE included, falls to
        // the topic template.
        if (mMode == Quiz.MODE_EXAM) {
            s = this.getString(R.string.quiz_exam_title_template);
            fragment.setTitle(s);
        } else if (mMode == Quiz.MODE_SET) {
            s = this.getString(R.string.quiz_set_title_template);
            fragment.setTitle(String.format(s, (mIndex + 1)));
        } else {
            s = this.getString(R.string.quiz_topic_title_template);
            fragment.setTitle(String.format(s, (mIndex + 1)));
        }
        return fragment;
    }

    /**
     * Creates QuizPagerFragment instance
     *
     * @return Fragment
     */
    private QuizPagerFragment createQuizPagerFragment() {
        return QuizPagerFragment.newInstance();
    }

    /**
     * Scrolls ViewPager to given position
     *
     * @param int pos Position to scroll
     */
    private void scrollToPos(int pos) {
        // Found by container id, matching how onCreate added the pager fragment.
        QuizPagerFragment fragment = (QuizPagerFragment) getSupportFragmentManager()
            .findFragmentById(R.id.fragment_container_quizpager);
        fragment.scrollQuizPager(pos);
    }

    /**
     * Opens result activity
     */
    private void openQuizResult() {
        Intent intent = new Intent(this, StatsActivity.class);
        // Stack contents travel as strings where each entry is followed by the Quiz separator, so
        // a two-question stack gives two ids, each with a trailing separator, and statuses and
        // answers line up with them by position.
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_mode",
            mMode);
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_index",
            mIndex);
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_numquestions",
            getQuiz().getCount());
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_questions",
            getQuiz().getQuestionsAsString());
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_statuses",
            getQuiz().getStatusesAsString());
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_quiz_answers",
            getQuiz().getAnswersAsString());
        intent.putExtra("ru.renvolio.pdd.StatsActivity.extra_timer_state",
            getTimer().getTimerStateAsString());
        startActivity(intent);
        // Finishing removes the quiz screen, so leaving the results does not return to an already
        // finished quiz.
        finish();
    }

    // Some helper methods to get references to objects instances
    private DataFragment getDataFragment() {
        // getQuiz, getQuestion and getTimer all depend on this tag lookup, so they work only after
        // onCreate has added the data fragment.
        return (DataFragment) getSupportFragmentManager().findFragmentByTag("ru.renvolio.pdd.DataFragment");
    }

    private TimerFragment getTimerFragment() {
        return (TimerFragment) getSupportFragmentManager().findFragmentByTag("ru.renvolio.pdd.TimerFragment");
    }

    private PaginatorFragment getPaginatorFragment() {
        return (PaginatorFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container_paginator);
    }

    /**
     * These methods are required by QuizInterface and called from
     * corresponding child fragments
     */
    public int getQuizMode() {
        return mMode;
    }

    public int getQuizIndex() {
        return mIndex;
    }

    public Quiz getQuiz() {
        return getDataFragment().getQuiz();
    }

    public Question getQuestion(String qId) {
        return getDataFragment().getQuiz().getQuestion(qId);
    }

    public Timer getTimer() {
        return getDataFragment().getTimer();
    }

    public void onQuizFinished() {
        // Both ways a quiz ends, every question answered or the timer running out, lead to the
        // same results screen.
        this.openQuizResult();
    }

    public void onTimerFinished() {
        this.openQuizResult();
    }

    public void onPagerScroll(int pos) {
        // Keeps the paginator in step with swipes: scrolls it to the page, then marks that page's
        // button as current.
        getPaginatorFragment().scrollPaginator(pos);
        getPaginatorFragment().setCurrentButtonParams(pos);
    }

    public void onPaginatorClick(int pos) {
        this.scrollToPos(pos);
    }

    public void onPictureClick(int imageResId) {
        Intent intent = new Intent(this, PictureActivity.class);
        intent.putExtra("ru.renvolio.pdd.PictureActivity.extra_content", imageResId);
        startActivity(intent);
    }

    public void saveAnswer(Question q, int status, String answer) {
        // Quiz records status and answer by the question's position and, in set or topic mode
        // only, also has the Question save the status to the database.
        getQuiz().saveAttempt(q, status, answer);
    }

    public void updatePaginatorButton(Question q, int status) {
        // Paginator buttons are addressed by the question's position in the stack, found from its
        // id.
        int qIndex = getQuiz().getQuestionIndex(q.getId());
        getPaginatorFragment().setButtonStatus(qIndex, status);
        //Note: here we set the button to currently active,
        //since we should return in it's original state
        getPaginatorFragment().setCurrentButtonParams(qIndex);
    }

    public void toNextQuestion(Question q) {
        // getNextUnanswered searches forward from the current question, then wraps to the start;
        // -1 means every question has an answer, which ends the quiz. With 5 questions, current at
        // 3 and only question 1 unanswered, it returns 1.
        int pos = getQuiz().getNextUnanswered(q);
        if (-1 == pos)
            this.onQuizFinished();
        else
            this.scrollToPos(pos);
    }

    public void enableTimerView(LinearLayout parent) {
        // Only exam mode runs the countdown: the timer is bound to the counter view and started
        // here, while other modes collapse the whole timer container with GONE.
        if (mMode == Quiz.MODE_EXAM) {
            TextView timerView =
                (TextView) parent.findViewById(R.id.tv_timer_counter);
            Timer timer = getTimer();
            timer.setTimerView(timerView);
            timer.begin();
        } else {
            // Hide timer container
            parent.setVisibility(View.GONE);
        }
    }

    private void showExplanationDialog() {
        AlertDialog explanationDialog = new AlertDialog.Builder(this)
            .setTitle(R.string.exam_explanation_title)
            .setMessage(R.string.exam_explanation_message)
            .setPositiveButton(R.string.exam_explanation_positive, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // The button only closes the dialog; nothing else depends on it.
                    dialog.cancel();
                }
            })
            .setIcon(R.drawable.ic_launcher)
            .create();
            explanationDialog.show();
    }

    /**
     * EasyTracker class needs to be notified on Activity's start/stop
     */
    @Override
    public void onStart() {
        super.onStart();
        // The analytics tracker is started and stopped along with the activity's visible lifetime.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EasyTracker.getInstance(this).activityStop(this);
    }
}

/*
 * Shows the results of a finished quiz, or the overall statistics, as one list. The list header
 * holds a title, the counts, and either a doughnut chart or an exam verdict, and each row below is
 * a card for an incorrectly answered question. Data comes in through newInstance as packed
 * strings, which onCreate unpacks and turns into stats; after recreation the arrays come back from
 * the saved state instead. onCreate builds the question list, onCreateView builds the header and
 * adapter from it, onActivityCreated attaches both to the list, and onResume draws the chart for
 * general stats only. The stats arrays are read by index: 0 total, 1 correct, 2 incorrect, 3
 * unanswered.
 */
package ru.renvolio.pdd;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.MultipleCategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class QuizResultFragment extends ListFragment {
    private static final String TAG = "QuizResultFragment";

    /**
     * Keys for the computed stats, used only in the saved state; the arguments never carry stats,
     * which are computed from the other arguments.
     */
    protected static final String EXTRA_ABS_STATS = "ru.renvolio.pdd.QuizResultFragment.extra_abs_stats";
    protected static final String EXTRA_REL_STATS = "ru.renvolio.pdd.QuizResultFragment.extra_rel_stats";
    /**
     * Delimiter for the packed strings; String.split reads it as a regex, but it holds no special
     * characters, so it matches literally.
     */
    private static final String SEP = ":sep:";

    /**
     * mRenderer and mColors are set only by setupChart, which runs only for general stats, so
     * repaintChart depends on mIsChartEnabled to avoid using them in other modes.
     */
    private DefaultRenderer mRenderer;
    private int[] mColors;

    private int mIndex;
    private String[] mQuestions;
    private int[] mQuizStatuses;
    private String[] mAnswers;
    /**
     * Element 1 is shown as the elapsed time in exam mode.
     */
    private int[] mTimerState;
    private int mNumQuestions;
    private int mMode;

    private int[] mAbsStats;
    private double[] mRelStats;

    /**
     * Turned on in onCreate only for MODE_NONE, the same condition under which inflateHeaderView
     * calls setupChart.
     */
    private boolean mIsChartEnabled = false;

    /**
     * Filled by setupChart with three percentage values; the chart view reads it when it is first
     * created.
     */
    private MultipleCategorySeries mSeries = new MultipleCategorySeries("");
    /**
     * Stays null until the first onResume with the chart enabled; later resumes only repaint it.
     */
    private GraphicalView mChartView;

    private ListAdapter mAdapter;
    private View mHeaderView;

    private ArrayList<QuestionDataHolder> mQuestionList;

    /**
     * Stores the arguments under the same keys that readDataFromArguments and onSaveInstanceState
     * use. The four strings are expected in the SEP-joined form that the unpack methods split, for
     * example "0:sep:2:sep:1" for statuses; a null string is allowed and leaves its array null.
     */
    public static QuizResultFragment newInstance(int mode, int index, int numQuestions,
                                                 String quizQuestions, String quizStatuses,
                                                 String quizAnswers, String timerState) {
        Bundle args = new Bundle();

        args.putInt("ru.renvolio.pdd.StatsActivity.extra_quiz_mode", mode);
        args.putInt("ru.renvolio.pdd.StatsActivity.extra_quiz_index", index);
        args.putInt("ru.renvolio.pdd.StatsActivity.extra_quiz_numquestions", numQuestions);
        args.putString("ru.renvolio.pdd.StatsActivity.extra_quiz_questions", quizQuestions);
        args.putString("ru.renvolio.pdd.StatsActivity.extra_quiz_statuses", quizStatuses);
        args.putString("ru.renvolio.pdd.StatsActivity.extra_quiz_answers", quizAnswers);
        args.putString("ru.renvolio.pdd.StatsActivity.extra_timer_state", timerState);

        QuizResultFragment fragment = new QuizResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A fresh creation unpacks the arguments and queries the stats. After recreation, the
        // unpacked arrays and computed stats come back from the bundle, so the database is not
        // queried again.
        if (savedInstanceState == null) {
            readDataFromArguments();
        } else {
            restoreData(savedInstanceState);
        }

        // Built here, before onCreateView, because inflateHeaderView checks its size and the
        // adapter is created over it.
        mQuestionList = getQuestionList();

        if (mMode == Quiz.MODE_NONE) {
            mIsChartEnabled = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the arrays already unpacked, under the argument keys; restoreData reads them back
        // with the array getters, so the key strings in all four methods must match.
        outState.putInt("ru.renvolio.pdd.StatsActivity.extra_quiz_mode", mMode);
        outState.putInt("ru.renvolio.pdd.StatsActivity.extra_quiz_index", mIndex);
        outState.putInt("ru.renvolio.pdd.StatsActivity.extra_quiz_numquestions", mNumQuestions);
        outState.putStringArray("ru.renvolio.pdd.StatsActivity.extra_quiz_questions", mQuestions);
        outState.putIntArray("ru.renvolio.pdd.StatsActivity.extra_quiz_statuses", mQuizStatuses);
        outState.putStringArray("ru.renvolio.pdd.StatsActivity.extra_quiz_answers", mAnswers);
        outState.putIntArray(EXTRA_ABS_STATS, mAbsStats);
        outState.putDoubleArray(EXTRA_REL_STATS, mRelStats);
        outState.putIntArray("ru.renvolio.pdd.StatsActivity.extra_timer_state", mTimerState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header and the adapter are kept in fields until onActivityCreated, when the list
        // view exists; super returns the standard ListFragment layout.
        mHeaderView = inflateHeaderView(inflater, container);

        mAdapter = createAdapter();

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Clears any adapter the ListFragment may reattach to a recreated view. This lets the
        // header be added before an adapter is set, an order older ListView versions require.
        setListAdapter(null);
        getListView().addHeaderView(mHeaderView);
        setListAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The chart is drawn here because repaintChart looks up its container through getView(),
        // which exists only after onCreateView.
        if (mIsChartEnabled) {
            repaintChart();
        }
    }

    /**
     * Each row of this adapter builds a Question from one holder in mQuestionList.
     */
    private BaseAdapter createAdapter() {
        return createNewAdapter();
    }

    private QuizResultsMistakesAdapter createNewAdapter() {
        return new QuizResultsMistakesAdapter(getActivity(), mQuestionList);
    }

    private ArrayAdapter<Question> createOldAdapter() {
        return new ArrayAdapter<Question>(getActivity(), 0) {
            @Override
            public int getCount() {
                return mQuestionList.size();
            }

            @Override
            public Question getItem(int position) {
                return Question.newInstance(getActivity(), mQuestionList.get(position));
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater(null)
                            .inflate(R.layout.item_stats_wrong, null);
                }

                final ImageView iv_card = (ImageView) convertView.findViewById(R.id.iv_wrongquestion_image);
                TextView tv_body = (TextView) convertView.findViewById(R.id.tv_wrongquestion_body);
                TextView tv_youranswer = (TextView) convertView.findViewById(R.id.tv_wrongquestion_your_answer);
                TextView tv_comment = (TextView) convertView.findViewById(R.id.tv_wrongquestion_comment);
                TextView tv_correct = (TextView) convertView.findViewById(R.id.tv_wrongquestion_correct);

                final Question q = getItem(position);

                // Images load off the UI thread and are set back through post, because views may
                // only be touched on the main thread; a recycled row drops its earlier question's image.
                iv_card.setTag(q);
                Thread imageLoader = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final Drawable img = q.getImage();
                        iv_card.post(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_card.getTag() == q) {
                                    iv_card.setImageDrawable(img);
                                }
                            }
                        });
                    }
                });
                imageLoader.start();

                tv_body.setText(Html.fromHtml(getString(R.string.wronganswer_question_prefix, q.getBody())));
                tv_youranswer.setText(Html.fromHtml(getString(R.string.wronganswer_youranswer_prefix, q.getLastAttempt())));
                tv_comment.setText(Html.fromHtml(getString(R.string.wronganswer_comment_prefix, q.getComment())));
                tv_correct.setText(Html.fromHtml(getString(R.string.wronganswer_correctanswer_prefix, q.getCorrectAnswer())));

                return convertView;
            }
        };
    }


    /**
     * Int keys that are missing read as 0, and a missing packed string leaves its array null.
     * Stats are then chosen by mode: exam counts come from this run's status array, set and topic
     * stats from the database by mIndex, and general or unknown modes use all stats, with a log
     * entry for an unknown mode. mRelStats holds the same counts as percentages.
     */
    private void readDataFromArguments() {
        mMode = getArguments().getInt("ru.renvolio.pdd.StatsActivity.extra_quiz_mode");
        mIndex = getArguments().getInt("ru.renvolio.pdd.StatsActivity.extra_quiz_index");
        mNumQuestions = getArguments().getInt("ru.renvolio.pdd.StatsActivity.extra_quiz_numquestions");

        String questionsString = getArguments().getString("ru.renvolio.pdd.StatsActivity.extra_quiz_questions");
        mQuestions = questionsString != null ? unpackToStringArray(questionsString) : null;

        String statusesString = getArguments().getString("ru.renvolio.pdd.StatsActivity.extra_quiz_statuses");
        mQuizStatuses = statusesString != null ? unpackToIntArray(statusesString) : null;

        String answersString = getArguments().getString("ru.renvolio.pdd.StatsActivity.extra_quiz_answers");
        mAnswers = answersString != null ? unpackToStringArray(answersString) : null;

        String timerString = getArguments().getString("ru.renvolio.pdd.StatsActivity.extra_timer_state");
        mTimerState = timerString != null ? unpackToIntArray(timerString) : null;

        // Modes: 0 - general stats, 1 - exam, 2 - set, 3 - topic
        switch (mMode) {
            case Quiz.MODE_NONE:
                mAbsStats = DBHelper.getAllStats(getActivity());
                break;
            case Quiz.MODE_EXAM:
                mAbsStats = DBHelper.countStatsForStatusArray(mQuizStatuses);
                break;
            case Quiz.MODE_SET:
                mAbsStats = DBHelper.getStatsForSet(getActivity(), mIndex);
                break;
            case Quiz.MODE_TOPIC:
                mAbsStats = DBHelper.getStatsForTopic(getActivity(), mIndex);
                break;
            default:
                Log.e(TAG, String.format("Unknown quiz mode: %d. General stats will be displayed.", mMode));
                mAbsStats = DBHelper.getAllStats(getActivity());
        }

        mRelStats = DBHelper.convertStatsToPercent(mAbsStats);

    }

    /**
     * Reads back exactly the keys onSaveInstanceState wrote; unlike readDataFromArguments, it
     * neither splits strings nor queries stats.
     */
    private void restoreData(Bundle savedInstanceState) {
        mMode = savedInstanceState.getInt("ru.renvolio.pdd.StatsActivity.extra_quiz_mode");
        mIndex = savedInstanceState.getInt("ru.renvolio.pdd.StatsActivity.extra_quiz_index");
        mNumQuestions = savedInstanceState.getInt("ru.renvolio.pdd.StatsActivity.extra_quiz_numquestions");
        mQuestions = savedInstanceState.getStringArray("ru.renvolio.pdd.StatsActivity.extra_quiz_questions");
        mQuizStatuses = savedInstanceState.getIntArray("ru.renvolio.pdd.StatsActivity.extra_quiz_statuses");
        mAnswers = savedInstanceState.getStringArray("ru.renvolio.pdd.StatsActivity.extra_quiz_answers");
        mAbsStats = savedInstanceState.getIntArray(EXTRA_ABS_STATS);
        mRelStats = savedInstanceState.getDoubleArray(EXTRA_REL_STATS);
        mTimerState = savedInstanceState.getIntArray("ru.renvolio.pdd.StatsActivity.extra_timer_state");
    }

    /**
     * Splits on SEP and parses each piece as a decimal int; for example "1:sep:2:sep:0" gives {1,
     * 2, 0}. String.split drops trailing empty pieces, and any piece that is empty or not a number
     * makes parseInt throw NumberFormatException, so an empty input fails.
     */
    private int[] unpackToIntArray(String s) {
        String[] values = s.split(SEP);
        int[] out = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = Integer.parseInt(values[i]);
        }
        return out;
    }

    /**
     * "a:sep:b" gives {"a", "b"}; a string without SEP comes back as the only element, and an
     * empty input gives one empty string.
     */
    private String[] unpackToStringArray(String s) {
        return s.split(SEP);
    }

    /**
     * Inflated with no parent because it becomes a list header, not a child of container. General
     * stats get the percentage layout and the chart setup, and every other mode gets the count
     * layout. The mistakes section is hidden when no incorrect answers were collected, so
     * mQuestionList must already be built.
     */
    private View inflateHeaderView(LayoutInflater inflater, ViewGroup container) {
        View v = inflater.inflate(R.layout.fragment_stats, null, false);
        setTitleForMode(v);

        View dataView;

        if (mMode == Quiz.MODE_NONE) {
            dataView = inflater.inflate(R.layout.element_data_holder_stats, null, false);
            displayGeneralData(dataView);
            setupChart();

        } else {
            dataView = inflater.inflate(R.layout.element_data_holder_test, null, false);
            displayTestData(dataView);
        }

        ViewGroup dataHolder = (ViewGroup) v.findViewById(R.id.data_holder);
        dataHolder.addView(dataView);

        if (mQuestionList.size() == 0) {
            hideMistakesArea(v);
        }

        return v;
    }

    /**
     * Topic mode looks up its title by mIndex, which must be a valid index into the topic array.
     * Set mode shows mIndex one-based, so index 0 reads as set 1. MODE_NONE and any unknown mode
     * get the total title.
     */
    private void setTitleForMode(View v) {
        TextView tv0 = (TextView) v.findViewById(R.id.tv_stat_title);
        if (mMode == Quiz.MODE_EXAM) {
            tv0.setText(R.string.stats_for_exam);
        } else if (mMode == Quiz.MODE_TOPIC) {
            String[] topics = getResources().getStringArray(R.array.quiz_topic_titles);
            String topic = topics[mIndex];
            tv0.setText(getString(R.string.stats_for_topic, topic));
        } else if (mMode == Quiz.MODE_SET) {
            tv0.setText(getString(R.string.stats_for_set, mIndex + 1));
        } else {
            tv0.setText(R.string.stats_for_total);
        }
    }

    private void hideMistakesArea(View v) {
        v.findViewById(R.id.mistakes_holder).setVisibility(View.GONE);
    }

    /**
     * Each category shows its percentage and its absolute count from the same index; the int cast
     * truncates, so 66.7 shows as 66.
     */
    private void displayGeneralData(View v) {
        TextView tv1 = (TextView) v.findViewById(R.id.tv_percent_correct);
        TextView tv2 = (TextView) v.findViewById(R.id.tv_questions_correct);
        TextView tv3 = (TextView) v.findViewById(R.id.tv_percent_incorrect);
        TextView tv4 = (TextView) v.findViewById(R.id.tv_questions_incorrect);
        TextView tv5 = (TextView) v.findViewById(R.id.tv_percent_noanswer);
        TextView tv6 = (TextView) v.findViewById(R.id.tv_questions_noanswer);

        tv1.setText(getString(R.string.correct_answers_percent, (int) mRelStats[1]));
        tv2.setText(getString(R.string.correct_answers_number, mAbsStats[1]));
        tv3.setText(getString(R.string.incorrect_answers_percent, (int) mRelStats[2]));
        tv4.setText(getString(R.string.incorrect_answers_number, mAbsStats[2]));
        tv5.setText(getString(R.string.no_answers_percent, (int) mRelStats[3]));
        tv6.setText(getString(R.string.no_answers_number, mAbsStats[3]));
    }

    /**
     * Exam mode adds the verdict and the elapsed time, then all modes show indexes 0 to 3 as plain
     * numbers.
     */
    private void displayTestData(View v) {


        if (mMode == Quiz.MODE_EXAM) {
            showExamResults(v);
            showElapsedTime(v);
        }

        TextView tv1 = (TextView) v.findViewById(R.id.tv_questions_total);
        TextView tv2 = (TextView) v.findViewById(R.id.tv_questions_correct);
        TextView tv3 = (TextView) v.findViewById(R.id.tv_questions_incorrect);
        TextView tv4 = (TextView) v.findViewById(R.id.tv_questions_noanswer);

        tv1.setText("" + mAbsStats[0]);
        tv2.setText("" + mAbsStats[1]);
        tv3.setText("" + mAbsStats[2]);
        tv4.setText("" + mAbsStats[3]);
    }

    /**
     * The checks run in order: more than two incorrect answers fails on errors; otherwise,
     * incorrect and unanswered together above two fails on timeout. For example, 2 incorrect and 1
     * unanswered passes the first check (2 > 2 is false) but fails the second (3 > 2), while 1 and
     * 1 passes both.
     */
    private void showExamResults(View v) {
        // Index 2 holds incorrect answers, index 3 unanswered questions
        if (mAbsStats[2] > 2) {
            v.findViewById(R.id.exam_results_container_negative).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_exam_results_negative)).setText(R.string.exam_not_passed_errors);
        } else if (mAbsStats[2] +
                mAbsStats[3] > 2) {
            v.findViewById(R.id.exam_results_container_negative).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_exam_results_negative)).setText(R.string.exam_not_passed_timeout);
        } else {
            v.findViewById(R.id.exam_results_container_positive).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(R.id.tv_exam_results_positive)).setText(R.string.exam_passed);
        }

    }

    /**
     * Reads element 1 of mTimerState, so exam results need a timer state of at least two entries;
     * the row holding the time is made visible through the text view's parent.
     */
    private void showElapsedTime(View v) {
        TextView tv_time = (TextView) v.findViewById(R.id.tv_time_spent);
        ((ViewGroup) tv_time.getParent()).setVisibility(View.VISIBLE);
        tv_time.setText(Timer.format(mTimerState[1]));

    }


    /**
     * Walks the first mNumQuestions statuses and keeps the incorrect ones, each with its question,
     * position, total count and the answer given. mQuestions, mQuizStatuses and mAnswers must each
     * hold at least mNumQuestions entries; with mNumQuestions zero, none of them is read and the
     * list is empty.
     */
    private ArrayList<QuestionDataHolder> getQuestionList() {
        ArrayList<QuestionDataHolder> arrList = new ArrayList<QuestionDataHolder>();
        for (int i = 0; i < mNumQuestions; i++) {
            int status = mQuizStatuses[i];
            // Only questions answered incorrectly (status 2) are added to the list
            if (Question.ANSWER_INCORRECT == status) {

                QuestionDataHolder qh = new QuestionDataHolder(mQuestions[i], i, mNumQuestions, status, mAnswers[i]);
                arrList.add(qh);
            }
        }


        return arrList;
    }

    /**
     * Builds one renderer per slice in the same order as the values added to mSeries: correct in
     * green, incorrect in red, unanswered in cyan. The chart is fixed in place (no zoom, pan,
     * labels or legend) and marked as inside a scrolling container, since it sits in the list
     * header. The slice names are the raw percent format strings, which stay hidden while labels
     * are off.
     */
    private void setupChart() {
        mColors = new int[]{getResources().getColor(R.color.green_stats),
                getResources().getColor(R.color.red_stats),
                getResources().getColor(R.color.cyan_stats)};

        mRenderer = new DefaultRenderer();

        for (int color : mColors) {
            SimpleSeriesRenderer r = new SimpleSeriesRenderer();
            r.setColor(color);
            mRenderer.addSeriesRenderer(r);
        }
        mRenderer.setZoomButtonsVisible(false);
        mRenderer.setPanEnabled(false);
        mRenderer.setZoomEnabled(false);
        mRenderer.setShowLabels(false);
        mRenderer.setShowLegend(false);
        mRenderer.setStartAngle(270);

        mRenderer.setScale(1.3f);

        mRenderer.setInScroll(true);

        String[] namelist = new String[]{getString(R.string.correct_answers_percent),
                getString(R.string.incorrect_answers_percent),
                getString(R.string.no_answers_percent)};
        double[] _stats = new double[]{mRelStats[1], mRelStats[2], mRelStats[3]};

        mSeries.add("", namelist, _stats);

    }

    /**
     * On the first call, creates the doughnut view and adds it to the header's chart container at
     * full width; later calls only redraw the existing view.
     */
    private void repaintChart() {
        if (mChartView == null) {
            LinearLayout layout = (LinearLayout) getView().findViewById(R.id.chart);
            mChartView = ChartFactory.getDoughnutChartView(getActivity(), mSeries, mRenderer);
            layout.addView(mChartView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            mChartView.repaint();
        }
    }

}

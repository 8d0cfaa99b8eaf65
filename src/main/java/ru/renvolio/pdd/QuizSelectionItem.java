/*
 * Holds the title and percentage stats of one set or topic entry, both computed once in the
 * constructor through DBHelper. The getters and toString read the same percent array and truncate
 * it to whole numbers.
 */
package ru.renvolio.pdd;

import android.content.Context;

public class QuizSelectionItem {
    /**
     * The constructor treats any type other than TYPE_SET as a topic.
     */
    protected static final int TYPE_SET = 1;
    protected static final int TYPE_TOPIC = 2;

    private int mType;
    private String mName;
    private int mIndex;

    private double[] mStats;

    private Context mContext;

    /**
     * Set titles use the one-based number, so index 0 shows as 1. Topic titles come from the topic
     * array by index, which must be in range. Stats are read only here, so later database changes
     * do not reach an existing item.
     */
    QuizSelectionItem(Context c, int type, int index) {
        mContext = c;
        mType = type;
        mIndex = index;
        if (mType == TYPE_SET) {
            mName = mContext.getString(R.string.quiz_set_title_template, mIndex + 1, 40);
            int[] _stats = DBHelper.getStatsForSet(mContext, mIndex);
            mStats = DBHelper.convertStatsToPercent(_stats);
        } else {
            String[] arr = mContext.getResources().getStringArray(R.array.quiz_topic_titles);
            mName = arr[mIndex];
            int[] _stats = DBHelper.getStatsForTopic(mContext, mIndex);
            mStats = DBHelper.convertStatsToPercent(_stats);
        }
    }

    public String getName() {
        return mName;
    }

    /**
     * Indexes 1 to 3 of the percent array hold correct, incorrect and unanswered; the cast
     * truncates, so 49.9 gives 49.
     */
    public int getCorrect() {
        return (int) mStats[1];
    }

    public int getIncorrect() {
        return (int) mStats[2];
    }

    public int getNoAnswer() {
        return (int) mStats[3];
    }

    @Override
    public String toString() {
        return String.format("%s. Correct answers: %d%%, incorrect answers: %d%%, no answers: %d%%.",
                mName, (int) mStats[1], (int) mStats[2], (int) mStats[3]);
    }

}

package ru.renvolio.pdd;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;

/**
 * Quiz - Model that abstracts list of question ids and statuses
 *
 * Responsible for holding instances of questions, filling them
 * with appropriate data, delivering them to the quiz activity when
 * needed
 */
public class Quiz {
    
    private static final String TAG         = "Quiz";
    
    protected static final String EXTRA_MODE  = "ru.renvolio.pdd.Quiz.extra_mode";
    protected static final String EXTRA_INDEX = "ru.renvolio.pdd.Quiz.extra_index";

    protected static final int MODE_NONE    = 0;
    protected static final int MODE_EXAM    = 1;
    protected static final int MODE_SET     = 2;
    protected static final int MODE_TOPIC   = 3;
 
    private int        mMode, mIndex;
    private String     mDescription;
    private Context    mContext;
    private ArrayList<String> mQuestionIds;
    private String[]   mAnswers;
    private int[]      mStatuses;
    private static final String SEP = ":sep:";

    /**
     * Constructor
     */
    protected Quiz(Context context, int mode, int index) {
        mContext = context;
        mQuestionIds = new ArrayList<String>();
        mMode = mode;
        mIndex = index;
        //Pick up questions depending off mode
        if (mMode == MODE_EXAM)
            makeNewStackForExam();
        else if (mMode == MODE_SET)
            makeNewStackForSet(mIndex);
        else if (mMode == MODE_TOPIC)
            makeNewStackForTopic(mIndex);
        //Initialize empty arrays for answer data
        this.mStatuses = new int[mQuestionIds.size()];
        // Both arrays are sized after the stack is built and never resized, so the stack must not
        // grow or shrink once the constructor returns. With MODE_NONE or an unknown mode the stack
        // stays empty and both arrays have length zero.
        this.mAnswers = new String[mQuestionIds.size()];
    }

    /**
     * Returns a new instance of Question
     *
     * @param String qId ID of question to return
     * @return Question
     */
    protected Question getQuestion(String qId) {
        // The id must be in the stack: indexOf gives -1 for an unknown id, and the array access
        // then throws.
        int qIndex = mQuestionIds.indexOf(qId);
        // The status and answer arrays run parallel to mQuestionIds, so the same index reads this
        // question's saved state.
        int status = this.mStatuses[qIndex];
        String answer = this.mAnswers[qIndex];
        return Question.newInstance(this.mContext, qId, qIndex, mQuestionIds.size(), status, answer);
    }

    /**
     * Returns a new instance of Question
     *
     * @param int index of question stack
     * @return Question
     */
    protected Question getQuestion(int qIndex) {
        String qId = mQuestionIds.get(qIndex);
        return this.getQuestion(qId);
    }

    /**
     * Creates Question stack by adding questions from a set
     *
     * @param int i index of set in QuestionSets
     */
    private void makeNewStackForSet(int i) {
        String descTemplate = mContext.getResources().getString(R.string.quiz_set_title_template);
        // The set number is shown 1-based, so index 0 becomes "1" out of SETS.length.
        this.mDescription = String.format(descTemplate, (i+1), QuestionSets.SETS.length);
        makeNewStackFromArray(QuestionSets.SETS, i);
    }

    /**
     * Creates Question stack by adding questions from a topic
     *
     * @param int i index of topic in QuestionSets
     */
    private void makeNewStackForTopic(int i) {
        String[] titles = mContext.getResources().getStringArray(R.array.quiz_topic_titles);
        this.mDescription = titles[i];
        makeNewStackFromArray(QuestionSets.TOPICS, i);
        // Only topic stacks are shuffled; set stacks keep the order of their source array.
        shuffleStack();
    }

    /**
     * Shuffles question list to randomize order
     */
    private void shuffleStack() {
        // The shuffle must happen before the answer arrays are sized and filled, or indexes would
        // stop matching the ids.
        Collections.shuffle(this.mQuestionIds,new Random());
    }
    
    /**
     * Creates Question stack by calling makeNewStackByFormula, and
     * initializing some variables that are needed for building Quiz stack
     */
    private void makeNewStackForExam() {
        this.mDescription = mContext.getResources().getString(R.string.quiz_exam_title_template);
        makeNewStackByFormula();
    }
    
    /**
     * Creates Question stack by copying contents of one subarray
     *
     * @param arr String[][] Source array
     * @param arrIndex Source subarray index
     */
    private void makeNewStackFromArray(String[][] arr, int arrIndex) {
        String[] ids = arr[arrIndex];
        // The ids are appended, so any ids already in the stack stay in front of them.
        this.mQuestionIds.addAll(Arrays.asList(ids));
    }
    
    /**
     * Creates Question stack by iterating through subarrays in
     * QuestionSets.FORMULA, calling makeListOfQuestionIds() for each one
     */
    private void makeNewStackByFormula() {
        
        // Pick one question for each formula subarray
        for (int i = 0; i < QuestionSets.FORMULA.length; i++) {
            
            // For each formula subarray make an ArrayList of possible
            // questions to choose from via method
            ArrayList<String> possibleQuestions = makeListOfQuestionIds(i);
            
            // Exclude overlaps
            String qId = pickUniqueQuestionId(possibleQuestions);
            // And finally add the question id to the stack
            this.mQuestionIds.add(qId);
        }
    }

    /**
     * Returns possible question ids from one set of topics stored in
     * QuestionSets.FORMULA
     *
     * @return ArrayList<String> with a list of possible question ids
     */
    private ArrayList<String> makeListOfQuestionIds(int i) {
        // Declare ArrayList for holding possible question ids
        ArrayList<String> arrList = new ArrayList<String>();
        
        // For each topic tied to that set, get an array of questions
        for (int j = 0; j < QuestionSets.FORMULA[i].length; j++) {
            // Each FORMULA entry holds indexes into QuestionSets.TOPICS, not question ids.
            int arrId = QuestionSets.FORMULA[i][j];
            String[] arr = QuestionSets.TOPICS[arrId];
            //Store all possible questions in a single ArrayList
            arrList.addAll(Arrays.asList(arr));
        }
        return arrList;
    }

    /**
     * Picks a unique question id from ArrayList
     *
     * @param ArrayList<String> sourceArrList Source list of IDs
     * @return String question id taken from arg
     */
    private String pickUniqueQuestionId(ArrayList<String> sourceArrList) {
        // A new Random is made on every call, including each recursive retry.
        Random r = new Random();
        // nextInt throws if the list is empty, so each FORMULA entry must name topics that hold at
        // least one question.
        int n = r.nextInt(sourceArrList.size());
        String item = sourceArrList.get(n);
        // Check out if item already exists in the stack
        // Call itself if true, to re-cast until we pick unique one 
        if (this.mQuestionIds.contains(item))
            item = pickUniqueQuestionId(sourceArrList);
        return item;
    }
    
    /**
     * Returns a string representation of conditions for debugging
     * 
     * @return String
     */
    @Override
    public String toString() {
        if (this.mQuestionIds.size() != 0) {
            StringBuilder sb = new StringBuilder();
            sb.append("Stack \"");
            sb.append(this.mDescription);
            sb.append("\", contains ");
            sb.append(this.mQuestionIds.size());
            sb.append(" questions:\n");
            for (int i = 0; i < this.mQuestionIds.size(); i++) {
                sb.append("Question \"");
                sb.append(this.mQuestionIds.get(i));
                sb.append("\", ");
                // Status 1 means a correct answer, 2 an incorrect one, and 0 (the array default)
                // means not yet answered.
                if (this.mStatuses[i] == Question.ANSWER_CORRECT) {
                    sb.append("answered correctly (\"");
                    sb.append(this.mAnswers[i]);
                    sb.append("\")");
                } else if (this.mStatuses[i] == Question.ANSWER_INCORRECT) {
                    sb.append("answered incorrectly (\"");
                    sb.append(this.mAnswers[i]);
                    sb.append("\")");
                } else {
                    sb.append("not answered yet.");
                }
                sb.append("\n");
            }
            return sb.toString();
        } else {
            return "Empty stack";
        }
    }

    /**
     * Returns question stack item count
     *
     * @return int
     */
    protected int getCount() {
        return this.mQuestionIds.size();
    }

    /**
     * Returns question id
     *
     * @param int index qIndex Source subarray index
     * @return String question id
     */
    protected String getQuestionId(int qIndex) {
        return this.mQuestionIds.get(qIndex);
    }

    /**
     * Returns question index
     *
     * @return int index qIndex Source subarray index
     */
    protected int getQuestionIndex(String qId) {
        return this.mQuestionIds.indexOf(qId);
    }

    /**
     * Saves user's answer
     *
     * @param Question q Current Question instance
     * @param int status Answer status
     * @param String answer Chosen answer
     */
    protected void saveAttempt(Question q, int status, String answer) {
        int qIndex = this.mQuestionIds.indexOf(q.getId());
        // The status and answer are stored in the quiz before the Question is updated, so the
        // paginator and result screen see them even when nothing goes to the database.
        this.mStatuses[qIndex] = status;
        this.mAnswers[qIndex] = answer;
        q.saveAttempt(status, answer);
        // Only topic and set attempts go to the database; exam answers stay in memory.
        if (this.mMode == MODE_TOPIC || this.mMode == MODE_SET)
            q.saveToDatabase(status);
    }

    /**
     * Finds next unanswered question
     *
     * @param Question q Current Question instance
     * @return int index of next unanswered question
     */
    protected int getNextUnanswered(Question q) {
        int startPos = mQuestionIds.indexOf(q.getId());
        // The search starts just after the current question and then wraps to the start. For
        // example, with statuses [0,1,1,0] and current index 3, the first loop finds nothing and
        // the second returns 0.
        for (int i = startPos+1; i < this.mStatuses.length; i++) {
            if (this.mStatuses[i] == Question.ANSWER_NONE)
                return i;
        }
        for (int i = 0; i < this.mStatuses.length; i++) {
            if (this.mStatuses[i] == Question.ANSWER_NONE)
                return i;
        }
        // -1 means every question has a status other than 0.
        return -1;
    }

    /**
     * Returns questions' statuses
     *
     * @return int[]
     */
    protected int[] getStatuses() {
        // This returns the live array, so later saveAttempt calls are visible to anyone holding
        // it.
        return this.mStatuses;
    }
    
    /**
     * Returns questions' statuses in form of a separated string
     *
     * @return String
     */
    protected String getStatusesAsString() {
        // Each value is followed by SEP, so the string also ends with a separator. For example,
        // [1,0] gives "1:sep:0:sep:".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.mStatuses.length; i++) {
            sb.append(String.valueOf(this.mStatuses[i]));
            sb.append(SEP);
        }
        return sb.toString();
    }
    
    /**
     * Returns chosen answers
     *
     * @return String[]
     */
    protected String[] getAnswers() {
        return this.mAnswers;
    }

    /**
     * Returns chosen answers in form of a separated string
     *
     * @return String
     */
    protected String getAnswersAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.mAnswers.length; i++) {
            // An unanswered slot is null, which StringBuilder writes as "null".
            sb.append(this.mAnswers[i]);
            sb.append(SEP);
        }
        return sb.toString();
    }
    
    /**
     * Returns ArrayList with question ids marshaled as string
     *
     * @return String
     */
    protected String getQuestionsAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.mQuestionIds.size(); i++) {
            sb.append(this.mQuestionIds.get(i));
            sb.append(SEP);
        }
        return sb.toString();
    }

    /**
     * Explicit destructor to help the GC
     */
    protected void destroy() {
        // This drops the Context reference; calls that read resources after this would throw.
        this.mContext = null;
    }
}

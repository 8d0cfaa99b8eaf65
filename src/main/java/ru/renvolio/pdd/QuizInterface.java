package ru.renvolio.pdd;

import android.widget.LinearLayout;

/**
 * Interface to declare QuizActivity methods that should be called from child
 * fragments.
 */
public interface QuizInterface {
    // Global quiz methods
    int getQuizMode();
    /**
     * Implemented by QuizActivity, which returns the index passed in its intent extras.
     */
    int getQuizIndex();
    Quiz getQuiz();
    Question getQuestion(String qId);
    Timer getTimer();
    /**
     * Called when no unanswered question remains; opens the results and finishes the activity.
     */
    void onQuizFinished();
    void onTimerFinished();
    // Paginator-related callbacks
    void onPagerScroll(int pos);
    void onPaginatorClick(int pos);
    // PictureActivity callback
    void onPictureClick(int imageResId);
    // QuestionFragment callbacks
    void saveAnswer(Question q, int status, String answer);
    /**
     * Takes the question's index in the stack to update the matching paginator button.
     */
    void updatePaginatorButton(Question q, int status);
    void toNextQuestion(Question q);
    // Callback to manage timer display
    void enableTimerView(LinearLayout parent);
}

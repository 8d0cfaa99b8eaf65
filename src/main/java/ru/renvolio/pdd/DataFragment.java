/*
 * Holds one Quiz and one Timer, built from the mode, index and timer values passed in through
 * newInstance, and keeps them when its activity is recreated. It registers itself as the timer's
 * listener and passes timer-finished and quiz-finished events on to the host activity.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class DataFragment extends Fragment 
                          implements Timer.TimerListener {

	private static final String TAG = "DataFragment"; 
	

	private Quiz mQuiz;	 
	
	private Timer mTimer; 
	
	protected static final String FRAGMENT_TAG = "ru.renvolio.pdd.DataFragment";
	
	/**
	 * These bundle keys must match the ones onCreate reads back.
	 */
	protected static DataFragment newInstance(int quizMode, int quizIndex, 
										    long timerLengthMillis, long timerIntervalMillis) { 

		Bundle bundle = new Bundle();
		bundle.putInt("ru.renvolio.pdd.Quiz.extra_mode", quizMode);  
		bundle.putInt("ru.renvolio.pdd.Quiz.extra_index", quizIndex); 
		bundle.putLong("ru.renvolio.pdd.Timer.extra_length", timerLengthMillis); 
		bundle.putLong("ru.renvolio.pdd.Timer.extra_interval", timerIntervalMillis); 
		
		DataFragment fragment = new DataFragment();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Retaining the instance keeps mQuiz and mTimer in place when the activity is recreated,
	    // so onCreate does not rebuild them.
	    setRetainInstance(true);

	    mQuiz = new Quiz(this.getActivity(), 
	    			      this.getArguments().getInt("ru.renvolio.pdd.Quiz.extra_mode"), 
	    			      this.getArguments().getInt("ru.renvolio.pdd.Quiz.extra_index")); 
	    mTimer = new Timer(this.getArguments().getLong("ru.renvolio.pdd.Timer.extra_length"),  
	    				   this.getArguments().getLong("ru.renvolio.pdd.Timer.extra_interval"));
	    mTimer.setTimerListener(this);
	}
	
	@Override
	public void onDestroy() { 
		// Both objects are destroyed and set to null, so getQuiz and getTimer return null after
		// this.
		mQuiz.destroy();
		mQuiz = null;
		mTimer.destroy();
		mTimer = null;
	    super.onDestroy();
	}	

	public Quiz getQuiz() { 
		return this.mQuiz;
	}

	public Timer getTimer() {
		return this.mTimer;
	}
	
	/**
	 * The host activity must implement QuizInterface, or this cast throws a ClassCastException.
	 */
	@Override
	public void onTimerFinished() { 
		((QuizInterface) this.getActivity()).onTimerFinished();
	}	
	
	public void onQuizFinished() {
		((QuizInterface) this.getActivity()).onQuizFinished();
	}

}

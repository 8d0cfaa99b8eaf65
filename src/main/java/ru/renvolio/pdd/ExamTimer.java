/*
 * Countdown for the exam screen: each tick writes the remaining time into the quiz activity's
 * timerView, and on finish it shows the time-is-up text and calls finishQuiz.
 */
package ru.renvolio.pdd;

import android.os.CountDownTimer;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExamTimer extends CountDownTimer{
	QuizActivity qa;
	String timeIsUp;
	String timeRemaining;
    /**
     * Shared counter that gives each timer a sequential id, used only in the finish log.
     */
    protected static int _timerID = 0;
	int timerID;
	

	public ExamTimer(long startTime, long interval, QuizActivity _qa) {
		super(startTime, interval);
		qa = _qa;
		timeIsUp = qa.getString(R.string.timeIsUp);
		timeRemaining = qa.getString(R.string.timeRemaining);
		timerID = _timerID;
		_timerID++;
		
	}

	@Override
	public void onFinish() {
		Log.d("myLogs", "Timer ID: " + timerID);
		Log.d("myLogs", "Time is up!");
		qa.timerView.setText(timeIsUp);
		qa.finishQuiz();
	}

	@Override
	public void onTick(long t) {
	
        Date date = new Date(t);
        // For example, 754000 ms left shows as 12:34.
        DateFormat formatter = new SimpleDateFormat("mm:ss"); //только минуты и секунды оставшегося времени
        String dateFormatted = formatter.format(date);
        
        qa.timerView.setText(timeRemaining + " " + dateFormatted);	
	}
}

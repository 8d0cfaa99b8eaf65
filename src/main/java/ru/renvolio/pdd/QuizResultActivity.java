/*
 * Summarises a finished quiz from the CardStack: total cards plus correct, incorrect and
 * unanswered counts, and in exam mode the time taken. After filling the views it configures and
 * runs a RateMeMaybe rating prompt with Russian-language texts each time the screen is created.
 */
package ru.renvolio.pdd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kopfgeldjaeger.ratememaybe.RateMeMaybe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class QuizResultActivity extends FragmentActivity {
	
	private String mode;
	private int counter;
	private CardStack stack;
	private Intent startingIntent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quizresult);
        Log.d("myLogs", "Showing quiz results...");
        startingIntent = getIntent();
        mode = startingIntent.getStringExtra("mode");
        // The counter extra arrives as a string and must parse as an integer, otherwise
        // Integer.valueOf throws NumberFormatException.
        counter = Integer.valueOf(startingIntent.getStringExtra("counter"));
        stack = new CardStack(this);
        Log.d("myLogs", "quiz results: "+stack.getResults());
        // Only exam mode shows elapsed time; the mode extra must be present for equals to be
        // called.
        if(mode.equals("exam"))
        	setTimeElapsed();
        setResults();
	  RateMeMaybe rmm = new RateMeMaybe(this);
    rmm.setPromptMinimums(0, 0, 0, 0);
    rmm.setRunWithoutPlayStore(true);
    rmm.setDialogMessage("Большое спасибо за внимание к нашему приложению. Просим вас оставить свой отзыв на Google play или написать об ошибках разработчикам. А мы с удовольствием будем продолжать радовать вас качественной продукцией.");
    rmm.setDialogTitle("Оцените нас");
    rmm.setPositiveBtn("Оставить отзыв");
    rmm.setNeutralBtn("Написать разработчикам");
    rmm.setNegativeBtn("Нет, спасибо");
    rmm.run();
	}
	
	private void setResults(){
		// Indices 0, 1 and 2 of the stats array feed the correct, incorrect and unanswered labels
		// in that order.
		int[] curStats = stack.getCurrentStats();
		TextView totalQuestions = (TextView) findViewById(R.id.totalQuestions);
		totalQuestions.setText(getString(R.string.totalQuestions)+" "+stack.size());
		TextView correctAnswers = (TextView) findViewById(R.id.correctAnswers);
		correctAnswers.setText(getString(R.string.correctAnswers)+" "+curStats[0]);
		TextView incorrectAnswers = (TextView) findViewById(R.id.incorrectAnswers);
		incorrectAnswers.setText(getString(R.string.incorrectAnswers)+" "+curStats[1]);
		TextView noAnswers = (TextView) findViewById(R.id.noAnswers);
		noAnswers.setText(getString(R.string.noAnswers)+" "+curStats[2]);
	}
	
	private void setTimeElapsed(){
		TextView timeElapsed = (TextView) findViewById(R.id.timeElapsed);
		((FrameLayout) timeElapsed.getParent()).setVisibility(View.VISIBLE);
		// Elapsed milliseconds are the constant minus the counter; for example a counter of
		// 1100999 gives 100000 ms, which formats as 01:40.
		int elapsed = 1200999 - counter;
		Date date = new Date(elapsed);
		// The mm pattern wraps at sixty minutes, so a duration of an hour or more shows only the
		// remainder.
		DateFormat formatter = new SimpleDateFormat("mm:ss");
		// elapsed is a duration, so format it without any local time zone offset
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateFormatted = formatter.format(date);
		timeElapsed.setText(getString(R.string.timeElapsed)+" "+dateFormatted);
	}

	/**
	 * Any click handled here closes the results screen.
	 */
	public void onClick(View v) {
		finish();
	}

}

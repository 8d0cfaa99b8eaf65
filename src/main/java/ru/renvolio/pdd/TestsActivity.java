/*
 * Menu screen that starts quizzes in one of three modes. onClick routes the buttons: exam starts
 * at once, while standard and topic first show a SetPicker or TopicPicker dialog, whose chosen
 * array name comes back through onItemPicked. mode is set before each dialog and is kept in the
 * saved state bundle, so an onItemPicked that arrives after the activity is recreated still knows
 * the mode. startQuiz passes mode, the array name as "topic", and create "true" to QuizActivity.
 */
package ru.renvolio.pdd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;

public class TestsActivity extends FragmentActivity implements GenericPicker.GenericPickerDialogListener {
	private String mode;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // скрываем заголовок
        setContentView(R.layout.tests);
        // On first launch there is no saved state, so mode stays null until a button sets it.
        if (savedInstanceState != null) {
        	mode = savedInstanceState.getString("mode");
        }
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mode", mode);
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_exam:
			startExam();
			break;
		case R.id.ib_standard:
			showSetPicker();
			break;
		case R.id.ib_topic:
			showTopicPicker();
			break;
		case R.id.ib_stats:
			// Opens StatsActivity with mode "general" without changing this screen's mode.
			Intent intent = new Intent(this, StatsActivity.class);
			intent.putExtra("mode", "general");
	        startActivity(intent);
		default:
			break;
		}
	}
	
	private void showTopicPicker() {
		mode = "topic";
        FragmentManager fm = getSupportFragmentManager();
        TopicPicker pickTopic = new TopicPicker();
        pickTopic.show(fm, "fragment_topicpicker");
	}

	private void showSetPicker() {
		mode = "standard";
        FragmentManager fm = getSupportFragmentManager();
        SetPicker pickSet = new SetPicker();
        pickSet.show(fm, "fragment_setpicker");
	}

	@Override
	public void onItemPicked(String[] items) {
		// @items is what the GenericPicker dialogs return; only its first item,
		// the name of the picked card array, is used.
		startQuiz(items[0]);
	}

	private void startExam() {
		mode = "exam";
		startQuiz("");
	}
	
	private void startQuiz(String cardArray) {
		Intent intent = new Intent(this, QuizActivity.class);
		intent.putExtra("mode", mode);
        // Both picker modes send the array name under the same "topic" key; exam sends none, so
        // its empty argument is never used.
        if(mode.equals("topic")) {
        	intent.putExtra("topic", "" + cardArray);
        } else if(mode.equals("standard")) {
        	intent.putExtra("topic", "" + cardArray);
        }
        intent.putExtra("create", "true");
        // If a QuizActivity is already in the task, the activities above it are cleared instead of
        // another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
	}
}

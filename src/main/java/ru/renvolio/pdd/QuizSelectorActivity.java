/*
 * Chooses a quiz and launches QuizActivity without showing a layout of its own: the mode extra
 * picks a topic or set picker dialog, and the picked item starts the quiz. A mode other than topic
 * or standard shows nothing.
 */
package ru.renvolio.pdd;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.Window;

public class QuizSelectorActivity extends FragmentActivity implements GenericPicker.GenericPickerDialogListener{
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String mode = getIntent().getStringExtra("mode");
		if (mode.equals("topic"))
			showTopicPicker();
		else if (mode.equals("standard"))
			showSetPicker();
	}

	private void showTopicPicker() {
	    FragmentManager fm = getSupportFragmentManager();
	    TopicPicker fragment = new TopicPicker();
	    fragment.show(fm, "fragment_topicpicker");
	}

	private void showBeginContinueDialog() {
	}
	
	private void showSetPicker() {
		FragmentManager fm = getSupportFragmentManager();
	    SetPicker fragment = new SetPicker();
	    fragment.show(fm, "fragment_setpicker");
	    
	}

	@Override
	public void onItemPicked(String[] items) {
		// Both pickers land here, and the quiz always starts in topic mode; a set pick passes its
		// cardsetNN name as the topic extra. Finishing removes this invisible selector from the
		// back stack.
		Log.d("myLogs", "Topic selected: "+items[0]);
		startQuiz("topic", items[0]);
		finish();
	}

	private void startQuiz(String mode, String arg) {
		Intent intent = new Intent(this, QuizActivity.class);
        intent.putExtra("mode", mode);
        if (mode.equals("topic"))
            intent.putExtra("topic", ""+arg);
        else if (mode.equals("standard"))
        	intent.putExtra("topic", ""+arg);
        intent.putExtra("create", "true");
        // CLEAR_TOP removes any activities above an existing QuizActivity in the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);    	
	}
	
}

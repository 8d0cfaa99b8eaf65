/*
 * Dialog listing forty question sets, each as a row with a three-part bar of correct, incorrect
 * and unanswered proportions taken from Stats. Each row is tagged with its two-digit number, and
 * tapping one hands cardsetNN to the host activity.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SetPicker extends GenericPicker {

	String title;
	ViewGroup container;
	LayoutInflater inflater;
	/**
	 * One row per set, each holding correct, incorrect and unanswered counts; at least forty rows
	 * are read.
	 */
	int[][] stats;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		stats =  new Stats(getActivity()).getStatsForAllSets();
		this.inflater = inflater;
		this.container = container;
		View view = this.inflater.inflate(R.layout.genericpicker, this.container);
		title = getString(R.string.pickSet);
		getDialog().setTitle(title);
		inflateItems((LinearLayout) view.findViewById(R.id.genericpicker));
		return view;
	}
	
	private void inflateItems(LinearLayout parent) {
		// The count is fixed at forty, whatever the length of stats.
		for(int i=0; i<40; i++){
			inflateStatsBar(parent, stats[i], i+1);
		}
	}
	
	private void inflateStatsBar(LinearLayout parent, int[] arr, int setNumber){
		View bar = inflater.inflate(R.layout.statsbar, this.container);
		// Zero padding to two digits: set 7 becomes 07, later giving cardset07.
		bar.setTag(String.format("%02d", setNumber));
		// Counts become layout weights; counts 15, 3 and 2 give 0.75, 0.15 and 0.1, splitting the
		// zero-width bars in that ratio.
		float total = arr[0] + arr[1] + arr[2]; 
		float correct = arr[0]/total;
		float incorrect = arr[1]/total;
		float unanswered = arr[2]/total;
		TextView title = (TextView) bar.findViewById(R.id.topicTitle);
		title.setText(getString(R.string.setNameInPicker)+String.format("%02d", setNumber));
		View v = bar.findViewById(R.id.barCorrect);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 10, correct);
		v.setLayoutParams(params);
		v = bar.findViewById(R.id.barIncorrect);
		params = new LinearLayout.LayoutParams(0, 10, incorrect);
		v.setLayoutParams(params);
		v = bar.findViewById(R.id.barUnanswered);
		params = new LinearLayout.LayoutParams(0, 10, unanswered);
		v.setLayoutParams(params);
		parent.addView(bar);
		bar.setOnClickListener(this);		
	}
	
	@Override
	public void onClick(View v) {
		Log.d("myLogs", "Clicked set's tag: "+v.getTag());
		String[] sets = new String[]{"cardset"+v.getTag().toString()};
		((GenericPickerDialogListener) getActivity()).onItemPicked(sets);
		dismiss();
	}

}

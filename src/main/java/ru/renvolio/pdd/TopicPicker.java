/*
 * Dialog listing quiz topics, each shown as a bar with its correct, incorrect and unanswered
 * shares. onCreateView loads per-topic counts from Stats, inflates the genericpicker layout and
 * adds one statsbar per title. Tapping a bar builds "cards" plus the bar's two-digit tag, passes
 * it to the hosting activity's onItemPicked, then closes the dialog. The host activity has to
 * implement GenericPickerDialogListener, because onClick casts it to that type.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TopicPicker extends GenericPicker {
	int[][] stats;
	LayoutInflater inflater;
	ViewGroup container;
	String title;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Stats s = new Stats(getActivity());
		stats = s.getStatsForAllTopics();
		// The inflater and container are kept in fields because inflateStatsBar reuses them for
		// each row.
		this.inflater = inflater; 
		this.container = container;
		
		View v = this.inflater.inflate(R.layout.genericpicker, this.container);
		title = getString(R.string.pickTopic);
		getDialog().setTitle(title);
		inflateItems( (LinearLayout) v.findViewById(R.id.genericpicker) );
		
		return v;
	}

	private void inflateItems(LinearLayout layout) {
		// Assumes quiz_topic_titles lists the topics in the order cards01 to cards28, since stats[i] is
		// matched to names[i].
		String[] names = getResources().getStringArray(R.array.quiz_topic_titles);
		for (int i=0; i<names.length; i++) {
			String topicName = names[i];
			// Topic numbers start at 1 because the card arrays are numbered from cards01.
			inflateStatsBar(layout, stats[i], i+1, topicName);
		}
	}

	private void inflateStatsBar(LinearLayout layout, int[] statsArray, int topicNumber, String topicName) {
		// Inflate the layout of statsbar for making nice selections with statistics
		// layout: parent
		// statsArray: верные, неверные и неотвеченные вопросы, из них считаются layout_weight
		// number: номер темы, идёт в тег
		// name: определяет заголовок "темы" статистики
		
		View statsBar = inflater.inflate(R.layout.statsbar, container);

		// E.g. topic 7 gets the tag "07", which onClick turns into "cards07".
		statsBar.setTag(String.format("%02d", topicNumber));
	
		// Using float makes the divisions fractional: {6, 2, 12} gives all = 20 and weights 0.3,
		// 0.1 and 0.6.
		float all = statsArray[0] + statsArray[1] + statsArray[2];
		
		float correct = statsArray[0] / all;
		float incorrect = statsArray[1] / all;
		float unanswered = statsArray[2] / all;

		TextView title = (TextView) statsBar.findViewById(R.id.topicTitle);
		title.setText(topicName);
		
		View v = statsBar.findViewById(R.id.barCorrect);
		// Zero width with a weight makes each segment take its share of the bar's width; the
		// height is 10 pixels.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 10, correct);
		v.setLayoutParams(params);
		
		v = statsBar.findViewById(R.id.barIncorrect);
		params = new LinearLayout.LayoutParams(0, 10, incorrect);
		v.setLayoutParams(params);
		
		v = statsBar.findViewById(R.id.barUnanswered);
		params = new LinearLayout.LayoutParams(0, 10, unanswered);
		v.setLayoutParams(params);
		
		layout.addView(statsBar);
		
		// Every bar's click goes to this fragment's onClick, which tells bars apart by their tag.
		statsBar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Log.d("myLogs", "Clicked topic's tag: " + v.getTag());
		String[] arr = new String[1];
		String topic_name = "cards" + v.getTag().toString();
		arr[0] = topic_name;
		GenericPickerDialogListener listener = (GenericPickerDialogListener) getActivity();
		listener.onItemPicked( arr );
		dismiss();
	}
}

/*
 * Shows a title-less dialog that lists quiz choices. If the "content" argument equals
 * "selection_topic", it shows one row per entry in the topic title array; otherwise it shows
 * exactly forty set rows. newInstance puts content and target in the arguments and onCreate reads
 * them back, so mContent is set before onCreateView builds the list through
 * createSelectionItemAdapter. Each row shows a name and three weighted bars. Tapping a row starts
 * QuizActivity with the mode and the row position as its index, then closes the dialog.
 */
package ru.renvolio.pdd;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class SelectionDialog extends DialogFragment
	implements AdapterView.OnItemClickListener {
	
	private static final String TAG = "SelectionDialog";
	
	private static final String SCROLL_X =
			"ru.renvolio.pdd.SelectionDialog.scroll_x";
	private static final String SCROLL_Y =
			"ru.renvolio.pdd.SelectionDialog.scroll_y";
	
	private String mContent;
	private String mTarget;
	
	/**
	 * The values go into the arguments Bundle rather than straight into fields, so the framework
	 * can hand them back when it recreates the fragment. onCreate reads them under the same
	 * "content" and "target" keys.
	 */
	protected static SelectionDialog newInstance(String content,
			String target) {
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putString("target", target);
		SelectionDialog fragment = new SelectionDialog();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    mContent = getArguments().getString("content");
	    mTarget = getArguments().getString("target");
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
	    Dialog dialog = super.onCreateDialog(savedInstanceState);
	    // A window feature must be requested before content is attached. The DialogFragment
	    // attaches the inflated view only after this method returns, so the request is made in
	    // time.
	    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    return dialog;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_selection,
		        container, false);
		
		ListView lv = (ListView) v.findViewById(R.id.listViewSelection);
		lv.setAdapter(createSelectionItemAdapter(inflater));
		lv.setOnItemClickListener(this);
		
		return v;
	}
	
	/**
	 * Builds a plain text adapter. For any content other than "selection_topic" it formats forty
	 * titles from the template with the 1-based number and the total 40, so index 0 becomes set 1
	 * of 40. Otherwise it loads the topic title array directly.
	 */
	private ArrayAdapter<CharSequence> createAdapter() {
		ArrayAdapter<CharSequence> adapter;
		
		if (!mContent.equals("selection_topic")) {
			String questionSets[] = new String[40];
			String template = getString(R.string.quiz_set_title_template);
			for (int i = 0; i < 40; i++) {
				String set = String.format(template,
						i + 1, 40);
				questionSets[i] = set;
			}
			
			adapter = new ArrayAdapter<CharSequence>(getActivity(),
					android.R.layout.simple_list_item_1,
					questionSets);
		} else {
			adapter = ArrayAdapter.createFromResource(getActivity(),
					R.array.quiz_topic_titles,
                    android.R.layout.simple_list_item_1);
		}
		
		return adapter;
	}

	/**
	 * Makes one QuizSelectionItem per row, with indices 0 to n-1. For topics, n is the length of
	 * the topic title array, so adding a title adds a row; otherwise n is fixed at 40. onItemClick
	 * passes the list position on as the index, so row order must match these indices.
	 */
	private ArrayAdapter<QuizSelectionItem> createSelectionItemAdapter(
			final LayoutInflater inflater) {
		QuizSelectionItem[] quizSelection;
		
		if (mContent.equals("selection_topic")) {
			int length = getResources().
					getStringArray(R.array.quiz_topic_titles).length;
			quizSelection = new QuizSelectionItem[length];
			for (int i = 0; i < length; i++) {
				quizSelection[i] = new QuizSelectionItem(getActivity(),
						QuizSelectionItem.TYPE_TOPIC, i);
			}
		} else {
			int length = 40;
			quizSelection = new QuizSelectionItem[length];
			for (int i = 0; i < length; i++) {
				quizSelection[i] = new QuizSelectionItem(getActivity(),
						QuizSelectionItem.TYPE_SET, i);
			}
		}
		
		ArrayAdapter<QuizSelectionItem> adapter =
				new ArrayAdapter<QuizSelectionItem>(getActivity(),
						R.layout.item_selection_list_item,
						quizSelection) {

			// Inflates a row only when the list gives no convertView to recycle. The text and all
			// three bar weights are set again on every call, so a recycled row never keeps the
			// previous item's values.
			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {
				
				QuizSelectionItem qsi = getItem(position);
				
				if (convertView == null)
					convertView = inflater.inflate(
							R.layout.item_selection_list_item, parent, false);
				
				TextView tv = (TextView) convertView
						.findViewById(R.id.item_selection_textview);
				View correctBar = convertView
						.findViewById(R.id.item_selection_bar_correct);
				View incorrectBar = convertView
						.findViewById(R.id.item_selection_bar_incorrect);
				View noAnswerBar = convertView
						.findViewById(R.id.item_selection_bar_no_answer);
				
				tv.setText(qsi.getName());
				
				
				// Each bar gets zero width plus a layout weight, so the bars split the free width
				// in proportion to their values. For example, correct 3, incorrect 1 and no answer
				// 6 give 30%, 10% and 60% of the row.
				LinearLayout.LayoutParams correctParams =
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
								qsi.getCorrect());
				correctBar.setLayoutParams(correctParams);
				
				LinearLayout.LayoutParams incorrectParams =
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
								qsi.getIncorrect());
				incorrectBar.setLayoutParams(incorrectParams);
				
				LinearLayout.LayoutParams noAnswerParams =
						new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,
								qsi.getNoAnswer());
				noAnswerBar.setLayoutParams(noAnswerParams);
				
				return convertView;
			}
		};
		return adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), QuizActivity.class);
		// The mode uses the same content test as the adapter, so topic rows always start a topic
		// quiz and set rows a set quiz.
		intent.putExtra("ru.renvolio.pdd.Quiz.extra_mode",
				(mContent.equals("selection_topic"))
				? Quiz.MODE_TOPIC : Quiz.MODE_SET);
		intent.putExtra("ru.renvolio.pdd.Quiz.extra_index", position);
		startActivity(intent);
		// Dismissing right after startActivity closes the picker once a choice has been made.
		dismiss();
	}
}

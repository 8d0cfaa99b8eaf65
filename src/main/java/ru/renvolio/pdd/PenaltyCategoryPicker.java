/*
 * Dialog that lists penalty categories as buttons and, on a tap, sends the host activity every
 * penalty string belonging to that category. Buttons carry the category key as their tag, and the
 * click handler matches it against the second underscore-separated field of each penalties entry.
 */
package ru.renvolio.pdd;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

public class PenaltyCategoryPicker extends GenericPicker {

	String title;
	String[] categories;
	/**
	 * Category keys, matched by index to the labels in categories, so this array must be at least
	 * as long.
	 */
	String[] categories2;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		categories = getResources().getStringArray(R.array.penaltycategories);
		categories2 = getResources().getStringArray(R.array.penaltycategories2);
		View view = inflater.inflate(R.layout.genericpicker, container);
		title = getString(R.string.pickPenaltyCategory);
		getDialog().setTitle(title);
		inflatePenalties((LinearLayout) view.findViewById(R.id.genericpicker));
		return view;
	}
	
	
	private void inflatePenalties(LinearLayout parent) {
		for(int i=0; i<categories.length; i++){
			String category = categories[i]; 
			Button b = new Button(getActivity());
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.setMargins(20, 0, 20, 20);
			b.setLayoutParams(params);
			b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_generic));
			b.setTextColor(Color.WHITE);
			b.setText(category);
			b.setTag(categories2[i]);
			b.setOnClickListener(this);
			parent.addView(b);
		}
	}
	
	@Override
	public void onClick(View v) {
		Log.d("myLogs", "Clicked item: "+v.getTag());
		List<String> out = new ArrayList<String>();
		String category = v.getTag().toString();
		String[] penalties = getResources().getStringArray(R.array.penalties);
		for (int i=0; i<penalties.length; i++){
			// Each entry must contain an underscore; for an entry shaped A_B_C the field compared
			// is B.
			String penaltyCategory = penalties[i].split("_")[1];
			if (penaltyCategory.equals(category)){
				out.add(penalties[i]);
			}
		}		
		((GenericPickerDialogListener) getActivity()).onItemPicked(out.toArray(new String[out.size()]));
		dismiss();
	}

}

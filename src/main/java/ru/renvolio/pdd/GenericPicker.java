/*
 * Dialog that lists penalties as buttons and hands the tapped one back to the host activity. For
 * each number in the penalties array it builds a Penalty, which supplies the article and part for
 * the button label, and tags the button with the number. On click it passes that number as a
 * one-element array to the activity's GenericPickerDialogListener, then dismisses itself.
 * AreaPicker reuses the same click and listener contract for tax regions.
 */
package ru.renvolio.pdd;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * выбор штрафов по статье КРФОАП. Также используется для выбора области при расчете транспортного налога
 *
 */
public class GenericPicker extends DialogFragment implements View.OnClickListener {
	
	String title;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.genericpicker, container);
		
		title = getString(R.string.pickPenalty);
		getDialog().setTitle(title);
		
		inflateItems((LinearLayout) view.findViewById(R.id.genericpicker));
		
		return view;
	}

	private void inflateItems(LinearLayout parent) {
		Penalty penalty;
		String[] penalties = getResources().getStringArray(R.array.penalties);
		for (int i = 0; i < penalties.length; i++) {
			String penaltyNumber = penalties[i];
			penalty = new Penalty(getActivity(), penaltyNumber);
			
            Button b = new Button(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            		  LinearLayout.LayoutParams.MATCH_PARENT,
            		  LinearLayout.LayoutParams.WRAP_CONTENT
            );
            //left, top, right, bottom
            params.setMargins(20, 0, 20, 20);
            
            b.setLayoutParams(params);
            b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_generic));
            b.setTextColor(Color.WHITE);
            b.setText("Статья " + penalty.getArticle() + ", часть " + penalty.getPart());
            // The tag holds the raw penalty number, which onClick reads back.
            b.setTag(penaltyNumber);
            
            b.setOnClickListener(this);
            parent.addView(b);
		}
	}

	@Override
	public void onClick(View v) {
		Log.d("myLogs", "Clicked item: " + v.getTag());
		
        
        String[] penalty = new String[] {v.getTag().toString()};
        ((GenericPickerDialogListener) getActivity()).onItemPicked(penalty);
        
        dismiss();
	}
	
	
	/**
	 * Contract the host activity must implement; onClick casts getActivity() to it, so any other
	 * activity fails with ClassCastException.
	 */
	public interface GenericPickerDialogListener {
        void onItemPicked(String[] items);
    }

    
}

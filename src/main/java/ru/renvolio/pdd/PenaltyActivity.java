/*
 * Lets the user open one of two picker dialogs and renders the strings they return as penalty
 * cards. Both dialogs call back into onItemPicked through the GenericPickerDialogListener
 * interface. Each string becomes a Penalty whose category, article, description, amount and
 * picture ids fill one inflated penaltyitem row. The category header row starts hidden and is
 * revealed once results arrive.
 */
package ru.renvolio.pdd;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PenaltyActivity extends FragmentActivity implements GenericPicker.GenericPickerDialogListener{

	/**
	 * Holds the penalty rows; it is emptied on every callback, so each pick replaces the previous
	 * list.
	 */
	LinearLayout parent;
	TextView tvCategory;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.penalty);
		parent = (LinearLayout) findViewById(R.id.llPenalties2);
		// The header's parent row stays hidden until a non-empty result is displayed, because no
		// category is known yet.
		tvCategory = (TextView) findViewById(R.id.tvPenaltyCategory);
		((LinearLayout) tvCategory.getParent()).setVisibility(View.GONE);
	}
	
	
	/**
	 * Dispatches on the clicked view's id; any other id does nothing.
	 */
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnShowPicker:
			Log.d("myLogs", "PenatyPicker dialog requested and should now be displayed.");
			showPenaltyPickerDialog();
			break;
		case R.id.btnShowSelector:
			Log.d("myLogs", "Selector dialog requested and should now be displayed. (not implemented yet)");
			showPenaltyCategoryPickerDialog();
			break;
		}
	}

	private void showPenaltyPickerDialog() {
	    // DialogFragment.show() will take care of adding the fragment
	    // in a transaction.
	    FragmentManager fm = getSupportFragmentManager();
	    GenericPicker fragment = new GenericPicker();
	    fragment.show(fm, "fragment_penaltypicker");
	    Log.d("myLogs", "PenatyPicker dialog displayed.");
	}
	
	private void showPenaltyCategoryPickerDialog() {
	   // DialogFragment.show() will take care of adding the fragment
	    // in a transaction.
	    FragmentManager fm = getSupportFragmentManager();
	    PenaltyCategoryPicker fragment = new PenaltyCategoryPicker();
	    fragment.show(fm, "fragment_penaltycategorypicker");
	    Log.d("myLogs", "PenatyPicker dialog displayed.");
		
	}
	
	@Override
	public void onItemPicked(String[] items) {
		Log.d("myLogs", "Penalties selected. Displaying "+items.length+" penalties");
		// Clearing first means an empty array leaves an empty list, while the category header
		// keeps its earlier text and visibility.
		parent.removeAllViews();
		Penalty penalty;
		for( int i=0; i<items.length; i++){
			penalty = new Penalty(this, items[i]);
			LayoutInflater ltInflater = getLayoutInflater();
			// Inflated with attachToRoot false so the row gets the parent's layout params but is
			// added explicitly at the end of the loop.
			RelativeLayout item = (RelativeLayout) ltInflater.inflate(R.layout.penaltyitem, parent, false);
			// Only the first penalty sets the header, so the list assumes all items share one
			// category, as the category picker's filtering gives; the first row also drops its
			// separator since nothing sits above it.
			if (i==0){
				tvCategory.setText(penalty.getCategory());
				((LinearLayout) tvCategory.getParent()).setVisibility(View.VISIBLE);
				item.findViewById(R.id.penaltySeparator).setVisibility(View.GONE);
			}
			TextView tvHeader = (TextView) item.findViewById(R.id.tvPenaltyHeader);
			tvHeader.setText(getString(R.string.penaltyArticle) + " " + penalty.getArticle());
			TextView tvDescription = (TextView) item.findViewById(R.id.tvPenaltyDescription);
			tvDescription.setText(penalty.getDescription());
			TextView tvPenalty = (TextView) item.findViewById(R.id.tvPenaltyPenalty);
			tvPenalty.setText(penalty.getAmount());
			LinearLayout marks = (LinearLayout) item.findViewById(R.id.llMarks);
			// The marks row is shown only when the penalty has pictures, and each picture id
			// becomes its own ImageView.
			if (penalty.getPictureIds().length!=0)
				marks.setVisibility(View.VISIBLE);
			for(int j=0; j<penalty.getPictureIds().length; j++){
				ImageView img = new ImageView(this);
				marks.addView(img);
				img.setImageResource(penalty.getPictureIds()[j]);
			}
			parent.addView(item);
		}		
	}
	
	
}

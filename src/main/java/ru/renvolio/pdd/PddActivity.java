/*
 * Table of contents for the traffic rules. It turns the String tag of the clicked view into a
 * section name, then opens either the signs screen or the text screen with that name in the
 * section extra.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;

public class PddActivity extends Activity implements View.OnClickListener {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdd); 
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
         return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
    	// The tag must be a String; a view without a tag makes the equals calls below fail.
    	String clickedItem = (String) v.getTag();

    	Log.d("myLogs", "Содержание раздела ПДД. Нажато: " + clickedItem);
    	
    	Intent intentForSigns = new Intent(this, SignsActivity.class);
    	
    	new Intent(this, RulesView.class);
    	
    	Intent intentForText = new Intent(this, PddTextActivity.class);
    	
    	Intent intent = intentForSigns; //placeholder
    	
    	String value;
    	// Tags 25_1 to 25_8, 26_1, 26_2 and 27 map to sign sets and keep the signs screen; for
    	// example, 25_3 opens signs03.
    	if (clickedItem.equals("25_1")) {
    		value = "signs01";
    	} else if (clickedItem.equals("25_2")) {
    		value = "signs02";
    	} else if (clickedItem.equals("25_3")) {
    		value = "signs03";
    	} else if (clickedItem.equals("25_4")) {
    		value = "signs04";
    	} else if (clickedItem.equals("25_5")) {
    		value = "signs05";
    	} else if (clickedItem.equals("25_6")) {
    		value = "signs06";
    	} else if (clickedItem.equals("25_7")) {
    		value = "signs07";
    	} else if (clickedItem.equals("25_8")) {
    		value = "signs08";
    	} else if (clickedItem.equals("26_1")) {
    		value = "signrazm1";
    	} else if (clickedItem.equals("26_2")) {
    		value = "signrazm2";
    	} else if (clickedItem.equals("27")) {
    		value = "signs09";
    	} else if (clickedItem.equals("29")) {
    		// Safety and first aid are plain text sections, so they go to the text screen like the
    		// chapters.
    		value = "safety";
    		intent = intentForText; //switch to other activity
    	} else if (clickedItem.equals("30")) {
    		value = "firstaid";
    		intent = intentForText; //switch to other activity
    	} else {
    		//правила
    		//шаблон - pddChapter1, pddChapter2,...
    		value = "pddChapter" + clickedItem;
    		intent = intentForText;
    	}
    	
    	Log.d("myLogs", "Вызван раздел: " + value);
		intent.putExtra("section", value);
		startActivity(intent);
    		
    }

}

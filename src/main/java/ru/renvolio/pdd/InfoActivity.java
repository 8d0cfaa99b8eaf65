/*
 * Info menu screen that opens the vehicle tax, useful addresses or exam rules screen, depending on
 * which button's id reaches onClick.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;

public class InfoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.info);
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
        case R.id.ib_vehicletax:
        	Intent intent = new Intent(this, TaxActivity.class);
			startActivity(intent);
        	Log.d("myLogs", "ib_vehicletax button clicked");
        	break;
        case R.id.ib_usefuladdresses:
        	Log.d("myLogs", "ib_usefuladdresses button clicked");
        	// The intent declared in the first case is in scope for the whole switch, so later
        	// cases reassign it.
        	intent = new Intent(this, AddressesActivity.class);
			startActivity(intent);
        	break;
        case R.id.ib_examinationrules:
        	//этот просто показывает правила игры при экзамене
        	Log.d("myLogs", "ib_examinationrules button clicked");
        	intent = new Intent(this, PddTextActivity.class);
			// PddTextActivity renders the string resource named by this extra.
			intent.putExtra("section", "testrules");
			startActivity(intent);
        	break;
    	default:
            break;
		}

	}
}

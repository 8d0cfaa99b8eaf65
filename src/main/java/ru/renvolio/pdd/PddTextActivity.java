/*
 * Renders one HTML string resource, named by the section extra of the starting intent, into a text
 * view, resolving img sources as drawable names and making links clickable.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

public class PddTextActivity extends Activity{
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.pddtext);
    	
    	String section = getIntent().getStringExtra("section");
    	
    	Log.d("myLogs", "Отображаю раздел " + section);
    	
    	fillPddText(section);
    }

	Html.ImageGetter htmlImageGetter = new Html.ImageGetter() {
		
		@Override
		public Drawable getDrawable(String source) {
			int imgID = getResources().getIdentifier(source, "drawable", getPackageName()); 
			Drawable img = getResources().getDrawable(imgID);
			// Without bounds set to the intrinsic size, the drawable would be laid out with no
			// size.
			img.setBounds(0, 0, img.getIntrinsicWidth(), img.getIntrinsicHeight());
			return img;
		}
	};

	
	private void fillPddText(String section) {
		TextView tv = (TextView) findViewById(R.id.pddTextView);
		tv.setLinksClickable(true);
		tv.setMovementMethod(new LinkMovementMethod()); //to make links clickable
		int textID = getResources().getIdentifier(section, "string", getPackageName());
		// getIdentifier yields 0 for an unknown section, and getString then throws
		// Resources.NotFoundException.
		String text = getString(textID);
		
		tv.setText(Html.fromHtml(text, htmlImageGetter, null));
		
	}
}

/*
 * Shows one sign opened through a URI whose sign query parameter names it. Sign.get supplies the
 * number, title, image resource and an HTML description, which is rendered with clickable links.
 */
package ru.renvolio.pdd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class SignActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("myLogs", "Запущена SignActivity");
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sign);
		Intent intent = getIntent();
        Uri  data = intent.getData();
        // The intent must carry data; a missing sign parameter yields null, which is passed on to
        // Sign.get.
        String signName = data.getQueryParameter("sign");
        Log.d("myLogs", "Отображаю знак "+signName);
        Sign sign = Sign.get(this, signName);
        TextView signNumber = (TextView) findViewById(R.id.signHeader);
        signNumber.setText(sign.getNumber());
        TextView signTitle = (TextView) findViewById(R.id.signTitle);
        signTitle.setText(sign.getTitle());
        ImageView signPicture = (ImageView) findViewById(R.id.signImg);
        signPicture.setImageResource(sign.getPicture());
        TextView signDescription = (TextView) findViewById(R.id.signDesc);
        signDescription.setLinksClickable(true);
        // LinkMovementMethod lets taps on links in the HTML description follow them.
        signDescription.setMovementMethod(new LinkMovementMethod());
        signDescription.setText(Html.fromHtml(sign.getDescription()));
        Log.d("myLogs", "Знак "+signName+" отображен");
	}

}

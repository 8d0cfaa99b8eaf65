/*
 * Shows a rules page in a WebView: four fixed section names load bundled HTML assets and any other
 * section value is loaded as a URL. Links are routed through MWebViewClient, and the back key
 * walks the WebView history before leaving the screen.
 */
package ru.renvolio.pdd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class RulesView extends Activity {
	
	WebView webView; 

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rules_view);
		webView = (WebView) findViewById (R.id.webview);
		webView.setWebViewClient(new MWebViewClient ());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);

		String fname = getIntent().getStringExtra("section");
		Log.d("myLogs", "URL received: "+fname);
		if (fname.equalsIgnoreCase("razm1") || 
			fname.equalsIgnoreCase("razm2") ||
			fname.equalsIgnoreCase("firstaid") ||
			fname.equalsIgnoreCase("safety")){
			webView.loadUrl("file:///android_asset/"+fname+".html");
		} else {
			webView.loadUrl(fname);
		}
	}
	
	private class MWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links with the pdd-run scheme leave the WebView as ACTION_VIEW intents for another
			// activity; everything else loads in this view, and returning true stops the WebView's
			// own handling.
			if (Uri.parse(url).getScheme().equalsIgnoreCase("pdd-run")){
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			}
			else
				view.loadUrl(url);
			return true;
		}
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ans = true;
		// Back goes to the previous page while history exists; otherwise the default key handling
		// runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			ans = true;
		} else {
			ans = super.onKeyDown(keyCode, event);
		}
		return ans;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	
}

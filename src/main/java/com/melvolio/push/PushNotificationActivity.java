/*
 * Loads the shared static Constants.WEBURL into a JavaScript-enabled web view, so that field must
 * be set before this activity starts.
 */
package com.melvolio.push;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvolio.banglanote.R;
import com.utils.Constants;

/**
 * Shows the page a push notification pointed to (Constants.WEBURL).
 */
public class PushNotificationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_notification);
		WebView webView = findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this view instead of handing them to a
		// browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Constants.WEBURL);
	}
}

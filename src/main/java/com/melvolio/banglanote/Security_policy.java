/*
 * Opens a screen with a WebView and loads into it the policy page packaged under the app's raw
 * resources, then turns on JavaScript in the WebView settings.
 */
package com.melvolio.banglanote;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Security_policy extends Activity{

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);		

		setContentView(R.layout.rotateimageactivity);
		setContentView(R.layout.security_police);
		webView = findViewById(R.id.main_webView);
		webView.loadUrl("file:///android_res/raw/policy.html");
		webView.getSettings().setJavaScriptEnabled(true);

	}


}

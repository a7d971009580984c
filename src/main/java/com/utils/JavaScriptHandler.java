/*
 * Passes a message from WebView page script to MainActivity: setResult, exposed to JavaScript by
 * @JavascriptInterface, logs it and calls javascriptCallFinished on the activity given at
 * construction.
 */
package com.utils;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.melvolio.banglanote.MainActivity;

public class JavaScriptHandler
{
	MainActivity parentActivity;

	public JavaScriptHandler(MainActivity parentActivity)
	{
		this.parentActivity = parentActivity;
	}

	@JavascriptInterface
	public void setResult(String msg)
	{
		Log.v("mylog", "JavaScriptHandler.setResult is called : " + msg);
		parentActivity.javascriptCallFinished(msg);
	}
}

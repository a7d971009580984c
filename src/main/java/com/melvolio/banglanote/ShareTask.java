/*
 * AsyncTask that holds a note's text, an image bitmap and a share type, all passed to the
 * constructor along with a Context.
 */
package com.melvolio.banglanote;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.StrictMode;

public class ShareTask extends AsyncTask<String, String, String> {


	private Context  context;
	private String notetext, sharetype;

	private Bitmap image;

	public ShareTask(Context context,String notetext,Bitmap image,String sharetype) {
		super();
		this.context = context;
		this.notetext=notetext;
		this.image=image;
		this.sharetype=sharetype;

		// The new policy permits all operations. It applies to the thread that constructs the
		// task, which for an AsyncTask is the UI thread, not the background thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy); 
	}


	@Override
	protected void onPreExecute() {

		super.onPreExecute();

	}

	@Override
	protected String doInBackground(String... params) {

		return null;
	}				



	@Override
	protected void onPostExecute(String result) {			

		super.onPostExecute(result);

	}

}

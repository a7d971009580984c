package com.melvolio.banglanote;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.io.IOException;

public class RotateImageActivity extends Activity {

	private Bitmap prevBM, bMapRotate;
	private Button rightRotateBtn, leftRotateBtn, okBtn;
	private int rotatePos;
	private int imageWidth, imageHeight;
	private float density, dpHeight, dpWidth;
	private Matrix mat;
	private ImageView imageview;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		path = getIntent().getStringExtra("path");
		bMapRotate = BitmapFactory.decodeFile(path);
		// The save runs straight from onCreate, so the activity finishes before it is ever shown.
		okView();
	}

	// Writes the rotated bitmap to path as PNG, then finishes with RESULT_OK once it is written.
	private void okView() {
		FileOutputStream out = null;
		boolean saved = false;
		try {
			out = new FileOutputStream(path);
			saved = bMapRotate.compress(Bitmap.CompressFormat.PNG, 100, out);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing here releases the stream whether compress succeeded or failed; a failed
			// close is only logged.
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// This runs in finally, so the activity finishes even when opening or writing the file
			// threw; only a written picture reports RESULT_OK.
			setResult(saved ? RESULT_OK : RESULT_CANCELED);
			finish();
		}
	}

	@Override
	protected void onStop() {
		if (prevBM != null) {
			prevBM = null;
		}
		super.onStop();
	}

}

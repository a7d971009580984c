/*
 * Shows one note read-only from its launch intent. The text extra fills the text view. The image
 * path extra, when present and non-empty, is loaded from that file; otherwise the image view is
 * removed from the layout.
 */
package com.melvolio.banglanote;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.utils.Constants;

import java.io.File;

/**
 * Shows a saved note read-only: its text and, when it has one, its image.
 */
public class ViewNoteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewnote);

		TextView noteTv = findViewById(R.id.textView1);
		noteTv.setText(getIntent().getStringExtra(Constants.NOTETEXT));

		ImageView imageIv = findViewById(R.id.imageView1);
		String imagePath = getIntent().getStringExtra(Constants.IMAGEPATH);
		// A missing extra (null) and an empty path both mean no attachment. GONE rather than
		// INVISIBLE lets the text use the freed space.
		if (imagePath != null && imagePath.length() > 0) {
			imageIv.setImageURI(Uri.fromFile(new File(imagePath)));
		} else {
			imageIv.setVisibility(View.GONE);
		}
	}
}

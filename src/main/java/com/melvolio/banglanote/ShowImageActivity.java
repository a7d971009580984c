package com.melvolio.banglanote;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.utils.Constants;

import java.io.File;
import java.util.Random;

/**
 * Shows the attached picture full screen; its delete control removes the attachment.
 */
public class ShowImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimageactivity);

		ImageView imageView = findViewById(R.id.imageView1);
		// The "path" extra must be set; new File(null) throws.
		imageView.setImageURI(Uri.fromFile(new File(getIntent().getStringExtra("path"))));

		findViewById(R.id.iv_delete).setOnClickListener(view -> {
			// MainActivity hides the preview in onResume and clears the paths when "pref" changes.
			Constants.IMAGE_DELETED = true;
			// A random value almost always differs from the stored one, so listeners see a change.
			// commit writes synchronously before finish().
			PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("pref", new Random().nextInt()).commit();
			finish();
		});
	}
}

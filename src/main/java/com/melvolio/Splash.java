package com.melvolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.melvolio.banglanote.MainActivity;
import com.melvolio.banglanote.R;

import java.util.Calendar;

public class Splash extends Activity {

    private Activity activity;
    private long time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken before setContentView, so layout inflation counts toward the minimum display time.
        time = System.currentTimeMillis();
        setContentView(R.layout.splash);
        activity = this;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        AppCompatTextView splash2 = findViewById(R.id.splash2);
        splash2.setText("\u00A9 " + year + ", Example Apps Inc.");
        firebasePushNotification();

    }

    private void firebasePushNotification() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.e("DREG_KEY_VALUE", "Key: " + key + ", Value: " + bundle.get(key));
            }
            Log.e("DREG_KEY_VALUE", "" + bundle.get("click_action"));
        }
        // Calls the private Bundle overload, not Activity.startActivity; a null bundle, meaning no
        // extras, is passed along and skipped there.
        startActivity(bundle);
    }

    private void startActivity(Bundle bundle) {
        // Elapsed time since onCreate: if 300 ms have passed the delay is 900, and at 1200 ms or
        // more it stays 0.
        long splashTime = System.currentTimeMillis() - time;
        long delay = 0;
        if (splashTime < 1200) {
            delay = 1200 - splashTime;
        }
        // Posts to the main looper, so the Intent is built and started on the UI thread after the
        // delay; the splash then finishes, so back from the main screen does not return to it.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            Intent intent = new Intent(activity, MainActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
            finish();
        }, delay);
    }

}

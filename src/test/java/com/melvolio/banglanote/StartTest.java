/*
 * Checks the launch path: the splash screen shows the current year, opens MainActivity after a
 * delay and passes its launch extras on, and MainActivity opens with its editor.
 */
package com.melvolio.banglanote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melvolio.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsTheYearAndStartsTheEditorWithItsExtras() {
        // A launch extra the splash must copy into the intent that starts MainActivity.
        Intent launch = new Intent().putExtra("click_action", "open");
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        TextView notice = splash.findViewById(R.id.splash2);
        assertTrue(notice.getText().toString().contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // Nothing is started at once; MainActivity is only started after 1200 ms of main-looper
        // time has passed, and the splash finishes.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("open", started.getStringExtra("click_action"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityOpensOnItsEditor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(main.findViewById(R.id.editText1));
    }
}

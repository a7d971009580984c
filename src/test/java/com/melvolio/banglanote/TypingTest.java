/*
 * Drives MainActivity's editor through each input mode: Avro phonetic typing, the Google input
 * service, the local dictionary with the on-screen Bangla keyboard, page-script results and the
 * default keyboard. main, editor and controller come from EditorScreen. Typing goes through
 * Support.type and clicks through a helper, and both wait for the app's AsyncTasks and the main
 * looper, so suggestion buttons and toasts are settled when checked. Key presses are real touch
 * events at a key's centre on the layout currently shown, so a test must switch layouts before
 * pressing a key that lives on another one.
 */
package com.melvolio.banglanote;

import static com.melvolio.banglanote.Support.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvolio.banglakeyboard.LatinKeyboardView;
import com.sun.net.httpserver.HttpsServer;
import com.utils.JavaScriptHandler;

import inputtools.InputToolsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TypingTest extends EditorScreen {

    /**
     * Read in this order, so suggestions() lists words in button order.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};


    /**
     * Waits for background tasks after the click, because mode switches and conversions finish off
     * the main thread.
     */
    private void click(int id) throws Exception {
        main.findViewById(id).performClick();
        Support.awaitBackground();
    }

    private String text() {
        return editor.getText().toString();
    }

    /** The texts of the suggestion buttons on screen. */
    private List<String> suggestions() {
        List<String> shown = new ArrayList<>();
        for (int id : BUTTONS) {
            TextView button = main.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                shown.add(button.getText().toString());
            }
        }
        return shown;
    }

    private LatinKeyboardView keyboard() {
        return main.findViewById(R.id.keyboardview);
    }

    /** Taps the key of the layout on screen whose first code is the given one. */
    private void press(int code) {
        for (Keyboard.Key key : keyboard().getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                float x = key.x + key.width / 2f, y = key.y + key.height / 2f;
                long now = SystemClock.uptimeMillis();
                // A down and then an up 50 ms later at the key's centre, after which the looper is
                // drained so the key's effect is visible.
                keyboard().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                keyboard().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no key " + code + " on the layout on screen");
    }

    @Test
    public void avroShowsTheLastWordInBanglaAndASpaceAcceptsIt() throws Exception {
        // After "ami" the single suggestion is the Bangla word, and typing a space replaces the
        // roman word with it.
        type(editor, "ami");
        assertEquals(Arrays.asList("আমি"), suggestions());
        type(editor, " ");
        assertEquals("আমি ", text());
        type(editor, "bhalo");
        assertEquals(Arrays.asList("ভালো"), suggestions());
    }

    @Test
    public void translateConvertsTheWholeText() throws Exception {
        // With an empty editor translate only shows a toast; once there is text it converts the
        // whole editor content.
        click(R.id.fabTranslate);
        assertEquals(Support.string(R.string.convert_bangla_empty), ShadowToast.getTextOfLatestToast());
        type(editor, "bangla");
        click(R.id.fabTranslate);
        assertEquals("বাংলা", text());
        assertEquals(Support.string(R.string.converted_to_bangla), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNonEnglishLetterInAvroShowsTheHint() throws Exception {
        // Avro expects English letters, so typing a Bangla letter shows a hint toast.
        type(editor, "ক");
        assertEquals(Support.string(R.string.enter_english_avro), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void banglaKeyboardTypesBanglaLetters() throws Exception {
        // The local-database mode uses the on-screen Bangla keyboard, which appears when the
        // editor is tapped.
        click(R.id.fabLocalDatabase);
        editor.performClick();
        assertEquals(View.VISIBLE, keyboard().getVisibility());
        Keyboard qwerty = keyboard().getKeyboard();

        press(0x9A4);                      // k: ত
        // Shift stays on until it is pressed again, so both the shifted letter and the ya-phala
        // are typed from the shifted layout.
        press(Keyboard.KEYCODE_SHIFT);
        press(0x9A5);                      // K: থ
        press(0xFFF1);                     // Z: ya-phala
        press(Keyboard.KEYCODE_SHIFT);
        // The second shift returns to the same qwerty layout object.
        assertEquals(qwerty, keyboard().getKeyboard());
        assertEquals("তথ্য", text());

        press(0x9AC);                      // h: ব
        press(0xFFF0);                     // z: ra-phala
        press(Keyboard.KEYCODE_SHIFT);
        press(0xFFF2);                     // A: reph
        press(Keyboard.KEYCODE_SHIFT);
        // The reph key adds two characters, a ra and a hasanta, after the text.
        assertEquals("তথ্যব্রর্", text());
        // Each press of key -5 removes one character, so two presses remove the reph.
        press(-5);
        press(-5);
        assertEquals("তথ্যব্র", text());

        // Key -2 switches to the layout holding the Bangla digits, and pressing it again returns
        // to the letters.
        press(-2);
        press(0x9E7);                      // ১
        press(-2);
        press(0x9AE);                      // m: ম
        assertEquals("তথ্যব্র১ম", text());

        // Key -3 hides the on-screen keyboard.
        press(-3);
        assertEquals(View.GONE, keyboard().getVisibility());
    }

    @Test
    public void dictionaryWordsFillTheButtonsAndATapReplacesTheWord() throws Exception {
        click(R.id.fabLocalDatabase);
        type(editor, "ও আম");
        // Five dictionary words fill the buttons for the last word.
        assertEquals(Arrays.asList("আমি", "আমার", "আমরা", "আমাদের", "আম"), suggestions());
        // Tapping the third button replaces only the last word and adds a space.
        click(R.id.button3);
        assertEquals("ও আমরা ", text());
    }

    @Test
    public void theLastWordStartsAfterTheNearerSpaceOrNewline() throws Exception {
        click(R.id.fabLocalDatabase);
        // The last word starts after whichever space or newline is nearer the end, here the
        // newline.
        type(editor, "বা কি\nবাব");
        assertEquals(Arrays.asList("বাবা"), suggestions());
        editor.setText("");
        // Here the space comes after the newline, so only the final word is looked up.
        type(editor, "কি\nআমার বাড়");
        assertEquals(Arrays.asList("বাড়ি"), suggestions());
    }

    @Test
    public void googleInputFillsTheButtonsFromTheService() throws Exception {
        // An HTTPS server started for this test answers the Google input requests and is stopped
        // in finally even if an assertion fails.
        HttpsServer service = InputToolsServer.start();
        try {
            click(R.id.fabGoogleInput);
            assertEquals(Support.string(R.string.google_input_hint), editor.getHint().toString());
            type(editor, "tumi");
            // The service's four words fill four buttons and the fifth stays hidden.
            assertEquals(Arrays.asList("তুমি", "টুমি", "তুমী", "তূমি"), suggestions());
        } finally {
            service.stop(0);
        }
    }

    @Test
    public void googleInputNeedsAConnection() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.fabGoogleInput);
        assertEquals(Support.string(R.string.needed_internet_for_google_input), ShadowToast.getTextOfLatestToast());
        // Without a connection the mode is not switched, so the stored keyboard is still avro or
        // absent, which also reads as avro.
        assertEquals("avro", android.preference.PreferenceManager.getDefaultSharedPreferences(main)
                .getString("sp_selected_keyboard", "avro"));
    }

    @Test
    public void pageScriptSuggestionsFillTheButtonsFromNoneToFive() {
        JavaScriptHandler page = new JavaScriptHandler(main);
        List<String> words = Arrays.asList("এক", "দুই", "তিন", "চার", "পাঁচ");
        // Counts go from 5 down to 1 and take the last words, so count 3 sends "তিন,চার,পাঁচ" and
        // exactly three buttons show.
        for (int count = 5; count >= 1; count--) {
            page.setResult(String.join(",", words.subList(5 - count, 5)));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(words.subList(5 - count, 5), suggestions());
        }
        // The result "Error" hides every button.
        page.setResult("Error");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(), suggestions());
    }

    @Test
    public void keyboardChoiceSwitchesHintAndIconAndIsKeptAcrossStarts() throws Exception {
        click(R.id.fabDefault);
        assertEquals(Support.string(R.string.default_hint), editor.getHint().toString());
        // The spinner's background icon follows the chosen mode.
        assertEquals(R.drawable.ic_default, shadowOf(main.findViewById(R.id.spinner1).getBackground()).getCreatedFromResId());
        click(R.id.fabAvro);
        assertEquals(Support.string(R.string.avro_hint), editor.getHint().toString());
        assertEquals(R.drawable.ic_avro, shadowOf(main.findViewById(R.id.spinner1).getBackground()).getCreatedFromResId());

        click(R.id.spinner1);
        // The spinner offers the four modes in this order, and choosing one sets the icon.
        assertEquals(Arrays.asList("Avro phonetic", "Google input", "Bangla keyboard", "Default keyboard"), Support.menuItems());
        Support.choose("Bangla keyboard");
        assertEquals(R.drawable.ic_local, shadowOf(main.findViewById(R.id.spinner1).getBackground()).getCreatedFromResId());
        // Ends the first activity's visible lifecycle before a second one is built.
        controller.pause().stop();

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh start shows the Bangla keyboard icon, so the choice persists across starts.
        assertEquals(R.drawable.ic_local, shadowOf(next.findViewById(R.id.spinner1).getBackground()).getCreatedFromResId());
        assertNotNull(next.findViewById(R.id.editText1));
    }

    @Test
    public void keyboardDeleteAtTheStartDoesNothingAndSeparatorsAreTyped() throws Exception {
        click(R.id.fabLocalDatabase);
        editor.performClick();
        // Delete on an empty editor leaves it empty and throws nothing.
        press(-5);
        assertEquals("", text());
        press(0x9AE);
        press(' ');
        // The key coded 0x2C types a comma, and space and newline are typed as themselves.
        press(0x2C);                       // the '.' key types a comma
        press('\n');
        assertEquals("ম ,\n", text());
    }

    @Test
    public void shiftTogglesEachLayoutWithItsShiftedTwin() throws Exception {
        click(R.id.fabLocalDatabase);
        editor.performClick();
        Keyboard qwerty = keyboard().getKeyboard();
        // Shift toggles between a layout and its shifted twin, and -2 moves between the letter and
        // symbol layouts.
        press(Keyboard.KEYCODE_SHIFT);
        Keyboard qwertyShift = keyboard().getKeyboard();
        press(-2);
        Keyboard symbols = keyboard().getKeyboard();
        press(Keyboard.KEYCODE_SHIFT);
        Keyboard symbolsShift = keyboard().getKeyboard();
        press(Keyboard.KEYCODE_SHIFT);
        assertEquals(symbols, keyboard().getKeyboard());
        press(-2);
        assertEquals(qwerty, keyboard().getKeyboard());
        // The four layouts are four different objects.
        assertEquals(4, new java.util.HashSet<>(Arrays.asList(qwerty, qwertyShift, symbols, symbolsShift)).size());
    }
}

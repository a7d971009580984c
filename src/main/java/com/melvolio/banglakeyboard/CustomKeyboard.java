/*
 * Drives an in-activity soft keyboard: a LatinKeyboardView from the host layout shows one of four
 * key layouts, and the anonymous listener turns each key code into an edit on whichever EditText
 * holds window focus. Registered EditTexts get focus and click listeners that show the keyboard
 * view and dismiss the system input method, and losing focus hides it again. The listener, the
 * layout fields and the show and hide methods all share mKeyboardView, so the layout it holds
 * decides what the shift and mode keys switch to and whether typed characters are uppercased.
 * Unregistering restores the focus listener and input type saved in the mapping.
 */
package com.melvolio.banglakeyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.melvolio.banglanote.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds an on-screen keyboard, defined by Android resource xml files, to the {@link EditText} views
 * of an activity that are registered with it.
 */
public class CustomKeyboard {

    /** A link to the controlling Activity */
    private Activity mHostActivity;

    /** The key (code) handler. */
    private OnKeyboardActionListener mOnKeyboardActionListener = new OnKeyboardActionListener() {

        // Key codes the listener treats specially: the standard delete code erases, the cancel
        // code hides the keyboard, and the mode-change code toggles between letters and symbols.
        public final static int CodeDelete = Keyboard.KEYCODE_DELETE;
        public final static int CodeEn = Keyboard.KEYCODE_CANCEL;
        public final static int CodeNext = Keyboard.KEYCODE_MODE_CHANGE;

        // Read by updateShiftKeyState to decide whether a QWERTY layout is shown as shifted.
        int caps = 0;
        private boolean mCapsLock;
        private long mLastShiftTime;

        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            // Each key acts on the view focused at the moment of the press; when focus is not on
            // an EditText the key is dropped.
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) return;
            EditText editText = (EditText) currentFocus;
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // Apply the key to the edittext
            if (isWordSeparator(primaryCode)) {
                // The separator check runs before every other branch, so a code whose char is in
                // the separator string goes through sendKey even if it would match a later case;
                // the shift display is refreshed afterwards.
                sendKey(primaryCode);
                updateShiftKeyState();
            }else if (primaryCode == CodeDelete) {
                // Removes only the one character before the selection start; at start 0 nothing
                // happens, and a selected range is not deleted as a whole.
                if(editable!=null&&start>0)
                    editable.delete(start - 1, start);
            } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
                handleShift();
            } else if (primaryCode == CodeEn) {
                // Closes the custom keyboard but leaves focus on the EditText.
                hideCustomKeyboard();
            } else if (primaryCode == CodeNext && mKeyboardView != null) {
                Keyboard current = mKeyboardView.getKeyboard();
                // Either symbols layout returns to plain QWERTY, and either QWERTY layout goes to
                // symbols.
                Keyboard next = (current == latinKeyboardSymbols
                        || current == latinKeyboardSymbolsShift)
                        ? latinKeyboardQwerty : latinKeyboardSymbols;
                mKeyboardView.setKeyboard(next);
                // Only the symbols target has its shift flag cleared here.
                if (next == latinKeyboardSymbols)
                    next.setShifted(false);
            } else if (primaryCode == LatinKeyboardView.KEYCODE_OPTIONS) {
                // The options key (long press on cancel) is ignored
            } else {
            	// Anything not matched above is treated as text, including the special codes
            	// declared on the outer class and second codes sent by long presses.
            	handleCharacter(primaryCode, keyCodes);
            }
        }

        private String getWordSeparators() {
            return mWordSeparators;
        }

        // Casts the code to a char and looks it up in the separator string loaded from resources
        // in the constructor.
        public boolean isWordSeparator(int code) {
            String separators = getWordSeparators();
            return separators.contains(String.valueOf((char)code));
        }

        private void sendKey(int keyCode) {
            // Newline and digits go out as key events to the EditText, so the view's own key
            // handling applies; other separators are inserted directly.
            switch (keyCode) {
                case '\n':
                    keyDownUp(KeyEvent.KEYCODE_ENTER);
                    break;
                default:
                    if (keyCode >= '0' && keyCode <= '9') {
                        // Maps an ASCII digit to its key code, e.g. '7' (55) minus '0' (48) is 7,
                        // giving KEYCODE_0 + 7, which is KEYCODE_7.
                        keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                    } else {
                        // Anything else is inserted as a character.
                        View currentFocus = getCurrentFocus();
                        if (currentFocus == null) return;
                        EditText editText = (EditText) currentFocus;
                        Editable editable = editText.getText();
                        int selectionStart = editText.getSelectionStart();
                        // Inserts at the selection start without replacing any selected text.
                        editable.insert(selectionStart, String.valueOf((char)keyCode));
                    }
                    break;
            }
        }

        private void keyDownUp(int keyEventCode) {
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) return;
            EditText editText = (EditText) currentFocus;
            // A down followed by an up makes one complete key press for the view.
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
            editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
        }

        private View getCurrentFocus() {
            // Returns the window's focused view only if it is an EditText, so the casts in every
            // caller succeed; otherwise null.
            View currentFocus = mHostActivity.getWindow().getCurrentFocus();
            if (currentFocus == null || !(currentFocus instanceof EditText))
                return null;
            else
                return currentFocus;
        }

        private void handleShift() {
            if(mKeyboardView==null)
                return;
            Keyboard currentKeyboard = mKeyboardView.getKeyboard();

            // Swaps each base layout with its shifted twin, setting the shifted flag on both
            // keyboards so the outgoing and incoming layouts agree; nothing changes if the view
            // holds none of the four layouts.
            if (currentKeyboard == latinKeyboardQwerty) {
                latinKeyboardQwerty.setShifted(true);
                mKeyboardView.setKeyboard(latinKeyboardQwertyShift);
                latinKeyboardQwertyShift.setShifted(true);
            } else if (currentKeyboard == latinKeyboardQwertyShift) {
                latinKeyboardQwertyShift.setShifted(false);
                mKeyboardView.setKeyboard(latinKeyboardQwerty);
                latinKeyboardQwerty.setShifted(false);
            } else if (currentKeyboard == latinKeyboardSymbols) {
                latinKeyboardSymbols.setShifted(true);
                mKeyboardView.setKeyboard(latinKeyboardSymbolsShift);
                latinKeyboardSymbolsShift.setShifted(true);
            } else if (currentKeyboard == latinKeyboardSymbolsShift) {
                latinKeyboardSymbolsShift.setShifted(false);
                mKeyboardView.setKeyboard(latinKeyboardSymbols);
                latinKeyboardSymbols.setShifted(false);
            }
        }

        private void checkToggleCapsLock() {
            mCapsLock^=true;
        }

        private void updateShiftKeyState( ) {
            // Only the QWERTY layouts take this shift state; on symbols the view's shift flag
            // stays as handleShift left it.
            if (mKeyboardView != null 
                    && (latinKeyboardQwerty == mKeyboardView.getKeyboard() 
                            || latinKeyboardQwertyShift == mKeyboardView.getKeyboard())
                    ) {
                mKeyboardView.setShifted(caps != 0 || mCapsLock);
            }
        }

        private void handleCharacter(int primaryCode, int[] keyCodes) {
            View currentFocus = getCurrentFocus();
            if (currentFocus == null) return;
            EditText editText = (EditText) currentFocus;
            Editable editable = editText.getText();
            int start = editText.getSelectionStart();
            // The view's shift flag comes from handleShift, so on a shifted layout a code such as
            // 'a' (97) becomes 'A' (65) before insertion.
            if (mKeyboardView.isShifted()) {
                primaryCode = Character.toUpperCase(primaryCode);
            }
            // Each insert goes at the same start index, so the second lands before the first: here
            // র then ্ yields ্র, while REF below inserts in the reverse order to yield র্.
            if(RA_FLA==primaryCode){
                editable.insert(start,Character.toString('র'));
                editable.insert(start,Character.toString('্'));
            }else if(ZA_FLA==primaryCode){
                editable.insert(start,Character.toString('য'));
                editable.insert(start,Character.toString('্'));
            }else if(REF==primaryCode){
                editable.insert(start,Character.toString('্'));
                editable.insert(start,Character.toString('র'));
            }else if(KH_1==primaryCode){
                // These codes each insert a whole fixed string in one call.
                editable.insert(start,"\u17c1\u17c7");
            }else if(TA_1==primaryCode){
                editable.insert(start,"த்ர");
            }else if(TA_2==primaryCode){
                editable.insert(start,"க்ஷ");
            }else if(TA_3==primaryCode){
                editable.insert(start,"ஷ்ர");
            }else if(TA_4==primaryCode){
                editable.insert(start,"ஸ்ரீ");
            }else if(AR_1==primaryCode){
                editable.insert(start,"لأ");
            }else if(AR_2==primaryCode){
                editable.insert(start,"لا");
            }else if(AR_3==primaryCode){
                editable.insert(start,"لآ");
            }else{
                // Other codes are inserted as a single char; the cast keeps only the low 16 bits
                // of the code.
                editable.insert(start,Character.toString((char)primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
        	// Press, release, text and swipe callbacks do no editing; two of them only log.
        	Log.i("DREG", "onPress"+primaryCode);
        }

        @Override
        public void onRelease(int primaryCode) {}

        @Override
        public void onText(CharSequence text) {}

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeLeft() {
            Log.i("DREG", "swipeLeft()");
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeUp() {
        }
    };

    /**
     * Codes from 0xFFF0 to 0xFFFA that handleCharacter recognizes and expands into multi-character
     * text instead of inserting as one char.
     */
    public static final int RA_FLA = 0xFFF0;
    public static final int ZA_FLA = 0xFFF1; 
    public static final int REF = 0xFFF2;
    public static final int KH_1 = 0xFFF3;
    public static final int TA_1 = 0xFFF4;
    public static final int TA_2 = 0xFFF5;
    public static final int TA_3 = 0xFFF6;
    public static final int TA_4 = 0xFFF7;
    public static final int AR_1 = 0xFFF8;//لأ
    public static final int AR_2 = 0xFFF9;//لا
    public static final int AR_3 = 0xFFFA;//لآ

    /**
     * Characters treated as separators, read from the word_separators string resource.
     */
    private String mWordSeparators;
    /**
     * The keyboard view in the host layout; every show, hide, layout switch and shift check goes
     * through it.
     */
    private LatinKeyboardView mKeyboardView;
    /**
     * The four layouts, built once in the constructor; the listener tells them apart by reference
     * comparison.
     */
    private Keyboard latinKeyboardQwerty, latinKeyboardQwertyShift
        , latinKeyboardSymbols, latinKeyboardSymbolsShift;

    /**
     * Settings of an EditText saved at registration so unregisterEditText can put them back.
     */
    private class DefaultValues {
        OnFocusChangeListener onFocusChangeListener;
        int inputType;
    }

    /** The original settings of each registered {@link EditText}. */
    private Map<View, DefaultValues> mapping = new HashMap<View, DefaultValues>();

    /**
     * viewid must name a view already in the activity's layout; the view starts on QWERTY with key
     * previews off, and the system keyboard is set to stay hidden for the window.
     */
    public CustomKeyboard(Activity hostActivity, int viewid, int layoutid) {
        mHostActivity = hostActivity;
        mKeyboardView = mHostActivity.findViewById(viewid);
        mWordSeparators = mHostActivity.getResources().getString(R.string.word_separators);

        latinKeyboardQwerty = new BanglaKeyboard(mHostActivity, R.xml.qwerty);
        latinKeyboardQwertyShift = new BanglaKeyboard(mHostActivity, R.xml.qwerty_shift);
        latinKeyboardSymbols = new BanglaKeyboard(mHostActivity, R.xml.symbols);
        latinKeyboardSymbolsShift = new BanglaKeyboard(mHostActivity, R.xml.symbols_shift);
        mKeyboardView.setKeyboard(latinKeyboardQwerty);
        mKeyboardView.setPreviewEnabled(false); // NOTE Do not show the preview balloons
        mKeyboardView.setOnKeyboardActionListener(mOnKeyboardActionListener);
        // Hide the standard keyboard initially
        mHostActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /** Returns whether the CustomKeyboard is visible. */
    public boolean isCustomKeyboardVisible() {
        // Only VISIBLE counts as shown; GONE and INVISIBLE both count as hidden.
        return mKeyboardView.getVisibility() == View.VISIBLE;
    }

    /**
     * Make the CustomKeyboard visible, and hide the system keyboard for view v.
     */
    public void showCustomKeyboard( View v ) {
        // Each show resets to unshifted QWERTY, so a layout or shift chosen earlier does not carry
        // over.
        mKeyboardView.setKeyboard(latinKeyboardQwerty);
        mKeyboardView.setVisibility(View.VISIBLE);
        mKeyboardView.setEnabled(true);
        mKeyboardView.setShifted(false);
        // hideSoftInputFromWindow needs the view's window token to dismiss the system input
        // method; with a null view that step is skipped.
        if( v!=null ) ((InputMethodManager)mHostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /** Make the CustomKeyboard invisible. */
    public void hideCustomKeyboard() {
        // GONE frees the layout space the keyboard took, and disabling it stops it from taking
        // input while hidden.
        mKeyboardView.setVisibility(View.GONE);
        mKeyboardView.setEnabled(false);
    }

    /**
     * Register <var>EditText<var> with resource id <var>resid</var> (on the hosting activity) for using this custom keyboard.
     * 
     * @param resid The resource id of the EditText that registers to the custom keyboard.
     */
    public void registerEditText(int resid) {
        // Find the EditText 'resid'
        EditText edittext = mHostActivity.findViewById(resid);
        // Store the default values for final recovery
        DefaultValues dv = new DefaultValues();
        // Saved before the listeners below are replaced; registering the same view twice would
        // save the replacement listener instead.
        dv.onFocusChangeListener = edittext.getOnFocusChangeListener();
        dv.inputType = edittext.getInputType();
        mapping.put(edittext, dv);
        // Make the custom keyboard appear
        edittext.setOnFocusChangeListener(new OnFocusChangeListener() {
            // NOTE By setting the on focus listener, we can show the custom keyboard when the edit box gets focus, but also hide it when the edit box loses focus
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the custom keyboard and losing focus hides it.
                if (hasFocus)
                    showCustomKeyboard(v);
                else
                    hideCustomKeyboard();
            }
        });
        edittext.setOnClickListener(new OnClickListener() {
            // NOTE By setting the on click listener, we can show the custom keyboard again, by tapping on an edit box that already had focus (but that had the keyboard hidden).
            @Override
            public void onClick(View v) {
                // Tapping a field that already has focus fires no focus change, so the click
                // brings the keyboard back after a hide.
                showCustomKeyboard(v);
            }
        });
    }

    /** Unregister <var>EditText<var> with resource id <var>resid</var>, (on the hosting activity), from using the custom keyboard */
    public void unregisterEditText(int resid) {
        EditText editText = mHostActivity.findViewById(resid);
        // Only views registered earlier have saved values; for any other id nothing is changed.
        DefaultValues dv = mapping.get(editText);
        if (dv!=null) {
            editText.setOnFocusChangeListener(dv.onFocusChangeListener);
            // Touches are passed straight to the EditText's own handler and reported as consumed.
            editText.setOnTouchListener(
                    new OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            ((EditText)v).onTouchEvent(event);
                            return true;
                        }
                    }
                    );
            // Replaces the click listener set at registration with one that does nothing, so taps
            // no longer show the custom keyboard.
            editText.setOnClickListener(new OnClickListener() { 
                @Override
                public void onClick(View v) { } });
            // Restores the input type saved at registration, then drops the entry so a later
            // registration starts fresh.
            editText.setInputType(dv.inputType);
            mapping.remove(editText);
        }
    }

}

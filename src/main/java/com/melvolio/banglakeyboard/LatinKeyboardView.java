/*
 * Extends the framework keyboard view so that a long press can send a different key code to the
 * same action listener a normal tap uses, and logs key-down and touch events before handing them
 * to the base class.
 */
package com.melvolio.banglakeyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A keyboard view that turns long presses into extra key codes.
 */
public class LatinKeyboardView extends KeyboardView {

    /**
     * Sent on a long press of the cancel key; the listener in CustomKeyboard ignores it.
     */
    static final int KEYCODE_OPTIONS = -100;

    public LatinKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LatinKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // A long press on cancel sends the options code, and on a key with several codes it sends
        // the second code through onKey with null keyCodes; returning true marks it handled, while
        // any other key keeps the default long-press handling.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(LatinKeyboardView.KEYCODE_OPTIONS, null);
            return true;
        } else if(key.codes.length > 1) {
            getOnKeyboardActionListener().onKey(key.codes[1], null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("DREG", "onKeyDown="+keyCode);
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        Log.i("DREG", "DRAW_EVENT=");
        return super.onTouchEvent(me);
    }
}

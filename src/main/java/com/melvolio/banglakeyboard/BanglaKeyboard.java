/*
 * Builds an on-screen keyboard from an XML layout on top of Android's Keyboard class and replaces
 * how most keys look and what they send. A custom typeface is loaded from assets into a static
 * field before the superclass parses the layout. The superclass then calls createKeyFromXml for
 * every key, which makes a LatinKey and remembers the key whose first code is a newline. Unless
 * the keyboard reports shifted, each LatinKey rewrites its codes and swaps its label for a
 * drawable chosen by its first code. setImeOptions later relabels the remembered enter key for the
 * editor's action.
 */
package com.melvolio.banglakeyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

import com.melvolio.banglanote.R;

public class BanglaKeyboard extends Keyboard {
    /**
     * Static and shared by every instance. It is set in initialize before the superclass parses the
     * layout, because key construction reads it.
     */
    private static Typeface typeface;

    /**
     * Draws a key as two strings in the given typeface: the main text large and centred, the upper
     * text smaller near the top right. Its size is fixed at construction to width by height.
     * Colours are chosen anew on every draw from the key's pressed flag, so one instance serves
     * both states.
     */
    class SpecialKeyDrawable extends Drawable {
        /**
         * Held only to read pressed at draw time.
         */
        private final LatinKey key;
        private final Paint paintMain;
        private final Paint paintUpper;
        private final String textMain;
        private final String textUpper;
        private Paint.FontMetrics fmMain;
        private Paint.FontMetrics fmUpper;

        public SpecialKeyDrawable(LatinKey key, Typeface mainTypeface, String textMain, String textUpper, int width, int height) {
            this.key = key;

            this.textMain = textMain;
            this.textUpper = textUpper;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(mainTypeface);

            // Copying here, after the typeface and style are set but before any size, gives the
            // upper paint the same anti-aliasing, fake bold, fill, centre alignment and typeface;
            // only the sizes set next differ.
            paintUpper = new Paint(paintMain);

            // Sizes scale with key height only: for a 120 px tall key, the main text is 60 px and
            // the upper text 36 px.
            paintMain.setTextSize(0.5f * height);
            paintUpper.setTextSize(0.3f * height);

            Rect bounds = new Rect();

            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            // Bounds start at 0,0 and match the key size; both intrinsic-size getters return them,
            // so the drawable reports exactly width by height.
            setBounds(bounds);

            // Metrics are read after the text sizes are set, because they depend on them; draw
            // uses them to centre the text vertically.
            fmMain = paintMain.getFontMetrics();
            fmUpper = paintUpper.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            // When pressed, the main text is white and the upper text blue; otherwise the main
            // text is black and the upper text uses the fixed colour below.
            if (key.pressed) {
                paintMain.setColor(Color.WHITE);
                paintUpper.setColor(Color.BLUE);
            } else {
                paintMain.setColor(Color.BLACK);
                paintUpper.setColor(0xff06a8e1);
            }

            Rect bounds = getBounds();

            // Places the baseline so the glyphs' vertical middle sits at three sevenths of the
            // height. Ascent is negative, so subtracting half of ascent plus descent moves the
            // baseline down. For height 140 (integer 140*3/7 = 60), ascent -56 and descent 14,
            // yMain = 60 + 21 = 81.
            final float yMain = bounds.height() * 3 / 7
                    - (fmMain.ascent + fmMain.descent) / 2;

            // With centre alignment, x is the horizontal middle of the text; bounds.width()/2 is
            // integer division, so an 81 px wide key centres at 40.
            canvas.drawText(textMain, bounds.width() / 2, yMain, paintMain);

            // Same centring for the upper text at one sixth of the height by integer division, so
            // 140/6 gives 23. It is drawn around three quarters of the width, to the right of the
            // main text.
            final float yUpper = bounds.height() / 6
                    - (fmUpper.ascent + fmUpper.descent) / 2;

            canvas.drawText(textUpper, bounds.width() * 3 / 4, yUpper,
                    paintUpper);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Draws a key's own label text in the default typeface, centred both ways, in black, or in
     * white while pressed. LatinKey uses it for keys outside its table that have no icon.
     */
    class DefaultKeyDrawable extends Drawable {
        private final LatinKey key;
        private final Paint paintMain;
        private final String textMain;
        private Paint.FontMetrics fmMain;

        public DefaultKeyDrawable(LatinKey key, String textMain, int width, int height) {
            this.key = key;

            this.textMain = textMain;

            paintMain = new Paint();
            paintMain.setAntiAlias(true);
            paintMain.setFakeBoldText(true);
            paintMain.setStyle(Paint.Style.FILL);
            paintMain.setTextAlign(Paint.Align.CENTER);
            paintMain.setTypeface(Typeface.DEFAULT);

            // Longer labels are sized from the smaller side so they fit narrow keys; single
            // characters are sized from the height. For an 80 by 120 key, a three-letter label
            // gets 24 px and one character gets 42 px. textMain must not be null here.
            if (textMain.length() > 1) {
                paintMain.setTextSize(0.3f * Math.min(width, height));
            } else {
                paintMain.setTextSize(0.35f * height);
            }

            Rect bounds = new Rect();
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = width;
            bounds.bottom = height;

            setBounds(bounds);

            // Taken after the size is set, for vertical centring in draw.
            fmMain = paintMain.getFontMetrics();
        }

        @Override
        public int getIntrinsicWidth() {
            return getBounds().width();
        }

        @Override
        public int getIntrinsicHeight() {
            return getBounds().height();
        }

        @Override
        public void draw(Canvas canvas) {
            if (key.pressed) {
                paintMain.setColor(Color.WHITE);
            } else {
                paintMain.setColor(Color.BLACK);
            }

            Rect bounds = getBounds();

            // Baseline chosen so the glyphs' middle sits at half the height, by the same ascent
            // and descent arithmetic as SpecialKeyDrawable.
            final float yMain = bounds.height() / 2
                    - (fmMain.ascent + fmMain.descent) / 2;

            canvas.drawText(textMain, bounds.width() / 2, yMain, paintMain);
        }

        @Override
        public void setAlpha(int alpha) {
            paintMain.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            paintMain.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * Wraps an icon the key already had so it becomes the key's only visual in place of the label.
     * Size, drawing, alpha and colour filter all pass to the wrapped drawable, so unlike the text
     * drawables its look does not follow the pressed flag.
     */
    class IconDrawable extends Drawable {
        private final LatinKey key;
        private final Drawable drawable;

        public IconDrawable(LatinKey key, Drawable drawable, int width, int height) {
            this.key = key;
            this.drawable = drawable;

            // Starts with the same bounds as the wrapped drawable.
            setBounds(drawable.getBounds());
        }

        @Override
        public int getIntrinsicWidth() {
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
            drawable.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            drawable.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.OPAQUE;
        }
    }

    /**
     * The enter key, found by createKeyFromXml during parsing. It stays null when no key's first
     * code is a newline, and setImeOptions then does nothing.
     */
    private Keyboard.Key mEnterKey;

    public BanglaKeyboard(Context context, int xmlLayoutResId) {
        // initialize runs as part of the super() argument, so the typeface is loaded before the
        // superclass builds the keys.
        super(initialize(context), xmlLayoutResId);
    }

    public BanglaKeyboard(Context context, int layoutTemplateResId,
                          CharSequence characters, int columns, int horizontalPadding) {
        super(initialize(context), layoutTemplateResId, characters, columns,
                horizontalPadding);
    }

    /**
     * Runs on every construction and replaces the shared static typeface, so all instances use the
     * most recently loaded one. Returning the context unchanged lets it be called inline as the
     * superclass argument, the only place code can run before super.
     */
    private static Context initialize(Context context) {
        typeface = Typeface.createFromAsset(context.getAssets(), "typeface.ttf");
        return context;
    }

    /**
     * Called by the superclass once per key while it parses the layout inside the constructor.
     * Every key becomes a LatinKey, so LatinKey's remapping applies to the whole layout.
     */
    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
                                   XmlResourceParser parser) {
        Key key = new LatinKey(res, parent, x, y, parser);
        // Checked after LatinKey may have replaced codes; a newline key matches no case in its
        // switch, so its code survives. If several keys qualify, the last one parsed is kept.
        if (key.codes[0] == '\n') {
            mEnterKey = key;
        }
        return key;
    }

    /**
     * This looks at the ime options given by the current editor, to set the
     * appropriate label on the keyboard's enter key (if it has one).
     */
    void setImeOptions(Resources res, int options) {
        if (mEnterKey == null) {
            return;
        }

        // Masking keeps the action bits plus the no-enter-action flag and drops other flags. A set
        // no-enter-action flag makes the value match no action case: IME_ACTION_SEARCH with that
        // flag gets the return icon, while IME_ACTION_SEARCH with only IME_FLAG_NO_EXTRACT_UI
        // still gets the search icon.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            // Go, Next and Send clear the icon and its preview and show a text label instead.
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_next_key);
                break;
            // Search shows an icon and clears the label; the preview is left as it was.
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = res
                        .getDrawable(R.drawable.sym_keyboard_search);
                mEnterKey.label = null;
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.iconPreview = null;
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_send_key);
                break;
            // Every other action, including done, none and unspecified, and any value carrying the
            // no-enter-action flag, gets the return icon.
            default:
                mEnterKey.icon = res
                        .getDrawable(R.drawable.sym_keyboard_return);
                mEnterKey.label = null;
                break;
        }
    }

    /**
     * Key that remaps itself while the superclass builds it: from its first XML code it picks new
     * codes and a drawable that replaces the label. As an inner class it can reach the shared
     * typeface and the enclosing keyboard.
     */
    class LatinKey extends Key {
        public LatinKey(Resources res, Keyboard.Row parent, int x, int y, XmlResourceParser parser) {
            // The superclass reads codes, label, icon, width and height from XML first; everything
            // below rewrites those fields.
            super(res, parent, x, y, parser);

            // Keys with no codes are left as the XML built them. isShifted resolves to the
            // enclosing keyboard's shift state, read while its constructor is still running.
            if (codes == null || codes.length <= 0 || isShifted()) {
                return;
            }

            // Table keyed by the first XML code, with separate entries for upper- and lower-case
            // letters and for '.'. Each entry clears the label and sets new codes and the strings
            // drawn in the typeface. Every entry with two codes has a non-empty second string,
            // drawn small at the top; every single-code entry has an empty one.
            switch (codes[0]) {
                // A, Z and z each send one constant from CustomKeyboard instead of a code listed
                // here.
                case 'A': {
                    label = null;
                    codes = new int[]{CustomKeyboard.REF};
                    icon = new SpecialKeyDrawable(this, typeface, "©", "", width, height);
                    break;
                }
                case 'Z': {
                    label = null;
                    codes = new int[]{CustomKeyboard.ZA_FLA};
                    icon = new SpecialKeyDrawable(this, typeface, "¨", "", width, height);
                    break;
                }
                case 'X': {
                    label = null;
                    codes = new int[]{0x9CC, 0x994};
                    icon = new SpecialKeyDrawable(this, typeface, "‡ Š", "J", width, height);
                    break;
                }
                case 'C': {
                    label = null;
                    codes = new int[]{0x9C8, 0x990};
                    icon = new SpecialKeyDrawable(this, typeface, "‰", "H", width, height);
                    break;
                }
                case 'V': {
                    label = null;
                    codes = new int[]{0x9B2};
                    icon = new SpecialKeyDrawable(this, typeface, "j", "", width, height);
                    break;
                }
                case 'B': {
                    label = null;
                    codes = new int[]{0x9A3};
                    icon = new SpecialKeyDrawable(this, typeface, "Y", "", width, height);
                    break;
                }
                case 'N': {
                    label = null;
                    codes = new int[]{0x9B7};
                    icon = new SpecialKeyDrawable(this, typeface, "l", "", width, height);
                    break;
                }
                case 'M': {
                    label = null;
                    codes = new int[]{0x9B6};
                    icon = new SpecialKeyDrawable(this, typeface, "k", "", width, height);
                    break;
                }
                case 'Q': {
                    label = null;
                    codes = new int[]{0x999, 0x9E7};
                    icon = new SpecialKeyDrawable(this, typeface, "O", "1", width, height);
                    break;
                }
                case 'W': {
                    label = null;
                    codes = new int[]{0x9DF, 0x9E8};
                    icon = new SpecialKeyDrawable(this, typeface, "q", "2", width, height);
                    break;
                }
                case 'E': {
                    label = null;
                    codes = new int[]{0x9A2, 0x9E9};
                    icon = new SpecialKeyDrawable(this, typeface, "X", "3", width, height);
                    break;
                }
                case 'R': {
                    label = null;
                    codes = new int[]{0x9AB, 0x9EA};
                    icon = new SpecialKeyDrawable(this, typeface, "d", "4", width, height);
                    break;
                }
                case 'T': {
                    label = null;
                    codes = new int[]{0x9A0, 0x9EB};
                    icon = new SpecialKeyDrawable(this, typeface, "V", "5", width, height);
                    break;
                }
                case 'Y': {
                    label = null;
                    codes = new int[]{0x99B, 0x9EC};
                    icon = new SpecialKeyDrawable(this, typeface, "Q", "6", width, height);
                    break;
                }
                case 'U': {
                    label = null;
                    codes = new int[]{0x99D, 0x9ED};
                    icon = new SpecialKeyDrawable(this, typeface, "S", "7", width, height);
                    break;
                }
                case 'I': {
                    label = null;
                    codes = new int[]{0x99E, 0x9EE};
                    icon = new SpecialKeyDrawable(this, typeface, "T", "8", width, height);
                    break;
                }
                case 'O': {
                    label = null;
                    codes = new int[]{0x998, 0x9EF};
                    icon = new SpecialKeyDrawable(this, typeface, "N", "9", width, height);
                    break;
                }
                case 'P': {
                    label = null;
                    codes = new int[]{0x9DD, 0x9E6};
                    icon = new SpecialKeyDrawable(this, typeface, "p", "0", width, height);
                    break;
                }
                case 'S': {
                    label = null;
                    codes = new int[]{0x9C2, 0x98A};
                    icon = new SpecialKeyDrawable(this, typeface, "~", "E", width, height);
                    break;
                }
                case 'D': {
                    label = null;
                    codes = new int[]{0x9C0, 0x988};
                    icon = new SpecialKeyDrawable(this, typeface, "x", "C", width, height);
                    break;
                }
                case 'F': {
                    label = null;
                    codes = new int[]{0x985};
                    icon = new SpecialKeyDrawable(this, typeface, "A", "", width, height);
                    break;
                }
                case 'G': {
                    label = null;
                    codes = new int[]{0x981};
                    icon = new SpecialKeyDrawable(this, typeface, "u", "", width, height);
                    break;
                }
                case 'H': {
                    label = null;
                    codes = new int[]{0x9AD};
                    icon = new SpecialKeyDrawable(this, typeface, "f", "", width, height);
                    break;
                }
                case 'J': {
                    label = null;
                    codes = new int[]{0x996};
                    icon = new SpecialKeyDrawable(this, typeface, "L", "", width, height);
                    break;
                }
                case 'K': {
                    label = null;
                    codes = new int[]{0x9A5};
                    icon = new SpecialKeyDrawable(this, typeface, "_", "", width, height);
                    break;
                }
                case 'L': {
                    label = null;
                    codes = new int[]{0x9A7};
                    icon = new SpecialKeyDrawable(this, typeface, "a", "", width, height);
                    break;
                }
                // The only non-letter key in the table.
                case '.': {
                    label = null;
                    codes = new int[]{0x2C, 0x9F7};
                    icon = new SpecialKeyDrawable(this, typeface, ",", "|", width, height);
                    break;
                }


                // Lower-case entries follow. Several share a second code with an upper-case entry;
                // for example, e and E both end with 0x9E9.
                case 'a': {
                    label = null;
                    codes = new int[]{0x9C3, 0x98B};
                    icon = new SpecialKeyDrawable(this, typeface, "…", "F", width, height);
                    break;
                }
                case 'b': {
                    label = null;
                    codes = new int[]{0x9A8, 0x9A3};
                    icon = new SpecialKeyDrawable(this, typeface, "b", "Y", width, height);
                    break;
                }
                case 'c': {
                    label = null;
                    codes = new int[]{0x9C7, 0x98F};
                    icon = new SpecialKeyDrawable(this, typeface, "‡", "G", width, height);
                    break;
                }
                case 'd': {
                    label = null;
                    codes = new int[]{0x9BF, 0x987};
                    icon = new SpecialKeyDrawable(this, typeface, "w", "B", width, height);
                    break;
                }
                case 'e': {
                    label = null;
                    codes = new int[]{0x9A1, 0x9E9};
                    icon = new SpecialKeyDrawable(this, typeface, "W", "3", width, height);
                    break;
                }
                case 'f': {
                    label = null;
                    codes = new int[]{0x9BE, 0x986};
                    icon = new SpecialKeyDrawable(this, typeface, "v", "Av", width, height);
                    break;
                }
                case 'g': {
                    label = null;
                    codes = new int[]{0x9CD};
                    icon = new SpecialKeyDrawable(this, typeface, "&", "", width, height);
                    break;
                }
                case 'h': {
                    label = null;
                    codes = new int[]{0x9AC, 0x9AD};
                    icon = new SpecialKeyDrawable(this, typeface, "e", "f", width, height);
                    break;
                }
                case 'i': {
                    label = null;
                    codes = new int[]{0x9B9, 0x9EE};
                    icon = new SpecialKeyDrawable(this, typeface, "n", "8", width, height);
                    break;
                }
                case 'j': {
                    label = null;
                    codes = new int[]{0x995, 0x996};
                    icon = new SpecialKeyDrawable(this, typeface, "K", "L", width, height);
                    break;
                }
                case 'k': {
                    label = null;
                    codes = new int[]{0x9A4, 0x9CE};
                    icon = new SpecialKeyDrawable(this, typeface, "Z", "r", width, height);
                    break;
                }
                case 'l': {
                    label = null;
                    codes = new int[]{0x9A6, 0x9A7};
                    icon = new SpecialKeyDrawable(this, typeface, "`", "a", width, height);
                    break;
                }
                case 'm': {
                    label = null;
                    codes = new int[]{0x9AE, 0x983};
                    icon = new SpecialKeyDrawable(this, typeface, "g", "t", width, height);
                    break;
                }
                case 'n': {
                    label = null;
                    codes = new int[]{0x9B8, 0x9B6};
                    icon = new SpecialKeyDrawable(this, typeface, "m", "k", width, height);
                    break;
                }
                case 'o': {
                    label = null;
                    codes = new int[]{0x997, 0x9EF};
                    icon = new SpecialKeyDrawable(this, typeface, "M", "9", width, height);
                    break;
                }
                case 'p': {
                    label = null;
                    codes = new int[]{0x9DC, 0x9E6};
                    icon = new SpecialKeyDrawable(this, typeface, "o", "0", width, height);
                    break;
                }
                case 'q': {
                    label = null;
                    codes = new int[]{0x982, 0x9E7};
                    icon = new SpecialKeyDrawable(this, typeface, "s", "1", width, height);
                    break;
                }
                case 'r': {
                    label = null;
                    codes = new int[]{0x9AA, 0x9EA};
                    icon = new SpecialKeyDrawable(this, typeface, "c", "4", width, height);
                    break;
                }
                case 's': {
                    label = null;
                    codes = new int[]{0x9C1, 0x989};
                    icon = new SpecialKeyDrawable(this, typeface, "y", "D", width, height);
                    break;
                }
                case 't': {
                    label = null;
                    codes = new int[]{0x99F, 0x9EB};
                    icon = new SpecialKeyDrawable(this, typeface, "U", "5", width, height);
                    break;
                }
                case 'u': {
                    label = null;
                    codes = new int[]{0x99C, 0x9ED};
                    icon = new SpecialKeyDrawable(this, typeface, "R", "7", width, height);
                    break;
                }
                case 'v': {
                    label = null;
                    codes = new int[]{0x9B0, 0x9B2};
                    icon = new SpecialKeyDrawable(this, typeface, "i", "j", width, height);
                    break;
                }
                case 'w': {
                    label = null;
                    codes = new int[]{0x9AF, 0x9E8};
                    icon = new SpecialKeyDrawable(this, typeface, "h", "2", width, height);
                    break;
                }
                case 'x': {
                    label = null;
                    codes = new int[]{0x9CB, 0x993};
                    icon = new SpecialKeyDrawable(this, typeface, "‡ v", "I", width, height);
                    break;
                }
                case 'y': {
                    label = null;
                    codes = new int[]{0x99A, 0x9EC};
                    icon = new SpecialKeyDrawable(this, typeface, "P", "6", width, height);
                    break;
                }
                case 'z': {
                    label = null;
                    codes = new int[]{CustomKeyboard.RA_FLA};
                    icon = new SpecialKeyDrawable(this, typeface, "«", "", width, height);
                    break;
                }

                // Keys outside the table keep their codes and lose their label in both branches,
                // so only a drawable is shown: the label text drawn by DefaultKeyDrawable when
                // there is no icon, otherwise the existing icon wrapped in IconDrawable.
                default: {
                    if (icon == null) {
                        // A key that reaches here without an icon needs a label, since toString is
                        // called on it.
                        String text = codes.length > 0 ? label.toString() : "";
                        label = null;
                        icon = new DefaultKeyDrawable(this, text, width, height);
                    } else {
                        label = null;
                        icon = new IconDrawable(this, icon, width, height);
                    }
                    break;
                }
            }
        }

        /**
         * Overriding this method so that we can reduce the target area for the
         * key that closes the keyboard.
         */
        @Override
        public boolean isInside(int x, int y) {
            return super.isInside(x, codes[0] == KEYCODE_CANCEL ? y - 10 : y);
        }

        /**
         * Only defers to Key, which flips pressed; the drawables above read that flag on their
         * next draw.
         */
        @Override
        public void onReleased(boolean inside) {
            super.onReleased(inside);
        }
    }

}

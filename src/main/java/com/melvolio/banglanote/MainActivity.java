/*
 * Runs a note editor screen with one text field. The text can be turned from romanized input into
 * Bangla, completed from five suggestion buttons, saved to or loaded from a local note database,
 * shared, and given one attached image. onCreate picks a layout from the stored screen size, wires
 * the floating menus, restores the unsaved draft from default SharedPreferences and prepares the
 * DatabaseAccessor in the background. Each text change runs getLastWord and then showSuggestions,
 * which fills the buttons by the mode in Constants.SELECTED_KEYBOARD. Child activities for the
 * note list, camera, gallery and rotation report back through onActivityResult, which updates the
 * noteId, imageFilePath and thumbPath read by save, clear and share.
 */
package com.melvolio.banglanote;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdRequest;
import com.belnedor.db.DatabaseAccessor;
import com.belnedor.db.DatabaseHelper;
import com.belnedor.model.NoteData;
import com.melvolio.banglakeyboard.CustomKeyboard;
import com.melvolio.push.PushNotificationActivity;
import com.utils.Constants;
import com.utils.JavaScriptHandler;
import com.utils.MoreApps;
import com.utils.SimplePermissions;
import com.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

import net.hasnath.ridmikparser.RidmikParser;

import org.json.JSONArray;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements OnClickListener, OnSharedPreferenceChangeListener
{
    /**
     * Created with the activity itself, so the request in getPermissions has an object to go
     * through once onCreate runs.
     */
    private final SimplePermissions permissions = SimplePermissions.register(this);
    /**
     * On-screen keyboard bound to the editor only in "bangla" mode. It is created inside
     * initializeUI, so setSelectionInSpinnerOnCreate and any register or unregister call must come
     * after initializeUI.
     */
    private CustomKeyboard mCustomKeyboard;

    private RelativeLayout upperView;
    private TextView tv;
    private EditText diaryEDTTXT;
    private ImageView keyboardChangeSpinner;
    ImageView zoomInButton, zoomOutButton;
    private FloatingActionButton fabClearText, fabSaveUpdate, fabAddPhoto, fabShareNote, fabNoteList,fabTranslate;
    private FloatingActionButton fabAvro, fabGoogleInput, fabLocalDatabase, fabDefault,fabFontSize;
    private FloatingActionMenu fabMenuKeyboard,fabMenu;
    private ImageView previewIv;
    private Bitmap previewBM;

    /**
     * The five suggestion buttons. They are filled either by setSuggestionInBtn from sugs or
     * directly by the network response handler. Each click goes to onClick, which writes the
     * chosen text into the editor.
     */
    public static TextView sugg1, sugg2, sugg3, sugg4, sugg5;
    private ScrollView suggScrollView;

    private WebView webView;
    private AdRequest adRequest;
    /**
     * Last space-separated piece of queryWord. It is the only part sent in the network suggestion
     * request.
     */
    String lastToken;
    /**
     * Set to 1 while a suggestion click rewrites the editor. The text watcher then skips its
     * space-triggered sugg1.performClick, so the text set by the click cannot start another click.
     */
    static int check_space;
    /**
     * Editor text as last read for save, share or draft restore. The draft copy is kept under the
     * "notetext" preference key.
     */
    public static String notetext = "";
    public static boolean isAdShown;
    public static boolean isAlive;

    private boolean isEnableNetMsgShown;

    /**
     * Each time a lookup yields no suggestions, the previous first suggestion is appended here if
     * it is not blank.
     */
    ArrayList<String> word_list = new ArrayList<String>();
    String queryWord, alltext, save_english, save_bangle;
    String[] translate_string;
    int check_text = 0;
    String sugg = "";
    /**
     * Suggestions shared between their producers (the transliterator, the dictionary task on a
     * background thread, javascriptCallFinished) and setSuggestionInBtn. It stays null until the
     * first lookup, and setSuggestionInBtn catches the failure that causes.
     */
    private String[] sugs = null;
    private ArrayList<String> sugsTemp = null;
    private String avroSuggestion = "";
    /**
     * An empty string means the editor holds a new note. Otherwise it is the database id of the
     * note being edited, which decides between insert and update and whether a discard prompt is
     * shown.
     */
    String noteId = "";
    String timestamp = "";
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Each value
     * is distinct, so each result is routed to exactly one branch.
     */
    public static final int TAKE_PHOTO = 0;
    public static final int PICK_IMAGE = 1;
    public static final int EDIT_ROTATION = 2;
    public static final int OPEN_LIST = 3;
    public static final int GET_PHOTO = 4;
    public static final int REQUEST_SELECT_IMAGE_IN_ALBUM = 9;
    /**
     * Path of the attached image, empty when there is none. It is saved as "imagepath" with the
     * draft, and thumbPath is always recomputed from it.
     */
    public static String imageFilePath = "";
    String thumbPath = "";
    private static int check;

    private volatile DatabaseAccessor databaseAccessor = null;
    /**
     * Kept so OnClickSaveNoteBtn can block on get() until the background setup has created
     * databaseAccessor.
     */
    private AsyncTask<String, String, String> databaseSetup;
    private InputMethodManager imm;
    /**
     * Counts typed characters outside plain English input since the last hint toast. The hint
     * fires when the count is above 15 and then resets it to 0. Every keyboard switch sets it to
     * 16, so the first such character after a switch shows the hint at once.
     */
    private int charCount;
    int startWord,fontSizeEditText;
    private String prevAvroSug;
    /**
     * Converter from romanized text to Bangla. It is used for "avro" suggestions, the translate
     * button and whole-text conversion on a suggestion click.
     */
    private RidmikParser ridmik;
    String fontSizeKey="fontsizekey";


    private Handler promotionHandler;
    private Runnable promotionRunnable;

    /**
     * Selects what a suggestion click does. With 1 the whole editor text is converted again. With
     * 0 only the word before the cursor is replaced by the button text.
     */
    int ridmik_key = 1;
    private String TAG="TREG";

    private Timer timer;
    private TimerTask tt;

    private LinearLayout fullContainer;
    private Dialog dialog;

    /**
     * screenHeight, maxHeight and topViewHeight are recomputed on every global layout pass of
     * fullContainer.
     */
    private int screenHeight;
    private int maxHeight;
    private int topViewHeight;
    /**
     * Default preferences. The "size" key holds the pixel height applied to upperView.
     */
    private SharedPreferences sp;
    private ShareTask shareTask;


    /**
     * Measures the display once and caches two strings for later launches. One is the smallest
     * width in dp, for example 1080x1920 px at density 3 gives 360x640 dp and stores "360.0". The
     * other is the diagonal in inches used to choose the compact layout.
     */
    private void getDeviceHeight()
    {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        float scaleFactor = dm.density;
        float widthDp = widthPixels / scaleFactor;
        float heightDp = heightPixels / scaleFactor;
        float smallestWidth = Math.min(widthDp, heightDp);
        // Stored through Utils, so onCreate finds it non-empty on later launches and skips this
        // measurement.
        Utils.putString(activity,"device_width_dp",String.valueOf(smallestWidth));

        final float xdpi = dm.xdpi;
        final float ydpi = dm.ydpi;
        // Each side in inches is pixels divided by dpi, squared. For example, 1080 px at 440 xdpi
        // is about 2.45 in, and 1920 px at 440 ydpi is about 4.36 in. The sum of squares is about
        // 25.07, and its square root gives a diagonal of about 5.0 in.
        final float x = widthPixels / xdpi * widthPixels / xdpi;
        final float y = heightPixels / ydpi * heightPixels / ydpi;
        final double screen_inches = Math.sqrt(x + y);
        Utils.putString(activity,"device_height",String.valueOf(screen_inches));
    }

    private Activity activity;

    /**
     * The order matters. The layout has to be set before any findViewById. initializeUI has to run
     * before the draft is restored and before the keyboard icon is chosen. The text watcher is
     * added only after the restored text is set, so restoring does not trigger a suggestion
     * lookup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // isAlive and isAdShown are static, so other classes can read whether this screen exists
        // and whether an ad has been shown during it.
        isAlive=true;
        isAdShown =false;

        Constants.New_Keyboard = 0;
        activity=this;
        // On the first launch the flag is only recorded. From the second launch on, advertise
        // schedules a promotion or an ad.
        if (Utils.getInt(this, "firstTime") == 1) {
            Constants.WILL_AD_SHOW = true;
            advertise();
        } else {
            Utils.putInt(activity, "firstTime", 1);
        }

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float scaleFactor = getResources().getDisplayMetrics().density;
        float heightDp = metrics.heightPixels / scaleFactor;
        float widthDp = metrics.widthPixels / scaleFactor;
        System.out.println("width: "+widthDp + " Height: "+heightDp);
        // 600 dp is the usual tablet width. Wider screens are locked to landscape, the rest to
        // portrait. The shorter side is compared, so a phone held sideways stays a phone.
        if(Math.min(widthDp, heightDp)>=600)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

       // Both cached values are read first. If either is missing, getDeviceHeight measures and
       // stores them, and the height is then read again so that doubleHeight always comes from the
       // stored string.
       String height=Utils.getString(activity,"device_height");
       String width=Utils.getString(activity,"device_width_dp");

        if((height.equals("")) || (width.equals(""))){
            getDeviceHeight();
        }
        height=Utils.getString(activity,"device_height");
        double doubleHeight = Double.parseDouble(height);
        Log.d("FREG",""+doubleHeight);
        // A diagonal under 4.5 inches gets a full-screen window and the compact layout. For
        // example, a 4.0 in screen gets activity_main_mini and a 5.0 in screen gets activity_main.
        if(doubleHeight<4.5){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_main_mini);

        }

        else{
            setContentView(R.layout.activity_main);
        }


        // Both floating menus close when the user touches outside them. Each keyboard menu action
        // also closes the other menu, so only one is open at a time.
        fabMenuKeyboard = findViewById(R.id.fabMenuKeyboard);
        fabMenuKeyboard.setClosedOnTouchOutside(true);
        fabMenu = findViewById(R.id.fabMenu);
        fabMenu.setClosedOnTouchOutside(true);

        // Opening the menu swaps its icon for a clear icon. Closing it reads the stored keyboard
        // again and puts back the matching icon through setSelectionInSpinner.
        fabMenuKeyboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.close(true);
                if(fabMenuKeyboard.isOpened()) {
                    fabMenuKeyboard.close(true);
                    Constants.SELECTED_KEYBOARD = PreferenceManager.getDefaultSharedPreferences(
                            activity).getString("sp_selected_keyboard", "avro");

                    setSelectionInSpinner(Constants.SELECTED_KEYBOARD);
                } else {
                    fabMenuKeyboard.open(true);
                    fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_clear_new);
                }
            }
        });


        // Needs fabMenuKeyboard to be found already, because the animators target its menu icon
        // view.
        createCustomAnimation();

        Constants.ACTIVITY = "MainActivity";
        Constants.ISAPPALIVE = true;
        Constants.ISADSHOWING = false;

        fabTranslate = findViewById(R.id.fabTranslate);
        // The text before conversion is kept in save_english. The whole field is then replaced by
        // its Bangla conversion with the cursor at the end, and the toast depends on whether the
        // result is blank.
        fabTranslate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fabMenu.close(true);
                save_english = diaryEDTTXT.getText().toString();
                diaryEDTTXT.setText(ridmik.toBangla(diaryEDTTXT.getText().toString()));
                diaryEDTTXT.setSelection(diaryEDTTXT.getText().toString().length());
                if (diaryEDTTXT.getText().toString().trim().equals("")) {
                    showToast(getResources().getString(R.string.convert_bangla_empty));
                } else {
                    showToast(getResources().getString(R.string.converted_to_bangla));
                }
            }
        });



        // Starting size for the zoom buttons. It is read from "fontsizekey" with a default of 20
        // and written back on each back press. It is separate from the "font_size" value set by
        // the seek bar.
        fontSizeEditText = PreferenceManager.getDefaultSharedPreferences(activity).getInt(fontSizeKey, 20);

        initializeUI();
        showInstruction();
        getPermissions();
        // The attach and keyboard buttons get context menus. OnClickAttachBtn and
        // OnClickKeyboardBtn open them with openContextMenu, and onCreateContextMenu fills them.
        registerForContextMenu(fabAddPhoto);
        registerForContextMenu(keyboardChangeSpinner);


        // Restores the draft written by saveDataInPreference: note id, text and image path. The
        // cursor is placed after the restored text.
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(activity);
        noteId = shp.getString("id", "");

        notetext = shp.getString("notetext", "");
        imageFilePath = shp.getString("imagepath", "");

        diaryEDTTXT.setText(notetext);
        diaryEDTTXT.setSelection(notetext.length());
        alltext = notetext;

        // thumbPath is not part of the draft, so it is derived again from the image path before
        // the preview is shown. Without an image the preview is cleared and hidden.
        if (imageFilePath.length() > 0) {
            thumbPath = Utils.getThumbBitmapPath(imageFilePath);
            showAttachedImage();
        } else {
            previewIv.setBackground(null);
            previewIv.setVisibility(View.GONE);
        }

        // The dictionary database is prepared off the UI thread. The accessor is created in
        // finally, so it exists even if manageDatabase throws. It stays null until this task
        // finishes, so a save tapped earlier waits for it.
        databaseSetup = new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                try {
                    DatabaseHelper.manageDatabase(activity, false);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // databaseAccessor is assigned on the background thread and read from the UI
                    // thread and other tasks, so it is volatile.
                    databaseAccessor = new DatabaseAccessor(activity);
                    // Called right after the accessor is built, so the note table is ready before
                    // any insert or update reaches it.
                    databaseAccessor.createDataTable();
                }

                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        }.execute();

        // imm is used later to show or hide the system keyboard when switching modes and on layout
        // changes.
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // The last keyboard mode, saved in onStop and on each menu choice, is restored before the
        // icon is set. The default is "avro".
        Constants.SELECTED_KEYBOARD = PreferenceManager.getDefaultSharedPreferences(
                activity).getString("sp_selected_keyboard", "avro");
        setSelectionInSpinnerOnCreate(Constants.SELECTED_KEYBOARD);
        charCount = 16;// above 15, so the first non-English character shows the hint
        ridmik = new RidmikParser();
        startWord = 0;


        // Every change, including setText calls made by this class, recomputes suggestions from
        // the word before the cursor and then checks the last character of the text.
        diaryEDTTXT.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                alltext = diaryEDTTXT.getText().toString();
                Log.v("shaon", "all text: " + alltext);
                String lastWord = getLastWord(alltext);
                Log.v("shaon", "last word: " + lastWord);
                showSuggestions(lastWord);

                // Only sets the once-per-resume flag. onResume clears it again.
                if (!isEnableNetMsgShown && !Utils.isNetworkAvailable(activity)) {
                    isEnableNetMsgShown = true;
                }
                // Checks the last character of the whole text, not the character at the cursor, so
                // edits in the middle are judged by the text's ending.
                if (s.toString().length() > 0) {
                    System.out.println(s.toString().charAt(s.length() - 1));
                    showToast_InvalidInput(s.toString().charAt(s.length() - 1));
                }
            }

            private void showToast_InvalidInput(char ch) {
                if (Constants.New_Keyboard == 1) {
                    if (Constants.SELECTED_KEYBOARD.equals("avro")) {
                        if (charCount>15 && ( (ch<'A' || ch>'Z') && (ch<'a' || ch>'z') && ch!=' ')){
                            showToast(getResources().getString(R.string.enter_english_avro));
                            charCount = 0;
                        }
                        else if( (ch<'A' || ch>'Z') && (ch<'\\' || ch>'\u007F') && ch!=' ')
                            charCount++;

                        // In "avro" mode a typed space accepts the first suggestion by clicking
                        // sugg1. check_space stops this while a click is itself rewriting the
                        // text.
                        if(ch==' ' && check_space==0) {
                            Log.v("shaon", "space click hoise");
                            sugg1.performClick();
                        }
                    } else if (Constants.SELECTED_KEYBOARD.equals("netsugg")) {
                        if ( charCount>15 && ( (ch<'A' || ch>'Z') && (ch<'a' || ch>'z') && ch!=' ')){
                            showToast(getResources().getString(R.string.enter_english_internet));
                            charCount = 0;
                        }
                        else if( (ch<'A' || ch>'Z') && (ch<'\\' || ch>'\u007F') && ch!=' ')
                            charCount++;
                    }
                } else if (Constants.SELECTED_KEYBOARD.equals("avro") || Constants.SELECTED_KEYBOARD.equals("netsugg")) {
                    if (charCount>15 && ( (ch<'A' || ch>'Z') && (ch<'a' || ch>'z') && ch!=' ')){
                        showToast(getResources().getString(R.string.enter_english_avro));
                        charCount = 0;
                    }
                    else if( (ch<'A' || ch>'Z') && (ch<'\\' || ch>'\u007F') && ch!=' ')
                        charCount++;

                    if(ch==' ' && check_space==0) {
                        Log.v("shaon", "space click hoise");
                        sugg1.performClick();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Opens the attached image full-screen. That activity's result comes back under GET_PHOTO.
        previewIv.setOnClickListener(view-> {
            try {
                Intent mIntent = new Intent(MainActivity.this, ShowImageActivity.class);
                mIntent.putExtra("path", imageFilePath);
                startActivityForResult(mIntent, GET_PHOTO);
            } catch (Exception e) {
                Log.e("Path Error", e.toString());
            }
        });


        // Asks before removing the attachment. On Yes the preview is hidden, and writing a random
        // int under "pref" reaches onSharedPreferenceChanged, which clears imageFilePath and
        // thumbPath.
        previewIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Do you want to delete the attached image?").setCancelable(true).setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Log.d(TAG, "onLongClick: ");
                                previewIv.setVisibility(View.GONE);
                                previewIv.setImageBitmap(null);
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("pref", new Random().nextInt()).commit();
                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // Returning true consumes the long press, so the normal click on the preview does
                // not also open the image.
                return true;
            }
        });


        openActivities();

    }

    /**
     * Asks for storage and camera access. On API 33 and above it also asks to post notifications,
     * since that permission exists only from that level.
     */
    private void getPermissions() {
        ArrayList<String> permission = new ArrayList<>();
        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permission.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission.add(Manifest.permission.POST_NOTIFICATIONS);
        }
        String[] permissionArray = permission.toArray(new String[0]);
        permissions.request(permissionArray, null, null);
    }

    /**
     * Reacts to extras on the launching intent. "url" is checked first and opens the push screen
     * through Constants.WEBURL. Otherwise "playstore" opens the market details page for the given
     * package name.
     */
    private void openActivities() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("url")) {
                String url = bundle.getString("url");
                Constants.WEBURL = url;
                Intent intent2 = new Intent(activity, PushNotificationActivity.class);
                startActivity(intent2);
            } else if (bundle.containsKey("playstore")) {
                String packageName = bundle.getString("playstore");
                Log.e("DREG", "packageName: " + packageName);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            }
        }
    }

    /**
     * Runs at most one delayed action per launch. When the stored two-digit day of month differs
     * from today and at least one listed package is missing, it shows a random-app dialog after 10
     * s and only then stores today's day. In every other case it shows an ad after 15 s.
     */
    private void advertise() {
        boolean isNotInstalled = false;
        String[] packages = new String[]{
                "com.melvolio.quran",
                "com.melvolio.namajtime",
                "com.dua.bangla",
                "com.melvolio.hafeziquran",
                "com.melvolio.muntakhab_hadith",
                "com.melvolio.fazayaleamal",
                "com.melvolio.aralphabet",
                "com.melvolio.lifestyle.sahaba",
                "com.melvolio.makhraj",
                "com.melvolio.masayel",
                "com.melvolio.bnalphabet",
                "com.melvolio.contact",
                "com.ar.bn",
                "com.melvolio.job.advertise",
                "com.melvolio.fazayel_sadakat",
                "tos.govt.bangladesh",
                "com.melvolio.nctb",
                "com.melvolio.gov_form",
                "com.melvolio.wordmaster.bangla"

        };
        try {
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("dd");
            final String formattedDate = simpleDateformat.format(calendar.getTime());
            String prevDate = Utils.getString(activity, "formattedDate");
            if (!prevDate.equals(formattedDate)) {
                // Stops at the first package that is not installed. One missing package is enough
                // to choose the promotion dialog.
                for (int i = 0; i < packages.length; i++) {
                    if (!Utils.isAppInstalled(activity, packages[i])) {
                        Log.d("DREG isNotInstalled", "" + i);
                        isNotInstalled = true;
                        break;
                    }
                    Log.d("DREG i", "" + i);
                }
                if (isNotInstalled) {
                    promotionHandler = new Handler();
                    promotionRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Utils.putString(activity, "formattedDate", formattedDate);
                            MoreApps.dialogShowRandomApps(activity, packages);
                        }
                    };
                    // The Handler is bound to the main thread's looper. promotionHandler and
                    // promotionRunnable are kept as fields so onDestroy can remove the pending
                    // callback.
                    promotionHandler.postDelayed(promotionRunnable, 10000);
                } else {
                    promotionHandler = new Handler();
                    promotionRunnable = new Runnable() {
                        @Override
                        public void run() {
                            Utils.showAdvertisement(activity);
                        }
                    };
                    promotionHandler.postDelayed(promotionRunnable, 15000);
                }

            } else {
                promotionHandler = new Handler();
                promotionRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Utils.showAdvertisement(activity);
                    }
                };

                promotionHandler.postDelayed(promotionRunnable, 15000);


            }
        } catch (Exception e) {
        }

    }

    /**
     * Returns true below API 23, or when context or permissions is null, without checking
     * anything. Otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the icon toggle effect for the keyboard menu. The icon shrinks to 0.2 scale over 150
     * ms, then grows back to 1.0 over 150 ms with an overshoot of tension 2. The set is then
     * handed to the menu.
     */
    private void createCustomAnimation() {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator scaleOutX = ObjectAnimator.ofFloat(fabMenuKeyboard.getMenuIconView(), "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleOutY = ObjectAnimator.ofFloat(fabMenuKeyboard.getMenuIconView(), "scaleY", 1.0f, 0.2f);

        ObjectAnimator scaleInX = ObjectAnimator.ofFloat(fabMenuKeyboard.getMenuIconView(), "scaleX", 0.2f, 1.0f);
        ObjectAnimator scaleInY = ObjectAnimator.ofFloat(fabMenuKeyboard.getMenuIconView(), "scaleY", 0.2f, 1.0f);

        scaleOutX.setDuration(150);
        scaleOutY.setDuration(150);

        scaleInX.setDuration(150);
        scaleInY.setDuration(150);

        Constants.SELECTED_KEYBOARD = PreferenceManager.getDefaultSharedPreferences(
                activity).getString("sp_selected_keyboard", "avro");
        if (Constants.SELECTED_KEYBOARD.equals("avro")) {
            int icon = R.drawable.ic_avro;

        } else if (Constants.SELECTED_KEYBOARD.equals("netsugg")) {
            if (isNetworkAvailable(this)) {
                int icon = R.drawable.ic_google;

            } else {
                int icon = R.drawable.ic_default;
            }
        } else if (Constants.SELECTED_KEYBOARD.equals("bangla")) {
            int icon = R.drawable.ic_local;
        } else {
            int icon = R.drawable.ic_default;
        }

        scaleInX.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

        });

        // The scale-in pair is ordered after scaleOutX, so the icon grows only after it has
        // finished shrinking. X and Y run together in each phase.
        set.play(scaleOutX).with(scaleOutY);
        set.play(scaleInX).with(scaleInY).after(scaleOutX);
        set.setInterpolator(new OvershootInterpolator(2));

        fabMenuKeyboard.setIconToggleAnimatorSet(set);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Clears the network-message flag so the next resume starts fresh. Constants.IMAGE_DELETED is
     * a one-shot signal: it is reset here as soon as it is seen, and the preview is hidden.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isEnableNetMsgShown = false;
        if (Constants.IMAGE_DELETED) {
            Constants.IMAGE_DELETED = false;
            previewIv.setVisibility(View.GONE);
            previewIv.setImageBitmap(null);
        }
    }

    /**
     * Sets the keyboard button background and the menu icon to match the mode. "netsugg" gets the
     * default icon and a toast when offline. "bangla" also attaches the custom keyboard to the
     * editor.
     */
    private void setSelectionInSpinner(String selectedKeyboard) {
        if (selectedKeyboard.equals("avro")) {
            keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_avro);
            fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_avro);
        } else if (selectedKeyboard.equals("netsugg")) {
            if (isNetworkAvailable(this)) {
                keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_google);
                fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_google);
            } else {
                keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_default);
                fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_default);
                Toast.makeText(this, getResources().getString(R.string.needed_internet_for_google_input), Toast.LENGTH_SHORT).show();
            }
        } else if (selectedKeyboard.equals("bangla")) {
            keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_local);
            fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_local);

            mCustomKeyboard.registerEditText(R.id.editText1);

        } else {
            keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_default);
            fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_default);

        }


    }

    /**
     * Startup variant. "netsugg" shares the "avro" icon here and the network is not checked, so no
     * offline toast appears during onCreate.
     */
    private void setSelectionInSpinnerOnCreate(String selectedKeyboard) {
        if (selectedKeyboard.equals("avro") || selectedKeyboard.equals("netsugg")) {
            keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_avro);
            fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_avro);

        } else if (selectedKeyboard.equals("bangla")) {
            keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_local);
            fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_local);
            mCustomKeyboard.registerEditText(R.id.editText1);

        } else {
            keyboardChangeSpinner.setBackgroundResource(R.drawable.ic_default);
            fabMenuKeyboard.getMenuIconView().setImageResource(R.drawable.ic_default);

        }


    }

    /**
     * Shows the instructions only on first run. The flag is committed before the dialog appears,
     * so it is shown once even if the app closes while it is open.
     */
    private void showInstruction() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean isFirstRun = sharedPreferences.getBoolean("ISFIRSTRUN", true);
        if (isFirstRun) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putBoolean("ISFIRSTRUN", false).commit();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Bangla Note");
            builder.setMessage(getResources().getString(R.string.instruction)).setCancelable(false)
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            builder.create();
            builder.show();

        }
    }

    /**
     * Saves the current mode. Choices made from the context menu, which are not saved there, are
     * kept this way.
     */
    @Override
    protected void onStop() {
        Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("sp_selected_keyboard", Constants.SELECTED_KEYBOARD).commit();
        super.onStop();
    }

    /**
     * Closes the database if setup has finished, cancels the timer if one exists, and drops any
     * pending promotion or ad before the screen is gone.
     */
    @Override
    protected void onDestroy() {
        if (databaseAccessor != null)
            databaseAccessor.closeDB();
        Constants.ACTIVITY = "none";
        if (timer != null)
            timer.cancel();
        // a promotion or ad still waiting is dropped with the screen
        if (promotionHandler != null)
            promotionHandler.removeCallbacks(promotionRunnable);

        isAlive=false;
        super.onDestroy();

    }

    /**
     * Runs the same database preparation as the setup task, but on the calling thread. Failures
     * are only logged.
     */
    private void handleDatabase() {
        try {
            DatabaseHelper.manageDatabase(activity, false);

        } catch (Exception e) {
            Log.d("DREG", "" + e.toString());

        }

    }

    /**
     * Returns the text between the last space or newline before the cursor and the cursor,
     * whichever piece is shorter. For "ami tomake\nbhalo" with the cursor at the end, the piece
     * after the space is "tomake\nbhalo" and the piece after the newline is "bhalo", so "bhalo" is
     * returned. An empty text gives "".
     */
    private String getLastWord(String s) {

        CharSequence beforeCursor = s.subSequence(0, diaryEDTTXT.getSelectionStart());
        String afterSpace;
        int lastNewline, lastSpace, start;

        lastNewline = beforeCursor.toString().lastIndexOf("\n");
        lastSpace = beforeCursor.toString().lastIndexOf(" ");

        start = lastSpace + 1;
        afterSpace = beforeCursor.subSequence(start, diaryEDTTXT.getSelectionStart()).toString();
        String afterNewline = beforeCursor.toString().substring(lastNewline + 1);


        if (afterNewline.length() < afterSpace.length())
            return afterNewline;
        else
            return afterSpace;


    }

    /**
     * Picks the suggestion source by mode. "avro" converts the word right away, giving one
     * suggestion or none. "bangla" queries the dictionary on a background task. "netsugg" sends a
     * network request, but only after a menu choice has set New_Keyboard; before that it falls
     * back to the "avro" conversion.
     */
    private void showSuggestions(String word) {
        if (Constants.New_Keyboard == 1) {
            if (Constants.SELECTED_KEYBOARD.equals("avro")) {
                avroSuggestion = ridmik.toBangla(word);
                System.out.println("start pos of word: " + startWord);
                System.out.println("avroSuggestion: " + avroSuggestion);
                if (avroSuggestion.length() > 0)
                    sugs = new String[]{avroSuggestion};
                else
                    sugs = new String[]{};
                // if avro is selected then run the next execution and get the suggestion
                setSuggestionInBtn();
            } else if (Constants.SELECTED_KEYBOARD.equals("bangla")) {
                // A new task starts for each text change. Each writes sugs from a background
                // thread and then fills the buttons from onPostExecute on the UI thread, so a
                // slower earlier task can finish after a later one.
                new AsyncTask<String, String, String>() {

                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            sugs = databaseAccessor.getSuggestionFromDictionary(word);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        setSuggestionInBtn();
                    }
                }.execute();
            } else if (Constants.SELECTED_KEYBOARD.equals("netsugg")) {
                callJavaScriptFunctionAndGetResultBack(word);
            }
        } else if (Constants.SELECTED_KEYBOARD.equals("avro") || Constants.SELECTED_KEYBOARD.equals("netsugg")) {
            avroSuggestion = ridmik.toBangla(word);
            System.out.println("start pos of word: " + startWord);
            System.out.println("avroSuggestion: " + avroSuggestion);
            if (avroSuggestion.length() > 0)
                sugs = new String[]{avroSuggestion};
            else
                sugs = new String[]{};
            setSuggestionInBtn();
        } else if (Constants.SELECTED_KEYBOARD.equals("bangla")) {
            new AsyncTask<String, String, String>() {

                @Override
                protected String doInBackground(String... params) {
                    try {
                        sugs = databaseAccessor.getSuggestionFromDictionary(word);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String result) {
                    setSuggestionInBtn();
                }
            }.execute();
        }
    }

    /**
     * One handler for the menu actions, the four keyboard buttons, the five suggestion buttons and
     * the keyboard selector.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.fabClearText) {
            fabMenu.close(true);
            OnClickClearBtn();
        } else if (v.getId() == R.id.fabSaveUpdate) {
            fabMenu.close(true);
            OnClickSaveNoteBtn();
        } else if (v.getId() == R.id.fabAddPhoto) {
            fabMenu.close(true);
            OnClickAttachBtn(v);
        } else if (v.getId() == R.id.fabShareNote) {
            fabMenu.close(true);
            OnClickShareBtn(v);
        } else if (v.getId() == R.id.fabNoteList) {
            fabMenu.close(true);
            OnClickSavedListBtn();
        } else if (v.getId() == R.id.fabAvro) {
            // Each keyboard button follows the same steps: mark a menu choice, set ridmik_key,
            // re-arm the hint, set the mode, attach or detach the custom keyboard, set the hint,
            // persist the mode, update the icon and close the menu.
            Constants.New_Keyboard = 1;
            ridmik_key = 1;
            charCount = 16;
            Constants.SELECTED_KEYBOARD = "avro";
            mCustomKeyboard.unregisterEditText(R.id.editText1);

            if (mCustomKeyboard.isCustomKeyboardVisible())
            {
                mCustomKeyboard.hideCustomKeyboard();
                imm.showSoftInput(diaryEDTTXT, InputMethodManager.SHOW_IMPLICIT);
            }
            diaryEDTTXT.setHint(getResources().getString(R.string.avro_hint));
            Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("sp_selected_keyboard", Constants.SELECTED_KEYBOARD).commit();

            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);
            fabMenuKeyboard.close(true);
        } else if (v.getId() == R.id.fabGoogleInput) {
            Constants.New_Keyboard = 1;
            ridmik_key = 0;
            charCount = 16;
            // The mode switches only when a network is available. ridmik_key and charCount are set
            // before this check, so they change even when the switch is refused with a toast.
            if (Utils.isNetworkAvailable(activity)) {
                Constants.SELECTED_KEYBOARD = "netsugg";
                mCustomKeyboard.unregisterEditText(R.id.editText1);
                if (mCustomKeyboard.isCustomKeyboardVisible())
                {
                    mCustomKeyboard.hideCustomKeyboard();
                    imm.showSoftInput(diaryEDTTXT, InputMethodManager.SHOW_IMPLICIT);
                }
                diaryEDTTXT.setHint(getResources().getString(R.string.google_input_hint));
                Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.putString("sp_selected_keyboard", Constants.SELECTED_KEYBOARD).commit();
                setSelectionInSpinner(Constants.SELECTED_KEYBOARD);
            } else {
                showToast(getResources().getString(R.string.needed_internet_for_google_input));
            }
            fabMenuKeyboard.close(true);
        } else if (v.getId() == R.id.fabLocalDatabase) {
            Constants.New_Keyboard = 1;
            ridmik_key = 0;
            charCount = 16;
            Constants.SELECTED_KEYBOARD = "bangla";
            mCustomKeyboard.registerEditText(R.id.editText1);

            // The system keyboard is swapped for the custom one only when it is currently
            // accepting text. Otherwise the custom keyboard appears on its own once the field is
            // registered.
            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(diaryEDTTXT.getWindowToken(), 0);
                mCustomKeyboard.showCustomKeyboard(diaryEDTTXT);
            }
            diaryEDTTXT.setHint("Write in Bangla, get suggestions from local database");

            Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("sp_selected_keyboard", Constants.SELECTED_KEYBOARD).commit();
            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);
            fabMenuKeyboard.close(true);
        } else if (v.getId() == R.id.fabDefault) {
            Constants.New_Keyboard = 1;
            charCount = 16;
            // "normal" leaves ridmik_key as it was.
            Constants.SELECTED_KEYBOARD = "normal";
            mCustomKeyboard.unregisterEditText(R.id.editText1);

            if (mCustomKeyboard.isCustomKeyboardVisible())
            {
                mCustomKeyboard.hideCustomKeyboard();
                imm.showSoftInput(diaryEDTTXT, InputMethodManager.SHOW_IMPLICIT);
            }
            diaryEDTTXT.setHint(getResources().getString(R.string.default_hint));
            Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            editor.putString("sp_selected_keyboard", Constants.SELECTED_KEYBOARD).commit();
            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);
            fabMenuKeyboard.close(true);
        }
        // -----------ridmik
        else if (v.getId() == R.id.button1 || v.getId() == R.id.button2 || v.getId() == R.id.button3 || v.getId() == R.id.button4
                || v.getId() == R.id.button5) {
            // A suggestion tap. check_space stays 1 for the whole rewrite, so the space this
            // branch adds does not make the watcher click sugg1 again.
            Log.v("shaon", "space er pore ekhane ashe");
            check_space = 1;
            // With ridmik_key 1, the tapped text is ignored and the whole field is converted
            // again, with the cursor moved to the end.
            if (ridmik_key == 1) {
                String text = diaryEDTTXT.getText().toString();
                diaryEDTTXT.setText("");
                diaryEDTTXT.setText(ridmik.toBangla(text));
                diaryEDTTXT.setSelection(diaryEDTTXT.getText().toString().length());
            } else {
                // Replaces the word before the cursor with the button text plus a space. For "ami
                // tom" with the cursor at 7, the word "tom" starts at 4, so the text becomes "ami
                // " + "তোমার" + " " and the cursor moves to 10.
                String text = diaryEDTTXT.getText().toString();
                int count = getLastWord(text).length();
                int startpos = diaryEDTTXT.getSelectionStart() - count;
                CharSequence before = text.subSequence(0, startpos);
                CharSequence after = text.subSequence(diaryEDTTXT.getSelectionStart(), text.length());

                TextView button = (TextView) v;
                before = before + button.getText().toString() + " ";
                text = before.toString() + after;
                alltext = text;
                diaryEDTTXT.setText(text);
                diaryEDTTXT.setSelection(before.length());
            }
            check_space = 0;
        } else if (v.getId() == R.id.spinner1) {
            OnClickKeyboardBtn(v);
        }
    }

    /**
     * Finds and wires every view, creates the custom keyboard, sets up the web page bridge, and
     * installs the layout listener that sizes upperView around the soft keyboard.
     */
    public void initializeUI() {
        sp = PreferenceManager.getDefaultSharedPreferences(activity);

        fullContainer = findViewById(R.id.fullContainer);
        upperView = findViewById(R.id.upperView);

        // Restores the stored pixel height of the upper area. It is 400 before the layout listener
        // has stored a value.
        upperView.getLayoutParams().height = sp.getInt("size", 400);

        mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);

        keyboardChangeSpinner = findViewById(R.id.spinner1);

        diaryEDTTXT = findViewById(R.id.editText1);
        diaryEDTTXT.setHint("English to Bangla Offline. \n(amar->আমার)");

        diaryEDTTXT.setFocusable(true);
        diaryEDTTXT.requestFocus();
        // A value of -1 counts as not yet stored. The seek bar position 10 and font size 20 are
        // then seeded, which fits the mapping size = 10 + progress.
        if (Utils.getMyInt(activity, "font_progress") == -1) {
            Utils.putInt(activity, "font_progress", 10);
            Utils.putInt(activity, "font_size", 20);
        }
        diaryEDTTXT.setTextSize(Utils.getInt(activity, "font_size"));
        sugsTemp = new ArrayList<String>();

        fabClearText = findViewById(R.id.fabClearText);
        fabSaveUpdate = findViewById(R.id.fabSaveUpdate);
        fabAddPhoto = findViewById(R.id.fabAddPhoto);
        fabShareNote = findViewById(R.id.fabShareNote);
        fabNoteList = findViewById(R.id.fabNoteList);

        previewIv = findViewById(R.id.imageView1);

        zoomInButton = findViewById(R.id.zoomIn);
        zoomOutButton = findViewById(R.id.zoomOut);

        fabAvro = findViewById(R.id.fabAvro);
        fabGoogleInput = findViewById(R.id.fabGoogleInput);
        fabLocalDatabase = findViewById(R.id.fabLocalDatabase);
        fabDefault = findViewById(R.id.fabDefault);

        suggScrollView = findViewById(R.id.suggScrollview);
        sugg1 = findViewById(R.id.button1);
        sugg2 = findViewById(R.id.button2);
        sugg3 = findViewById(R.id.button3);
        sugg4 = findViewById(R.id.button4);
        sugg5 = findViewById(R.id.button5);

        // Each tap changes the size by one unit. The new value stays in fontSizeEditText and is
        // written to preferences only on back press.
        zoomInButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                diaryEDTTXT.setTextSize(++fontSizeEditText);
            }
        });

        zoomOutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                diaryEDTTXT.setTextSize(--fontSizeEditText);
            }
        });

        fabFontSize = findViewById(R.id.fabFontSize);
        fabFontSize.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
                setFontSize();
            }
        });


        sugg1.setOnClickListener(this);
        sugg2.setOnClickListener(this);
        sugg3.setOnClickListener(this);
        sugg4.setOnClickListener(this);
        sugg5.setOnClickListener(this);

        fabClearText.setOnClickListener(this);
        fabSaveUpdate.setOnClickListener(this);
        fabAddPhoto.setOnClickListener(this);
        fabAvro.setOnClickListener(this);
        fabGoogleInput.setOnClickListener(this);
        fabLocalDatabase.setOnClickListener(this);
        fabDefault.setOnClickListener(this);
        // Shares the editor text. With an attachment, the file is exposed through a FileProvider
        // with authority package name + ".fileprovider" and a read grant. Without one, it is sent
        // as plain text. An empty editor only shows a toast.
        fabShareNote.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fabMenu.close(true);
                notetext = diaryEDTTXT.getText().toString();
                if (notetext.length() > 0) {
                    Log.d(TAG, "imageFilePath: " + imageFilePath);
                    if (imageFilePath != null && imageFilePath.length() > 0) {
                        System.out.println("for image true ");
                        File file = new File(imageFilePath);
                        Uri uri = FileProvider.getUriForFile(activity, getPackageName() + ".fileprovider", file);
                        System.out.println("for image true ");
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(Intent.EXTRA_TEXT, notetext);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(Intent.createChooser(intent, "Share using"));
                    } else {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, notetext);
                        startActivity(Intent.createChooser(shareIntent, "Share using"));
                    }
                } else {
                    showToast(getResources().getString(R.string.note_empty));
                }

            }
        });
        fabNoteList.setOnClickListener(this);
        keyboardChangeSpinner.setOnClickListener(this);
        webView = findViewById(R.id.webView1);

        // The page is loaded from app assets with JavaScript enabled and given the handler under
        // the name "MyHandler" as its bridge object.
        final JavaScriptHandler mJavaScriptHandler = new JavaScriptHandler(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(mJavaScriptHandler, "MyHandler");
        webView.loadUrl("file:///android_asset/Events.html");

        // Tries to show an attachment early. Any failure while building the drawable is printed
        // and ignored, and onCreate later hides or shows the preview depending on imageFilePath.
        try {
            previewIv.setVisibility(View.VISIBLE);
            Uri imgPath = Uri.fromFile(new File(imageFilePath));
            Drawable d = Drawable
                    .createFromPath(
                            new File(getRealPathFromURI(imgPath)).getAbsolutePath());
            previewIv.setBackground(d);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Needed for the "pref" and "size" keys handled in onSharedPreferenceChanged. It must be
        // registered before the layout listener writes "size".
        PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this);

        fullContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // In "bangla" mode the system keyboard is hidden on every layout pass, so only the
                // custom keyboard stays on screen.
                if(Constants.SELECTED_KEYBOARD.equals("bangla")){
                    if(imm.isAcceptingText()){
                        imm.hideSoftInputFromWindow(diaryEDTTXT.getWindowToken(), 0);
                    }
                }
                Rect r = new Rect();

                fullContainer.getWindowVisibleDisplayFrame(r);
                screenHeight = fullContainer.getRootView().getHeight();
                int width = fullContainer.getRootView().getWidth();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                maxHeight = screenHeight/2;
                System.out.println("maxheight: "+maxHeight);
                // The keyboard height is the screen height minus the visible frame height. For
                // example, a 2000 px screen with a visible frame from 0 to 1200 gives 800 for the
                // keypad, 1200 for topViewHeight, and 1000 for maxHeight.
                int keypadHeight = screenHeight - (r.bottom - r.top);
                topViewHeight = screenHeight-keypadHeight;
                System.out.println("topview height: "+topViewHeight);
                // The default is the full screen height, so the first pass that sees a keyboard
                // always stores a smaller value. Committing "size" triggers
                // onSharedPreferenceChanged, which applies the new height to upperView.
                int size = sp.getInt("size", screenHeight);
                if(topViewHeight<size){
                    sp.edit().putInt("size",topViewHeight).commit();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(diaryEDTTXT.getWindowToken(), 0);
                }

                // In "bangla" mode the height is left to the stored "size". Otherwise upperView
                // takes the visible height directly, but only when that height is at most half the
                // screen.
                if(Constants.SELECTED_KEYBOARD.equals("bangla"))
                    return;
                    if (topViewHeight <= maxHeight) {
                        upperView.getLayoutParams().height = topViewHeight;

                    }
            }
        });
    }

    /**
     * The font dialog is anchored to the bottom. dimAmount is 0 together with FLAG_DIM_BEHIND, so
     * the editor stays fully visible behind it while the size changes live.
     */
    private void setFontSize() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_font_size);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.y=0;
        wlp.dimAmount = 0.0f;
        wlp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setGravity(Gravity.BOTTOM|Gravity.CENTER);
        window.setAttributes(wlp);
        AppCompatSeekBar seekBar = dialog.findViewById(R.id.seekBar);
        setTextSize(seekBar);
        dialog.show();
    }

    /**
     * Maps seek position p to text size 10 + p, so position 10 gives 20. On each change both keys
     * are removed from default preferences, rewritten through Utils, and applied to the editor at
     * once.
     */
    private void setTextSize(final SeekBar seekBar) {
        int position = Utils.getMyInt(activity, "font_progress");
        seekBar.setProgress(position);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int progress=0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser)
            {
                progress=10+progresValue;
                Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
                editor.remove("font_progress").remove("font_size");
                editor.commit();
                Utils.putInt(activity, "font_progress",progresValue);
                Utils.putInt(activity, "font_size",progress);
                diaryEDTTXT.setTextSize(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Opens the keyboard context menu that onCreate registered on this view.
     */
    private void OnClickKeyboardBtn(View v) {
        activity.openContextMenu(v);
    }

    private void OnClickSavedListBtn()
    {
        hideKeyboardBeforeLeaveActivity();
        // An empty noteId means the editor holds a new note, so no discard prompt is needed. When a
        // saved note is being edited, opening the list first asks whether to drop the changes.
        if (noteId.equals("")) {
            Intent mIntent = new Intent(activity, SavedListActivity.class);
            startActivityForResult(mIntent, OPEN_LIST);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("Do you want to discard the change?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Discarding clears the editor, saves that empty state as the
                                    // draft, and opens the list. The list's choice comes back
                                    // under OPEN_LIST.
                                    OnClickClearBtn();
                                    saveDataInPreference();
                                    Log.v("shaon", "ekhonlist open hobe");
                                    Intent mIntent = new Intent(activity,
                                            SavedListActivity.class);
                                    startActivityForResult(mIntent, OPEN_LIST);
                                }
                            })
                    .setNegativeButton("No",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    Toast.makeText(
                                            MainActivity.this,
                                            "Press save button above to save the change",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Opens v's context menu, then hides the custom keyboard if it is in use.
     */
    private void OnClickShareBtn(View v) {

        activity.openContextMenu(v);

        hideKeyboardBeforeLeaveActivity();

    }

    /**
     * The attachment menu offers camera and gallery. Its choice is handled in
     * onContextItemSelected.
     */
    private void OnClickAttachBtn(View v) {
        activity.openContextMenu(v);

        hideKeyboardBeforeLeaveActivity();

    }

    /**
     * Saves a non-empty editor. An empty noteId inserts a new row, anything else updates that row.
     * It then opens the note list and resets the editor to a new note with no attachment. An empty
     * editor only shows a toast.
     */
    private void OnClickSaveNoteBtn() {
        timestamp = Utils.getCurrentTime();
        notetext = diaryEDTTXT.getText().toString();
        if (notetext.length() > 0) {
            if (databaseAccessor == null) {
                try {
                    // Blocks the UI thread until the setup task finishes, because databaseAccessor
                    // is assigned only at the end of that task.
                    databaseSetup.get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.noteId.equals("")) {
                databaseAccessor.insertNoteInfo(new NoteData(timestamp, notetext, imageFilePath,
                        thumbPath));
                showToast(getResources().getString(R.string.note_inserted_successfully));
                Intent mIntent = new Intent(activity, SavedListActivity.class);
                startActivityForResult(mIntent, OPEN_LIST);
            } else {
                NoteData note = new NoteData(timestamp, notetext, imageFilePath, thumbPath);
                databaseAccessor.updateNoteInfo(note, this.noteId);
                showToast(getResources().getString(R.string.note_updated_successfully));
                Intent mIntent = new Intent(activity, SavedListActivity.class);
                startActivityForResult(mIntent, OPEN_LIST);
            }
            noteId = "";
            notetext = "";
            imageFilePath="";
            thumbPath="";
            diaryEDTTXT.setText("");
            previewIv.setVisibility(View.GONE);
            previewIv.setImageDrawable(null);

        }
        else{
            showToast(getResources().getString(R.string.put_some_text));
        }

    }

    /**
     * Resets the note id, text and attachment fields and hides the preview. The saved draft in
     * preferences is not touched.
     */
    private void OnClickClearBtn() {
        noteId = "";
        notetext = "";
        imageFilePath="";
        thumbPath="";
        diaryEDTTXT.setText("");
        previewIv.setVisibility(View.GONE);
        previewIv.setImageDrawable(null);
    }

    /**
     * Back presses act in this order: close the keyboard menu, close the main menu, hide the
     * custom keyboard, then leave. A new note is saved as a draft before finishing. An edited note
     * asks to discard, and Yes opens the list instead of leaving.
     */
    @Override
    public void onBackPressed() {
        if(fabMenuKeyboard!=null && fabMenuKeyboard.isOpened()){
            fabMenuKeyboard.close(true);
        }else if (fabMenu!=null && fabMenu.isOpened()) {
            fabMenu.close(true);
        }else if(mCustomKeyboard.isCustomKeyboardVisible()){
                mCustomKeyboard.hideCustomKeyboard();
        } else {
            if (this.noteId.equals("")) {
                saveDataInPreference();
                super.onBackPressed();
                Constants.WILL_AD_SHOW=false;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Do you want to discard the change?").setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                OnClickClearBtn();
                                saveDataInPreference();
                                Log.v("shaon", "ekhonlist open hobe");
                                Intent mIntent = new Intent(activity, SavedListActivity.class);
                                startActivityForResult(mIntent, OPEN_LIST);

                            }
                        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }
        // Runs on every back press, whichever branch was taken, so zoom changes persist even when
        // the screen stays open.
        Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putInt(fontSizeKey, fontSizeEditText);
        editor.commit();
    }
    /**
     * Writes the draft that onCreate restores: note id, current editor text and image path.
     * thumbPath is not stored, since onCreate derives it from the path.
     */
    private void saveDataInPreference() {

        Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        editor.putString("id", this.noteId);
        editor.putString("notetext", diaryEDTTXT.getText().toString());
        editor.putString("imagepath", imageFilePath);
        editor.commit();
        Constants.ISAPPALIVE = false;
    }

    /**
     * Fills the menu for the view that was pressed. The attach menu hides the camera entry when no
     * camera exists. The share view opens a dialog layout instead of adding entries. The keyboard
     * selector gets the keyboard menu.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = activity.getMenuInflater();

        if (v.getId() == R.id.fabAddPhoto)
        {
            fabMenu.close(true);
            inflater.inflate(R.menu.attachment_menu, menu);
            MenuItem cameraItem = menu.findItem(R.id.camera);
            boolean isCameraAvailable = Utils.isCameraAvailable(activity);
            System.out.println(isCameraAvailable);
            if(isCameraAvailable==false)
                cameraItem.setVisible(false);
        }
        else if(v.getId()==R.id.fabShareNote){
            fabMenu.close(true);
            Dialog d = new Dialog(this);
            d.setContentView(R.layout.listview_main);
            d.show();
        }
        else if (v.getId() == R.id.spinner1) {

            inflater.inflate(R.menu.keyboard, menu);

        }

    }

    /**
     * Handles attachment and keyboard choices. The keyboard entries mirror the floating-button
     * handlers but do not set New_Keyboard or save the mode; onStop saves it later.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.camera) {
            if(Utils.isCameraAvailable(activity)){
                // Without an output Uri, the camera returns a small bitmap in the "data" extra.
                // The TAKE_PHOTO branch in onActivityResult reads that extra.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                startActivityForResult(intent, TAKE_PHOTO);
            }else{
                Toast.makeText(activity,getResources().getString(R.string.camera_needed),Toast.LENGTH_SHORT).show();
            }

        }
       else if(item.getItemId()== R.id.gallery){
            // The chooser lets the user pick any image content. Its Uri is turned into a file path
            // under REQUEST_SELECT_IMAGE_IN_ALBUM.
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_SELECT_IMAGE_IN_ALBUM);
        }
        else if (item.getItemId() == R.id.avro) {
            ridmik_key = 1;
            charCount = 16;
            Constants.SELECTED_KEYBOARD = "avro";

            mCustomKeyboard.unregisterEditText(R.id.editText1);
            if (mCustomKeyboard.isCustomKeyboardVisible())
            {
                mCustomKeyboard.hideCustomKeyboard();
                imm.showSoftInput(diaryEDTTXT, InputMethodManager.SHOW_IMPLICIT);
            }
            diaryEDTTXT.setHint(getResources().getString(R.string.avro_hint));
            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);

        } else if (item.getItemId() == R.id.google) {
            ridmik_key = 0;
            charCount = 16;
            Constants.SELECTED_KEYBOARD = "netsugg";
            mCustomKeyboard.unregisterEditText(R.id.editText1);
            if (mCustomKeyboard.isCustomKeyboardVisible())
            {
                mCustomKeyboard.hideCustomKeyboard();
                imm.showSoftInput(diaryEDTTXT, InputMethodManager.SHOW_IMPLICIT);
            }
            diaryEDTTXT.setHint("Write in English, get google IM suggestions in Bangla");
            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);

        } else if (item.getItemId() == R.id.local) {
            ridmik_key = 0;
            charCount = 16;
            Constants.SELECTED_KEYBOARD = "bangla";
            mCustomKeyboard.registerEditText(R.id.editText1);

            if (imm.isAcceptingText()) {
                imm.hideSoftInputFromWindow(diaryEDTTXT.getWindowToken(), 0);
                mCustomKeyboard.showCustomKeyboard(diaryEDTTXT);
            }
            diaryEDTTXT.setHint("Write in Bangla, get suggestions from local database");
            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);


        } else if (item.getItemId() == R.id.default_key) {
            charCount = 16;
            Constants.SELECTED_KEYBOARD = "normal";
            mCustomKeyboard.unregisterEditText(R.id.editText1);

            if (mCustomKeyboard.isCustomKeyboardVisible())
            {
                mCustomKeyboard.hideCustomKeyboard();
                imm.showSoftInput(diaryEDTTXT, InputMethodManager.SHOW_IMPLICIT);
            }
            diaryEDTTXT.setHint("Write anything to save or share");
            setSelectionInSpinner(Constants.SELECTED_KEYBOARD);

        }

        return super.onContextItemSelected(item);
    }

    /**
     * Only "bangla" mode shows the custom keyboard, so only that mode needs it hidden before a
     * menu or another screen opens.
     */
    private void hideKeyboardBeforeLeaveActivity() {
        if(Constants.SELECTED_KEYBOARD.equals("bangla")) {
            mCustomKeyboard.hideCustomKeyboard();
        }
    }

    /**
     * Results other than RESULT_OK are ignored. Gallery picks are shown right away. Camera and
     * viewer images are saved to a file and sent through the rotation screen first, whose
     * EDIT_ROTATION result shows them. OPEN_LIST loads the chosen note into the editor.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if(requestCode==REQUEST_SELECT_IMAGE_IN_ALBUM && data!=null && data.getData()!=null){
                imageFilePath = ImageFilePath.getPath(activity, data.getData());
                Log.i(TAG, "onActivityResult: file path : "+imageFilePath);
                thumbPath = Utils.getThumbBitmapPath(imageFilePath);
                showAttachedImage();
            }else if (requestCode == PICK_IMAGE) {
                // Resolves the picked Uri to a file path through its DATA column, then sends that
                // path to rotation.
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = null;
                try {

                    cursor = activity.getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    String picturePath = cursor.getString(columnIndex);
                    cursor.close();
                    imageFilePath = picturePath;
                    Intent mIntent = new Intent(MainActivity.this,
                            RotateImageActivity.class);
                    mIntent.putExtra("path", imageFilePath);
                    startActivityForResult(mIntent, EDIT_ROTATION);
                } catch (Exception e) {
                    Log.e("Path Error", e.toString());
                }

            } else if (requestCode == TAKE_PHOTO) {
                try {
                    // The returned bitmap is compressed as JPEG at quality 100 into memory and
                    // written out by Utils.saveToSdCard. The saved path becomes the attachment and
                    // is then sent to rotation.
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    byte[] b = bytes.toByteArray();
                    InputStream myInput = new ByteArrayInputStream(b);
                    imageFilePath = Utils.saveToSdCard(myInput);
                    Intent mIntent = new Intent(MainActivity.this,
                            RotateImageActivity.class);
                    mIntent.putExtra("path", imageFilePath);
                    startActivityForResult(mIntent, EDIT_ROTATION);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, getResources().getString(R.string.error_gallery), Toast.LENGTH_LONG)
                            .show();
                }
            } else if (requestCode == GET_PHOTO) {

                try {
                    // Handled the same way as a camera result, so an image returned from the
                    // viewer is saved again and sent to rotation.
                    Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

                    byte[] b = bytes.toByteArray();
                    InputStream myInput = new ByteArrayInputStream(b);
                    imageFilePath = Utils.saveToSdCard(myInput);
                    Intent mIntent = new Intent(MainActivity.this,
                            RotateImageActivity.class);
                    mIntent.putExtra("path", imageFilePath);
                    startActivityForResult(mIntent, EDIT_ROTATION);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, getResources().getString(R.string.error_gallery), Toast.LENGTH_LONG)
                            .show();
                }
            } else if (requestCode == EDIT_ROTATION) {
                thumbPath = Utils.getThumbBitmapPath(imageFilePath);
                showAttachedImage();
            } else if (requestCode == OPEN_LIST) {
                // Loads the note chosen in the list. When an image path is present, the returned
                // thumb extra is replaced by a path derived from imageFilePath, the same way every
                // other branch does it.
                noteId = data.getStringExtra("id");
                notetext = data.getStringExtra("notetext");
                imageFilePath = data.getStringExtra("imagepath");
                thumbPath = data.getStringExtra("thumb");
                diaryEDTTXT.setText(notetext);
                diaryEDTTXT.setSelection(notetext.length());
                if (imageFilePath.length() > 0) {
                    thumbPath = Utils.getThumbBitmapPath(imageFilePath);
                    showAttachedImage();
                } else {
                    previewIv.setBackground(null);
                    previewIv.setVisibility(View.GONE);
                }

            }

        }
    }
    /**
     * Turns imageFilePath into a file Uri, resolves it to a path, and sets the decoded drawable as
     * the preview background before showing the preview.
     */
    private void showAttachedImage() {
        Log.d(TAG, "showAttachedImage");
        Log.d(TAG, "ImagePath: "+imageFilePath);
        if (Uri.fromFile(new File(imageFilePath)) != null) {
            Uri imgPath = Uri.fromFile(new File(imageFilePath));
            Drawable d = Drawable
                    .createFromPath(
                            new File(getRealPathFromURI(imgPath)).getAbsolutePath());
            previewIv.setBackground(d);
            previewIv.setVisibility(View.VISIBLE);
        }
            }

    /**
     * Asks the content resolver about the Uri. When no cursor comes back, as can happen for a file
     * Uri, the Uri's own path is used. Otherwise the DATA column of the first row is returned.
     */
    private String getRealPathFromURI(Uri contentURI) {

        Cursor cursor = this.getContentResolver().query(contentURI, null, null, null,
                null);
        if (cursor == null) {
            return contentURI.getPath();
        } else {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        }

    }

    /**
     * Despite its name, this method makes an HTTP request rather than a JavaScript call. queryWord
     * is stored in a field, and a background task fetches candidates for its last word. Unlike the
     * other modes, the result fills the buttons directly and leaves sugs unchanged.
     */
    public void callJavaScriptFunctionAndGetResultBack(final String queryWord) {
        Log.e("mylog", "MyActivity.callJavascriptFunction is called");
        this.queryWord = queryWord;

        new AsyncTask<String, String, String>() {

            @Override
            protected String doInBackground(String... params) {
                String suggestion = "";

                // split drops trailing empty strings. So "ami " gives ["ami"] and lastToken "ami",
                // while "" gives [""] and lastToken "".
                translate_string = MainActivity.this.queryWord.split(" ");
                // lastToken is URL-encoded into the query string.
                lastToken = translate_string[translate_string.length - 1];
                suggestion = NetworkOperation
                        .get("https://inputtools.google.com/request?text="
                                + Uri.encode(lastToken)
                                + "&itc=bn-t-i0-und&num=13&cp=0&cs=1&ie=utf-8&oe=utf-8&app=demopage");


                return suggestion;
            }

            @Override
            protected void onPostExecute(String result) {
                JSONArray json = null;
                try {
                    json = new JSONArray(result);

                    // INVISIBLE hides the buttons but keeps their space. Only the first n buttons
                    // are shown again, where n is the candidate count capped at five; for example,
                    // three candidates show sugg1 to sugg3.
                    sugg1.setVisibility(View.INVISIBLE);
                    sugg2.setVisibility(View.INVISIBLE);
                    sugg3.setVisibility(View.INVISIBLE);
                    sugg4.setVisibility(View.INVISIBLE);
                    sugg5.setVisibility(View.INVISIBLE);

                    // the candidate words are at [1][0][1] of the response
                    if (json.getJSONArray(1).getJSONArray(0).getJSONArray(1).length() == 1) {
                        sugg1.setVisibility(View.VISIBLE);

                        sugg1.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(0));

                    }
                    if (json.getJSONArray(1).getJSONArray(0).getJSONArray(1).length() == 2) {
                        sugg1.setVisibility(View.VISIBLE);
                        sugg1.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(0));
                        sugg2.setVisibility(View.VISIBLE);
                        sugg2.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(1));
                    }
                    if (json.getJSONArray(1).getJSONArray(0).getJSONArray(1).length() == 3) {
                        sugg1.setVisibility(View.VISIBLE);
                        sugg1.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(0));
                        sugg2.setVisibility(View.VISIBLE);
                        sugg2.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(1));
                        sugg3.setVisibility(View.VISIBLE);
                        sugg3.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(2));
                    }
                    if (json.getJSONArray(1).getJSONArray(0).getJSONArray(1).length() == 4) {
                        sugg1.setVisibility(View.VISIBLE);
                        sugg1.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(0));
                        sugg2.setVisibility(View.VISIBLE);
                        sugg2.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(1));
                        sugg3.setVisibility(View.VISIBLE);
                        sugg3.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(2));
                        sugg4.setVisibility(View.VISIBLE);
                        sugg4.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(3));
                    }
                    if (json.getJSONArray(1).getJSONArray(0).getJSONArray(1).length() >= 5) {
                        sugg1.setVisibility(View.VISIBLE);
                        sugg1.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(0));
                        sugg2.setVisibility(View.VISIBLE);
                        sugg2.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(1));
                        sugg3.setVisibility(View.VISIBLE);
                        sugg3.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(2));
                        sugg4.setVisibility(View.VISIBLE);
                        sugg4.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(3));
                        sugg5.setVisibility(View.VISIBLE);
                        sugg5.setText(json.getJSONArray(1).getJSONArray(0)
                                .getJSONArray(1).getString(4));
                    }

                    // The first two candidates are written again after the count checks. A
                    // response with a single candidate makes the getString(1) read throw after
                    // sugg1 is set, and the catch block below handles that.
                    String text = json.getJSONArray(1).getJSONArray(0)
                            .getJSONArray(1).getString(0);
                    sugg1.setVisibility(View.VISIBLE);
                    sugg1.setText(text);
                    sugg2.setVisibility(View.VISIBLE);
                    sugg2.setText(json.getJSONArray(1).getJSONArray(0)
                            .getJSONArray(1).getString(1));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

        }.execute();

    }

    /**
     * Turns a comma-separated string into sugs. StringTokenizer skips empty pieces, so "a,,b"
     * gives two suggestions. The exact string "Error" gives none, and the buttons are then filled
     * by setSuggestionInBtn.
     */
    public void javascriptCallFinished(String jsStringReturned) {
        if (!jsStringReturned.equals("Error")) {
            StringTokenizer tokenizer = new StringTokenizer(
                    jsStringReturned, ",");
            sugsTemp.clear();
            while (tokenizer.hasMoreTokens()) {
                sugsTemp.add(tokenizer.nextToken());
            }
        } else {
            sugsTemp.clear();
        }
        sugs = new String[sugsTemp.size()];
        sugs = sugsTemp.toArray(sugs);

        setSuggestionInBtn();

    }
    static String save = "";


    /**
     * Posted with runOnUiThread, so callers on any thread can use it. All five buttons are hidden
     * first, then one is shown per entry in sugs, in order. A null sugs ends in the catch block.
     */
    private void setSuggestionInBtn() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MainActivity.save = "";

                    suggScrollView.scrollTo(0, 0);
                    int length = sugs.length;

                    sugg1.setVisibility(View.GONE);
                    sugg2.setVisibility(View.GONE);
                    sugg3.setVisibility(View.GONE);
                    sugg4.setVisibility(View.GONE);
                    sugg5.setVisibility(View.GONE);

                    String message = "";



                    switch (length) {
                        case 0:
                            // No suggestions. The last non-blank first suggestion is kept in
                            // word_list, and check is reset so the next non-empty result sets it
                            // again.
                            if (MainActivity.check == 1)
                                MainActivity.check = 0;

                            if (!sugg.trim().equals(""))
                                word_list.add(sugg);

                            for (int k = 0; k < word_list.size(); k++) {
                                message = message + word_list.get(k) + " ";
                            }

                            break;
                        case 1:
                            sugg1.setVisibility(View.VISIBLE);
                            sugg1.setText(sugs[0]);

                            // sugg holds the first suggestion so that a later empty lookup can add
                            // it to word_list.
                            sugg = sugg1.getText().toString();
                            check_text = 1;
                            MainActivity.check = 1;

                            break;
                        case 2:
                            sugg1.setVisibility(View.VISIBLE);
                            sugg2.setVisibility(View.VISIBLE);

                            sugg1.setText(sugs[0]);

                            sugg2.setText(sugs[1]);

                            sugg = sugs[0];

                            check_text = 0;
                            MainActivity.check = 1;

                            break;
                        case 3:
                            sugg1.setVisibility(View.VISIBLE);
                            sugg2.setVisibility(View.VISIBLE);
                            sugg1.setText(sugs[0]);
                            sugg3.setVisibility(View.VISIBLE);
                            sugg2.setText(sugs[1]);
                            sugg3.setText(sugs[2]);

                            sugg = sugs[0];

                            check_text = 0;
                            MainActivity.check = 1;

                            break;
                        case 4:
                            sugg1.setVisibility(View.VISIBLE);
                            sugg2.setVisibility(View.VISIBLE);
                            sugg3.setVisibility(View.VISIBLE);
                            sugg4.setVisibility(View.VISIBLE);

                            sugg1.setText(sugs[0]);
                            sugg2.setText(sugs[1]);

                            sugg = sugs[0];

                            sugg3.setText(sugs[2]);
                            sugg4.setText(sugs[3]);

                            check_text = 0;
                            MainActivity.check = 1;

                            break;
                        case 5:
                            sugg1.setVisibility(View.VISIBLE);
                            sugg2.setVisibility(View.VISIBLE);
                            sugg3.setVisibility(View.VISIBLE);
                            sugg4.setVisibility(View.VISIBLE);
                            sugg5.setVisibility(View.VISIBLE);
                            sugg = sugs[0];
                            check_text = 0;
                            sugg1.setText(sugs[0]);
                            sugg2.setText(sugs[1]);
                            sugg3.setText(sugs[2]);
                            sugg4.setText(sugs[3]);
                            sugg5.setText(sugs[4]);

                            MainActivity.check = 1;

                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Long duration is used for every message shown through this helper.
     */
    private void showToast(String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    /**
     * "pref" is written only to signal an attachment removal, so it clears both image paths.
     * "size" is committed by the layout listener, and its new value is applied to upperView at
     * once, with topViewHeight as the fallback.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if(key.equals("pref")){
            thumbPath="";
            imageFilePath="";
        }else if(key.equals("size")){
            int n = sharedPreferences.getInt(key,topViewHeight);
            upperView.getLayoutParams().height = n;
            upperView.invalidate();
        }
    }

    /**
     * Shows the tutorial image full-size in a dialog with a transparent window background and no
     * title.
     */
    private void showDialog(String tutorialKey){
        Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
         });

        final ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.drawable.tut);
        dialog.addContentView(imageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        dialog.show();
    }
    /**
     * Reports true only when there is an active network and it is connected. A missing active
     * network gives false.
     */
    public boolean isNetworkAvailable(Context context)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }
}

/*
 * Lists saved notes from the database, filters them as the search box changes, and hands a picked
 * note back to the caller as a RESULT_OK intent before finishing. sortList is the common path: it
 * reloads every note through DatabaseAccessor, sorts with CustomComparator in the direction held
 * by sortState, builds a new NoteListAdapter, toggles the header and empty views, and reapplies
 * the current search text. The adapter keeps a full copy and a shown copy of the notes, and its
 * filter replaces the shown copy. The activity and the adapter share the delete-mode flag and the
 * note field. The search box uses either the custom Bangla keyboard or the system keyboard, and
 * that choice is stored in shared preferences on each back press.
 */
package com.melvolio.banglanote;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.belnedor.db.DatabaseAccessor;
import com.belnedor.model.NoteData;
import com.melvolio.banglakeyboard.CustomKeyboard;
import com.utils.CustomComparator;
import com.utils.MenuItemActions;
import com.utils.MoreApps;
import com.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class SavedListActivity extends AppCompatActivity implements View.OnClickListener {

	private InputMethodManager imm;
	public static final int AFTER_EDIT = 0;

	private DatabaseAccessor dbAccessor;
	private Button btnSettings, btnDelete, keyboardChangeBtn;
	private TextView tvNew, tvOld;
	private ArrayList<NoteData> allNotes;
	private EditText searchEdTxt;
	private ListView noteList;
	private NoteData note;
	/**
	 * Delete mode: while this is true, getView shows each row's delete icon. btnDelete sets it
	 * only when notes exist; a back press clears it, and so does a deletion that leaves no notes.
	 */
	private boolean isDeleteBtnPressed = false;
	private NoteListAdapter adapter;
	private Activity activity;
	private SharedPreferences sp;
	private String url = "http://app-gallery.example/gallerybeta/#thumbs_container";

	/**
	 * true is the tvNew tab and false the tvOld tab. The value goes to CustomComparator on every
	 * reload, including reloads after the search box is cleared and after deletions.
	 */
	private boolean sortState = true, isCustomFontSelected;

	String extr = Environment.getExternalStorageDirectory().toString();
	String path = extr + "/Bangla_diary/";

	/**
	 * keyboardPos 1 means the custom keyboard serves the search box and 0 means the system
	 * keyboard. selectionKey mirrors it and is the value that gets persisted.
	 */
	private int keyboardHeight, keyboardPos = 0;

	private CustomKeyboard mCustomKeyboard;

	// float action button
	FloatingActionMenu fabMenu;
	FloatingActionButton fabMoreApps, fabRateApp, fabFeedback, fabShareApp;

	/**
	 * Preference key for the keyboard choice. onCreate reads it with a default of 1, so a first
	 * launch starts with the custom keyboard.
	 */
	String keySelectionKey = "keyselectionkey";
	int selectionKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.savedlistscreen);

		activity = this;
		// The stored keyboard choice is read before initializeUI applies it, and the keyboard
		// button starts from it.
		SharedPreferences sharedPreferences =
				PreferenceManager.getDefaultSharedPreferences(this);
		selectionKey = sharedPreferences.getInt(keySelectionKey, 1);
		// keyboardPos must start equal to the stored choice so the toggle button switches away
		// from it: with 1 stored, the first press takes the English branch and sets both values to
		// 0.
		keyboardPos = selectionKey;
		initializeUI();
		defineClickListener();

		dbAccessor = new DatabaseAccessor(this);
		allNotes = new ArrayList<NoteData>();

		// initializeUI must run first because sortList uses noteList, searchEdTxt, topLayout and
		// tvEmpty. dbAccessor must also exist, because sortList reads every note through it.
		sortList(sortState);

		registerForContextMenu(btnSettings);
		searchEdTxt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence text, int start, int before, int count) {

				// Non-empty text only filters the current adapter. Clearing the box reloads and
				// resorts from the database, and the empty-text filter then shows all notes.
				if (text.toString().length() > 0) {
					adapter.getFilter().filter(text.toString());
				} else {
					sortList(sortState);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

		fabAction();

	}

	private void fabAction() {
		
		fabMenu = findViewById(R.id.fabMenu);
		fabMoreApps = findViewById(R.id.fabMoreApps);
		fabRateApp = findViewById(R.id.fabRateApp);
		fabFeedback = findViewById(R.id.fabFeedback);
		fabShareApp = findViewById(R.id.fabShareApp);

		fabMoreApps.setOnClickListener(this);
		fabRateApp.setOnClickListener(this);
		fabFeedback.setOnClickListener(this);
		fabShareApp.setOnClickListener(this);	
	}

	/**
	 * Creates the custom keyboard hidden and finds the views. If the stored choice is 1, it labels
	 * the toggle and hint in Bangla, attaches the custom keyboard to the search box, closes the
	 * system keyboard when it is open and shows the custom one.
	 */
	private void initializeUI() {

		mCustomKeyboard = new CustomKeyboard(this,
				R.id.keyboardview, R.xml.hexkbd);
		mCustomKeyboard.hideCustomKeyboard();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(searchEdTxt, InputMethodManager.SHOW_IMPLICIT);


		btnSettings = findViewById(R.id.btnSettings);
		btnDelete = findViewById(R.id.btnDelete);
		tvNew = findViewById(R.id.tvNew);
		tvOld = findViewById(R.id.tvOld);
		noteList = findViewById(R.id.listView1);
		searchEdTxt = findViewById(R.id.editText1);
		keyboardChangeBtn = findViewById(R.id.keyboardBtn);

		if(selectionKey == 1){
			keyboardChangeBtn.setText("বাংলা");
			searchEdTxt.setHint("অনুসন্ধান");
			mCustomKeyboard.registerEditText(R.id.editText1);
			if (imm.isAcceptingText()) { // verify if the soft keyboard is open
				imm.hideSoftInputFromWindow(searchEdTxt.getWindowToken(), 0);
			}
			mCustomKeyboard.showCustomKeyboard(searchEdTxt);
		}
	}

	private void defineClickListener() {

		btnSettings.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick( View v) {
				// This relies on onCreate having registered btnSettings with
				// registerForContextMenu.
				openContextMenu(v);
			}
		});

		tvNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				tvNew.setBackgroundResource(R.drawable.left_round_selected);
				tvNew.setTextColor(Color.WHITE);
				tvOld.setBackgroundResource(R.drawable.right_round);
				tvOld.setTextColor(getResources()
						.getColor(R.color.primaryColor));

				// Switching tabs reloads from the database before rebuilding the adapter, so the
				// list order follows the new sort direction; the search text still filters it.
				sortState = true;
				sortList(sortState);
				adapter = new NoteListAdapter(allNotes);
				noteList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				adapter.getFilter().filter(searchEdTxt.getText().toString());
			}
		});

		tvOld.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				tvNew.setBackgroundResource(R.drawable.left_round);
				tvNew.setTextColor(getResources()
						.getColor(R.color.primaryColor));
				tvOld.setBackgroundResource(R.drawable.right_round_selected);
				tvOld.setTextColor(Color.WHITE);

				sortState = false;
				sortList(sortState);
				adapter = new NoteListAdapter(allNotes);
				noteList.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				adapter.getFilter().filter(searchEdTxt.getText().toString());
			}
		});

		btnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Delete mode starts only when notes exist. Invalidating and notifying makes every
				// visible row rebind, and getView then shows the row's delete icon.
				int size = allNotes.size();
				if (size > 0) {
					isDeleteBtnPressed = true;
					adapter.notifyDataSetInvalidated();
					adapter.notifyDataSetChanged();
					btnDelete.setBackgroundResource(R.drawable.ic_delete_pressed);
				}
			}
		});

		keyboardChangeBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {

				// Toggles by keyboardPos: 0 switches to the custom keyboard and any other value to
				// the system one. Each branch also updates selectionKey, which the next back press
				// saves.
				if (keyboardPos == 0) {//Bangla keyboard
					keyboardChangeBtn.setText("বাংলা");
					searchEdTxt.setHint("অনুসন্ধান");
					mCustomKeyboard.registerEditText(R.id.editText1);
					if (imm.isAcceptingText()) {
						imm.hideSoftInputFromWindow(
								searchEdTxt.getWindowToken(), 0);
					}
					mCustomKeyboard.showCustomKeyboard(searchEdTxt);
					keyboardPos = 1;
					selectionKey = keyboardPos;
				} else {//English keyboard
					keyboardChangeBtn.setText("Eng");
					searchEdTxt.setHint("Search");
					
					// check if CustomKeybard is visible and then hide if it is.
					if(mCustomKeyboard.isCustomKeyboardVisible()) {
						mCustomKeyboard.hideCustomKeyboard();
						mCustomKeyboard.unregisterEditText(R.id.editText1);
						imm.showSoftInput(searchEdTxt, InputMethodManager.SHOW_IMPLICIT);
					}

					keyboardPos = 0;
					selectionKey = keyboardPos;
				}

			}
		});
	}

	/**
	 * Handles the four floating action buttons registered in fabAction. Each one closes the menu
	 * first; rating the app also needs a network connection, otherwise a toast is shown.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.fabMoreApps) {
			fabMenu.close(true);
			MoreApps.dialogReligious(activity);
		} else if (id == R.id.fabRateApp) {
			fabMenu.close(true);
			if (Utils.isNetworkAvailable(activity)) {
				MenuItemActions.ratingApp(activity);
			} else {
				Toast.makeText(activity, "Oops..!! No internet connection", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.fabFeedback) {
			fabMenu.close(true);
			MenuItemActions.contactUs(activity);
		} else if (id == R.id.fabShareApp) {
			fabMenu.close(true);
			MenuItemActions.shareApplication(activity);
		}
	}

	/**
	 * Long-press dialog with two entries. Entry 0 opens ViewNoteActivity only when the note, its
	 * text and its image path are all non-null, and otherwise shows a toast. Entry 1 returns the
	 * note to the caller with the same extras as a row tap, then finishes.
	 */
	private void showEditViewDialog(NoteData note) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.ic_launcher);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
				android.R.layout.select_dialog_item);
		arrayAdapter.add("নোট দেখুন");
		arrayAdapter.add("এডিট করুন");
		builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (which == 0) {
					if (note != null && note.getNotetext() != null
							&& note.getImageFilePath() != null) {
						Intent intent = new Intent(SavedListActivity.this,
								ViewNoteActivity.class);
						intent.putExtra("notetext", note.getNotetext());
						intent.putExtra("imagepath", note.getImageFilePath());
						SavedListActivity.this.startActivity(intent);
					} else {
						Toast.makeText(SavedListActivity.this,
								"There is nothing to show", Toast.LENGTH_SHORT)
								.show();
					}
				} else if (which == 1) {
					Intent intent = new Intent(SavedListActivity.this,
							MainActivity.class);
					intent.putExtra("id", note.getId());
					intent.putExtra("notetext", note.getNotetext());
					intent.putExtra("imagepath", note.getImageFilePath());
					intent.putExtra("thumb", note.getThumb());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}

			}
		});
		builder.show();
	}

	/**
	 * Reloads from the database on each call, so deletions and tab switches see current data. It
	 * replaces the adapter because an adapter copies its list when built. For example, 2 notes
	 * hide topLayout but show the list, while 0 notes hide both and show tvEmpty.
	 */
	private void sortList(boolean state) {

		allNotes = dbAccessor.getAllNotes();
		Collections.sort(allNotes, new CustomComparator(state));
		adapter = new NoteListAdapter(allNotes);
		noteList.setAdapter(adapter);
		if (allNotes.size() < 3) {
			findViewById(R.id.topLayout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.topLayout).setVisibility(View.VISIBLE);
		}

		if (allNotes.size() == 0) {
			findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
			noteList.setVisibility(View.GONE);
		} else {
			findViewById(R.id.tvEmpty).setVisibility(View.GONE);
			noteList.setVisibility(View.VISIBLE);
		}

		// Reapplying the search text keeps a typed query in effect across reloads; empty text
		// publishes every note.
		adapter.getFilter().filter(searchEdTxt.getText().toString());
	}

	/**
	 * Each press does one step, in this priority order: close an open fab menu, else leave delete
	 * mode, else hide the custom keyboard, else finish with RESULT_CANCELED. The keyboard choice
	 * is saved after every press, whichever step ran.
	 */
	@Override
	public void onBackPressed() {



		if (fabMenu != null && fabMenu.isOpened()) {
			fabMenu.close(true);
		} else if (isDeleteBtnPressed) {
			isDeleteBtnPressed = false;
			btnDelete.setBackgroundResource(R.drawable.ic_delete);
			adapter.notifyDataSetInvalidated();
			adapter.notifyDataSetChanged();
		} else if (mCustomKeyboard.isCustomKeyboardVisible()) {
			mCustomKeyboard.hideCustomKeyboard();
		} else {
			setResult(RESULT_CANCELED);
			super.onBackPressed();
		}
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(keySelectionKey, selectionKey);
		// commit writes to storage before returning, even on the press that finishes the activity.
		editor.commit();
	

	}

	/**
	 * noteArr holds every note the adapter was built with, and noteArrToBeFiltered holds the notes
	 * on screen. getCount, getItem and getView read only the latter, and NoteListFilter rebuilds
	 * it from noteArr.
	 */
	class NoteListAdapter extends ArrayAdapter<NoteData> {
		private ArrayList<NoteData> noteArr = new ArrayList<NoteData>();
		private ArrayList<NoteData> noteArrToBeFiltered = new ArrayList<NoteData>();

		private LayoutInflater inflater = null;

		private NoteListFilter filter;

		public NoteListAdapter(ArrayList<NoteData> allNotes) {

			super(SavedListActivity.this.getApplicationContext(),
					R.layout.notelist_item, allNotes);
			// Both lists copy the passed notes at construction, so later changes to allNotes reach
			// the screen only through a new adapter.
			noteArr.addAll(allNotes);
			noteArrToBeFiltered.addAll(allNotes);
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			getFilter();
		}

		class ViewHolder {
			ImageView photoIv, deleteItemIv;
			TextView noteTv;
		}

		@Override
		public int getCount() {
			return noteArrToBeFiltered.size();
		}

		@Override
		public NoteData getItem(int position) {
			return noteArrToBeFiltered.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions in the shown list, not note ids.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;

			View vi = convertView;
			if (convertView == null) {
				holder = new ViewHolder();
				vi = inflater.inflate(R.layout.notelist_item, null);
				holder.photoIv = vi.findViewById(R.id.imageView1);
				holder.noteTv = vi.findViewById(R.id.textView1);
				holder.deleteItemIv = vi
						.findViewById(R.id.imageView2);
				vi.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			note = noteArrToBeFiltered.get(position);
			holder.noteTv.setText(note.getNotetext());
			String filePath = note.getImageFilePath();
			File file = new File(note.getThumb());
			// A thumbnail appears only when the image path is non-empty and the thumb file exists;
			// otherwise the launcher icon is shown.
			if (!filePath.equals("") && file.exists()) {
				holder.photoIv.setImageURI(Uri.fromFile(file));

			} else {
				holder.photoIv.setImageResource(R.drawable.ic_launcher);
			}

			if (isDeleteBtnPressed) {
				holder.deleteItemIv.setVisibility(View.VISIBLE);
			} else {
				holder.deleteItemIv.setVisibility(View.GONE);
			}

			// the note shown in this row, not the last one bound
			final NoteData rowNote = note;
			holder.deleteItemIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// sortList replaces this adapter with a fresh one built from the database. If
					// no notes remain, delete mode ends and the button icon resets.
					dbAccessor.deleteNote(rowNote.getId());
					sortList(sortState);
					if (allNotes.size() == 0) {
						isDeleteBtnPressed = false;
						btnDelete
								.setBackgroundResource(R.drawable.ic_delete);
					}
				}
			});

			// Each bind re-sets the list-wide listeners. They read noteArrToBeFiltered by
			// position, so a tap maps to the filtered note at that row. A tap returns the id,
			// text, image path and thumb to the caller with RESULT_OK, then finishes.
			registerForContextMenu(noteList);
			noteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View itemView,
						int position, long id) {

					note = noteArrToBeFiltered.get(position);
					Intent intent = new Intent(SavedListActivity.this,
							MainActivity.class);
					intent.putExtra("id", note.getId());
					intent.putExtra("notetext", note.getNotetext());
					intent.putExtra("imagepath", note.getImageFilePath());
					intent.putExtra("thumb", note.getThumb());
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			});

			noteList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView, View itemView,
						int position, long id) {

					note = noteArrToBeFiltered.get(position);
					showEditViewDialog(note);
					return true;
				}
			});

			return vi;
		}

		@Override
		public Filter getFilter() {

			if (filter == null)
				filter = new NoteListFilter();

			return filter;
		}

		private class NoteListFilter extends Filter {

			/**
			 * Runs off the UI thread, as Filter does. Matching is a case-sensitive substring test
			 * on the note text, scanning noteArr in order so matches keep the sorted order. An
			 * empty query yields all of noteArr.
			 */
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {

				constraint = constraint.toString();
				FilterResults result = new FilterResults();
				if (constraint != null && constraint.toString().length() > 0) {
					ArrayList<NoteData> filteredItems = new ArrayList<NoteData>();

					for (int i = 0, l = noteArr.size(); i < l; i++) {
						NoteData noteData = noteArr.get(i);
						if (noteData.getNotetext().contains(
								constraint.toString()))
							filteredItems.add(noteData);
					}
					result.count = filteredItems.size();
					result.values = filteredItems;
				} else {
					synchronized (this) {
						result.values = noteArr;
						result.count = noteArr.size();
					}
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {

				// Runs on the UI thread and swaps the shown list, then notifies so the rows rebind
				// to it.
				noteArrToBeFiltered = (ArrayList<NoteData>) results.values;
				System.out.println(noteArrToBeFiltered.size());
				notifyDataSetChanged();
			}
		}
	}
}

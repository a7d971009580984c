package com.melvolio.banglanote;

import android.widget.EditText;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Tests that start on the editor, once its dictionary database is ready. */
abstract class EditorScreen {

    ActivityController<MainActivity> controller;
    MainActivity main;
    EditText editor;

    @Before
    public void openEditor() throws Exception {
        // Kept so tests can pause and resume the same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        editor = main.findViewById(R.id.editText1);
        // Setup returns before background work finishes. Each test starts only after that work has
        // run.
        Support.awaitBackground();
    }
}

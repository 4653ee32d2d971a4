package com.mirilia.utils;

import android.app.Activity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import dialog.ShowDialog;

/** A game's Activity that hands itself to the library, as the README's example does. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameActivityTestBase {
    protected Activity activity;

    @Before
    public void handActivityToLibrary() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainUtils.init(activity);
        ViewUtils.onCreate(activity);
        AdManager.onCreate(activity);
        ShowDialog.onCreate(activity);
    }
}

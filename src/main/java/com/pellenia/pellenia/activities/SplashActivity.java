/*
 * Acts as an entry activity: it injects its fields, starts user tracking, forwards to whichever
 * activity the shortcut helper picks for the launching intent, and then finishes so it does not
 * stay on the back stack.
 */
package com.pellenia.pellenia.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.presenters.SettingsPresentable;
import com.pellenia.pellenia.utils.shortcuts.ShortcutHelper;

import javax.inject.Inject;

public class SplashActivity extends Activity {

    @Inject
    SettingsPresentable mPresenter;
    @Inject
    ShortcutHelper shortcutHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((PelleniaApplication) getApplication()).getApplicationComponent().inject(this);
        mPresenter.startUserTracking();

        Intent activity = shortcutHelper.getActivity(getIntent());
        startActivity(activity);
        finish();
    }

}

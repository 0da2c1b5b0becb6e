/*
 * Base activity for screens below the home screen. It binds the inherited loading, error,
 * network-error and content containers to parts of a ChildActivityContentBaseLayout and shows an
 * up button with an optional subtitle. Up and back both lead to HomeActivity when this activity is
 * the task root, so leaving it does not close the app.
 */
package com.pellenia.pellenia.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.views.ChildActivityContentBaseLayout;

public abstract class ChildActivity extends PelleniaActivity {

    /**
     * Set in setContentView from R.id.childContent. The four container getters read it, so they
     * need setContentView to have run with a layout that contains that view.
     */
    protected ChildActivityContentBaseLayout mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Handles an action bar that already exists when onCreate runs. A toolbar attached later
        // is configured through setSupportActionBar instead.
        if (getSupportActionBar() != null) {
            configureChildActionBar(getSupportActionBar());
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // The layout must be inflated first so findViewById can find the content holder and
        // toolbar. The holder is set up before the content view is shown.
        super.setContentView(layoutResID);
        mContent = (ChildActivityContentBaseLayout) findViewById(R.id.childContent);
        setupContentViewHolder();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        showContentView();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // Configuring again here keeps the up button and subtitle when the action bar is replaced
        // by a toolbar.
        super.setSupportActionBar(toolbar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            configureChildActionBar(actionBar);
        }
    }

    protected void hideTitle() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    private void configureChildActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        setSubtitle(getSubtitle());
    }

    /**
     * Subclasses override this to give a subtitle. The default null is what setSubtitle receives
     * when the action bar is configured.
     */
    protected String getSubtitle() {
        return null;
    }

    @Override
    protected View getNetworkErrorContainer() {
        return mContent.getChildNetworkErrorView();
    }

    @Override
    protected View getErrorContainer() {
        return mContent.getChildErrorView();
    }

    @Override
    protected View getLoadingContainer() {
        return mContent.getChildLoadingView();
    }

    @Override
    protected ViewGroup getContentContainer() {
        return mContent.getChildContentView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow always finishes this activity through safeGoBack, even with fragments on
        // the back stack, unlike the back key.
        if (item.getItemId() == android.R.id.home) {
            safeGoBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void safeGoBack() {
        hideSoftKeyboard();
        // Only the task root starts HomeActivity before finishing, so the task is not left empty.
        if (isTaskRoot()) {
            ActivityCompat.startActivity(this, new Intent(this, HomeActivity.class), null);
        }
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onBackPressed() {
        // Runs before the default handling, while this activity is still the task root.
        startHomeIfNeeded();
        try {
            super.onBackPressed();
        } catch (IllegalStateException ex) {
            supportFinishAfterTransition();
        }
    }

    // Opens the home screen when leaving would otherwise close the app's last activity
    private void startHomeIfNeeded() {
        if (isTaskRoot() && hasFragmentsInBackStack() == false) {
            ActivityCompat.startActivity(this, new Intent(this, HomeActivity.class), null);
        }
    }

    private boolean hasFragmentsInBackStack() {
        final FragmentManager fm = getSupportFragmentManager();
        // Example: a task root with one back-stack entry gets true here, so home is not started
        // and back only pops that entry.
        return fm != null && fm.getBackStackEntryCount() > 0;
    }
}

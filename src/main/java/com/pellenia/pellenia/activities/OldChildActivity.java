/*
 * Child screens built on this class share one layout. A subclass's own layout is inflated into a
 * content container inside it, and the toolbar's up button and back press finish the screen. When
 * the screen is the only one in its task and no fragments are stacked, HomeActivity is started
 * first, so leaving does not end the app.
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
import com.pellenia.pellenia.utils.StringUtils;

/**
 * Base activity for child screens. Inflates the content into a common child
 * layout and shows an up button that goes back, opening home if needed.
 */
public abstract class OldChildActivity extends PelleniaActivity {

    private ViewGroup mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass setContentView on purpose, because the override below would inflate
        // into mContentView, which is still null at this point.
        super.setContentView(R.layout.activity_child);
        mContentView = getContentContainer();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            configureChildActionBar(actionBar);
        }

        setupContentViewHolder();
        showContentView();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Until onCreate has set mContentView, this call does nothing, so a subclass must call
        // setContentView after super.onCreate. Each call clears the container before inflating, so
        // layouts replace each other rather than stacking.
        if (mContentView != null) {
            mContentView.removeAllViews();
            getLayoutInflater().inflate(layoutResID, mContentView);
        }
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        // A toolbar set later by a subclass gets the same up arrow and subtitle that onCreate
        // applied.
        super.setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            configureChildActionBar(actionBar);
        }
    }

    private void configureChildActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        String subtitle = getSubtitle();
        // A null or empty subtitle leaves the action bar's subtitle untouched.
        if (StringUtils.isNotEmpty(subtitle)) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    protected ViewGroup getContentContainer() {
        return (ViewGroup)findViewById(R.id.childContentContainer);
    }

    @Override
    protected View getErrorContainer() {
        return findViewById(R.id.childErrorContainer);
    }

    @Override
    protected View getLoadingContainer() {
        return findViewById(com.pellenia.R.id.childLoadingContainer);
    }

    @Override
    protected View getNetworkErrorContainer() {
        return findViewById(R.id.childNetworkErrorContainer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (android.R.id.home == itemId) {
            safeGoBack();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    protected void safeGoBack() {
        // Hides the keyboard before the screen animates away.
        hideSoftKeyboard();
        startHomeIfNeeded();
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onBackPressed() {
        startHomeIfNeeded();

        try {
            super.onBackPressed();
        } catch(IllegalStateException e) {
            // If the default back handling throws IllegalStateException, the screen is finished
            // directly instead.
            supportFinishAfterTransition();
        }
    }

    private void startHomeIfNeeded() {
        // Starts home only when this activity is the task root and no fragment transaction is
        // waiting to be popped. In that case a back press only pops a fragment and the screen
        // stays open.
        if(isTaskRoot() && !hasFragmentsInBackStack()) {
            Intent intent = new Intent(this, HomeActivity.class);
            ActivityCompat.startActivity(this, intent, null);
        }
    }

    private boolean hasFragmentsInBackStack() {

        final FragmentManager manager = getSupportFragmentManager();
        return null != manager && manager.getBackStackEntryCount() > 0;
    }

    /**
     * The default null means no subtitle is set. Subclasses override this to supply one.
     */
    protected String getSubtitle() {
        return null;
    }

}

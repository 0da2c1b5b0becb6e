package com.pellenia.pellenia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pellenia.pellenia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of a ChildActivity's content (R.id.childContent). The views declared inside it in XML are
 * the screen's content; it adds the shared loading, error and network error views
 * (R.layout.child_activity_content_base) on top, and the activity shows one of the four at a
 * time.
 */
public class ChildActivityContentBaseLayout extends FrameLayout {

    private ViewGroup mContentView;
    private View mLoadingView;
    private View mErrorView;
    private View mNetworkErrorView;

    public ChildActivityContentBaseLayout(Context context) {
        super(context);
    }

    public ChildActivityContentBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildActivityContentBaseLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A single declared ViewGroup is the content container itself (screens cast it to their
        // own type); several declared children move into one content container.
        if (getChildCount() == 1 && getChildAt(0) instanceof ViewGroup) {
            mContentView = (ViewGroup) getChildAt(0);
        } else {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                children.add(getChildAt(i));
            }
            removeAllViews();
            mContentView = new FrameLayout(getContext());
            addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            for (View child : children) {
                mContentView.addView(child);
            }
        }

        LayoutInflater.from(getContext()).inflate(R.layout.child_activity_content_base, this, true);
        mLoadingView = findViewById(R.id.childLoadingContainer);
        mErrorView = findViewById(R.id.childErrorContainer);
        mNetworkErrorView = findViewById(R.id.childNetworkErrorContainer);
    }

    public ViewGroup getChildContentView() {
        return mContentView;
    }

    public View getChildLoadingView() {
        return mLoadingView;
    }

    public View getChildErrorView() {
        return mErrorView;
    }

    public View getChildNetworkErrorView() {
        return mNetworkErrorView;
    }
}

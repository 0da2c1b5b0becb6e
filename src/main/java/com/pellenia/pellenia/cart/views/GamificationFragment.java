/*
 * Shows a gamification card with a title, subtitle and score, but only while the user is signed in
 * and gamification data is present. The two state fields are written by updateViews, saved in
 * onSaveInstanceState, restored in onViewCreated and re-applied in onResume, so the card comes
 * back after recreation. updateViews writes to the bound views, so it expects onViewCreated to
 * have run first.
 */
package com.pellenia.pellenia.cart.views;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.gamification.network.models.cart.Gamification;

public class GamificationFragment extends Fragment {

    private static final String BUNDLE_USER_SIGNED_IN = "BUNDLE_USER_SIGNED_IN";
    private static final String BUNDLE_GAMIFICATION = "BUNDLE_GAMIFICATION";

    private TextView mTitle, mSubtitle, mScore;
    private View mContainer;

    private Gamification mData;
    private boolean mUserSignedIn;

    public GamificationFragment() {
        // Required empty public constructor
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cart_gamification, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle = (TextView) view.findViewById(R.id.title);
        mSubtitle = (TextView) view.findViewById(R.id.subtitle);
        mScore = (TextView) view.findViewById(R.id.score);
        mContainer = view.findViewById(R.id.mainContainer);

        // Only a recreated fragment restores here; on a fresh start the fields keep whatever an
        // earlier updateViews call stored, or false and null by default.
        if (savedInstanceState != null) {
            mUserSignedIn = savedInstanceState.getBoolean(BUNDLE_USER_SIGNED_IN, false);
            mData = savedInstanceState.getParcelable(BUNDLE_GAMIFICATION);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Re-applies the stored state so data passed in, or restored, before the views were ready
        // is drawn once the fragment is visible.
        updateViews(mUserSignedIn, mData);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(BUNDLE_USER_SIGNED_IN, mUserSignedIn);
        outState.putParcelable(BUNDLE_GAMIFICATION, mData);
    }

    public void updateViews(boolean userSignedIn, Gamification data) {
        // Both values are stored before the visibility check, so the latest call is what gets
        // saved and re-applied even when the card ends up hidden.
        mData = data;
        mUserSignedIn = userSignedIn;

        // Both conditions are needed; signed out or null data hides the whole container and leaves
        // the old texts untouched.
        if (mUserSignedIn && mData != null) {
            mTitle.setText(data.getTitle());
            mSubtitle.setText(data.getSubtitle());
            mScore.setText(data.getScore());
            mContainer.setVisibility(View.VISIBLE);
        }
        else {
            mContainer.setVisibility(View.GONE);
        }
    }

}

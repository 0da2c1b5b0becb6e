/*
 * Base fragment that injects its TrackingService through the host's application component in
 * onCreate. On every onStart it reports a screen view, but only when a subclass returns a
 * non-empty tracking name. The title and subtitle helpers forward to the host and do nothing while
 * the fragment is detached.
 */
package com.pellenia.pellenia.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.trackers.TrackingService;
import com.pellenia.pellenia.utils.StringUtils;

import javax.inject.Inject;

/**
 * Base fragment whose host must be a PelleniaActivity. onCreate and hideSoftKeyboard cast without
 * checking.
 */
public class PelleniaFragment extends Fragment {

    /**
     * Package-private so the generated injector can assign it directly. It stays null until
     * onCreate has run the injection.
     */
    @Inject TrackingService mTrackingService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart always follows onCreate, so mTrackingService has already been injected when
        // tracking runs here.
        trackScreenViewName();
    }

    public void setActivityTitle(CharSequence title) {
        // getActivity() returns null when the fragment is detached, which the check below handles.
        // A host of another type still fails at the cast.
        PelleniaActivity activity = (PelleniaActivity) getActivity();

        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public void setActivityTitle(int titleId) {
        PelleniaActivity activity = (PelleniaActivity) getActivity();

        if (activity != null) {
            activity.setTitle(titleId);
        }
    }

    public void setActivitySubtitle(CharSequence subtitle) {
        PelleniaActivity activity = (PelleniaActivity) getActivity();

        if (activity != null) {
            activity.setSubtitle(subtitle);
        }
    }

    public void setActivitySubtitle(int subtitleId) {
        PelleniaActivity activity = (PelleniaActivity) getActivity();

        if (activity != null) {
            activity.setSubtitle(subtitleId);
        }
    }

    protected void hideSoftKeyboard() {
        ((PelleniaActivity) getActivity()).hideSoftKeyboard();
    }

    /**
     * Tracking is skipped while detached and whenever the subclass name is null or empty.
     */
    protected void trackScreenViewName() {
        FragmentActivity activity = getActivity();
        String trackingName = getTrackingScreenName();

        if (activity != null && StringUtils.isNotEmpty(trackingName)) {
            mTrackingService.trackScreenView(trackingName);
        }
    }

    /**
     * The empty default turns off screen tracking. Subclasses override this to return a name.
     */
    public String getTrackingScreenName() {
        return "";
    }

}

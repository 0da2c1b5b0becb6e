/*
 * Drives one runtime-permission request through a View: requestPermission either shows an
 * explanation and waits for its callback, or goes straight to the native request.
 * onRequestPermissionsResult then picks one of three outcomes for the View. The View is held only
 * weakly, so each entry point does nothing once it has been collected. A flag set when the user
 * proceeds past the explanation carries over from the request to the result and is cleared after
 * each result, so requestPermission is expected to run before onRequestPermissionsResult.
 */
package com.pellenia.pellenia.utils;

import android.content.pm.PackageManager;

import java.lang.ref.WeakReference;

public class PermissionsPresenter {

    public interface AcceptExplanationAndProceedToRequestListener {
        void proceed();
    }

    public interface View {

        boolean shouldShowExplanation();
        void showExplanation(AcceptExplanationAndProceedToRequestListener callback);

        void showNativeRequestPermission();

        void showPermissionDeniedUserShouldOpenSettingsToEnable();
        void showPermissionDenied();

        void showPermissionGranted();
    }



    /**
     * Weak so the presenter does not keep the View alive; every method re-reads it and skips its
     * work when it is null.
     */
    private final WeakReference<View> weakView;

    // flag to mark if already proceeded to show native request permission alert to user
    private boolean explanationShownAndProceeded;

    public PermissionsPresenter(View view) {
        this.weakView = new WeakReference<>(view);
        this.explanationShownAndProceeded = false;
    }

    /**
     * Starts permission logic flow.
     */
    public void requestPermission() {
        final View view = weakView.get();
        if (view != null) {
            if (view.shouldShowExplanation()) {
                view.showExplanation(new AcceptExplanationAndProceedToRequestListener() {
                    @Override
                    public void proceed() {
                        // Re-read because this callback runs whenever the View calls proceed,
                        // possibly after the View is gone.
                        final View view = weakView.get();
                        if (view != null) {
                            // Set only when the user accepted the explanation, so the result
                            // handler knows one was already seen for this request.
                            explanationShownAndProceeded = true;
                            view.showNativeRequestPermission();
                        }
                    }
                });
            } else {
                view.showNativeRequestPermission();
            }
        }
    }

    /**
     * Callback for Activity.onRequestPermissionsResult().
     *
     * @param grantResult Grant result from onRequestPermissionsResult().
     */
    public void onRequestPermissionsResult(int grantResult) {
        final View view = weakView.get();
        if (view != null) {
            // Local copy taken because the field is reset at the end of this method.
            boolean explanationShownAndProceeded = this.explanationShownAndProceeded;

            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                view.showPermissionGranted();
            } else {
                // only show popup saying user should open settings if no explanation was presented
                if (grantResult == PackageManager.PERMISSION_DENIED
                        && !view.shouldShowExplanation() && !explanationShownAndProceeded) {
                    // Reached only for a denied result when the View would not show an explanation
                    // now and none was accepted during this request; every other non-granted case,
                    // including one preceded by an explanation, goes to showPermissionDenied.
                    view.showPermissionDeniedUserShouldOpenSettingsToEnable();
                } else {
                    view.showPermissionDenied();
                }
            }

            // Reset so the next request starts without a stale flag; this only happens while the
            // View is still present.
            this.explanationShownAndProceeded = false;
        }
    }

}

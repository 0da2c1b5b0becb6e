package com.pellenia.pellenia.views;

import android.support.design.widget.Snackbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellenia.pellenia.R;

/**
 * A hint shown at the bottom of the screen (a Snackbar holding the given layout) until the user
 * taps its R.id.actionable view ("understood"), which calls the listener and hides the hint.
 */
public class UnderstoodHint {

    private final Snackbar mSnackbar;

    private UnderstoodHint(Snackbar snackbar) {
        mSnackbar = snackbar;
    }

    /**
     * @param parent   a view of the screen the hint is shown on
     * @param layoutId the hint's content; its R.id.actionable view confirms it
     * @param duration a Snackbar duration, e.g. Snackbar.LENGTH_INDEFINITE
     */
    public static UnderstoodHint make(ViewGroup parent, int layoutId, final Listener listener, int duration) {
        final Snackbar snackbar = Snackbar.make(parent, "", duration);
        ViewGroup snackbarView = (ViewGroup) snackbar.getView();
        // The Snackbar's own text and action are replaced by the hint's layout.
        for (int i = 0; i < snackbarView.getChildCount(); i++) {
            snackbarView.getChildAt(i).setVisibility(View.GONE);
        }
        View content = LayoutInflater.from(parent.getContext()).inflate(layoutId, snackbarView, false);
        snackbarView.addView(content);

        View actionable = content.findViewById(R.id.actionable);
        if (actionable != null) {
            actionable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onUnderstood();
                    }
                    snackbar.dismiss();
                }
            });
        }
        return new UnderstoodHint(snackbar);
    }

    public void show() {
        mSnackbar.show();
    }

    public void dismiss() {
        mSnackbar.dismiss();
    }

    public interface Listener {
        void onUnderstood();
    }
}

package com.pellenia.pellenia.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellenia.pellenia.R;

/**
 * Builds the message dialogs shown over a screen: a coloured band at the top with an icon and the
 * message (error in red, warning in yellow, info in blue). A tap anywhere closes it. The caller
 * shows the returned dialog.
 */
public class OverlayDialogFactory {

    private OverlayDialogFactory() {
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * @param anchor any view of the screen the dialog is shown on, e.g. findViewById(android.R.id.content)
     */
    public static Dialog buildErrorDialog(View anchor, CharSequence message) {
        return buildDialog(anchor.getContext(), message, R.color.red80, R.drawable.ic_error_red80_24px);
    }

    public static Dialog buildWarningDialog(View anchor, CharSequence message) {
        return buildDialog(anchor.getContext(), message, R.color.yellow100, R.drawable.ic_overlay_warning);
    }

    public static Dialog buildInfoDialog(View anchor, CharSequence message) {
        return buildDialog(anchor.getContext(), message, R.color.blue00, R.drawable.ic_overlay_info);
    }

    private static Dialog buildDialog(Context context, CharSequence message, int colorId, int iconId) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        View content = LayoutInflater.from(context).inflate(R.layout.overlay_dialog, null);
        content.findViewById(R.id.overlayDialogContainer).setBackgroundColor(ContextCompat.getColor(context, colorId));
        ((ImageView) content.findViewById(R.id.overlayDialogIcon)).setImageResource(iconId);
        ((TextView) content.findViewById(R.id.overlayDialogMessage)).setText(message);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.TOP);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}

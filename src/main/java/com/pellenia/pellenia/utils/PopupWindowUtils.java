/*
 * Builds small popup windows. createBlackPopup inflates a layout, puts styled text in it, measures
 * the content without constraints and sizes a focusable PopupWindow to that measurement. It then
 * passes the popup to makePopupDismissable, which makes a touch outside close it.
 */
package com.pellenia.pellenia.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pellenia.pellenia.R;

public class PopupWindowUtils {

    private PopupWindowUtils(){
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    public static void makePopupDismissable(PopupWindow popupWindow) {
        // The background drawable and the outside-touchable flag are set together so that touches
        // outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
    }

    public static PopupWindow createBlackPopup(Context context, Spanned text) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupContentView = inflater.inflate(R.layout.popup_window_black, null, false);

        TextView description = (TextView) popupContentView.findViewById(R.id.description);
        description.setText(text, TextView.BufferType.SPANNABLE);
        // Measured UNSPECIFIED in both directions, so the content takes its natural size and is
        // not limited by the screen width.
        popupContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // The final true makes the popup focusable.
        PopupWindow popup = new PopupWindow(popupContentView, popupContentView.getMeasuredWidth(),
                popupContentView.getMeasuredHeight(), true);
        makePopupDismissable(popup);

        return popup;
    }
}

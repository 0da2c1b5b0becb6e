/*
 * Lets a form field open a picker dialog instead of taking typed input. createListeners puts a
 * touch hook and a focus hook on the same EditText, and both of them call the one listener method.
 */
package com.pellenia.pellenia.utils.checkout;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class FormEditTextDialogOpener {

    public interface FormEditTextDialogOpenerListener {
        void onEditTextSelected();
    }

    public static void createListeners(EditText editText, final FormEditTextDialogOpenerListener listener) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) { // Cuando se suelta el dedo
                    if (listener != null) {
                        listener.onEditTextSelected();
                    }
                    // Returning true consumes the release; every other action returns false so the
                    // EditText still handles it.
                    return true;
                }
                return false;
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if(hasFocus && view.isEnabled() && listener != null) {
                    listener.onEditTextSelected();
                }
            }
        });
    }
}

/*
 * Adds an EditText extension that focuses the field and forces the soft keyboard open once its
 * dialog is showing.
 */
package com.pellenia.pellenia.utils

import android.content.Context
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.showInputDialogKeyboard(context:Context, dialog: AlertDialog) {
    // Posting defers the work to a later turn of the current thread's message loop, giving the
    // dialog time to appear; if it is not showing by then, nothing happens.
    Handler().post({
        if (dialog.isShowing()){
            this.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    })


}

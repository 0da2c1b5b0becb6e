package com.pellenia.pellenia.fragments.checkout.payment

import android.support.v4.app.Fragment
import android.view.View

/**
 * The fragment's view, as the newer Fragment API's requireView gives it; support library 28's
 * Fragment lacks that member.
 *
 * @throws IllegalStateException when called before onCreateView or after onDestroyView
 */
internal fun Fragment.requireView(): View =
        this.view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView or this was called before onCreateView().")

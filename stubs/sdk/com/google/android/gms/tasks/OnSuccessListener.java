/* Stand-in for Play services' OnSuccessListener (see Task.java: the real library needs the Play services app). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

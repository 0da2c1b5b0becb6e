/* Stand-in for Play services' OnFailureListener (see Task.java: the real library needs the Play services app). */
package com.google.android.gms.tasks;

import android.support.annotation.NonNull;

public interface OnFailureListener {
    void onFailure(@NonNull Exception e);
}

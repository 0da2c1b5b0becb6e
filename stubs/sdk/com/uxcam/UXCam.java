/*
 * Stand-in for UXCam (session recording): not served, and the real one uploads recordings to
 * UXCam's servers. Here starting only goes to the log (android.util.Log, tag "UXCam").
 */
package com.uxcam;

import android.util.Log;

public class UXCam {

    public static void startWithKey(String appKey) {
        Log.i("UXCam", "session recording started (key " + appKey + ")");
    }
}

/*
 * Stand-in for Play services' vision CameraSource (see Detector.java): there is no camera here,
 * so starting only marks the source running; the items a camera would see reach the detector
 * through Detector.receiveItems.
 */
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {

    private boolean mRunning;
    private boolean mReleased;

    private CameraSource() {
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        if (mReleased) {
            throw new IOException("CameraSource was released");
        }
        mRunning = true;
        return this;
    }

    public void stop() {
        mRunning = false;
    }

    public void release() {
        stop();
        mReleased = true;
    }

    public static class Builder {
        public Builder(Context context, Detector<?> detector) {
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            return this;
        }

        public CameraSource build() {
            return new CameraSource();
        }
    }
}

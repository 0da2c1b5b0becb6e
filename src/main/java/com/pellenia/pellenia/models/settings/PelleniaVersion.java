/*
 * Pairs an app version with an OS version and compares either one against a dotted version string,
 * segment by segment as integers.
 */
package com.pellenia.pellenia.models.settings;

import android.os.Build;

public class PelleniaVersion {

    private String app;

    private String os;

    public PelleniaVersion(String app) {
        this.app = app;
    }

    public PelleniaVersion(String app, String os) {
        this.app = app;
        this.os = os;
    }

    /**
     * Uses the fixed app value 113 and the device's SDK_INT as the os value.
     */
    public static PelleniaVersion getCurrentPelleniaVersion() {
        return new PelleniaVersion(String.valueOf(113),
                String.valueOf(Build.VERSION.SDK_INT));
    }

    public String getApp() {
        return app;
    }

    public String getOs() {
        return os;
    }

    public int compareToApp(String app) {
        return compareToVersion(this.app, app);
    }

    public int compareToOs(String os) {
        return compareToVersion(this.os, os);
    }

    /**
     * Missing trailing segments count as 0, so "1.0" equals "1", while "1.2" against "1.10" gives
     * -1 because 2 < 10. A null version makes this one greater, and every segment must parse as an
     * int.
     */
    private int compareToVersion(String current, String version) {
        if (version == null) {
            return 1;
        }
        String[] version1split = current.split("\\.");
        String[] version2split = version.split("\\.");
        int maxSize = Math.max(version1split.length, version2split.length);
        for (int idx = 0; idx < maxSize; idx++) {
            int v1 = idx < version1split.length ? Integer.parseInt(version1split[idx]) : 0;
            int v2 = idx < version2split.length ? Integer.parseInt(version2split[idx]) : 0;
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        return 0;
    }
}

/*
 * Contract pairing a display name with the package name that identifies an Android app on the
 * device.
 */
package com.pellenia.pellenia.network.installedapps;

public interface AndroidApp {

    String getAppName();

    String getPackageName();

}

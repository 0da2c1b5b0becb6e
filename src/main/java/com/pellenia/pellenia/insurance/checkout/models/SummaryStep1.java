/*
 * Read-only view of the first checkout step: vehicle domain, engine, chassis, and whether the step
 * is completed.
 */
package com.pellenia.pellenia.insurance.checkout.models;

import android.os.Parcelable;

public interface SummaryStep1 extends Parcelable {

    String getDomain();

    String getEngine();

    String getChassis();

    boolean isCompleted();
}

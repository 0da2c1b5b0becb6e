/*
 * Estimates how capable the device is and sorts it into a low, medium or high tier for a listener.
 * The estimate is a year value from the YearClass library, which is cached in private
 * SharedPreferences. compute runs the lookup on an AsyncTask worker and reports the tier from
 * onPostExecute. computeSync does the lookup and reports on the calling thread, and isLowEnd
 * returns only a boolean. All three go through getYearClass, which computes and stores the value
 * only when no cached value exists.
 */
package com.pellenia.pellenia.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.facebook.device.yearclass.YearClass;
import com.pellenia.pellenia.utils.Logger;

public class YearClassTask extends AsyncTask<Void, Void, Integer> {
    private static final String PREF_FILE = "YearClass";
    private static final String PREF_NAME = "yearclass";

    /**
     * Inclusive upper bound for low end: isLowEnd and the tier split both treat 2010 and below as
     * low.
     */
    private static final int YEAR_CLASS_LOW_END_CEIL = 2010;

    private final Context context;

    private OnYearClassComputedListener listener;

    private static final String LOG_TAG = YearClassTask.class.getSimpleName();

    public YearClassTask(Context context) {
        this.context = context;
    }

    /**
     * Executes this AsyncTask instance, and an AsyncTask instance can execute only once, so a
     * second compute call on the same object throws IllegalStateException.
     */
    public void compute(OnYearClassComputedListener listener){
        this.listener = listener;
        this.execute();
    }

    public void computeSync(OnYearClassComputedListener listener) {
        onYearClassComputed(getYearClass(), listener);
    }

    public boolean isLowEnd(){
        return getYearClass() <= YEAR_CLASS_LOW_END_CEIL;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        return getYearClass();
    }

    private int getYearClass() {
        // fetch from preferences
        SharedPreferences preferences =
                context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);

        // -1 means nothing is cached; a stored -1 also fails the check below and is recomputed.
        int value = -1;
        if (preferences.contains(PREF_NAME)){
            value = preferences.getInt(PREF_NAME, -1);
        }

        if (value == -1){
            // Uses the application context for the library call, while the preferences use the
            // context given to the constructor.
            value = YearClass.get(context.getApplicationContext());
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(PREF_NAME, value);
            // apply writes asynchronously, so the value is returned before it is necessarily on
            // disk.
            edit.apply();
        }

        return value;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onYearClassComputed(integer, this.listener);
    }

    private void onYearClassComputed(Integer integer, OnYearClassComputedListener listener) {
        // A null result becomes 0, which falls into the low-end branch.
        int year = integer != null ? integer : 0;
        Logger.d(LOG_TAG, "YearClass computed the device year: " + year);

        if (listener != null){
            // Tiers: 2013 or later is high, 2011 and 2012 are medium, and 2010 or earlier is low
            // (for example, 2012 calls onMediumEndComputed). Nothing is called when the listener
            // is null.
            if (year >= 2013) {
                listener.onHighEndComputed();
            } else if (year > YEAR_CLASS_LOW_END_CEIL) {
                listener.onMediumEndComputed();
            } else {
                listener.onLowEndComputed();
            }
        }
    }

    public interface OnYearClassComputedListener{
        void onLowEndComputed();
        void onMediumEndComputed();
        void onHighEndComputed();
    }
}

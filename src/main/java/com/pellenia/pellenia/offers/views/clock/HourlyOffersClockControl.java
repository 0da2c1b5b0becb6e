/*
 * Drives the countdown for one clock view. startControl turns the remaining milliseconds into
 * whole seconds and shows that value at once. It then runs a CountDownTimer that pushes the
 * remaining seconds to the view on each tick and calls the expiry listener when the timer
 * finishes. The view is held only weakly, so every update first checks that it still exists.
 * cancelControl stops the running timer.
 */
package com.pellenia.pellenia.offers.views.clock;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class HourlyOffersClockControl {

    private WeakReference<HourlyOffersClockLayout> clock;

    private CountDownTimer timer;

    private OnHourlyOfferExpiredListener listener;

    public static final long TIMER_ACCURACY = 1000;

    public HourlyOffersClockControl(HourlyOffersClockLayout clock) {
        this.clock = new WeakReference<>(clock);
    }

    public void setOnOfferExpiredListener(OnHourlyOfferExpiredListener listener) {
        this.listener = listener;
    }

    public void startControl(long remainingMillis) {
        if (this.timer != null) {
            this.timer.cancel();
        }

        // Negative input becomes 0, and the division truncates, so 5999 ms gives 5 s.
        long remainingSeconds = remainingMillis < 0 ? 0 : remainingMillis / 1000;

        if (clock.get() != null) {
            clock.get().updateTime(remainingSeconds);
        }
        // At zero no timer is scheduled, so the listener is not called for an offer that has
        // already run out.
        if (remainingSeconds > 0) startTimerControl(remainingSeconds);
    }

    private void startTimerControl(long remainingSeconds) {
        this.timer = new CountDownTimer(remainingSeconds * 1000, TIMER_ACCURACY) {
            @Override
            public void onTick(long millisUntilFinished) {
                long remainingSeconds = millisUntilFinished / 1000;
                if (clock.get() != null) {
                    clock.get().updateTime(remainingSeconds);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onOfferExpired();
                }
            }
        }.start();
    }

    public void cancelControl() {
        if (timer != null) {
            timer.cancel();
        }
    }
}

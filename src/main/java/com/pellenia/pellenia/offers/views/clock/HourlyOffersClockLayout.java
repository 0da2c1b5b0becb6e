/*
 * Shows a remaining time as pairs of ten and unit digits for days, hours, minutes and optional
 * seconds. It owns a HourlyOffersClockControl that feeds seconds into updateTime. onFinishInflate
 * looks up the digit views: hours and minutes are required, and seconds are shown only when both
 * second digits exist. startControl reads the remaining time from the attached ClockOffer, so
 * setClockedHourly must be called first. updateTime splits the seconds into fields, blinks the
 * separators and dims fields that have reached zero.
 */
package com.pellenia.pellenia.offers.views.clock;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.controllers.ClockControl;
import com.pellenia.pellenia.offers.models.ClockOffer;

import java.lang.ref.WeakReference;

public class HourlyOffersClockLayout extends LinearLayout implements ClockControl.Item {

    /**
     * True only when both second-digit views were found; when false, updateTime rounds the time to
     * whole minutes.
     */
    private boolean hasSeconds;

    private HourlyOffersClockControl control;

    /**
     * Weak reference, so startControl does nothing once the offer has been collected.
     */
    private WeakReference<ClockOffer> clockedHourly;

    private TextView hourTen;

    private TextView hourUnit;

    private TextView minuteTen;

    private TextView minuteUnit;

    private TextView secondTen;

    private TextView secondUnit;

    private TextView days;

    private TextView dayTen;

    private TextView dayUnit;

    private TextView dayTitle;

    private View secondsContainer;

    private View minutesSeparator;

    private View secondsSeparator;

    public HourlyOffersClockLayout(Context context) {
        super(context);
        // The control keeps only a weak reference back to this view, so the view does not stay
        // alive just because the control still holds it.
        this.control = new HourlyOffersClockControl(this);
    }

    public HourlyOffersClockLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.control = new HourlyOffersClockControl(this);
    }

    public HourlyOffersClockLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.control = new HourlyOffersClockControl(this);
    }

    public HourlyOffersClockLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.control = new HourlyOffersClockControl(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        days = (TextView) findViewById(R.id.days);

        dayTen = (TextView) findViewById(R.id.dayTen);
        dayUnit = (TextView) findViewById(R.id.dayUnit);

        dayTitle = (TextView) findViewById(R.id.dayTitle);

        hourTen = (TextView) findViewById(R.id.hourTen);
        hourUnit = (TextView) findViewById(R.id.hourUnit);

        minutesSeparator = findViewById(R.id.minutesSeparator);

        minuteTen = (TextView) findViewById(R.id.minuteTen);
        minuteUnit = (TextView) findViewById(R.id.minuteUnit);

        secondsContainer = findViewById(R.id.secondsContainer);

        secondsSeparator = findViewById(R.id.secondsSeparator);

        secondTen = (TextView) findViewById(R.id.secondTen);
        secondUnit = (TextView) findViewById(R.id.secondUnit);

        // Hour and minute digits are mandatory; if any is missing, inflation fails with a
        // RuntimeException.
        if (hourTen != null && hourUnit != null && minuteTen != null && minuteUnit != null) {
            if (secondTen != null && secondUnit != null) {
                hasSeconds = true;
            } else {
                // When only some of the seconds views exist, all of them are hidden and their
                // fields set to null, so the null checks later on skip them.
                if (secondTen != null) {
                    secondTen.setVisibility(View.GONE);
                }
                secondTen = null;
                if (secondUnit != null) {
                    secondUnit.setVisibility(View.GONE);
                }
                secondUnit = null;
                if (secondsSeparator != null) {
                    secondsSeparator.setVisibility(View.GONE);
                }
                secondsSeparator = null;
                if (secondsContainer != null) {
                    secondsContainer.setVisibility(View.GONE);
                }
                secondsContainer = null;
                hasSeconds = false;
            }
        } else {
            throw new RuntimeException(HourlyOffersClockLayout.class.toString() + " couldn't be initialized. Missing clock children.");
        }
    }

    public void updateTime(long seconds) {
        // Without a seconds display, round the shown time up to the next minute.
        if (!hasSeconds) {
            // Example: 61 s becomes (61 + 59) / 60 * 60 = 120, which shows as 02 minutes; 0 stays
            // 0 and 60 stays 60.
            seconds = ((seconds + 59) / 60) * 60;
        }

        // Example: 90061 s splits into d = 1, h = 1, m = 1, s = 1; hours wrap at 24 because whole
        // days are counted separately.
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        long h = (seconds / 3600) % 24;
        long d = (seconds / 86400);

        updateSeparators(s);

        showSeconds(s);
        showMinutes(m);
        showDaysAndHours(d, h);

        // A field is dimmed only when it and every larger field are zero. For example, at 0 h 05 m
        // 00 s the hour digits are dimmed but the minutes and seconds are not. Days are never
        // dimmed here.
        if (secondTen != null) updateAlpha(secondTen, s + m + h + d);
        if (secondUnit != null) updateAlpha(secondUnit, s + m + h + d);
        updateAlpha(minuteTen, m + h + d);
        updateAlpha(minuteUnit, m + h + d);
        updateAlpha(hourTen, h + d);
        updateAlpha(hourUnit, h + d);
    }

    private void showDaysAndHours(long days, long hours) {
        // Days are folded into the hours only when all three day views are missing. For example, 1
        // day 3 hours shows as 27, and 100 hours or more puts two digits in the ten view.
        if (this.days == null && this.dayUnit == null && this.dayTen == null) {
            //Without day views, the days are added to the hours.
            hours = hours + (days * 24);
            showHours(hours);
        } else {
            // The separate digit pair is used when both of its views exist; otherwise the single
            // days text is used.
            if (this.dayTen != null && this.dayUnit != null) {
                showSeparateDays(days);
            } else {
                showDays(days);
            }
            showHours(hours);
        }
    }

    private void showSeconds(long seconds) {
        if (secondTen != null && secondUnit != null)
            showClockElement(secondTen, secondUnit, seconds);
    }

    private void showMinutes(long minutes) {
        showClockElement(minuteTen, minuteUnit, minutes);
    }

    private void showHours(long hours) {
        showClockElement(hourTen, hourUnit, hours);
    }

    private void updateSeparators(long seconds) {
        if (secondsSeparator != null) {
            // The separator is visible on even seconds and invisible on odd ones, so it blinks
            // once per tick while keeping its layout space. Without a seconds display, s is always
            // 0 after rounding, so the separators stay visible.
            if ((seconds % 2) == 0) {
                secondsSeparator.setVisibility(View.VISIBLE);
            } else {
                secondsSeparator.setVisibility(View.INVISIBLE);
            }
        }
        if (minutesSeparator != null) {
            if ((seconds % 2) == 0) {
                minutesSeparator.setVisibility(View.VISIBLE);
            } else {
                minutesSeparator.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showDays(long days) {
        if (this.days == null) {
            return;
        }
        // Zero days removes the view from the layout with GONE.
        if (days > 0) {
            if (days == 1) {
                this.days.setText(getContext().getString(R.string.offer_component_hourly_offer_days_component_single_day));
            } else {
                this.days.setText(getContext().getString(R.string.offer_component_hourly_offer_days_component_format, days));
            }
            this.days.setVisibility(View.VISIBLE);
        } else {
            this.days.setVisibility(View.GONE);
        }
    }

    private void showSeparateDays(long days) {
        if (days > 0) {
            dayTen.setVisibility(View.VISIBLE);
            dayUnit.setVisibility(View.VISIBLE);
            dayTitle.setVisibility(View.VISIBLE);
            // The plural form is chosen by the day count cast to int.
            dayTitle.setText(getContext().getResources().getQuantityString(R.plurals.offer_component_hourly_offer_days, (int) days));
            showClockElement(dayTen, dayUnit, days);
        } else {
            dayTen.setVisibility(View.GONE);
            dayUnit.setVisibility(View.GONE);
            dayTitle.setVisibility(View.GONE);
        }
    }

    private void showClockElement(TextView clockTen, TextView clockUnit, long number) {
        // Example: 7 gives "0" and "7", and 42 gives "4" and "2".
        long last = number % 10;
        long ten = number / 10;

        clockUnit.setText(String.valueOf(last));
        clockTen.setText(String.valueOf(ten));
    }

    private void updateAlpha(TextView view, long remaining) {
        view.setAlpha(remaining == 0 ? 0.5f : 1f);
    }

    @Override
    public void startControl() {
        // If no offer was set, or it has been collected, nothing starts and the digits keep
        // whatever was shown before.
        if (clockedHourly != null && clockedHourly.get() != null) {
            this.control.startControl(clockedHourly.get().getRemainingTime());
        }
    }

    @Override
    public void cancelControl() {
        this.control.cancelControl();
    }

    public void setOnOfferExpiredListener(OnHourlyOfferExpiredListener listener) {
        this.control.setOnOfferExpiredListener(listener);
    }

    public void setClockedHourly(ClockOffer hourly) {
        this.clockedHourly = new WeakReference<>(hourly);
    }

    public void setClockColor(int clockColor) {
        if (days != null) {
            days.getBackground().setColorFilter(getDaysColorDelta(clockColor), PorterDuff.Mode.SRC_ATOP);
        }
        hourTen.setTextColor(clockColor);
        hourUnit.setTextColor(clockColor);
        minuteTen.setTextColor(clockColor);
        minuteUnit.setTextColor(clockColor);
        if (secondTen != null) {
            secondTen.setTextColor(clockColor);
        }
        if (secondUnit != null) {
            secondUnit.setTextColor(clockColor);
        }
    }

    /**
     * Shifts each RGB channel by 67 toward mid-tone: colors with lightness below 0.5 are
     * lightened, the rest are darkened, and alpha is forced to 255. Example: 0x202020 is dark, so
     * each channel becomes 32 + 67 = 99.
     */
    private int getDaysColorDelta(int color) {
        float hsl[] = new float[3];
        ColorUtils.RGBToHSL(Color.red(color), Color.green(color), Color.blue(color), hsl);

        int delta;
        if (hsl[2] < 0.5f) {
            delta = 67;
        } else {
            delta = -67;
        }

        return Color.argb(255, validColor(Color.red(color) + delta),
                validColor(Color.green(color) + delta),
                validColor(Color.blue(color) + delta));
    }

    /**
     * Clamps a channel to 0..255. Example: pure red has lightness 0.5, so it gets delta −67,
     * giving (188, −67, −67), which clamps to (188, 0, 0).
     */
    private int validColor(int value) {
        return Math.max(0, Math.min(255, value));
    }
}

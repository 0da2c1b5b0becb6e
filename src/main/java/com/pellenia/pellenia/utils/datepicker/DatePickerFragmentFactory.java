/*
 * Builds DatePickerFragment instances for three form fields. Each has its own selectable range
 * computed from today and a starting date parsed by DateUtils from a date string. The parsed month
 * is shifted from 1-based to the 0-based month that DatePicker uses, so 3 becomes 2. Each range
 * comes from one Calendar that is shifted step by step, so the order of the add calls determines
 * the bounds.
 */
package com.pellenia.pellenia.utils.datepicker;

import com.pellenia.pellenia.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DatePickerFragmentFactory {

    public static final int MIN_YEAR_BIRTHDAY = -80;
    public static final int MAX_YEAR_BIRTHDAY = -18;
    public static final int MAX_COVERAGE_DAYS = 7;
    public static final int MAX_GIFT = 1;


    public static DatePickerFragment buildBirthdatePicker(String registeredBirthday) {
        Calendar todayCalendar = Calendar.getInstance();

        int[] registeredBirthdayField = DateUtils.getDateComponentsFromReadableDateString(registeredBirthday);
        int currentYear = registeredBirthdayField[0];
        int currentMonth = registeredBirthdayField[1] - 1;
        int currentDay = registeredBirthdayField[2];

        // The maximum is today minus 18 years. The next add shifts the same calendar a further 80
        // years back, so the minimum is 98 years before today.
        todayCalendar.add(Calendar.YEAR, MAX_YEAR_BIRTHDAY);
        long dateMax = todayCalendar.getTimeInMillis();

        todayCalendar.add(Calendar.YEAR, MIN_YEAR_BIRTHDAY);
        long dateMin = todayCalendar.getTimeInMillis();

        return DatePickerFragment.newInstance(dateMax, dateMin, currentYear, currentMonth, currentDay);
    }

    public static DatePickerFragment buildCoveragePicker(String registeredCoverage) {
        Calendar todayCalendar = Calendar.getInstance();

        int[] registeredCoverageField = DateUtils.getDateComponentsFromReadableDateString(registeredCoverage);
        int currentYear = registeredCoverageField[0];
        int currentMonth = registeredCoverageField[1] - 1;
        int currentDay = registeredCoverageField[2];

        long dateMin = todayCalendar.getTimeInMillis();

        // The range runs from now to seven days ahead.
        todayCalendar.add(Calendar.DAY_OF_MONTH, MAX_COVERAGE_DAYS);
        long dateMax = todayCalendar.getTimeInMillis();

        return DatePickerFragment.newInstance(dateMax, dateMin, currentYear, currentMonth, currentDay);
    }

    public static DatePickerFragment buildGiftPicker(String selectedDate) {
        Calendar todayCalendar = Calendar.getInstance();

        int[] selectedCoverageField = DateUtils.getDateComponentsFromReadableDateString(selectedDate);
        int currentYear = selectedCoverageField[0];
        int currentMonth = selectedCoverageField[1] - 1;
        int currentDay = selectedCoverageField[2];

        todayCalendar.add(Calendar.YEAR, MAX_GIFT);
        long dateMax = todayCalendar.getTimeInMillis();

        // Resetting to now before adding one day makes the minimum tomorrow, while the maximum
        // stays one year ahead.
        todayCalendar.setTime(new Date());
        todayCalendar.add(Calendar.DAY_OF_MONTH, 1);
        long dateMin = todayCalendar.getTimeInMillis();

        return DatePickerFragment.newInstance(dateMax, dateMin, currentYear, currentMonth, currentDay);
    }
}

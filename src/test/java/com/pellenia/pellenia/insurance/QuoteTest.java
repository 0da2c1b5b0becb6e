/*
 * Robolectric tests for the car-insurance quote request and its results, plus the shared helpers
 * that CheckoutTest and OffersTest use to reach the results. openRequest opens RequestActivity and
 * waits for the first step. fillVehicle fills step 1 and returns step 2, fillPersonal fills step
 * 2, and continueToResults builds ResultsActivity from the intent the request starts; requestQuote
 * chains them all and lays the results list out. Every action helper idles the main looper
 * afterwards, so that clicks, dialogs and backend answers are handled before the next action.
 * Dialog fields are driven with touch, then pick on the latest dialog's list.
 */
package com.pellenia.pellenia.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pellenia.pellenia.BackendRule;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.Screens;
import com.pellenia.pellenia.insurance.common.network.models.Quote;
import com.pellenia.pellenia.insurance.common.network.models.QuoteCoverage;
import com.pellenia.pellenia.insurance.common.network.models.QuoteResult;
import com.pellenia.pellenia.insurance.request.views.RequestActivity;
import com.pellenia.pellenia.insurance.results.views.ResultsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Requesting a car-insurance quote (vehicle, then personal data) and seeing the offers. */
@RunWith(RobolectricTestRunner.class)
public class QuoteTest {

    @Rule
    public BackendRule mBackend = new BackendRule();

    /**
     * Year row 3 of the used-car list. The vehicle title expects the current year minus four, so
     * that is the year this row holds.
     */
    @Test
    public void bothStepsFilledShowOneCardPerPlanWithTheCompaniesPrices() {
        ResultsActivity results = requestQuote(3);
        assertTrue(Screens.shows(results, "Todo riesgo"));
        assertTrue(Screens.shows(results, "Aseguradora del Plata"));
        assertTrue(Screens.shows(results, "Onix - 1.4 LT " + (LocalDate.now().getYear() - 4)));
        // After this one request, the backend's quotation state holds nine entries.
        assertEquals(9, quotations(mBackend).size());
    }

    /** A result whose plan has no company quoting it, shown in the rows that listed the first result. */
    @Test
    public void aPlanWithoutCoveragesInARecycledRowListsNoCompanyOfThePlanShownThereBefore() {
        ResultsActivity results = requestQuote(3);
        RecyclerView list = results.findViewById(R.id.results);
        // Shows a result with one plan and no coverages in rows that had listed the first result.
        // Each reused row must drop the companies it listed before.
        results.showResult(new QuoteResult(Collections.singletonList(
                new Quote("Todo riesgo", "Ninguna aseguradora cotiza este plan.", Collections.<QuoteCoverage>emptyList())), null));
        list.getAdapter().notifyDataSetChanged();
        // Laying the list out again rebinds the reused rows after notifyDataSetChanged.
        layOut(list);
        assertTrue(Screens.shows(results, "Ninguna aseguradora cotiza este plan."));
        assertFalse(Screens.shows(results, "Aseguradora del Plata"));
    }

    @Test
    public void aVersionNoLongerQuotedShowsTheResultsErrorView() {
        // Fills both steps with year row 3, as requestQuote does, but stops before Continue so the
        // backend's data can change first.
        RequestActivity request = fillBothSteps(3);
        // The stand-in stops quoting the Onix 1.4 LT between the version list and the quote.
        JsonArray brands = mBackend.backend().state("insurance.brands", JsonArray::new);
        // Removes the first version of the first model of the first brand, which is the version
        // fillVehicle picks with pick(0).
        brands.get(0).getAsJsonObject().getAsJsonArray("models").get(0).getAsJsonObject().getAsJsonArray("versions").remove(0);
        ResultsActivity results = continueToResults(request);
        BackendRule.waitUntil(() -> Screens.shows(results, results.getString(R.string.insurance_result_load_error_title)));
    }

    /** With "0 km" the year kept is the one picked in the dialog (the 0 km list). */
    @Test
    public void zeroKmKeepsTheYearPickedFromTheZeroKmList() {
        RequestActivity request = openRequest();
        Fragment vehicle = step(request);
        // "0 km" switches the year dialog to its own list, where row 1 holds the current year.
        click(vehicle, R.id.itsZeroKm);
        touch(vehicle.getView().findViewById(R.id.etYear));
        pick(1);
        assertEquals(String.valueOf(LocalDate.now().getYear()), ((EditText) vehicle.getView().findViewById(R.id.etYear)).getText().toString());
    }

    /** Coming back from step 2 after "not 0 km" leaves the year open to change. */
    @Test
    public void yearStaysEditableWhenComingBackAfterNotZeroKm() {
        RequestActivity request = openRequest();
        fillVehicle(step(request), 0);
        // Back from step 2 returns to step 1, which must still let the year change and must show
        // the banner.
        request.onBackPressed();
        idle();
        assertTrue(step(request).getView().findViewById(R.id.etYear).isEnabled());
        assertTrue(step(request).getView().findViewById(R.id.ivBanner).isShown());
    }

    @Test
    public void theTermsOfStepTwoOpenInTheAppsWebView() {
        RequestActivity request = openRequest();
        // fillVehicle returns step 2, and its terms link opens the web-view deep link with the
        // terms page in "url".
        click(fillVehicle(step(request), 0), R.id.tvTermsAndConditions);
        Uri terms = shadowOf(request).getNextStartedActivity().getData();
        assertEquals("webview", terms.getLastPathSegment());
        assertTrue(terms.getQueryParameter("url").endsWith("mobile/insurance/terms.html"));
    }

    @Test
    public void continuingWithEmptyVehicleDataMarksTheFieldsAndStays() {
        RequestActivity request = openRequest();
        Fragment vehicle = step(request);
        // Continue with nothing filled shows the 0 km error and the year error, and the same step
        // fragment stays in place.
        click(vehicle, R.id.bContinue);
        assertTrue(vehicle.getView().findViewById(R.id.zeroKmErrorText).isShown());
        assertTrue(Screens.shows(request, request.getString(R.string.insurance_vehicle_info_year_error)));
        assertEquals(vehicle, step(request));
    }

    @Test
    public void aZipCodeWithoutLocalitiesSaysSo() {
        RequestActivity request = openRequest();
        Fragment personal = fillVehicle(step(request), 0);
        touch(personal.getView().findViewById(R.id.etProvince));
        // Province row 1, the same one fillPersonal picks.
        pick(1);
        // This zip code gets no localities, unlike the 1900 that fillPersonal types.
        type(personal, R.id.etZipCode, "9999");
        View empty = personal.getView().findViewById(R.id.tvEmptyLocalities);
        BackendRule.waitUntil(empty::isShown);
    }

    @Test
    public void formListsThatCannotLoadShowTheNetworkErrorView() {
        // Stopped before the activity starts, so the form's lists fail to load.
        mBackend.backend().stop();
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class).setup().visible().get();
        BackendRule.waitUntil(() -> Screens.shows(request, request.getString(R.string.network_error_view_title)));
    }

    // The app's path: a quote request from both steps, as a user fills them.

    public static void idle() {
        // Runs the tasks already due on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        idle();
    }

    static void type(Fragment fragment, int id, String text) {
        ((EditText) fragment.getView().findViewById(id)).setText(text);
        idle();
    }

    /** A finger lifted off a field (the fields that open a dialog). */
    static void touch(View view) {
        // A single ACTION_UP at (1, 1) whose down and event times are both now. A raw touch event
        // goes through the view's touch handling, which performClick skips.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Taps a row of the list dialog on screen. */
    static void pick(int position) {
        // Uses the latest dialog, so the field that opens it must have been touched just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        // getChildAt returns only rows that are laid out, so position has to be one of the rows on
        // screen.
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Picks a date in the date picker that the field opens. */
    static void pickDate(Fragment fragment, int fieldId, String tag, LocalDate date) {
        touch(fragment.getView().findViewById(fieldId));
        // The picker is a DialogFragment in the step's child fragment manager, found by the tag
        // the field uses.
        View picker = ((android.support.v4.app.DialogFragment) fragment.getChildFragmentManager().findFragmentByTag(tag)).getView();
        ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.findViewById(R.id.ok).performClick();
        idle();
    }

    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth-first search. The loop runs only while view is a ViewGroup, so a leaf that is not
        // a ListView gives null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    static Fragment step(RequestActivity request) {
        // The request shows its current step here, so the returned fragment changes as the user
        // moves between steps.
        return request.getSupportFragmentManager().findFragmentById(R.id.childContentInnerLayout);
    }

    static RequestActivity openRequest() {
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class).setup().visible().get();
        // The first step arrives only after loading, so this waits for the fragment and its view.
        BackendRule.waitUntil(() -> step(request) != null && step(request).getView() != null);
        return request;
    }

    /** Step 1: a used Chevrolet Onix 1.4 LT of the given year row, without GNC; returns step 2. */
    static Fragment fillVehicle(Fragment vehicle, int yearRow) {
        click(vehicle, R.id.notZeroKm);
        touch(vehicle.getView().findViewById(R.id.etYear));
        pick(yearRow);
        AutoCompleteTextView brand = vehicle.getView().findViewById(R.id.etBrand);
        // The brand list loads from the backend. Once it has entries, item 0 is chosen by calling
        // the click listener directly, without a popup.
        BackendRule.waitUntil(() -> brand.getAdapter() != null && brand.getAdapter().getCount() > 0);
        brand.setText("Che");
        brand.getOnItemClickListener().onItemClick(null, null, 0, 0);
        View model = vehicle.getView().findViewById(R.id.etModel);
        // The model field, like the version field after it, is enabled only once the previous
        // choice's list has loaded.
        BackendRule.waitUntil(model::isEnabled);
        touch(model);
        pick(0);
        View version = vehicle.getView().findViewById(R.id.etVersion);
        BackendRule.waitUntil(version::isEnabled);
        touch(version);
        pick(0);
        click(vehicle, R.id.notGnc);
        // The coverage starts two days from today.
        pickDate(vehicle, R.id.etCoverageDate, "datePickerCoverage", LocalDate.now().plusDays(2));
        click(vehicle, R.id.bContinue);
        RequestActivity request = (RequestActivity) vehicle.getActivity();
        // Continue must have replaced step 1; the new fragment, step 2, is returned so callers can
        // go on.
        assertFalse(vehicle == step(request));
        return step(request);
    }

    /** Step 2: Ana Paz of La Plata. */
    static void fillPersonal(Fragment personal) {
        type(personal, R.id.etFirstName, "Ana");
        type(personal, R.id.etLastName, "Paz");
        type(personal, R.id.etPhoneArea, "11");
        type(personal, R.id.etPhoneNumber, "44445555");
        type(personal, R.id.etEmail, "ana@example.com");
        touch(personal.getView().findViewById(R.id.etDocumentType));
        pick(0);
        type(personal, R.id.etDocumentNumber, "30111222");
        // The birthday, 2 March 1990, is set through the picker tagged "datePickerBirthday".
        pickDate(personal, R.id.etBirthday, "datePickerBirthday", LocalDate.of(1990, 3, 2));
        touch(personal.getView().findViewById(R.id.etMaritalStatus));
        pick(0);
        click(personal, R.id.genderFemale);
        touch(personal.getView().findViewById(R.id.etProvince));
        pick(1);
        type(personal, R.id.etZipCode, "1900");
        // Localities load for the zip code, so the field is enabled only after they arrive.
        View locality = personal.getView().findViewById(R.id.etLocality);
        BackendRule.waitUntil(locality::isEnabled);
        touch(locality);
        pick(0);
    }

    /** Both steps filled in, then Continue: the results screen the request starts. */
    static ResultsActivity continueToResults(RequestActivity request) {
        click(step(request), R.id.bContinue);
        // Robolectric records the started intent without running it, so the results activity is
        // built from that intent here.
        Intent next = shadowOf(request).getNextStartedActivity();
        return Robolectric.buildActivity(ResultsActivity.class, next).setup().visible().get();
    }

    static RequestActivity fillBothSteps(int yearRow) {
        RequestActivity request = openRequest();
        fillPersonal(fillVehicle(step(request), yearRow));
        return request;
    }

    /** A quote as a user asks for one; the results with every row laid out. */
    static ResultsActivity requestQuote(int yearRow) {
        ResultsActivity results = continueToResults(fillBothSteps(yearRow));
        RecyclerView list = results.findViewById(R.id.results);
        // Waits for more than one item, then lays every row out so that
        // findViewHolderForAdapterPosition and getChildAt find row views.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        layOut(list);
        return results;
    }

    public static void layOut(RecyclerView list) {
        // 1080 px wide and at most 40000 px tall, so the rows are bound without any scrolling.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 40000);
    }

    static Map<String, JsonObject> quotations(BackendRule backend) {
        // The backend's quotations, in insertion order, read through the given rule.
        return backend.backend().state("insurance.quotations", LinkedHashMap::new);
    }
}

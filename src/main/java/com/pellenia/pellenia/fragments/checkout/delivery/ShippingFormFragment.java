/*
 * Renders and drives the shipping branch of the checkout delivery form: a recent-address list, a
 * delivery date field, a delivery time field, a shipping summary, authorized persons and
 * per-section error banners. The fragment keeps only views, two drawables and a drawer. All form
 * state lives in the Shipping and Fulfillment objects, which it fetches from the host activity
 * through Listener on each use. Tapping the date field starts a dialog activity. The Option it
 * returns is stored and clears any earlier time. Tapping the time field then offers that option's
 * hours, and the Hour chosen fills the schedule and the summary. The host calls updateFormInputs
 * to redraw from the model, saveInputs to copy the field text back, and updateFormValidator to
 * register this section's validation rules.
 */
package com.pellenia.pellenia.fragments.checkout.delivery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.checkout.delivery.views.ScheduleDateDateDialogActivity;
import com.pellenia.pellenia.checkout.delivery.views.ScheduleDateTimeDialogActivity;
import com.pellenia.pellenia.checkout.models.Delivery;
import com.pellenia.pellenia.checkout.models.CheckoutFormError;
import com.pellenia.pellenia.checkout.drawers.ScheduleDrawer;
import com.pellenia.pellenia.checkout.drawers.ShippingDrawer;
import com.pellenia.pellenia.checkout.models.Hour;
import com.pellenia.pellenia.checkout.pickup.models.Calendar;
import com.pellenia.pellenia.checkout.pickup.models.Option;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormFragmentable;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormSavable;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.models.checkout.form.AuthorizedPerson;
import com.pellenia.pellenia.models.checkout.form.Schedule;
import com.pellenia.pellenia.models.checkout.form.Shipping;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.TextViewUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.checkout.FormEditTextScheduleDialogOpener;
import com.pellenia.pellenia.views.ErrorView;

import java.util.ArrayList;
import java.util.List;

public class ShippingFormFragment extends Fragment implements
        CheckoutFormFragmentable, CheckoutFormSavable {

    /**
     * onActivityResult uses these two request codes to tell the date dialog's result from the time
     * dialog's, so the values must differ.
     */
    private static final int REQUESTCODE_OPTION = 1001;
    private static final int REQUESTCODE_HOUR = 1002;

    /**
     * onActivityResult reads the chosen Option and Hour from the result extras under these keys.
     */
    private static final String EXTRA_OPTION = "extra_option";
    private static final String EXTRA_HOUR = "extra_hour";

    /**
     * The host activity, cast in onAttach and cleared in onDetach. Every use is null-checked
     * because callbacks and host calls can arrive while the fragment is detached, and in that case
     * they do nothing.
     */
    private Listener mListener;
    /**
     * Built in onCreateView and null before it, which is why each public entry point checks it
     * before touching views.
     */
    private ViewHolder mViewHolder;
    /**
     * Created in onViewCreated. It supplies the readable address and person descriptions and owns
     * the schedule drawer that is fed the current fulfillment.
     */
    private ShippingDrawer mDrawer;
    /**
     * Radio icons for address items: checked marks the selected address and unchecked marks the
     * others.
     */
    private Drawable mCheckedDrawable;
    private Drawable mUncheckedDrawable;

    /**
     * Takes no arguments. All data comes from the host through Listener after attach.
     */
    public static ShippingFormFragment newInstance() {
        return new ShippingFormFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_checkout_delivery_shipping, container, false);

        mViewHolder = new ViewHolder(v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The drawables and mDrawer must exist before updateFormInputs runs at the end of this
        // method, because the address items it builds use both.
        mCheckedDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_checked_blue00_24dp, null);

        mUncheckedDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_radio_button_unchecked_grey80_24dp, null);

        mDrawer = new ShippingDrawer(getContext());

        ScheduleDrawer scheduleDrawer = mDrawer.getScheduleDrawer();
        // If the listener is missing this passes null. updateFormInputs sets the fulfillment again
        // whenever a Shipping is available.
        scheduleDrawer.setFulfillment(mListener != null ? mListener.getFulfillment() : null);

        // Click listeners are wired before the first redraw from the model, and both run only
        // after mViewHolder exists.
        createListeners();
        updateFormInputs();
    }

    private void createListeners() {
        createAuthorizedPersonListeners();

        createScheduleListeners();

        createAddressListeners();
    }

    private void createAddressListeners() {
        if(mViewHolder != null) {
            mViewHolder.newAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adding an address is handled entirely by the host. The list is redrawn when
                    // the host calls showRecentAddressList or updateFormInputs.
                    if(mListener != null) mListener.onAddAddress();
                }
            });
        }
    }

    private void createScheduleListeners() {
        createScheduleDateListeners();
        createScheduleTimeListeners();
    }

    /**
     * The time dialog opens only when a date option is selected and that option has at least one
     * hour. Otherwise the tap does nothing.
     */
    private void createScheduleTimeListeners() {
        if(mViewHolder != null) {
            FormEditTextScheduleDialogOpener.createListeners(mViewHolder.scheduleTime, new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                @Override
                public void onEditTextSelected() {
                    if (getShipping() != null && getShipping().getOptionSelected() != null
                            && mViewHolder != null
                            && CollectionUtils.isNotEmpty(getShipping().getOptionSelected().getHourList())) {

                        // The cast needs getHourList() to return an ArrayList at runtime, or a
                        // ClassCastException is thrown here.
                        startActivityForResult(ScheduleDateTimeDialogActivity.newIntent(getContext(), (ArrayList<Hour>) getShipping().getOptionSelected().getHourList()), REQUESTCODE_HOUR);
                    }
                }
            });
        }
    }

    private void createScheduleDateListeners() {
        if(mViewHolder != null) {
            FormEditTextScheduleDialogOpener.createListeners(mViewHolder.scheduleDate, new
                    FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {
                @Override
                public void onEditTextSelected() {
                    // The date dialog is offered the fulfillment's shipping deliveries, so it
                    // needs an attached listener with a fulfillment that has shipping data.
                    if(mViewHolder != null && mListener != null
                            && mListener.getFulfillment() != null
                            && mListener.getFulfillment().getShipping() != null) {

                        // The cast requires Fulfillment.getShipping() to return an ArrayList of
                        // Delivery at runtime; any other list type throws ClassCastException here.
                        startActivityForResult(ScheduleDateDateDialogActivity.newIntent(getContext(), (ArrayList<Delivery>) mListener.getFulfillment().getShipping()), REQUESTCODE_OPTION);
                    }
                }
            });
        }
    }

    /**
     * Handles only RESULT_OK, so a cancelled dialog leaves the model and views unchanged. On
     * success, data is dereferenced without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final Activity activity = getActivity();

        if (resultCode == Activity.RESULT_OK) {
            // The view is updated before the option is stored. updateScheduleDateView clears the
            // time text, hides the summary and wipes the schedule, so a new date always forces a
            // new time choice.
            if(requestCode == REQUESTCODE_OPTION) {
                if(data.getExtras() != null){
                    final Option option = (Option) data.getExtras().get(EXTRA_OPTION);

                    if(option != null && getShipping() != null) {
                        updateScheduleDateView(option);

                        getShipping().setOptionSelected(option);
                    }
                }
            } else if (requestCode == REQUESTCODE_HOUR) {
                if(data.getExtras() != null){
                    final Hour hour = (Hour) data.getExtras().get(EXTRA_HOUR);

                    // In the hour path, the time text is set, then the schedule is filled from the
                    // hour's calendar, then the schedule error is cleared. The summary is built
                    // last because it reads the option already stored by the date path.
                    if(mViewHolder != null && hour != null){
                        updateScheduleTimeView(hour.getHourDescription());

                        onScheduleHourRangeSelected(hour.getCalendar());
                        hideScheduleFormError();

                        if(getShipping() != null) {
                            showShippingSummary(hour, getShipping().getOptionSelected());
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs both the hour's calendar and a selected option. It shows the hour's cost description
     * but stores the calendar's cost description in the schedule. updateContainerSummaryView reads
     * that stored value when the form is redrawn later.
     */
    private void showShippingSummary(Hour hour, Option option) {
        if(hour.getCalendar() != null && option != null) {
            if (mViewHolder != null) {
                mViewHolder.containerShippingSummary.setVisibility(View.VISIBLE);
                mViewHolder.costShipping.setText(hour.getCostDescription());
                mViewHolder.dateShipping.setText(getString(R.string.checkout_delivery_shipping, option.getDateDescription(), hour.getHourDescription()));

                if (getShipping() != null) {
                    getShipping().getSchedule().setCostDescription(hour.getCalendar().getCostDescription());
                }
            }
        }
    }

    /**
     * Asks the host to clear its schedule error, then redraws the error banners from the model.
     * The no-argument overload also rebuilds authorized persons for the default and auth-person
     * sections.
     */
    private void hideScheduleFormError(){
        if(mListener != null) mListener.hideScheduleFormError();

        updateFormErrorViews();        
    }

    private void hideSoftKeyboard(){
        if(mListener != null) mListener.hideSoftKeyboard();
    }
    /**
     * A non-null calendar copies its fulfillment response, date range, type, id and cost into
     * Shipping. The id is converted with toString, so it must be non-null. A null calendar clears
     * all of these fields, which is how a date change drops an old time.
     */
    private void onScheduleHourRangeSelected(Calendar calendar){
        if(getShipping() != null) {
            if(calendar != null) {
                getShipping().setFulfillmentResponse(calendar.getFulfillmentResponse());

                getShipping().setSchedule(calendar.getDateFrom(),
                        calendar.getDateTo(), calendar.getType(),
                        calendar.getId().toString(), calendar.getCost());
            } else {
                getShipping().setFulfillmentResponse(null);
                getShipping().setSchedule(null, null, null, null, null);
            }
        }
    }

    private void createAuthorizedPersonListeners(){
        if(mViewHolder != null) {
            mViewHolder.addAuthPersonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addAuthorizedPersonView();
                }
            });
        }
    }

    /**
     * Adding a person is delegated to the host. The list is redrawn later through
     * updateAuthorizedPersons or updateFormInputs.
     */
    private void addAuthorizedPersonView() {
        if(mListener != null) mListener.onAddAuthorizedPerson();
    }

    /**
     * With no view yet, nothing is added at all, so the host should call this after the view is
     * created. The date and time fields get their not-empty checks only when mDrawer also exists.
     */
    @Override
    public void updateFormValidator(final FormValidator validator){
        if(mViewHolder != null) {

            // Both fields get not-empty validators only once the view exists. The host activity
            // must be a PelleniaActivity, because the error label is built from its tracking
            // screen name.
            if(mDrawer != null) {
                // Schedule field
                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mViewHolder.scheduleDate, ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Fecha de entrega requerida");

                FormValidatorUtils.addNotEmptyValidator(getContext(), validator, mViewHolder.scheduleTime, ((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Hora de entrega requerida");
            }

            updateShippingValidator(validator);
        }
    }

    /**
     * Registers a rule that passes only when the Shipping's address reports itself valid. It is
     * labelled with the activity's tracking screen name, so the host must again be a
     * PelleniaActivity.
     */
    private void updateShippingValidator(final FormValidator validator) {
        validator.addValidates(new AbstractValidate(((PelleniaActivity) getActivity()).getTrackingScreenName() + " - Datos de envío requerido") {

            @Override
            public boolean isValid() {

                // getShipping() must be non-null here, and its getAddress() is dereferenced
                // without a null check.
                boolean addressIsValid = getShipping() != null && getShipping().getAddress().isValid();

                // Checking validity also updates the address error banner: it is shown with a
                // fixed message when the address is invalid and hidden otherwise.
                if(mViewHolder != null){
                    if(!addressIsValid){
                        mViewHolder.formErrorShippingAddress.setVisibility(View.VISIBLE);
                        mViewHolder.formErrorShippingAddress.setText(getString(R.string.checkout_delivery_address_not_selected_error));
                    } else {
                        mViewHolder.formErrorShippingAddress.setVisibility(View.GONE);
                    }
                }

                return addressIsValid;

            }

            // The view this rule reports to the validator as its source. It is null when no view
            // exists.
            @Override
            public View getSourceView() {

                return mViewHolder != null
                    ? mViewHolder.deliveryShippingContainer
                    : null;

            }

        });

    }

    /**
     * Copies only the date and time text into the schedule. The option, the calendar and the cost
     * are already stored on the Shipping by the dialog results.
     */
    @Override
    public void saveInputs() {
        Shipping shipping = getShipping();

        if(shipping != null) {
            if(mViewHolder != null){
                saveScheduleInputs(shipping.getSchedule(), mViewHolder);
            }
        }
    }

    @Override
    public void updateFormInputs() {
        // Safe to call repeatedly: each list is cleared before it is rebuilt, and the error views
        // are reset before one is shown.
        Shipping shipping = getShipping();

        if(shipping != null){
            // Refreshes everything from the model: drawer fulfillment, the address list, date,
            // time and summary (only when an option is selected; the summary also needs a saved
            // time), authorized persons, and then the error views.
            Fulfillment fulfillment = mListener != null ? mListener.getFulfillment() : null;

            if(mDrawer != null) {
                mDrawer.getScheduleDrawer().setFulfillment(fulfillment);
            }

            if(fulfillment != null) {
                showRecentAddressList(fulfillment.getRecentAddressList(), shipping.getAddress());
            }

            if(mViewHolder != null){
                Option optionSelected = getShipping().getOptionSelected();

                if( optionSelected != null) {
                    updateScheduleDateSelectedView(optionSelected);

                    // The saved time may be null or empty, for example right after a date change,
                    // which leaves the time field blank.
                    updateScheduleTimeView(shipping.getSchedule().getTime());

                    if(StringUtils.isNotEmpty(shipping.getSchedule().getTime())) {
                        updateContainerSummaryView(shipping);
                    }
                }

                // Authorized persons are drawn here, so updateFormErrorViews is called with false
                // below to avoid rebuilding the same list twice.
                updateAuthorizedPersonsView(shipping.getAuthorizedPersons(), mViewHolder);
            }

            updateFormErrorViews(false);
        }
    }

    /**
     * Builds the summary only from values stored on the schedule (date text, time text and cost
     * description), not from Option or Hour objects. This lets it restore the summary after the
     * view is recreated.
     */
    private void updateContainerSummaryView(Shipping shipping) {
        if(mViewHolder != null) {
            mViewHolder.containerShippingSummary.setVisibility(View.VISIBLE);
            mViewHolder.dateShipping.setText(getString(R.string.checkout_delivery_shipping, shipping.getSchedule().getDate(), shipping.getSchedule().getTime()));
            mViewHolder.costShipping.setText(shipping.getSchedule().getCostDescription());
        }
    }

    private void updateScheduleDateSelectedView(Option optionSelected) {
        if(mViewHolder != null){
            mViewHolder.scheduleDate.setText(optionSelected.getDateDescription());
        }
    }

    /**
     * Picking a new date makes any earlier time invalid. For example, after choosing Monday 10–12,
     * choosing Tuesday blanks the time field, hides the summary and nulls the schedule and
     * fulfillment response.
     */
    private void updateScheduleDateView(Option option) {
        if(mViewHolder != null){
            mViewHolder.scheduleDate.setText(option.getDateDescription());
            mViewHolder.scheduleTime.setText(null);
            mViewHolder.containerShippingSummary.setVisibility(View.GONE);
            onScheduleHourRangeSelected(null);
        }
    }

    private void updateScheduleTimeView(String hour) {
        if(mViewHolder != null){
            mViewHolder.scheduleTime.setText(hour);
        }
    }

    /**
     * The public variant, used after a schedule result, also rebuilds the authorized-person list
     * when the error section is the default one or the auth-person one.
     */
    public void updateFormErrorViews(){
        updateFormErrorViews(true);
    }

    /**
     * All four banners are hidden first, then at most one is shown for the Shipping's current
     * error section. A section value that matches no case leaves every banner hidden.
     */
    private void updateFormErrorViews(boolean updateAuthPersons){
        Shipping shipping = getShipping();

        if(shipping != null){
            if(mViewHolder != null){
                mViewHolder.formErrorShippingDefault.setVisibility(View.GONE);
                mViewHolder.formErrorShippingSchedule.setVisibility(View.GONE);
                mViewHolder.formErrorShippingAddress.setVisibility(View.GONE);
                mViewHolder.formErrorShippingAuthPersons.setVisibility(View.GONE);

                // The switch uses the int from getFormErrorSection() directly, so each case
                // constant must be a compile-time int constant.
                switch(shipping.getFormErrorSection()) {
                    case CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_DEFAULT:
                        showFormError(shipping, mViewHolder.formErrorShippingDefault);
                        if(updateAuthPersons) {
                            updateAuthorizedPersons();
                        }
                        break;
                    case CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_SCHEDULE:
                        showFormError(shipping, mViewHolder.formErrorShippingSchedule);
                        break;
                    case CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_ADDRESS:
                        showFormError(shipping, mViewHolder.formErrorShippingAddress);
                        break;
                    case CheckoutFormError.CHECKOUT_FORM_ERROR_SHIPPING_SECTION_AUTH_PERSONS:
                        showFormError(shipping, mViewHolder.formErrorShippingAuthPersons);
                        if(updateAuthPersons) {
                            updateAuthorizedPersons();
                        }
                        break;
                }
            }
        }
    }

    /**
     * The banner is shown only when the model has a non-empty reason, prefixed with a bold
     * "¡Ups!". Otherwise it stays hidden from the reset in updateFormErrorViews.
     */
    private void showFormError(Shipping shipping, TextView formError) {
        String formErrorMessage = shipping.getFormErrorReason();

        if(StringUtils.isNotEmpty(formErrorMessage)){
            formError.setText(StringUtils.asSpannedWithBoldPrefix(formErrorMessage, "¡Ups!"));
            formError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same as the TextView overload, for the ErrorView banners used by the schedule, address and
     * auth-person sections.
     */
    private void showFormError(Shipping shipping, ErrorView formError) {
        String formErrorMessage = shipping.getFormErrorReason();

        if(StringUtils.isNotEmpty(formErrorMessage)){
            formError.setText(StringUtils.asSpannedWithBoldPrefix(formErrorMessage, "¡Ups!"));
            formError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetched from the host on every call instead of cached, so the fragment always sees the
     * host's current Shipping. It returns null while detached.
     */
    private Shipping getShipping() {
        Shipping shipping = null;

        if(mListener != null) {
            shipping = mListener.getShipping();
        }

        return shipping;
    }

    private void onUndefinedSchedule(){
        if(getShipping() != null) {
            getShipping().setUndefinedSchedule();
        }
    }

    /**
     * A host that does not implement Listener fails here, with a message naming the context,
     * instead of failing at a later null listener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + Listener.class.toString());
        }
    }

    /**
     * Cleared before super.onDetach so no callback reaches a detached host.
     */
    @Override
    public void onDetach() {
        mListener = null;
        super.onDetach();
    }

    /**
     * Stores the fields' display text exactly as shown, so an empty field is saved as an empty
     * string rather than null.
     */
    private void saveScheduleInputs(Schedule schedule, ViewHolder viewHolder) {
        schedule.setDate(viewHolder.scheduleDate.getText().toString());
        schedule.setTime(viewHolder.scheduleTime.getText().toString());
    }

    /**
     * Public entry point for the host after it adds or edits a person. It does nothing until both
     * the Shipping and the view are available.
     */
    public void updateAuthorizedPersons(){

        if(getShipping() != null && mViewHolder != null) {
            updateAuthorizedPersonsView(getShipping().getAuthorizedPersons(), mViewHolder);
        }
    }

    /**
     * Rebuilds the list from scratch, so repeated calls do not duplicate rows. personList must be
     * non-null for the loop, and rows that could not be built are skipped.
     */
    private void updateAuthorizedPersonsView(List<AuthorizedPerson> personList, ViewHolder viewHolder) {

        viewHolder.authPersonsContainers.removeAllViews();

        for (final AuthorizedPerson authorizedPerson : personList) {

            View view = createAuthorizedPersonView(authorizedPerson);

            if(view != null){
                viewHolder.authPersonsContainers.addView(view);

                // Each row captures its own person, so a tap hands exactly that person to the host
                // for editing.
                createAuthorizedPersonViewListener(authorizedPerson, view);
            }
        }
    }

    private void createAuthorizedPersonViewListener(final AuthorizedPerson authorizedPerson, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditPerson(authorizedPerson);
            }
        });
    }

    private void onEditPerson(AuthorizedPerson authorizedPerson) {
        if(mListener != null) mListener.onEditAuthorizedPerson(authorizedPerson);
    }

    /**
     * Returns null when the drawer or view holder is missing. Inflating against the container
     * gives the row the right layout params without attaching it, and addView attaches it
     * afterwards.
     */
    private View createAuthorizedPersonView(AuthorizedPerson authorizedPerson) {
        View view = null;

        if(mDrawer != null && mViewHolder != null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.checkout_delivery_authorized_person_item, mViewHolder.authPersonsContainers, false);

            // The per-row error marker follows the person's own hasError(), separately from the
            // section banner.
            view.findViewById(R.id.errorIndicator).setVisibility(authorizedPerson.hasError() ? View.VISIBLE : View.GONE);

            ((TextView) view.findViewById(R.id.tvAuthorizedPersonDescription)).setText(mDrawer.getReadablePersonDescription(authorizedPerson));
        }

        return view;
    }

    /**
     * Contract the host activity must implement. It supplies the Shipping and Fulfillment models
     * and handles every add, edit and select action, plus hiding errors and the keyboard.
     */
    public interface Listener {
        Fulfillment getFulfillment();

        Shipping getShipping();

        void hideScheduleFormError();

        void hideSoftKeyboard();

        void onAddAuthorizedPerson();

        void onEditAuthorizedPerson(AuthorizedPerson item);

        void onAddAddress();

        void onEditAddress(Address item);

        void onSelectAddress(Address item);
    }

    /**
     * Views are looked up once per inflated layout, and the casts require each id to be of the
     * type it is assigned to.
     */
    private class ViewHolder {

        private final View addAuthPersonView;
        private final TextView formErrorShippingDefault;

        private final LinearLayout authPersonsContainers;
        private final ErrorView formErrorShippingAuthPersons;
        private final View deliveryShippingContainer;
        private final ErrorView formErrorShippingSchedule;
        private final ErrorView formErrorShippingAddress;
        private final EditText scheduleDate;
        private final EditText scheduleTime;
        private final ViewGroup addressItemsContainer;
        private final View newAddressButton;
        private final LinearLayout containerShippingSummary;
        private final TextView dateShipping;
        private final TextView costShipping;


        public ViewHolder(View itemView) {
            addAuthPersonView = itemView.findViewById(R.id.rlAuthPersonActionableView);
            authPersonsContainers = (LinearLayout) itemView.findViewById(R.id.llAuthPersonsContainer);
            formErrorShippingDefault = (TextView) itemView.findViewById(R.id.formErrorShippingDefault);
            formErrorShippingSchedule = (ErrorView) itemView.findViewById(R.id.formErrorShippingSchedule);
            formErrorShippingAddress = (ErrorView) itemView.findViewById(R.id.formErrorShippingAddress);
            formErrorShippingAuthPersons = (ErrorView) itemView.findViewById(R.id.formErrorShippingAuthPersons);
            scheduleDate = (EditText) itemView.findViewById(R.id.etDate);
            scheduleTime = (EditText) itemView.findViewById(R.id.etHour);
            addressItemsContainer = (ViewGroup) itemView.findViewById(R.id.llAddressItemsContainer);
            newAddressButton = itemView.findViewById(R.id.bNewAddress);
            deliveryShippingContainer = itemView.findViewById(R.id.deliveryShippingContainer);

            containerShippingSummary = (LinearLayout) itemView.findViewById(R.id.containerShippingSummary);
            dateShipping = (TextView) itemView.findViewById(R.id.dateShipping);
            costShipping = (TextView) itemView.findViewById(R.id.costShipping);
        }
    }

    /**
     * Checks the banners in a fixed order (default, schedule, address, auth persons) and returns
     * the first visible one, or null if none is visible or no view exists.
     */
    public View getFirstFormErrorVisibleView() {
        View firstView = null;

        if(mViewHolder != null){

            if (mViewHolder.formErrorShippingDefault.getVisibility() == View.VISIBLE) {
                firstView = mViewHolder.formErrorShippingDefault;
            } else if (mViewHolder.formErrorShippingSchedule.getVisibility() == View.VISIBLE) {
                firstView = mViewHolder.formErrorShippingSchedule;
            } else if (mViewHolder.formErrorShippingAddress.getVisibility() == View.VISIBLE) {
                firstView = mViewHolder.formErrorShippingAddress;
            } else if (mViewHolder.formErrorShippingAuthPersons.getVisibility() == View.VISIBLE) {
                firstView = mViewHolder.formErrorShippingAuthPersons;
            }
        }

        return firstView;
    }


    /**
     * Rebuilds the address rows, marking as checked the one that equals addressSelected. If any
     * address is editable, the new-address button is hidden, and nothing in this method makes it
     * visible again.
     */
    public void showRecentAddressList(List<Address> recentAddressList, Address addressSelected) {
        if(mViewHolder != null) {
            mViewHolder.addressItemsContainer.removeAllViews();

            for(final Address address : CollectionUtils.safeIterable(recentAddressList)){
                final View addressView = createAddressItemView(mViewHolder.addressItemsContainer, address, address.equals(addressSelected));

                mViewHolder.addressItemsContainer.addView(addressView);

                if(address.isEditable()) {
                    hideNewAddressAction();
                }
            }
        }
    }

    public void hideNewAddressAction(){
        if(mViewHolder != null) {
            mViewHolder.newAddressButton.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates one address row. It relies on mCheckedDrawable and mUncheckedDrawable, which are
     * set in onViewCreated.
     */
    private View createAddressItemView(ViewGroup viewContainer, final Address address, boolean selected) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.address_item, viewContainer, false);

        TextView tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        TextView tvSubtitle = (TextView) view.findViewById(R.id.tvSubtitle);
        View ivEdit = view.findViewById(R.id.ivEdit);
        ImageView ivCheck = (ImageView) view.findViewById(R.id.ivCheck);

        setupAddressItemViewTexts(tvTitle, tvSubtitle, address);

        ivCheck.setImageDrawable(selected ? mCheckedDrawable : mUncheckedDrawable);

        setupAddressItemViewListeners(view, ivEdit, address);

        return view;
    }

    private void setupAddressItemViewTexts(TextView tvTitle, TextView tvSubtitle, Address address) {
        // The title comes from the drawer's readable description, or null when there is no drawer.
        // The subtitle always receives null.
        TextViewUtils.setTextOrVisibilityGoneIfEmpty(tvTitle, mDrawer != null ? mDrawer.getReadableAddressDescription(address) : null);

        TextViewUtils.setTextOrVisibilityGoneIfEmpty(tvSubtitle, null);
    }

    /**
     * Tapping the row selects the address through the host. The edit icon is shown and wired only
     * for editable addresses and is hidden for the rest.
     */
    private void setupAddressItemViewListeners(View view, View ivEdit, final Address address) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) mListener.onSelectAddress(address);
            }
        });


        if(address.isEditable()) {
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onEditAddress(address);
                }
            });

            ivEdit.setVisibility(View.VISIBLE);

        } else {
            ivEdit.setVisibility(View.GONE);
        }
    }


    /**
     * Lets the host hide the address banner directly, for example after an address is chosen,
     * without redrawing the other banners.
     */
    public void hideErrorShippingAddress() {
        if(mViewHolder != null) {
            mViewHolder.formErrorShippingAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host hide only the auth-person banner and leave the other banners as they are.
     */
    public void hideErrorAuthorizedPersons() {
        if(mViewHolder != null) {
            mViewHolder.formErrorShippingAuthPersons.setVisibility(View.GONE);
        }
    }
}

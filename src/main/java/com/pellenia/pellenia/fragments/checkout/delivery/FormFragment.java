/*
 * Drives the delivery step of checkout. The user types a location into an autocomplete field, the
 * host searches and hands back cities, and once a city is chosen the host supplies fulfillment and
 * delivery data that decide which pickup and shipping options appear. The fragment keeps no
 * checkout data of its own: every value is read from the host activity through Listener, and a
 * DeliveryDetailDrawable built in onCreateView turns that data into view state. The host pushes
 * state in through updateFormInputs, citiesRetrieved and the loading or error view methods, and
 * gets events back through onSearchLocation, onCitySelected and the option requests. Views exist
 * only after onCreateView, so most methods first check the view holder and listener for null.
 */
package com.pellenia.pellenia.fragments.checkout.delivery;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.adapters.checkout.AutocompleteInputDialogAdapter;
import com.pellenia.pellenia.checkout.drawers.CityAutocompleteDrawer;
import com.pellenia.pellenia.checkout.drawers.DeliveryDetailDrawable;
import com.pellenia.pellenia.checkout.drawers.DeliveryDetailDrawer;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.Validate;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormFragmentable;
import com.pellenia.pellenia.fragments.checkout.CheckoutFormSavable;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.ClearableAutoCompleteTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the checkout form contracts so the enclosing flow can refresh this step through
 * updateFormInputs and register its location rule through updateFormValidator.
 */
public class FormFragment extends Fragment implements CheckoutFormFragmentable,
        CheckoutFormSavable {
    /**
     * Tag passed to Logger for the warnings this fragment writes.
     */
    private static final String LOG_TAG = "DeliveryFormFragment";

    /**
     * Contract the host activity must implement, since onAttach casts the context to it. The
     * fragment reads fulfillment and delivery from it on every refresh rather than caching them,
     * and reports typing, city selection and option taps back to it.
     */
    public interface Listener {
        /**
         * Called after each edit of the location field with its full current text, including an
         * empty string when the field is cleared, but not while updateAutocompleteLocation
         * restores text.
         */
        void onSearchLocation(@NonNull String locationName);
        /**
         * Only ever called with a non-null city taken from a tapped suggestion.
         */
        void onCitySelected(@NonNull City city);
        /**
         * A null result is treated by the validator as no location chosen yet.
         */
        Fulfillment getFulfillment();
        Delivery getDelivery();
        void showPickupOptionRequested();
        void showShippingOptionRequested();
        /**
         * Read each time the delivery selection is shown or showDeliveryTypeError runs, to set the
         * delivery type error's visibility.
         */
        boolean shouldShowDeliveryTypeError();
        /**
         * Read once, when the view is created, to configure the drawer; a later change takes
         * effect only with a new view.
         */
        boolean hasCartMultipleProducts();
    }

    /**
     * Set in onAttach and cleared in onDetach. Every use is null-checked because host calls and
     * callbacks can arrive while the fragment is detached.
     */
    private Listener mListener;

    /**
     * Null until onCreateView, so public methods called earlier leave the views alone.
     */
    private ViewHolder mViewHolder;
    /**
     * Kept as a field so updateAutocompleteLocation can detach and reattach the same watcher
     * around programmatic text changes.
     */
    private TextWatcher mLocationTextWatcher;
    /**
     * Turns fulfillment and delivery into view decisions. updateDrawer must run before it is read,
     * so its answers reflect the host's current data.
     */
    private DeliveryDetailDrawable mDrawer;
    /**
     * Holds the suggestion list. citiesRetrieved fills it, and the item click reads it to find the
     * chosen city.
     */
    private AutocompleteInputDialogAdapter<CityAutocompleteDrawer> mAutocompleteLocationAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_checkout_delivery_detail, container, false);

        mViewHolder = new ViewHolder(view);
        // onAttach normally sets the listener before onCreateView runs; without a listener the
        // flag falls back to false.
        boolean showMulti = this.mListener != null && this.mListener.hasCartMultipleProducts();
        // A new drawer is built each time the view is created and receives no data until
        // updateDrawer runs.
        mDrawer = new DeliveryDetailDrawer(this.getContext(), showMulti);

        // Both steps need mViewHolder, which is set just above.
        generateListeners();
        generateAdapters();
        return view;
    }

    private void generateAdapters() {
        // The adapter is created with null as its second argument; citiesRetrieved later supplies
        // its elements.
        mAutocompleteLocationAdapter = new AutocompleteInputDialogAdapter<CityAutocompleteDrawer>(getContext(), null) {
            @Override
            public String getItemDescription(CityAutocompleteDrawer drawer) {
                // Each suggestion row shows the text from the drawer's toString.
                return drawer.toString();
            }
        };
        if (mViewHolder != null) {
            mViewHolder.autocompleteLocation.setAdapter(mAutocompleteLocationAdapter);
            mViewHolder.autocompleteLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the adapter's current elements, so the city is the one
                    // shown in the tapped row.
                    CityAutocompleteDrawer cityAutocompleteDrawer = mAutocompleteLocationAdapter.getItem(position);
                    onCitySelectedForLocation(cityAutocompleteDrawer.getCity());
                }
            });
        }
    }

    /**
     * Forwards a chosen city to the host. Because a location is now set, it also clears the
     * drawer's unselected-location flag and hides the error view. Nothing happens while detached,
     * and a null city is only logged.
     */
    private void onCitySelectedForLocation(City city) {
        if (mListener != null) {
            if (city != null) {
                mListener.onCitySelected(city);
                if(null != mDrawer) {
                    // The flag is cleared first because updateUnselectedLocationError reads it to
                    // choose the visibility.
                    mDrawer.setShowUnselectedLocationError(false);
                    updateUnselectedLocationError();
                }
            } else {
                Logger.w(LOG_TAG, "Null city selected on location autocomplete.");
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails at attach time, so later listener calls need no type check. The rethrown
        // message names the host that lacks the interface.
        try {
            mListener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + Listener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the fragment from calling into an activity it no longer
        // belongs to.
        mListener = null;
    }

    private void generateListeners() {
        if (mViewHolder != null) {
            createPickupListener(mViewHolder);
            createShippingListener(mViewHolder);
            createLocationListeners(mViewHolder);
        }
    }

    private void createLocationListeners(ViewHolder holder) {
        // Only afterTextChanged acts; the interface requires the other two callbacks.
        mLocationTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                onLocationTextChange(s.toString());
            }

        };
        holder.autocompleteLocation.addTextChangedListener(mLocationTextWatcher);
    }

    /**
     * Starts a search on each edit and shows the progress spinner and clear button while text is
     * present. For example, typing one letter shows both, and deleting it hides both.
     * citiesRetrieved or updateAutocompleteLocation hides the spinner again.
     */
    private void onLocationTextChange(String text) {
        if (mListener != null) {
            mListener.onSearchLocation(text);
        }
        if (mViewHolder != null) {
            // Reads the field directly rather than the callback text. The two match, because this
            // runs after the edit has been applied.
            if (StringUtils.isNotEmpty(mViewHolder.autocompleteLocation.getText())) {
                mViewHolder.pbLocation.setVisibility(View.VISIBLE);
                mViewHolder.autocompleteLocation.showClearButton();
            } else {
                mViewHolder.pbLocation.setVisibility(View.GONE);
                mViewHolder.autocompleteLocation.hideClearButton();
            }
        }
    }

    private void createShippingListener(ViewHolder holder) {
        // The tap only notifies the host; any option screen and the later refresh are up to the
        // host.
        holder.shippingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.showShippingOptionRequested();
                }
            }
        });
    }

    private void createPickupListener(ViewHolder holder) {
        holder.pickupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.showPickupOptionRequested();
                }
            }
        });
    }

    @Override
    public void updateFormInputs() {
        // Order matters: the drawer takes the host's fulfillment and delivery first, because every
        // later step reads its answers.
        updateDrawer();
        updateAutocompleteLocation();
        updateDeliverySelection();
        updateUnselectedLocationError();
        showDeliveryTypeError();
    }

    @Override
    public void saveInputs() {
    }

    private void updateAutocompleteLocation() {
        // Writes the saved location back into the field without starting a search.
        if (mViewHolder == null || mListener == null || mListener.getDelivery() == null) {
            return;
        }

        // The watcher is removed before setText so the programmatic change neither calls
        // onSearchLocation nor shows the spinner. It is added back at the end.
        mViewHolder.autocompleteLocation.removeTextChangedListener(mLocationTextWatcher);
        String previousString = mListener.getDelivery().getLocation();
        mViewHolder.autocompleteLocation.setText(previousString);
        // The spinner is hidden because restoring text leaves no search pending.
        mViewHolder.pbLocation.setVisibility(View.GONE);
        if (StringUtils.isNotEmpty(previousString)) {
            mViewHolder.autocompleteLocation.showClearButton();
        } else {
            mViewHolder.autocompleteLocation.hideClearButton();
        }
        mViewHolder.autocompleteLocation.addTextChangedListener(mLocationTextWatcher);
    }

    private void updateDrawer() {
        // Copies the host's current fulfillment and delivery into the drawer as given, including
        // null values.
        if (mDrawer != null && mListener != null) {
            mDrawer.setFulfillment(mListener.getFulfillment());
            mDrawer.setDelivery(mListener.getDelivery());
        }
    }

    /**
     * Shows or hides the option views according to the drawer. Afterwards it hides the loading
     * view whenever views exist, which ends the state set by showFulfilmentLoadingView.
     */
    private void updateDeliverySelection() {
        if (mDrawer != null && mDrawer.shouldShowDeliverySelection()) {
            showDeliverySelectionViews(mDrawer);
        } else {
            hideDeliverySelectionViews();
        }
        if (mViewHolder != null) {
            mViewHolder.fulfillmentLoadingView.setVisibility(View.GONE);
        }

    }

    /**
     * Esconde todas las vistas de la seleccion de metodo de envio.
     */
    private void hideDeliverySelectionViews() {
        if (mViewHolder != null) {
            mViewHolder.noOptionsMessageView.setVisibility(View.GONE);
            mViewHolder.noShippingOptionMessageView.setVisibility(View.GONE);
            mViewHolder.fulfillmentView.setVisibility(View.GONE);
        }
    }

    private void showDeliverySelectionViews(@NonNull DeliveryDetailDrawable drawer) {
        // The delivery type error is updated last and depends only on the host, not on the drawer.
        if (mViewHolder != null) {
            updateDeliveryButtons(drawer, mViewHolder);
            updateNoOptionMessage(drawer, mViewHolder);
            updateNoShippingOptionMessage(drawer, mViewHolder);
            updateNoSelectionMessage(mViewHolder);
        }
    }

    /**
     * Leaves the error view unchanged while detached, because only the host can make this
     * decision.
     */
    private void updateNoSelectionMessage(@NonNull ViewHolder holder) {
        if (mListener != null) {
            if (mListener.shouldShowDeliveryTypeError()) {
                holder.deliveryTypeError.setVisibility(View.VISIBLE);
            } else {
                holder.deliveryTypeError.setVisibility(View.GONE);
            }
        }
    }

    private void updateNoOptionMessage(@NonNull DeliveryDetailDrawable drawer,
                                       @NonNull ViewHolder holder) {
        if (drawer.shouldShowNoOptionMessage()) {
            // The text is set only when the message is shown; a hidden message keeps its old text.
            holder.noOptionsMessageView.setText(drawer.getNoOptionMessage());
            holder.noOptionsMessageView.setVisibility(View.VISIBLE);
        } else {
            holder.noOptionsMessageView.setVisibility(View.GONE);
        }
    }

    private void updateNoShippingOptionMessage(@NonNull DeliveryDetailDrawable drawer,
                                               @NonNull ViewHolder holder) {
        if (drawer.shouldShowNoOptionShippingMessage()) {
            holder.noShippingOptionMessageView.setText(drawer.getNoOptionShippingMessage());
            holder.noShippingOptionMessageView.setVisibility(View.VISIBLE);
        } else {
            holder.noShippingOptionMessageView.setVisibility(View.GONE);
        }
    }


    /**
     * Actualiza las vistas de los botones de opciones de retiro y envio con los datos del drawer.
     *
     * @param drawer contiene los datos de las opciones a mostrar.
     */
    private void updateDeliveryButtons(@NonNull DeliveryDetailDrawable drawer,
                                       @NonNull ViewHolder holder) {
        // Pickup and shipping are decided independently, so both, either or neither row may be
        // visible.
        if (drawer.isPickupAvailable()) {
            updatePickupDataButton(drawer, holder);
        } else {
            holder.pickupButton.setVisibility(View.GONE);
        }

        if (drawer.isShippingAvailable()) {

            // The minimum cost label is changed only when a cost exists; otherwise it keeps its
            // previous text and visibility. A zero cost selects the free-delivery string and any
            // other value the priced string; both are formatted with the cost and parsed as HTML.
            if (null != drawer.getMinimunCost()) {
                // compareTo ignores scale, so a value of 0.00 matches BigDecimal.ZERO here,
                // whereas equals would not.
                if (BigDecimal.ZERO.compareTo(drawer.getMinCost()) == 0){
                    setTextOrRemoveViewSpanned(holder.minimumCost, Html.fromHtml(getString(R.string.since_price_delivery_free, drawer.getMinimunCost())));
                }
                else {
                    setTextOrRemoveViewSpanned(holder.minimumCost, Html.fromHtml(getString(R.string.since_price_delivery, drawer.getMinimunCost())));
                }
            }


            holder.shippingButton.setVisibility(View.VISIBLE);
            // fulfillmentView contains both rows, so either available option makes it visible.
            holder.fulfillmentView.setVisibility(View.VISIBLE);

            // A selected option shows its details and hides its action view; an unselected one
            // does the reverse.
            if (drawer.shouldShowShippingOptionAsSelected()) {
                showShippingIntoButton(drawer, holder);
                holder.shippingSelectedView.setVisibility(View.VISIBLE);
                holder.shippingAction.setVisibility(View.GONE);
            } else {
                holder.shippingSelectedView.setVisibility(View.GONE);
                holder.shippingAction.setVisibility(View.VISIBLE);
            }
        } else {
            holder.shippingButton.setVisibility(View.GONE);
        }
    }

    /**
     * Se encarga de mostrar el boton de retiro en el local y de setearle los datos.
     *
     * @param drawer de donde sacar la informacion.
     */
    private void updatePickupDataButton(@NonNull DeliveryDetailDrawable drawer,
                                        @NonNull ViewHolder holder) {
        holder.pickupButton.setVisibility(View.VISIBLE);
        holder.fulfillmentView.setVisibility(View.VISIBLE);
        // The SPANNABLE buffer type keeps any styling spans in the title.
        holder.pickupTextView.setText(drawer.getPickupOptionTitle(), TextView.BufferType.SPANNABLE);

        if (drawer.shouldShowPickupOptionAsSelected()) {
            this.showPickupIntoButton(drawer, holder);
            holder.pickupSelectedView.setVisibility(View.VISIBLE);
            holder.pickupAction.setVisibility(View.GONE);
        } else {
            holder.pickupSelectedView.setVisibility(View.GONE);
            holder.pickupAction.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Carga la informacion con los datos del drawer para el envio.
     */
    private void showShippingIntoButton(DeliveryDetailDrawable drawer, ViewHolder holder) {
        setTextOrRemoveView(holder.shippingAddress, drawer.getShippingAddress());
        setTextOrRemoveView(holder.shippingPhone, drawer.getShippingPhone());
        setTextOrRemoveView(holder.shippingSchedule, drawer.getShippingSchedule());
    }

    /**
     * Setea todos los datos en los campos correspondientes del view de retiro en local.
     */
    private void showPickupIntoButton(@NonNull DeliveryDetailDrawable drawer,
                                      @NonNull ViewHolder holder) {
        setTextOrRemoveView(holder.pickupName, drawer.getPickupStoreName());
        setTextOrRemoveView(holder.pickupAddress, drawer.getPickupStoreAddress());
        setTextOrRemoveView(holder.pickupSchedule, drawer.getPickupSchedules());
        setTextOrRemoveView(holder.pickupDeferred, drawer.getPickupAvailability());
        // The colour is applied even when the availability text is empty and its view hidden.
        holder.pickupDeferred.setTextColor(drawer.getPickupAvailabilityColor());
    }

    /**
     * Hides the view for empty or null text. Non-empty text is set without changing visibility, so
     * the view keeps whatever visibility it already had. A null view is skipped.
     */
    private void setTextOrRemoveView(TextView textView, String text) {
        if(null != textView) {
            if (StringUtils.isNotEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same rule for styled text, stored as a spannable buffer so the HTML styling from
     * Html.fromHtml survives.
     */
    private void setTextOrRemoveViewSpanned(TextView textView, Spanned spanned) {
        if(null != textView) {
            if (StringUtils.isNotEmpty(spanned)) {
                textView.setText(spanned, TextView.BufferType.SPANNABLE);
            } else {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Recibe las ciudades que se encontraron y llena el autocomplete.
     *
     * @param cities list
     */
    public void citiesRetrieved(List<City> cities) {
        // Replaces the suggestion list with one entry per city, in the given order.
        if (mAutocompleteLocationAdapter != null) {
            List<CityAutocompleteDrawer> drawers = new ArrayList<>();
            for (City city : CollectionUtils.safeIterable(cities)) {
                drawers.add(new CityAutocompleteDrawer(city));
            }
            mAutocompleteLocationAdapter.setElements(drawers);
            // Makes the dropdown redraw with the new elements.
            mAutocompleteLocationAdapter.notifyDataSetChanged();
        }
        if (mViewHolder != null) {
            // The spinner started by typing is hidden even when the adapter does not exist yet.
            mViewHolder.pbLocation.setVisibility(View.GONE);
        }
    }

    /**
     * Oculta las vistas relacionadas con la seleccion de fulfillment y muestra la barra de carga.
     */
    public void showFulfilmentLoadingView() {
        // Used while the host fetches fulfillment. The option container and the delivery type
        // error are hidden so stale choices are not shown during the wait; updateDeliverySelection
        // later hides the loading view.
        if (mViewHolder != null) {
            mViewHolder.fulfillmentView.setVisibility(View.GONE);
            mViewHolder.fulfillmentLoadingView.setVisibility(View.VISIBLE);
            mViewHolder.deliveryTypeError.setVisibility(View.GONE);
        }
    }

    /**
     * Oculta las vistas de la seleccion del fulfillment.
     */
    public void showFulfilmentErrorView() {
        // Unlike the loading state, this leaves nothing visible in the fulfillment area.
        if (mViewHolder != null) {
            mViewHolder.fulfillmentView.setVisibility(View.GONE);
            mViewHolder.fulfillmentLoadingView.setVisibility(View.GONE);
            mViewHolder.deliveryTypeError.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateFormValidator(FormValidator validator) {
        if (mViewHolder != null) {
            createLocationAutocomplete(validator, mViewHolder);
        }
    }

    /**
     * Crear las reglas que debe cumplir la seleccion del texto en el autocompletado.
     * Tiene que estar de la lista desplegable.
     *
     * @param validator El formValidator
     * @param holder ViewHolder
     */
    private void createLocationAutocomplete(FormValidator validator, ViewHolder holder) {
        // The host activity must be a PelleniaActivity, or this cast throws ClassCastException.
        // The screen name goes into the validation message.
        String trackingScreenName =
                ((PelleniaActivity) getActivity()).getTrackingScreenName();

        // The rule is bound to the autocomplete field, and its message joins the screen name with
        // the required-field text.
        validator.addValidates(new Validate(
                getContext(),
                holder.autocompleteLocation,
                trackingScreenName + " - Barrio, localidad o zona requerido") {

            // A missing fulfillment fails the check before the base validation runs, and it turns
            // the location error on. With a fulfillment present, the base Validate decides. While
            // detached the listener is null, so only the base check runs.
            @Override public boolean isValid() {

                if (mListener != null && mListener.getFulfillment() == null) {
                    if (mDrawer != null) {
                        mDrawer.setShowUnselectedLocationError(true);
                    }
                    updateUnselectedLocationError();
                    return false;
                }
                return super.isValid();
            }
        });
    }

    /**
     * Muestra u oculta el error de ubicacion no seleccionada segun el drawer.
     */
    private void updateUnselectedLocationError() {
        // The error is visible only while the drawer flag is set; a null drawer counts as no
        // error.
        if(mViewHolder != null) {
            if (null != mDrawer && mDrawer.shouldShowUnselectedLocationError()) {
                mViewHolder.autocompleteLocationError.setVisibility(View.VISIBLE);
            } else {
                mViewHolder.autocompleteLocationError.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Actualiza el error del tipo de delivery
     */
    public void showDeliveryTypeError() {
        // Lets the host refresh this error after its own state changes, without rebuilding the
        // rest of the form.
        if(mViewHolder != null) {
            updateNoSelectionMessage(mViewHolder);
        }
    }

    /**
     * Retorna la vista de error de tipo de entrega
     * @return Vista de error si no existe el viewHolder
     * retorna null
     */
    public View getDeliveryTypeErrorView(){
        return (mViewHolder != null) ? mViewHolder.deliveryTypeError : null;
    }

    public View getFulfillmentView(){
        // Returns null before the view exists, so callers must allow for that.
        return (mViewHolder != null) ? mViewHolder.fulfillmentView : null;
    }


    /**
     * Looks up each view once per inflation so later updates avoid repeated searches.
     */
    @SuppressWarnings({"ResourceType", "unused"})
    private class ViewHolder {
        private final TextView noOptionsMessageView;
        private final TextView noShippingOptionMessageView;
        private final ClearableAutoCompleteTextView autocompleteLocation;
        private final View pickupButton;
        private final View shippingButton;
        private final TextView pickupTextView;
        private final View fulfillmentView;
        private final View fulfillmentLoadingView;
        private final View autocompleteLocationError;
        private final View deliveryTypeError;
        private final ProgressBar pbLocation;
        private final View pickupSelectedView;
        private final View shippingSelectedView;
        private final TextView pickupName;
        private final TextView pickupAddress;
        private final TextView pickupSchedule;
        private final TextView pickupDeferred;
        private final View pickupAction;
        private final View shippingAction;
        private final TextView shippingAddress;
        private final TextView shippingPhone;
        private final TextView shippingSchedule;
        private final TextView minimumCost;

        public ViewHolder(View view) {
            noOptionsMessageView = (TextView) view.findViewById(R.id.tvNoOptions);
            noShippingOptionMessageView = (TextView) view.findViewById(R.id.tvNoShippingOption);
            autocompleteLocation = (ClearableAutoCompleteTextView) view.findViewById(R.id.actvLocation);
            pickupButton = view.findViewById(R.id.rlPickup);
            shippingButton = view.findViewById(R.id.rlShipping);
            // This lookup and the shipping text lookups below search inside the pickup or shipping
            // row, so those rows must exist in the layout. The other fields search the whole view.
            pickupTextView = (TextView) pickupButton.findViewById(R.id.tvPickupTitle);
            fulfillmentView = view.findViewById(R.id.llFulfillmentContainer);
            fulfillmentLoadingView = view.findViewById(R.id.llFulfillmentLoading);
            autocompleteLocationError = view.findViewById(R.id.tvLocationError);
            deliveryTypeError = view.findViewById(R.id.tvDeliveryTypeError);
            pbLocation = (ProgressBar) view.findViewById(R.id.pbLocation);
            pickupSelectedView = view.findViewById(R.id.llPickupSelectedContainer);
            shippingSelectedView = view.findViewById(R.id.llShippingSelectedContainer);
            pickupName = (TextView) view.findViewById(R.id.tvPickupStoreName);
            pickupAddress = (TextView) view.findViewById(R.id.tvPickupStoreAddress);
            pickupSchedule = (TextView) view.findViewById(R.id.tvPickupStoreSchedule);
            pickupDeferred = (TextView) view.findViewById(R.id.tvPickupStoreDeferred);
            pickupAction = view.findViewById(R.id.tvPickupAction);
            shippingAction = view.findViewById(R.id.tvShippingAction);
            shippingAddress = (TextView) shippingButton.findViewById(R.id.tvShippingAddress);
            shippingPhone = (TextView) shippingButton.findViewById(R.id.tvShippingPhone);
            shippingSchedule = (TextView) shippingButton.findViewById(R.id.tvShippingSchedule);
            minimumCost = (TextView) view.findViewById(R.id.minimumCost);
        }
    }
}

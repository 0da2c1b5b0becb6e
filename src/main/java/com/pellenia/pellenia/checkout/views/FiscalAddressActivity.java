/*
 * Edits a fiscal address and hands it back to the caller. onCreate binds the views, builds a
 * presenter on the injected repository and loads the address passed in, or starts an empty one. It
 * then registers validators for street, number, zip, phone and city. Typing in the city field
 * clears the chosen city and asks the presenter to search; results come back through showCities,
 * and picking a suggestion sets mSelectedCity. Continue validates the form, copies the inputs into
 * the Address and returns it as RESULT_OK. The calls in onCreate must run in their written order.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.adapters.checkout.AutocompleteInputDialogAdapter;
import com.pellenia.pellenia.checkout.drawers.CityAutocompleteDrawer;
import com.pellenia.pellenia.checkout.presenters.FiscalAddressPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;
import com.pellenia.pellenia.utils.EditTextUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FiscalAddressActivity extends ChildActivity implements FiscalAddressPresenter.FiscalAddressView {

    /**
     * View holder
     */
    private class ViewHolder {

        private final TextView companyName;

        private final ClearableAutoCompleteTextView autocompleteLocation;

        /**
         * Starts with null elements; the suggestions are supplied later through setElements in
         * showCities.
         */
        private final AutocompleteInputDialogAdapter<CityAutocompleteDrawer> autocompleteCitiesAdapter;

        private final View citiesProgress;

        private final EditText street;

        private final EditText number;

        private final EditText floor;

        private final EditText apartment;

        private final EditText betweenStreet1;

        private final EditText betweenStreet2;

        private final EditText zipCode;

        private final EditText addressPhoneArea;

        private final EditText addressPhoneNumber;

        private final TextInputLayout locationLayout;

        private TextInputLayout streetLayout;

        private TextInputLayout numberLayout;

        private TextInputLayout zipCodeLayout;

        private View mContinueButton;

        /**
         * Uses the outer activity's findViewById, so it has to be built after setContentView.
         */
        public ViewHolder() {
            this.companyName = (TextView) findViewById(R.id.companyName);
            // The anonymous subclass supplies the text shown for each suggestion, which is the
            // drawer's toString.
            this.autocompleteCitiesAdapter = new AutocompleteInputDialogAdapter<CityAutocompleteDrawer>(FiscalAddressActivity.this, null) {
                @Override
                public String getItemDescription(CityAutocompleteDrawer item) {
                    return item.toString();
                }
            };
            this.autocompleteLocation = (ClearableAutoCompleteTextView) findViewById(R.id.actvAddressLocation);
            this.autocompleteLocation.setAdapter(autocompleteCitiesAdapter);

            this.citiesProgress = findViewById(R.id.pbLocation);
            this.street = (EditText) findViewById(R.id.etAddressStreet);
            this.number = (EditText) findViewById(R.id.etAddressNumber);
            this.floor = (EditText) findViewById(R.id.etAddressFloor);
            this.apartment = (EditText) findViewById(R.id.etAddressApartment);
            this.betweenStreet1 = (EditText) findViewById(R.id.etAddressBtwStreet1);
            this.betweenStreet2 = (EditText) findViewById(R.id.etAddressBtwStreet2);
            this.zipCode = (EditText) findViewById(R.id.etAddressZipCode);
            this.addressPhoneArea = (EditText) findViewById(R.id.etPhoneArea);
            this.addressPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);

            this.locationLayout = (TextInputLayout) findViewById(R.id.etAddressLocationLayout);
            this.streetLayout = (TextInputLayout) findViewById(R.id.etAddressStreetLayout);
            this.numberLayout = (TextInputLayout) findViewById(R.id.etAddressNumberLayout);
            this.zipCodeLayout = (TextInputLayout) findViewById(R.id.etAddressZipCodeLayout);
            this.mContinueButton = findViewById(R.id.bContinue);
        }
    }

    /**
     *  Extra and custom fields
     */
    public static final String EXTRA_FISCAL_ADDRESS = "EXTRA_FISCAL_ADDRESS";

    /**
     * Shown in the companyName view only when the extra is not empty; otherwise that view keeps
     * its layout text.
     */
    public static final String EXTRA_COMPANY_NAME = "EXTRA_COMPANY_NAME";

    /**
     * The text of the city field is restored by the framework, but the chosen City object is not,
     * so it is saved under this key.
     */
    private static final String BUNDLE_SELECTED_CITY = "BUNDLE_SELECTED_CITY";

    private static final String LOG_TAG = FiscalAddressActivity.class.getSimpleName();

    /**
     * Receives the view as its callback, so search results come back through showCities.
     */
    private FiscalAddressPresenter mPresenter;

    /**
     * Edited in place by saveAddressInputs and returned to the caller; a new empty Address is used
     * when no extra was passed.
     */
    private Address mAddress;

    @Inject
    public CheckoutRepository mRepository;

    private FormValidator mValidator;

    private ViewHolder mViewHolder;

    /**
     * Null means no suggestion has been chosen. The city validator fails while it is null, and any
     * edit to the city text resets it.
     */
    private City mSelectedCity;

    /**
     * deliveryAddress may be null; createModel then starts from an empty Address.
     */
    public static Intent newIntent(Context context, Address deliveryAddress, String companyName) {
        Intent intent = new Intent(context, FiscalAddressActivity.class);
        intent.putExtra(EXTRA_FISCAL_ADDRESS, deliveryAddress);
        intent.putExtra(EXTRA_COMPANY_NAME, companyName);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the ViewHolder looks up views in it, and injection runs
        // before the presenter receives mRepository.
        setContentView(R.layout.activity_fiscal_address);
        getApplicationComponent().inject(this);

        mViewHolder = new ViewHolder();
        mPresenter = new FiscalAddressPresenter(this, mRepository);

        String companyName = getIntent().getStringExtra(EXTRA_COMPANY_NAME);
        if (StringUtils.isNotEmpty(companyName)) {
            mViewHolder.companyName.setText(companyName);
        }

        updateCitiesProgressVisibility(View.GONE);

        // createModel needs the ViewHolder to fill the inputs. createValidators must come before
        // createFiscalAddressListeners, which does nothing while mValidator is null.
        createModel();
        createValidators();
        createFiscalAddressListeners();
        // The text watcher is attached last, so the setText calls in loadAddressInputs neither
        // clear mSelectedCity nor start a city search.
        createLocationListeners(mViewHolder);
    }

    private void createModel() {
        mAddress  = getIntent().getParcelableExtra(EXTRA_FISCAL_ADDRESS);
        // With no address extra, the inputs keep their layout contents and a blank Address is
        // edited.
        if (mAddress != null) {
            loadAddressInputs();
        } else {
            mAddress = new Address();
        }
    }

    private void createValidators(){
        if (mViewHolder != null) {
            mValidator = new FormValidator();
            // Each rule gets a label of the form "<screen name> - <message>", for example
            // "CheckoutOwnerInformationFiscalAddress - Calle requerida".
            FormValidatorUtils.addNotEmptyValidator(
                    this,
                    mValidator,
                    mViewHolder.streetLayout,
                    getTrackingScreenName() + " - Calle requerida");
            FormValidatorUtils.addNotEmptyValidator(
                    this,
                    mValidator,
                    mViewHolder.numberLayout,
                    getTrackingScreenName() + " - Altura requerida");
            FormValidatorUtils.addZipValidator(
                    this,
                    mValidator,
                    mViewHolder.zipCodeLayout,
                    getTrackingScreenName() + " - Código postal incorrecto");
            // Area code and number are checked together by a single phone rule.
            FormValidatorUtils.addPhoneValidator(
                    this,
                    mValidator,
                    mViewHolder.addressPhoneArea,
                    mViewHolder.addressPhoneNumber,
                    getTrackingScreenName() + " - Teléfono incorrecto");

            // The city rule checks the selected City object rather than the text typed in the
            // field.
            addAutocompleteValidation(mValidator, mViewHolder);
        }
    }

    private void addAutocompleteValidation(FormValidator validator, final ViewHolder viewHolder) {
        final AbstractValidate autocompleteValidate = new AbstractValidate(
                getTrackingScreenName() + " - Autocomplete de ciudad requerido") {

            @Override
            public boolean isValid() {
                // Checking also sets or removes the error line on the city field as a side effect.
                boolean valid = validate();
                updateErrorViews(valid);
                return valid;
            }

            @Override
            public View getSourceView() {
                // Returns null when the ViewHolder is missing, so this rule then has no view to
                // point at.
                return mViewHolder != null ? mViewHolder.autocompleteLocation : null;
            }

            private void updateErrorViews(boolean isValid) {
                if (mViewHolder != null) {
                    if (isValid) {
                        EditTextUtils.removeErrorLine(FiscalAddressActivity.this, mViewHolder.autocompleteLocation);
                    } else {
                        EditTextUtils.showErrorLine(FiscalAddressActivity.this, mViewHolder.autocompleteLocation);
                    }
                }
            }

            private boolean validate() {
                // Only a picked suggestion counts. Typing a city's full name without choosing it
                // from the list still leaves mSelectedCity null, so the rule fails.
                return mSelectedCity != null;
            }
        };

        validator.addValidates(autocompleteValidate);
    }

    private void createFiscalAddressListeners() {
        if (mViewHolder != null && mValidator != null) {
            mViewHolder.mContinueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Saving and finishing happen only when the whole form validates; otherwise
                    // the screen stays open.
                    boolean isValid = mValidator.validate();
                    if (isValid) {
                        saveAddressInputs();
                        finishWithFiscalAddress();
                    }
                }
            });
        }
    }

    private void createLocationListeners(final ViewHolder viewHolder) {
        viewHolder.autocompleteLocation.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //Do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change, including clearing the field or setting its text from code after
                // this listener exists, goes through onCityTextChanged.
                onCityTextChanged(editable.toString());
            }
        });

        // Captured in a final local so the anonymous listener below can reach it.
        final AutocompleteInputDialogAdapter adapter = viewHolder.autocompleteCitiesAdapter;
        viewHolder.autocompleteLocation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's current elements, which are the
                // CityAutocompleteDrawer list set in showCities.
                CityAutocompleteDrawer cityAutocompleteDrawer = (CityAutocompleteDrawer) adapter.getItem(position);
                onCitySelected(cityAutocompleteDrawer.getCity());
            }
        });
    }

    private void onCityTextChanged(String editable) {
        // The reset happens first, so editing the text after a pick invalidates the earlier choice
        // until a suggestion is picked again.
        mSelectedCity = null;
        if (mPresenter != null) {
            // A search is requested on every change, even for an empty string.
            mPresenter.searchCities(editable);
        }

        if (mViewHolder != null) {
            // For non-empty text the spinner shows until showCities hides it; for empty text it is
            // hidden at once and the clear button goes away.
            if (StringUtils.isNotEmpty(editable)) {
                updateCitiesProgressVisibility(View.VISIBLE);
                mViewHolder.autocompleteLocation.showClearButton();
            } else {
                updateCitiesProgressVisibility(View.GONE);
                mViewHolder.autocompleteLocation.hideClearButton();
            }
        }
    }

    private void onCitySelected(City city) {
        hideSoftKeyboard();
        mSelectedCity = city;
    }

    private void loadAddressInputs() {
        if (mViewHolder != null && mAddress != null) {
            // The address's city is restored as the selection, so an address passed in passes the
            // city rule without a new pick.
            mSelectedCity = mAddress.getCity();
            mViewHolder.street.setText(mAddress.getStreet());
            mViewHolder.number.setText(mAddress.getNumber());
            mViewHolder.floor.setText(mAddress.getFloor());
            mViewHolder.apartment.setText(mAddress.getApartment());
            mViewHolder.betweenStreet1.setText(mAddress.getBetweenStreet1());
            mViewHolder.betweenStreet2.setText(mAddress.getBetweenStreet2());
            mViewHolder.zipCode.setText(mAddress.getPostalCode());
            mViewHolder.addressPhoneArea.setText(mAddress.getPhoneArea());
            mViewHolder.addressPhoneNumber.setText(mAddress.getPhoneNumber());
            // The location text is set while no text watcher is attached yet; see the order in
            // onCreate.
            mViewHolder.autocompleteLocation.setText(mAddress.getLocation());
        }
    }

    private void saveAddressInputs() {
        // Nothing is copied unless a city is chosen; on the continue path the city rule has
        // already ensured that.
        if (mViewHolder != null && mAddress != null && mSelectedCity != null) {
            mAddress.setCity(mSelectedCity);
            mAddress.setStreet(mViewHolder.street.getText().toString());
            mAddress.setNumber(mViewHolder.number.getText().toString());
            mAddress.setFloor(mViewHolder.floor.getText().toString());
            mAddress.setApartment(mViewHolder.apartment.getText().toString());
            mAddress.setBetweenStreet1(mViewHolder.betweenStreet1.getText().toString());
            mAddress.setBetweenStreet2(mViewHolder.betweenStreet2.getText().toString());
            mAddress.setZipCode(mViewHolder.zipCode.getText().toString());
            mAddress.setPhoneArea(mViewHolder.addressPhoneArea.getText().toString());
            mAddress.setPhoneNumber(mViewHolder.addressPhoneNumber.getText().toString());
            // The stored location is the city's label, not the text the user typed.
            mAddress.setLocation(mSelectedCity.getLabel());
            mAddress.setEditable(true);
        }
    }

    private void finishWithFiscalAddress() {
        Intent result = new Intent();
        Bundle bundle = new Bundle();
        // Returned under the same key it arrived with, so the caller reads it back with
        // EXTRA_FISCAL_ADDRESS.
        bundle.putParcelable(EXTRA_FISCAL_ADDRESS, mAddress);
        result.putExtras(bundle);
        setResult(RESULT_OK, result);
        hideKeyboardAndFinishActivity();
    }

    private void hideKeyboardAndFinishActivity() {
        hideSoftKeyboard();
        // Built on the UI thread inside the click handler, so it posts to the main looper.
        Handler handler = new Handler();
        // The finish runs 200 ms after the keyboard was asked to hide.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.finishAfterTransition(FiscalAddressActivity.this);
            }
        }, 200);
    }

    @Override
    public void showCities(List<City> cities) {
        // The spinner is hidden as soon as a result arrives, even an empty list.
        updateCitiesProgressVisibility(View.GONE);

        if (mViewHolder != null) {
            List<CityAutocompleteDrawer> cityAutocompleteDrawers = new ArrayList<>();
            // Each City is wrapped so the adapter can show it through the drawer's toString.
            for (City city : cities) {
                cityAutocompleteDrawers.add(new CityAutocompleteDrawer(city));
            }
            mViewHolder.autocompleteCitiesAdapter.setElements(cityAutocompleteDrawers);
            mViewHolder.autocompleteCitiesAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    private void updateCitiesProgressVisibility(int visible) {
        if (mViewHolder != null) {
            mViewHolder.citiesProgress.setVisibility(visible);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value written is null when no city has been chosen, which restores a null selection.
        outState.putParcelable(BUNDLE_SELECTED_CITY, mSelectedCity);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restoring the location text fires the text watcher, so the saved city is set after it.
        super.onRestoreInstanceState(savedInstanceState);
        mSelectedCity = savedInstanceState.getParcelable(BUNDLE_SELECTED_CITY);
    }

    @Override
    public String getTrackingScreenName() {
        // Also the prefix of every validation label built in createValidators.
        return "CheckoutOwnerInformationFiscalAddress";
    }
}

/*
 * Shows a form for entering a delivery address and hands the resulting Address back to the caller
 * as an activity result. Callers start it through one of the two public newIntent overloads,
 * passing either an existing Address to edit or a City to seed a new one. onCreate looks up the
 * views, builds the model and validators, wires the continue button and copies the model into the
 * fields. When validation passes, the field values are written back into that same Address, which
 * is returned with RESULT_OK before the activity finishes after a short delay.
 */
package com.pellenia.pellenia.checkout.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.EditText;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.Address;

public class AddressActivity extends ChildActivity {

    /**
     * Public because the caller reads the returned address from the result Intent under this same
     * key.
     */
    public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";
    private static final String EXTRA_CITY = "EXTRA_CITY";
    private Address mAddress;
    private FormValidator mValidator;
    private EditText mStreet;
    private EditText mNumber;
    private EditText mFloor;
    private EditText mApartment;
    private EditText mBetweenStreet1;
    private EditText mBetweenStreet2;
    private EditText mZipCode;
    private EditText mAddressPhoneArea;
    private EditText mAddressPhoneNumber;
    private View mContinueButton;
    private TextInputLayout mStreetLayout;
    private TextInputLayout mNumberLayout;
    private TextInputLayout mZipCodeLayout;

    public static Intent newIntent(Context context, City city) {
        return newIntent(context, city, null);
    }

    public static Intent newIntent(Context context, Address address) {
        return newIntent(context, null, address);
    }

    /**
     * Both extras are always written, and one of them is null, so createModel and createNewAddress
     * can tell an edit from a new address by a null check.
     */
    private static Intent newIntent(Context context, City city, Address address) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_ADDRESS, address);
        intent.putExtra(EXTRA_CITY, city);
        return intent;
    }

    @Override
    public String getTrackingScreenName() {
        return "CheckoutDeliveryShippingAddress";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        // The location block is hidden because the location comes from the City passed in rather
        // than from user input.
        findViewById(R.id.locationContainer).setVisibility(View.GONE);
        mStreet = (EditText) findViewById(R.id.etAddressStreet);
        mNumber = (EditText) findViewById(R.id.etAddressNumber);
        mFloor = (EditText) findViewById(R.id.etAddressFloor);
        mApartment = (EditText) findViewById(R.id.etAddressApartment);
        mBetweenStreet1 = (EditText) findViewById(R.id.etAddressBtwStreet1);
        mBetweenStreet2 = (EditText) findViewById(R.id.etAddressBtwStreet2);
        mZipCode = (EditText) findViewById(R.id.etAddressZipCode);
        mAddressPhoneArea = (EditText) findViewById(R.id.etPhoneArea);
        mAddressPhoneNumber = (EditText) findViewById(R.id.etPhoneNumber);
        mContinueButton = findViewById(R.id.bContinue);
        mStreetLayout = (TextInputLayout) findViewById(R.id.etAddressStreetLayout);
        mNumberLayout = (TextInputLayout) findViewById(R.id.etAddressNumberLayout);
        mZipCodeLayout = (TextInputLayout) findViewById(R.id.etAddressZipCodeLayout);


        // Order matters: createModel also builds the validators, which need the layouts found
        // above, and loadAddressInputs needs mAddress to exist.
        createModel();
        createAddressListeners();
        loadAddressInputs();
    }

    private void createModel() {
        // An Address passed by the caller is edited in place; without one, a fresh Address is
        // created instead.
        mAddress = getIntent().getParcelableExtra(EXTRA_ADDRESS);
        if (mAddress == null) {
            createNewAddress();
        }
        createValidators();
    }

    private void createNewAddress() {
        mAddress = new Address();
        // With no City extra the new Address keeps no city or location, and the form still opens.
        City city = getIntent().getParcelableExtra(EXTRA_CITY);
        if (city != null) {
            mAddress.setCity(city);
            mAddress.setLocation(city.getLabel());
        }
    }

    /**
     * Each rule reports a message made of the tracking screen name plus a short reason, for
     * example "CheckoutDeliveryShippingAddress - Calle requerida" when the street is empty.
     */
    private void createValidators() {
        mValidator = new FormValidator();
        FormValidatorUtils.addNotEmptyValidator(this, mValidator, mStreetLayout, getTrackingScreenName() + " - Calle requerida");
        FormValidatorUtils.addNotEmptyValidator(this, mValidator, mNumberLayout, getTrackingScreenName() + " - Altura requerida");
        FormValidatorUtils.addZipValidator(this, mValidator, mZipCodeLayout, getTrackingScreenName() + " - Código postal incorrecto");
        // The phone check spans two fields, area code and number, and is attached to the inputs
        // rather than to a TextInputLayout.
        FormValidatorUtils.addPhoneValidator(this, mValidator, mAddressPhoneArea, mAddressPhoneNumber, getTrackingScreenName() + " - Teléfono incorrecto");
    }

    private void createAddressListeners() {
        mContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is saved and the activity stays open until every rule passes.
                if (mValidator.validate()) {
                    saveAddressInputs();
                    finishWithAddress();
                }
            }
        });
    }

    /**
     * The Address travels back as a Parcelable under EXTRA_ADDRESS with RESULT_OK.
     */
    private void finishWithAddress() {
        Intent data = new Intent();

        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ADDRESS, mAddress);
        data.putExtras(bundle);
        setResult(RESULT_OK, data);
        hideKeyboardAndFinishActivity();
    }

    private void hideKeyboardAndFinishActivity() {
        hideSoftKeyboard();
        // The finish is delayed 200 ms so the keyboard has time to close before the exit
        // transition starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ActivityCompat.finishAfterTransition(AddressActivity.this);
            }
        }, 200);
    }


    /**
     * Fills the fields from the model; a new Address shows empty fields for any values it does not
     * hold.
     */
    private void loadAddressInputs() {
        mStreet.setText(mAddress.getStreet());
        mNumber.setText(mAddress.getNumber());
        mFloor.setText(mAddress.getFloor());
        mApartment.setText(mAddress.getApartment());
        mBetweenStreet1.setText(mAddress.getBetweenStreet1());
        mBetweenStreet2.setText(mAddress.getBetweenStreet2());
        mZipCode.setText(mAddress.getPostalCode());
        mAddressPhoneArea.setText(mAddress.getPhoneArea());
        mAddressPhoneNumber.setText(mAddress.getPhoneNumber());
    }

    /**
     * Copies every field into mAddress, including optional ones such as floor and apartment, which
     * are stored as empty strings when left blank.
     */
    private void saveAddressInputs() {
        mAddress.setStreet(mStreet.getText().toString());
        mAddress.setNumber(mNumber.getText().toString());
        mAddress.setFloor(mFloor.getText().toString());
        mAddress.setApartment(mApartment.getText().toString());
        mAddress.setBetweenStreet1(mBetweenStreet1.getText().toString());
        mAddress.setBetweenStreet2(mBetweenStreet2.getText().toString());
        mAddress.setZipCode(mZipCode.getText().toString());
        mAddress.setPhoneArea(mAddressPhoneArea.getText().toString());
        mAddress.setPhoneNumber(mAddressPhoneNumber.getText().toString());
    }
}

/*
 * Screen where the user picks a city, then a way to get a product there: shipping or a pickup
 * point. onCreate reads the product id, total and quantity from the intent, injects the repository
 * and builds a ProductAvailabilityPresenter. The presenter calls back through the
 * ProductAvailabilityView methods to show city suggestions, loading and error states, and the
 * availability for the chosen city. Typing searches cities, picking a suggestion asks the
 * presenter to show that city, and tapping shipping or a pickup sends the choice to the presenter.
 * The presenter's onAvailabilitySelected callback returns that choice as the activity result. The
 * chosen city is kept across recreation through the saved state bundle.
 */
package com.pellenia.pellenia.products.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.adapters.checkout.AutocompleteInputDialogAdapter;
import com.pellenia.pellenia.checkout.drawers.CityAutocompleteDrawer;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.products.models.ProductAvailability;
import com.pellenia.pellenia.products.models.SelectedProductAvailability;
import com.pellenia.pellenia.products.presenters.ProductAvailabilityPresenter;
import com.pellenia.pellenia.products.repositories.ProductAvailabilityRepository;
import com.pellenia.pellenia.products.views.adapters.ProductAvailabilityPickupsAdapter;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.views.ClearableAutoCompleteTextView;
import com.pellenia.pellenia.views.LinearItemDecorator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductAvailabilityActivity extends ChildActivity implements ProductAvailabilityPresenter.ProductAvailabilityView, ProductAvailabilityPickupsAdapter.ClickListener {

    private static final String LOG_TAG = ProductAvailabilityActivity.class.getSimpleName();

    /**
     * Intent extra keys written by newIntent. onCreate requires the product id and the total, and
     * the quantity defaults to 1.
     */
    private static final String EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID";
    private static final String EXTRA_PRODUCT_SETUP_QUANTITY = "EXTRA_PRODUCT_SETUP_QUANTITY";
    private static final String EXTRA_PRODUCT_SETUP_TOTAL_COST = "EXTRA_PRODUCT_SETUP_TOTAL_COST";

    /**
     * Key under which the presenter's selected city is saved and later restored.
     */
    private static final String OUT_STATE_CITY = "OUT_STATE_CITY";
    /**
     * Key of the SelectedProductAvailability in the result Intent. It is public so the launching
     * screen can read the extra.
     */
    public static final String RESULT_EXTRA_SELECTED_AVAILABILITY = "RESULT_EXTRA_SELECTED_AVAILABILITY";

    /**
     * The BigDecimal total travels as a Serializable extra and is read back with
     * getSerializableExtra.
     */
    public static Intent newIntent(PelleniaActivity activity, String productId, BigDecimal total, int quantity) {
        return new Intent(activity, ProductAvailabilityActivity.class)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra(EXTRA_PRODUCT_SETUP_TOTAL_COST, total)
                .putExtra(EXTRA_PRODUCT_SETUP_QUANTITY, quantity);
    }

    /**
     * mTotal decides free shipping through shipping.isFreeShipping, and mQuantity picks the
     * singular or plural cost suffix.
     */
    private BigDecimal mTotal;
    private int mQuantity;

    /**
     * Both stay null when onCreate finishes early for missing extras, so the methods below check
     * them before use.
     */
    private ViewHolder mViewHolder;
    private ProductAvailabilityPresenter mPresenter;

    /**
     * Filled only by the injection in onCreate's valid-extras branch; onDestroy checks it for
     * null.
     */
    @Inject
    public ProductAvailabilityRepository mRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String productId = getIntent().getStringExtra(EXTRA_PRODUCT_ID);
        mTotal = (BigDecimal) getIntent().getSerializableExtra(EXTRA_PRODUCT_SETUP_TOTAL_COST);
        mQuantity = getIntent().getIntExtra(EXTRA_PRODUCT_SETUP_QUANTITY, 1);
        // Without a product id or a total, nothing is inflated or injected; the activity logs and
        // finishes.
        if (StringUtils.isNotEmpty(productId) && mTotal != null) {
            // Injection has to come before the presenter is built, because the presenter receives
            // mRepository.
            getApplicationComponent().inject(this);

            setContentView(R.layout.activity_product_availability);

            mPresenter = new ProductAvailabilityPresenter(this, productId, mRepository);
            mViewHolder = new ViewHolder(this);
            // A fresh start passes a null city. On recreation, the city saved in
            // onSaveInstanceState is passed instead.
            if (savedInstanceState == null) {
                mPresenter.startAvailability(null);

            } else {
                // Posting delays clearFocus until after the current message on the UI thread,
                // which includes this onCreate. The focus is therefore cleared after the activity
                // finishes starting up.
                mViewHolder.citiesInput.post(new Runnable() {
                    @Override
                    public void run() {
                        mViewHolder.citiesInput.clearFocus();
                    }
                });
                City city = savedInstanceState.getParcelable(OUT_STATE_CITY);
                mPresenter.startAvailability(city);
            }

            // Listeners are attached after startAvailability. Any text the presenter sets
            // synchronously during that call therefore does not reach onCityTextChanged.
            setupListeners(mViewHolder);

        } else {
            Logger.e(LOG_TAG, "Se requiere xid de producto para realizar esta actividad y el precio final");
            ActivityCompat.finishAfterTransition(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // mPresenter is null when onCreate finished early, and then no city is saved.
        if (mPresenter != null) {
            outState.putParcelable(OUT_STATE_CITY, mPresenter.getSelectedCity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mRepository is null if injection never ran.
        if (mRepository != null) {
            mRepository.stop();
        }
    }

    private void setupListeners(ViewHolder viewHolder) {
        viewHolder.citiesInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onCityTextChanged(s.toString());
            }
        });
        final AutocompleteInputDialogAdapter<CityAutocompleteDrawer> adapter = viewHolder.autocompleteCitiesAdapter;
        viewHolder.citiesInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Adapter items are CityAutocompleteDrawer wrappers, so the cast and getCity
                // recover the chosen City.
                City city = ((CityAutocompleteDrawer) adapter.getItem(position)).getCity();
                onCitySelected(city);
            }
        });

        viewHolder.availabilityShippingItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShippingSelected();
            }
        });
    }

    /**
     * This runs on every edit, including text set through updateCityInput, because setText also
     * fires the TextWatcher. The clear button is shown only while there is text.
     */
    private void onCityTextChanged(String text) {
        if (mPresenter != null) {
            mPresenter.searchCities(text);
        }
        if (mViewHolder != null) {
            if (StringUtils.isNotEmpty(text)) {
                mViewHolder.citiesInput.showClearButton();

            } else {
                mViewHolder.citiesInput.hideClearButton();
            }
        }
    }

    @Override
    public void updateCityInput(String cityName) {
        if (mViewHolder != null) {
            // setText fires afterTextChanged, so the presenter also gets searchCities with this
            // city name.
            mViewHolder.citiesInput.setText(cityName);
            if (StringUtils.isNotEmpty(cityName)) {
                mViewHolder.citiesInput.showClearButton();

            } else {
                mViewHolder.citiesInput.hideClearButton();
            }
            updateCitiesProgressVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyAvailabilityViews() {
        updateCitiesProgressVisibility(View.GONE);
        // With contentVisibility GONE and both flags false, the progress views, both lists and the
        // empty view are all hidden.
        updateAvailabilityVisibility(View.GONE, View.GONE, false, false);
    }

    @Override
    public void showAsLoadingCities() {
        updateCitiesProgressVisibility(View.VISIBLE);
    }

    @Override
    public void clearSearchCitiesViews() {
        updateCitiesProgressVisibility(View.GONE);
    }

    @Override
    public void showLoadingCitiesErrorView() {
        updateCitiesProgressVisibility(View.GONE);
    }

    @Override
    public void showCities(List<City> cities) {
        updateCitiesProgressVisibility(View.GONE);
        if (mViewHolder != null) {
            List<CityAutocompleteDrawer> drawers = new ArrayList<>();
            for (City city : cities) {
                drawers.add(new CityAutocompleteDrawer(city));
            }
            mViewHolder.autocompleteCitiesAdapter.setElements(drawers);
            mViewHolder.autocompleteCitiesAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingAvailabilityView() {
        updateAvailabilityVisibility(View.VISIBLE, View.GONE, false, false);
    }

    @Override
    public void showAvailability(ProductAvailability availability) {
        // Which sections appear depends on hasShipping and hasPickup; the empty view shows only
        // when neither is present.
        updateAvailabilityVisibility(View.GONE, View.VISIBLE, availability.hasShipping(), availability.hasPickup());
        if (mViewHolder != null) {
            mViewHolder.availabilityAdapter.setAvailability(availability.getPickups());
            mViewHolder.availabilityAdapter.notifyDataSetChanged();

            ProductAvailability.Shipping shipping = availability.getShipping();
            if (shipping != null) {
                // Free shipping is judged against the total passed in through the intent, not
                // against the quantity.
                boolean isFreeShipping = shipping.isFreeShipping(mTotal);
                AvailabilityHelper.showAvailabilityShippingTitle(this, mViewHolder.availabilityShippingItemCost, R.string.product_availability_shipping_item_cost_prefix, shipping, isFreeShipping, mQuantity);

                AvailabilityHelper.showAvailabilityShippingDescription(mViewHolder.availabilityFreeShippingItemDescription, mViewHolder.availabilityShippingItemDescription, shipping, isFreeShipping);
            }
        }
    }

    @Override
    public void showLoadingAvailabilityErrorView() {
        updateAvailabilityVisibility(View.GONE, View.GONE, false, false);
    }

    @Override
    public void onAvailabilitySelected(SelectedProductAvailability availability) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_EXTRA_SELECTED_AVAILABILITY, availability);
        setResult(RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public String getTrackingScreenName() {
        return "ProductAvailabilityCitySelection";
    }

    private void onCitySelected(City city) {
        // The keyboard is hidden before the presenter shows the chosen city.
        hideSoftKeyboard();
        if (mPresenter != null) {
            mPresenter.showCity(city);
        }
    }

    private void updateCitiesProgressVisibility(int visibility) {
        if (mViewHolder != null) {
            mViewHolder.citiesProgress.setVisibility(visibility);
        }
    }

    /**
     * The content views use contentVisibility only when their flag allows. For example, shipping
     * with no pickups gives progress GONE, pickups GONE, shipping VISIBLE and empty GONE. The
     * loading call passes VISIBLE and GONE with both flags false, so only the progress shows.
     */
    private void updateAvailabilityVisibility(int progressVisibility, int contentVisibility, boolean hasShippings, boolean hasPickups) {
        if (mViewHolder != null) {
            mViewHolder.availabilityProgress.setVisibility(progressVisibility);
            mViewHolder.pickups.setVisibility(hasPickups ? contentVisibility : View.GONE);
            mViewHolder.pickupsTitle.setVisibility(hasPickups ? contentVisibility : View.GONE);
            mViewHolder.availabilityShippingItem.setVisibility(hasShippings ? contentVisibility : View.GONE);
            mViewHolder.availabilityEmpty.setVisibility(hasPickups || hasShippings ? View.GONE : contentVisibility);
        }
    }

    private void onShippingSelected() {
        if (mPresenter != null) {
            // null stands for shipping here, as opposed to the Pickup passed by onPickupSelected.
            mPresenter.onAvailabilitySelected(null);
        }
    }

    @Override
    public void onPickupSelected(ProductAvailability.Pickup availability) {
        if (mPresenter != null) {
            mPresenter.onAvailabilitySelected(availability);
        }
    }

    /**
     * Looks up every view once, so it must be built after setContentView. Its fields are final and
     * never re-fetched.
     */
    private static class ViewHolder {
        final View citiesProgress;
        final ClearableAutoCompleteTextView citiesInput;
        final AutocompleteInputDialogAdapter<CityAutocompleteDrawer> autocompleteCitiesAdapter;

        final View availabilityProgress;
        final View availabilityShippingItem;
        final TextView availabilityShippingItemCost;
        final TextView availabilityShippingItemDescription;
        final TextView availabilityFreeShippingItemDescription;
        final View availabilityEmpty;

        final View pickupsTitle;
        final RecyclerView pickups;
        final ProductAvailabilityPickupsAdapter availabilityAdapter;

        public ViewHolder(ProductAvailabilityActivity activity) {
            citiesProgress = activity.findViewById(R.id.cityInputProgress);
            citiesInput = (ClearableAutoCompleteTextView) activity.findViewById(R.id.cityInput);
            // Suggestions are labelled with the drawer's toString.
            autocompleteCitiesAdapter = new AutocompleteInputDialogAdapter<CityAutocompleteDrawer>(activity, null) {
                @Override
                public String getItemDescription(CityAutocompleteDrawer item) {
                    return item.toString();
                }
            };
            citiesInput.setAdapter(autocompleteCitiesAdapter);

            availabilityProgress = activity.findViewById(R.id.fulfillmentProgress);
            availabilityShippingItem = activity.findViewById(R.id.availabilityShippingItem);
            availabilityShippingItemCost = (TextView) activity.findViewById(R.id.availabilityShippingItemCost);
            availabilityShippingItemDescription = (TextView) activity.findViewById(R.id.availabilityShippingItemDescription);
            availabilityFreeShippingItemDescription = (TextView) activity.findViewById(R.id.availabilityFreeShippingItemDescription);
            availabilityEmpty = activity.findViewById(R.id.availabilityEmpty);

            pickupsTitle = activity.findViewById(R.id.availabilitiesTitle);
            pickups = (RecyclerView) activity.findViewById(R.id.availabilities);
            // A vertical layout manager that reports it cannot scroll, together with nested
            // scrolling turned off, keeps the pickups list from scrolling on its own.
            pickups.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            pickups.setNestedScrollingEnabled(false);
            pickups.addItemDecoration(new LinearItemDecorator(ScreenUtils.getPixels(activity, 1), LinearLayoutManager.VERTICAL));

            availabilityAdapter = new ProductAvailabilityPickupsAdapter(activity);
            pickups.setAdapter(availabilityAdapter);
        }
    }
}

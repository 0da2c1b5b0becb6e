/*
 * Hosts the delivery step of checkout: it takes a CheckoutForm from its launch intent or saved
 * state, builds a DeliveryPresenter around it, and implements both that presenter's view interface
 * and the form fragment's listener, mostly by forwarding calls. View callbacks act on a holder
 * that keeps the location field, the scroll view and the form fragment, and each method skips its
 * work while the presenter or the holder is null. Choosing pickup or shipping starts a child
 * activity for a result; a successful result is passed back as this activity's own result, and
 * then it finishes. Form validation is rebuilt from two validators: one checks that a fulfillment
 * is loaded and one checks that a delivery type is chosen.
 */
package com.pellenia.pellenia.checkout.views.delivery;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.checkout.presenters.DeliveryPresenter;
import com.pellenia.pellenia.checkout.repositories.CheckoutRepository;
import com.pellenia.pellenia.external.validator.AbstractValidate;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.fragments.checkout.delivery.FormFragment;
import com.pellenia.pellenia.models.City;
import com.pellenia.pellenia.models.checkout.form.CheckoutForm;
import com.pellenia.pellenia.models.checkout.form.Delivery;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class DeliveryActivity extends ChildActivity implements FormFragment.Listener, DeliveryPresenter.View {

	private static final String EXTRA_CHECKOUT = "EXTRA_CHECKOUT";
	private static final String LOG_TAG = "DeliveryActivity";
	/**
	 * The pickup and shipping screens share this request code, so onActivityResult treats both
	 * results the same way.
	 */
	private static final int REQUEST_EDIT_DELIVERY = 13123;

	@Inject
	CheckoutRepository mRepository;

	private DeliveryPresenter mPresenter;
	private DeliveryActivity.ViewHolder mViewHolder;

	public static Intent newIntent(Context context, CheckoutForm checkoutForm) {
		return new Intent(context, DeliveryActivity.class)
				.putExtra(EXTRA_CHECKOUT, checkoutForm);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Injection runs before anything reads mRepository, which the presenter receives a few
		// lines below.
		getApplicationComponent().inject(this);

		CheckoutForm checkout = onCreateCheckoutForm(savedInstanceState);

		// When no form is found, the presenter and holder stay null; the null checks throughout
		// this class cover that case while the activity finishes.
		if (checkout != null) {

			// Ordering the below items is important
			setContentView(R.layout.activity_checkout_delivery);
			// The holder looks up views and the form fragment, so the layout must be set first.
			// The holder must also exist before the presenter starts showing forms, because the
			// view callbacks below do nothing while it is null.
			mViewHolder = new DeliveryActivity.ViewHolder(this);
			// The presenter starts from the city already stored on the form's delivery.
			City city = checkout.getDelivery().getCity();
			mPresenter = new DeliveryPresenter(this, mRepository, checkout, city);
			mPresenter.showDeliveryForms();
		} else {
			Logger.exception(LOG_TAG, new Throwable("Checkout delivery step initiated without checkout models"));
			ActivityCompat.finishAfterTransition(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == REQUEST_EDIT_DELIVERY && resultCode == RESULT_OK) {
			String extraKey = getString(R.string.deeplink_bundle_checkout);
			// The child screen returns the updated form under a key taken from a string resource,
			// not under EXTRA_CHECKOUT.
			CheckoutForm checkout = data.getParcelableExtra(extraKey);

			if (mPresenter != null && checkout != null) {
				// The presenter may adjust the returned form before it is put back into the same
				// intent under the same key; that intent then becomes this activity's result.
				mPresenter.resetCheckoutIfNeeded(checkout);
				data.putExtra(extraKey, checkout);
			}

			setResult(RESULT_OK, data);
			ActivityCompat.finishAfterTransition(this);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (mPresenter != null) {
			// Field values are pushed into the presenter first so the parcelled form includes
			// unsaved edits; onCreateCheckoutForm reads the form back from this bundle after
			// recreation.
			mPresenter.saveInputs();

			CheckoutForm checkout = mPresenter.getCheckout();

			outState.putParcelable(EXTRA_CHECKOUT, checkout);
		}
	}

	@Override
	protected void onDestroy() {
		// The repository is stopped before the superclass tears the activity down.
		safeStop(mRepository);

		super.onDestroy();
	}

	@Override
	protected String getSubtitle() {
		return getString(R.string.checkout_delivery_subtitle);
	}

	@Nullable
	private CheckoutForm onCreateCheckoutForm(@Nullable Bundle savedInstanceState) {

		// A fresh start reads the intent, while a recreated activity reads the form saved in
		// onSaveInstanceState, so edits survive.
		if (savedInstanceState == null) {
			return getIntent().getParcelableExtra(EXTRA_CHECKOUT);
		}
		return savedInstanceState.getParcelable(EXTRA_CHECKOUT);
	}

	@NonNull
	private AbstractValidate createDeliveryTypeValidator() {
		// Passes unless a fulfillment is loaded and the delivery is missing or its type is
		// UNKNOWN. With no fulfillment it passes and leaves that case to the fulfillment
		// validator. As a side effect it records the error flag on the presenter and asks the
		// fragment to show the error; the fragment can read that flag back through
		// shouldShowDeliveryTypeError.
		return new AbstractValidate(getTrackingScreenName() + " - No se seleccionó la forma de entrega") {
			@Override
			public boolean isValid() {
				boolean delivery_type_selected;

				if (getFulfillment() != null) {
					delivery_type_selected = getDelivery() != null && getDelivery().getType() != Delivery.DeliveryType.UNKNOWN;
				} else {
					delivery_type_selected = true;
				}

				if (mPresenter != null) {
					mPresenter.setShowDeliveryTypeError(!delivery_type_selected);

					if (DeliveryActivity.this.mViewHolder != null) {
						DeliveryActivity.this.mViewHolder.formFragment.showDeliveryTypeError();
					}
				}
				return delivery_type_selected;
			}

			@Override
			public View getSourceView() {

				if (DeliveryActivity.this.mViewHolder != null) {
					// The fragment's error view is this validator's source view; it is null when
					// the holder does not exist.
					return DeliveryActivity.this.mViewHolder.formFragment.getDeliveryTypeErrorView();
				}
				return null;
			}
		};
	}

	@NonNull
	private AbstractValidate createFulfillmentValidator() {
		// Fails until the presenter has a fulfillment, and has no source view to point at.
		return new AbstractValidate(getTrackingScreenName() + " - Todavía no se cargó la forma de entrega") {

			@Override
			public boolean isValid() {
				return getFulfillment() != null;
			}

			@Override
			public View getSourceView() {
				return null;
			}
		};
	}

	@Override
	public boolean hasCartMultipleProducts() {
		// True only for more than one cart item; false before the presenter exists.
		return mPresenter != null && mPresenter.getCheckout().getCartSetup().getItems().size() > 1;
	}

	@Override
	public void showPickupOptionRequested() {

		if (mPresenter != null) {
			mPresenter.onOpenPickupActivity();
		}
	}

	@Override
	public void showShippingOptionRequested() {

		if (mPresenter != null) {
			mPresenter.onOpenShippingActivity();
		}
	}

	@Override
	public Delivery getDelivery() {
		return mPresenter != null ? mPresenter.getDelivery() : null;
	}

	@Override
	public void onSearchLocation(String query) {

		if (mPresenter != null) {
			mPresenter.searchLocationCities(query);
		}
	}

	@Override
	public void onCitySelected(City city) {

		if (mPresenter != null) {
			mPresenter.onCitySelected(city);
		}
	}

	@Override
	public Fulfillment getFulfillment() {
		return mPresenter != null ? mPresenter.getFulfillment() : null;
	}

	@Override
	public boolean shouldShowDeliveryTypeError() {
		return mPresenter != null && mPresenter.shouldShowDeliveryTypeError();
	}

	private void retryLoadFulfillment() {

		if (mPresenter != null) {
			mPresenter.retryLoadFulfillment();
		}
	}

	private void cancelFetchFulfillmentAfterError() {

		if (mPresenter != null) {
			mPresenter.cancelLoadFulfillmentAfterError();
		}
	}

	private void trackDeliveryTypeClick(String name) {
		// The category and action are fixed, and the label tells pickup from shipping.
		trackEvent(new TrackingEvent("Checkout", "DeliveryTypeTap", name));
	}

	@Override
	public void updateFormValidator(FormValidator formValidator) {
		// Existing validators are removed first so repeated calls don't stack duplicates; the
		// fulfillment check is added before the delivery-type check.
		formValidator.removeAllValidates();
		formValidator.addValidates(createFulfillmentValidator());
		formValidator.addValidates(createDeliveryTypeValidator());

		if (mViewHolder != null) {
			mViewHolder.formFragment.updateFormValidator(formValidator);
		}
	}

	@Override
	public void updateFormInputs(Delivery delivery) {

		if (mViewHolder != null) {
			mViewHolder.locationView.clearFocus();
			mViewHolder.formFragment.updateFormInputs();
		}
	}

	@Override
	public void trackOpenPickupView() {
		this.trackDeliveryTypeClick("PICKUP");
	}

	@Override
	public void trackOpenShippingView() {
		this.trackDeliveryTypeClick("SHIPPING");
	}

	@Override
	public void clearFocusedViews() {
		this.hideSoftKeyboard();

		if (mViewHolder != null) {
			mViewHolder.locationView.clearFocus();
		}
	}

	@Override
	public void saveFormInputs() {

		if (mViewHolder != null) {
			// The fragment saves its own fields first, then the location field's text is copied
			// onto the presenter's delivery; none of this happens when the holder is null.
			mViewHolder.formFragment.saveInputs();

			if (mPresenter != null) {
				mPresenter.getDelivery().setLocation(mViewHolder.locationView.getText().toString());
			}
		}
	}

	@Override
	public void showPickupView(CheckoutForm checkoutForm) {
		// Pickup and shipping both use REQUEST_EDIT_DELIVERY, so a RESULT_OK from either one also
		// ends this activity.
		this.startActivityForResult(PickupMapSelectionActivity.newIntent(this, checkoutForm), REQUEST_EDIT_DELIVERY);
	}

	@Override
	public void showShippingView(CheckoutForm checkoutForm) {
		this.startActivityForResult(ShippingActivity.newIntent(this, checkoutForm), REQUEST_EDIT_DELIVERY);
	}

	@Override
	public void showFulfillmentLoadingViews() {

		if (mViewHolder != null) {
			mViewHolder.formFragment.showFulfilmentLoadingView();
		}
	}

	@Override
	public void showFulfillmentErrorViews() {

		if (mViewHolder != null) {
			mViewHolder.formFragment.showFulfilmentErrorView();
		}
	}

	@Override
	public void showFulfillmentErrorDialog() {

		// The negative button cancels the fulfillment load and the positive button retries it;
		// cancelling the dialog counts as the negative choice.
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(R.string.checkout_delivery_fulfillment_error_title)
				.setNegativeButton(R.string.checkout_delivery_fulfillment_error_negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						cancelFetchFulfillmentAfterError();
					}
				})
				.setPositiveButton(R.string.checkout_delivery_fulfillment_error_positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						retryLoadFulfillment();
					}
				})
				.create();

		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelFetchFulfillmentAfterError();
			}
		});

		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

				// Returning true consumes the back key, so the dialog's own back handling, and
				// with it the cancel listener, does not run; the load is cancelled once and the
				// dialog is dismissed.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					cancelFetchFulfillmentAfterError();
					dialog.dismiss();
					return true;
				}
				return false;
			}
		});

		AlertDialogUtils.showWithButtonsColors(this, dialog);
	}

	@Override
	public void showCities(List<City> cities) {

		if (mViewHolder != null) {
			mViewHolder.formFragment.citiesRetrieved(cities);
		}
	}

	@Override
	public void scrollToFulfillment() {

		if (mViewHolder != null) {
			ViewUtils.scrollTo(this.mViewHolder.scrollView, mViewHolder.formFragment.getFulfillmentView());
		}
	}

	@Override
	public String getTrackingScreenName() {
		// This name is also the prefix of both validator names.
		return "CheckoutDelivery";
	}

	private static class ViewHolder {

		final EditText locationView;
		final ScrollView scrollView;
		final FormFragment formFragment;

		ViewHolder(DeliveryActivity activity) {
			locationView = (EditText) activity.findViewById(R.id.actvLocation);
			// The base class's content container is cast to ScrollView, so the layout must supply
			// one there.
			scrollView = (ScrollView) activity.getContentContainer();
			// The form fragment comes from the layout by id, so it exists once setContentView has
			// run.
			formFragment = (FormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fDeliveryDetailCard);
		}
	}
}

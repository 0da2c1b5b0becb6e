/*
 * Edits an existing gift list: the screen fills its name, phrase, place, date and photo from a
 * parcelable passed in the launching intent, and on apply copies the fields back into that same
 * object, checks that none is empty and hands it with an optional image file to the presenter. A
 * photo change goes through a camera-permission flow run by PermissionsPresenter and then a
 * chooser between camera and gallery. The returned picture is scaled by Glide, shown, and written
 * to a cache JPEG by a background task, and the next update sends that file. The presenter answers
 * through the view callbacks, and on success the updated list goes back to the caller as the
 * activity result.
 */
package com.pellenia.pellenia.giftlist.views;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.external.validator.FormValidator;
import com.pellenia.pellenia.external.validator.custom.FormValidatorUtils;
import com.pellenia.pellenia.giftlist.network.models.GiftListEdit;
import com.pellenia.pellenia.giftlist.presenters.GiftListEditPresenter;
import com.pellenia.pellenia.giftlist.repositories.GiftListRepository;
import com.pellenia.pellenia.network.BirthDate;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.PermissionsPresenter;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.checkout.FormEditTextDialogOpener;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragment;
import com.pellenia.pellenia.utils.datepicker.DatePickerFragmentFactory;
import com.pellenia.pellenia.views.OverlayDialogFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Acts as the view for both the gift list presenter and the permission presenter, and receives the
 * picker's chosen date through DatePickerFragment.Listener.
 */
public class GiftListEditActivity extends ChildActivity implements PermissionsPresenter.View, GiftListEditPresenter.GiftListEditView, DatePickerFragment.Listener {

    /**
     * Result extra holding a message for the caller when the photo flow fails; it is set together
     * with RESULT_OK in finishWithErrorMessage.
     */
    public static final String EXTRA_GIFT_LIST_MESSAGE = "EXTRA_GIFT_LIST_MESSAGE";
    /**
     * The same key carries the incoming list in newIntent and the updated list returned in
     * showGiftListUpdateSucces.
     */
    private static final String GIFT_LIST_EDIT = "GIFT_LIST_EDIT";
    private static final String LOG_TAG = GiftListEditActivity.class.getSimpleName();
    /**
     * Both the display formatting in myAccountDateFormat and the parsing in myAccountStringFormat
     * use this pattern. The text shown in the date field must therefore parse back with it, or
     * getDate yields null.
     */
    @SuppressWarnings("FieldCanBeLocal")
    private static final String GIFT_LIST_DATE_FORMAT = "dd/MM/yyyy";

    /**
     * Filled by the injection call in onCreate, which runs before the presenter that takes it is
     * built; onDestroy stops it.
     */
    @Inject
    GiftListRepository mGiftListRepository;

    /**
     * Request code for the gallery chooser; onActivityResult picks the branch by this value.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Request code for the camera capture; onActivityResult then reads the picture from
     * mCurrentPhotoPath.
     */
    private static final int IMAGE_CAPTURE_REQUEST = 2;
    /**
     * Must match the code passed in showNativeRequestPermission, because
     * onRequestPermissionsResult forwards only results carrying this code.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 80;
    /**
     * Prepended to the stored photo URL before loading, so that URL is taken to be
     * scheme-relative.
     */
    private static final String PROTOCOL = "https:";

    /**
     * Stays null when onCreate finishes early for lack of extras, which is why most methods test
     * it first.
     */
    private ViewHolder mViewHolder;
    private GiftListEditPresenter mPresenter;
    /**
     * Absolute path of the latest file made for the camera to write into. It is read when the
     * capture returns and deleted in onDestroy once the screen finishes.
     */
    private String mCurrentPhotoPath;
    private static final String CURRENT_PHOTO_PATH = "CURRENT_PHOTO_PATH";
    private PermissionsPresenter mPermissionPresenter;
    private AlertDialog mAlertDialog;
    private GiftListEdit mGiftListEdit;
    private FormValidator mValidator;
    /**
     * Cache JPEG of the latest resized picture, set by PersistImageTask; it is null until a
     * picture has been chosen, and then update receives null.
     */
    private File profileImageFile;

    /**
     * The list travels as a Parcelable under GIFT_LIST_EDIT; onCreate ends the screen if the
     * intent has no extras.
     */
    public static Intent newIntent(final Context context, final GiftListEdit giftListEdit) {
        final Intent intent = new Intent(context, GiftListEditActivity.class);
        intent.putExtra(GIFT_LIST_EDIT, giftListEdit);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_list_edit);

        // Has to run before the presenter below is constructed, since the presenter takes the
        // injected repository.
        getApplicationComponent().inject(GiftListEditActivity.this);

        final Bundle extras = getIntent().getExtras();

        // Without extras nothing is built, so every field stays null and the null checks elsewhere
        // turn later callbacks into no-ops.
        if (extras != null) {
            mGiftListEdit = extras.getParcelable(GIFT_LIST_EDIT);
            mViewHolder = new ViewHolder();
            mValidator = new FormValidator();
            mPresenter = new GiftListEditPresenter(this, mGiftListRepository);
            mPermissionPresenter = new PermissionsPresenter(this);

            setErrorTitle(R.string.service_error_gift_list_title);
            setErrorDescription(R.string.service_error_gift_list_message);

            // Restores the camera file path when the activity was recreated while the camera app
            // was open, so onActivityResult still finds the picture.
            if (savedInstanceState != null) {
                mCurrentPhotoPath = savedInstanceState.getString(CURRENT_PHOTO_PATH);
            }

            // Both calls need the ViewHolder built above; validators are attached to its layouts.
            setupViews();
            updateValidators();

        } else {
            Logger.exception(LOG_TAG, new RuntimeException("Missing GIFT_LIST_EDIT"));
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera path across recreation; it is read back in onCreate.
        outState.putString(CURRENT_PHOTO_PATH, mCurrentPhotoPath);
    }

    @Override
    protected void onDestroy() {
        // The repository is stopped first, and the dialogs are closed before super.onDestroy so no
        // dialog outlives the activity window.
        safeStop(mGiftListRepository);

        // Only the most recent camera file is tracked, so only that one is deleted when the screen
        // finishes. A screen destroyed to be recreated keeps it for the restored path.
        if (isFinishing() && StringUtils.isNotEmpty(mCurrentPhotoPath)) {
            final File imageFile = new File(mCurrentPhotoPath);

            // A failed delete is only logged; the path is not cleared.
            if (!imageFile.delete()){
                Logger.e(LOG_TAG, "Error deleted file");
            }
        }

        safeDismiss(mAlertDialog);

        if (mViewHolder != null) {
            safeDismiss(mViewHolder.errorDialog);
        }

        super.onDestroy();
    }

    private void setupViews() {
        if (mViewHolder != null) {

            // Attaches the handler that opens the date picker when the date field is selected.
            generateDateListeners(mViewHolder);

            if (mGiftListEdit != null) {
                mViewHolder.name.setText(mGiftListEdit.getEventName());
                mViewHolder.phrase.setText(mGiftListEdit.getWelcomeMessage());
                mViewHolder.place.setText(mGiftListEdit.getPlace());
                // The stored date is shown in dd/MM/yyyy form; a null date sets null text.
                mViewHolder.date.setText(myAccountDateFormat(mGiftListEdit.getDate()));


                // A non-empty photo URL shows the round profile image and avatar and loads the
                // photo; otherwise only the default image is visible.
                if (StringUtils.isNotEmpty(mGiftListEdit.getPhotoUrl())) {
                    mViewHolder.defaultImage.setVisibility(View.GONE);
                    mViewHolder.photoAvatar.setVisibility(View.VISIBLE);
                    mViewHolder.profileImage.setVisibility(View.VISIBLE);
                    imageProfileRequest(mGiftListEdit.getPhotoUrl());
                } else {
                    mViewHolder.defaultImage.setVisibility(View.VISIBLE);
                    mViewHolder.photoAvatar.setVisibility(View.GONE);
                    mViewHolder.profileImage.setVisibility(View.GONE);
                }

                // A tap checks the camera permission first. Without it the permission presenter
                // runs the request, which ends in showPermissionGranted, showExplanation or one of
                // the denied callbacks; with it the chooser opens at once.
                mViewHolder.actionable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if (ActivityCompat.checkSelfPermission(GiftListEditActivity.this,
                                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            mPermissionPresenter.requestPermission();
                        } else {
                            showPermissionGranted();
                        }
                    }
                });
            }

            // Field values are copied into mGiftListEdit before validation runs, so the object
            // holds the edits even when validation fails and nothing is sent.
            mViewHolder.apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    hideSoftKeyboard(getContentContainer());
                    saveGiftList();
                    updateGiftList();

                }
            });
        }
    }

    private void imageProfileRequest(final String photoUrl) {
        if (mViewHolder != null) {
            // Loads without animation and shows the placeholder drawable until the image arrives.
            Glide.with(this)
                    .load(PROTOCOL + photoUrl)
                    .dontAnimate()
                    .placeholder(R.drawable.bg_image_placeholder_100dp)
                    .into(mViewHolder.profileImage);
        }
    }

    /**
     * The item position picks the action: 0 is the camera and 1 the gallery, matching the order of
     * elems. The dialog is stored so onDestroy can dismiss it.
     */
    private void openDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(GiftListEditActivity.this);
        final String[] elems = {getString(R.string.gift_list_edit_photo_camera),
                getString(R.string.gift_list_edit_photo_gallery)};

        mAlertDialog = builder
                .setTitle(R.string.gift_list_edit_photo_title)
                .setItems(elems, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, final int option) {
                        switch (option) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                uploadPhoto();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        mAlertDialog.show();
    }

    /**
     * Lets any app offering image content answer through a chooser; the answer arrives under
     * PICK_IMAGE_REQUEST with a content Uri in data.
     */
    private void uploadPhoto() {
        final Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        final Intent getIntent = Intent.createChooser(intent,
                getString(R.string.gift_list_edit_photo_gallery));
        startActivityForResult(getIntent, PICK_IMAGE_REQUEST);
    }



    /**
     * Runs only when some app handles image capture. The target file is created first and handed
     * over as a FileProvider Uri with write permission, so the camera app writes straight into it.
     * If creating the file fails, the camera is not launched and only a log line is written.
     */
    private void openCamera() {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (intent.resolveActivity(getPackageManager()) != null) {
            File photo = null;

            try {
                photo = createImageFile();
            } catch (final IOException e) {
                Logger.e(LOG_TAG, "Error creating file");
            }

            if (photo != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(this, getString(R.string.file_provider_authorities), photo));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, IMAGE_CAPTURE_REQUEST);
            }
        }
    }

    /**
     * The name is IMG_ plus a yyyyMMdd_HHmmss stamp, to which createTempFile adds a unique part
     * and the .jpg suffix, in the app's external Pictures folder. Overwriting mCurrentPhotoPath
     * means only the newest such file is tracked.
     */
    private File createImageFile() throws IOException {
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        final String imageFileName = "IMG_" + timeStamp;
        final File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        final File image = File.createTempFile(imageFileName,  ".jpg", storageDir);
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. For a capture, the picture is read from the
        // path recorded before launch rather than from data, since the output location was given
        // to the camera app.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IMAGE_CAPTURE_REQUEST) {
                trackEvent(new TrackingEvent("GiftListDetail",
                        "TakePhotoGiftList"));

                final File photoFileImage = new File(mCurrentPhotoPath);
                final Uri uri = Uri.fromFile(photoFileImage);
                resizeProfileImage(uri);

            }
            // A gallery result is used only when it carries a non-null Uri.
            if (requestCode == PICK_IMAGE_REQUEST) {
                if ((data != null) && (data.getData() != null)) {
                    final Uri filePath = data.getData();
                    resizeProfileImage(filePath);
                }
            }
        }
    }

    /**
     * Glide decodes the Uri into a bitmap bounded by a square target, using the same resource
     * integer for width and height. When it is ready, the bitmap is both persisted as a file for
     * the request and shown.
     */
    private void resizeProfileImage(final Uri uri) {

        // Glide delivers onResourceReady on the main thread, so the view can be updated there
        // while the file write runs in the background task.
        Glide.with(this).
                load(uri).
                asBitmap().
                into(new SimpleTarget<Bitmap>(getResources().getInteger(R.integer.gift_list_profile_image), getResources().getInteger(R.integer.gift_list_profile_image)) {
                    @Override
                    public void onResourceReady(final Bitmap resource, final GlideAnimation<? super Bitmap> glideAnimation) {
                        /*
                        * This is done so we can send the image as File on the Network Request
                        * */

                        new PersistImageTask(GiftListEditActivity.this).execute(resource);

                        // The bitmap is shown at once, without waiting for the file write to
                        // finish.
                        if (mViewHolder != null) {
                            mViewHolder.profileImage.setImageBitmap(resource);
                        }

                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           @NonNull final String[] permissions,
                                           @NonNull final int[] grantResults) {
        // Only the camera request is handled here. The first grant result is forwarded because a
        // single permission was requested, and an empty result array, as for an interrupted
        // request, is ignored.
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0) {
                mPermissionPresenter.onRequestPermissionsResult(grantResults[0]);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    public void showNativeRequestPermission() {
        // The result returns to onRequestPermissionsResult under CAMERA_PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                CAMERA_PERMISSION_REQUEST_CODE);
    }

    @Override
    public boolean shouldShowExplanation() {
        // True when the system advises showing a rationale before asking again.
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
    }

    @Override
    public void showExplanation(final PermissionsPresenter.AcceptExplanationAndProceedToRequestListener listener) {
        // The positive button calls listener.proceed so the presenter goes on to the system
        // request, and the negative one closes the screen. The dialog cannot be cancelled, so one
        // of the two must be chosen.
        mAlertDialog = new AlertDialog.Builder(this).
                setMessage(getString(R.string.gift_list_edit_permission_explanation_message, StringUtils.capitalize("examplestore"))).
                setTitle(getString(R.string.gift_list_edit_permission_explanation_title)).
                setPositiveButton(getString(R.string.gift_list_edit_permission_request_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                listener.proceed();
                            }
                        }).setNegativeButton(getString(R.string.gift_list_edit_permission_request_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ActivityCompat.finishAfterTransition(GiftListEditActivity.this);
                    }
                }).create();
        mAlertDialog.setCancelable(false);
        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

    @Override
    public void showPermissionGranted() {
        // Rechecks the permission before opening the chooser. Any exception on the way ends the
        // screen with the not-operational message.
        try {
            if (ActivityCompat.checkSelfPermission(GiftListEditActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openDialog();
            }

        } catch (Exception e) {
            Logger.exception(LOG_TAG, new RuntimeException(e.getMessage()));
            finishWithErrorMessage();
        }
    }

    /**
     * Success also returns RESULT_OK but carries GIFT_LIST_EDIT, so the two outcomes differ only
     * in which extra is present.
     */
    private void finishWithErrorMessage() {
       final Intent intent = new Intent();
        intent.putExtra(EXTRA_GIFT_LIST_MESSAGE, getString(R.string.gift_list_edit_not_operational));
        setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showPermissionDenied() {
        // Closes the screen without setting a result.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showPermissionDeniedUserShouldOpenSettingsToEnable() {
        // Shown after a permanent denial; the only ways out are the app settings page or closing
        // the screen.
        mAlertDialog = new AlertDialog.Builder(this).
                setMessage(getString(R.string.gift_list_edit_permission_denied_message)).
                setTitle(getString(R.string.gift_list_edit_permission_denied_title)).
                setPositiveButton(getString(R.string.gift_list_edit_permission_request_goto_settings),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                showSettings();
                            }
                        }).setNegativeButton(getString(R.string.gift_list_edit_permission_request_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        ActivityCompat.finishAfterTransition(GiftListEditActivity.this);
                    }
                }).create();
        mAlertDialog.setCancelable(false);
        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

    private void showSettings() {
        // Opens this app's details page in system settings, addressed by a package: URI built from
        // the package name.
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        final Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);

        startActivity(intent);
    }

    @Override
    public void onDateSelected(final Calendar date) {
        // Calendar.MONTH is zero-based, so January arrives as 0, and it is passed to BirthDate
        // unchanged.
        onDateSelected(new BirthDate(date.get(Calendar.YEAR),
                date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Copies the three text fields into the model. The date is parsed again from the field text,
     * replacing what updateOwnerDate wrote, and text that does not parse gives a null date.
     */
    private void saveGiftList() {
        if ((mViewHolder != null) && (mGiftListEdit != null)) {
            mGiftListEdit.setEventName(mViewHolder.name.getText().toString());
            mGiftListEdit.setWelcomeMessage(mViewHolder.phrase.getText().toString());
            mGiftListEdit.setPlace(mViewHolder.place.getText().toString());
            mGiftListEdit.setDate(getDate());
        }
    }

    /**
     * Null when the date field text does not parse with the dd/MM/yyyy pattern.
     */
    private Date getDate() {
        final Calendar currentCalendar = getCurrentCalendar();

        if (currentCalendar != null) {
            return currentCalendar.getTime();
        }
        return null;
    }

    private void generateDateListeners(final ViewHolder state) {
        FormEditTextDialogOpener.createListeners(state.date,
                new FormEditTextDialogOpener.FormEditTextDialogOpenerListener() {

                    @Override
                    public void onEditTextSelected() {
                        onDateSelected();
                    }
                });
    }


    /**
     * Clears any validation error on the date field and hides the keyboard. It then opens the
     * picker preset with the field's current text.
     */
    private void onDateSelected() {
        if (mViewHolder != null) {
            mViewHolder.date.setError(null);
        }
        hideSoftKeyboard();

        DatePickerFragmentFactory.buildGiftPicker(mViewHolder.date.getText().toString()).show(getSupportFragmentManager(), "datePickerBirthday");
    }

    /**
     * Parses the field text with the dd/MM/yyyy pattern into a fresh Calendar; empty or unparsable
     * text leads to null.
     */
    private Calendar getCurrentCalendar() {
        if (mViewHolder != null) {
            final String dateText = mViewHolder.date.getText().toString();
            final Calendar calendar = Calendar.getInstance();
            final Date date = myAccountStringFormat(dateText);
            if (date != null) {
                calendar.setTime(date);
                return calendar;
            }
        }
        return null;
    }

    /**
     * Writes the picked date into the model and rewrites the field in dd/MM/yyyy form, so a picked
     * date can always be parsed back by getCurrentCalendar.
     */
    private void onDateSelected(final BirthDate birthDate) {
        updateOwnerDate(birthDate);

        if(mViewHolder != null) {
            mViewHolder.date.setText(myAccountDateFormat(birthDate.asDate()));
        }
    }

    /**
     * A null date gives null text, which setText shows as an empty field.
     */
    private String myAccountDateFormat(final Date date) {
        return date != null? DateUtils.serverDateFormat(date, GIFT_LIST_DATE_FORMAT) : null;
    }

    /**
     * A null string gives a null Date, which the callers treat as no date.
     */
    private Date myAccountStringFormat(final String date) {
        return date != null? DateUtils.stringFormat(date, GIFT_LIST_DATE_FORMAT) : null;
    }

    private void updateOwnerDate(final BirthDate date) {
        if ((mGiftListEdit != null)) {
            mGiftListEdit.setDate(date.asDate());
        }
    }


    /**
     * Clears existing rules first, so repeated calls do not stack validators. It then requires
     * each of the four layouts to be non-empty, and the last argument is a tracking label prefixed
     * with the screen name.
     */
    private void updateValidators() {
        if ((mValidator != null) && (mViewHolder != null)) {
            mValidator.removeAllValidates();
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.nameLayout, getTrackingScreenName() + " - Nombre de la lista requerido");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.phraseLayout, getTrackingScreenName() + " - Frase requerida");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.placeLayout, getTrackingScreenName() + " - Ubicaci\u00f3n requerida");
            FormValidatorUtils.addNotEmptyValidator(this, mValidator, mViewHolder.dateLayout, getTrackingScreenName() + " - Fecha requerida");
        }
    }

    /**
     * Sends the update only when all four fields pass. The image file may be null when no new
     * picture was chosen.
     */
    private void updateGiftList() {
        if ((mValidator != null) && (mValidator.validate()) && (mGiftListEdit != null) && (mPresenter != null)) {
            mPresenter.update(mGiftListEdit, profileImageFile);
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    /**
     * Leaves the loading view for the content view and then shows an overlay on the root content
     * view. The dialog is kept in the holder so onDestroy can dismiss it.
     */
    @Override
    public void showGiftListEditError(final String errorMessage) {
        showContentView();
        if (mViewHolder != null) {
            mViewHolder.errorDialog = OverlayDialogFactory.buildErrorDialog(findViewById(android.R.id.content), errorMessage);
            mViewHolder.errorDialog.show();
        }
    }

    @Override
    public void showGiftListEditNetworkError() {
        showNetworkErrorView();
    }


    @Override
    public void showGiftListUpdateSucces(final GiftListEdit giftListEdit) {
        trackEvent(new TrackingEvent("GiftListDetail",
                "EditGiftList"));

        final Intent intent = new Intent();
        intent.putExtra(GIFT_LIST_EDIT, giftListEdit);
        setResult(Activity.RESULT_OK, intent);
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public String getTrackingScreenName() {
        return "GiftListEditDetail";
    }

    /**
     * Its fields are looked up with findViewById when it is constructed, so it must be created
     * after setContentView, as onCreate does. The apply button id comes from com.pellenia.R rather
     * than the app's own R class.
     */
    private class ViewHolder {
        private final TextInputLayout nameLayout = findViewById(R.id.etGiftListEditNameLayout);
        private final TextInputLayout phraseLayout = findViewById(R.id.etGiftListEditPhraseLayout);
        private final TextInputLayout placeLayout = findViewById(R.id.etGiftListEditPlaceLayout);
        private final TextInputLayout dateLayout = findViewById(R.id.etGiftListEditDateLayout);
        private final EditText name = findViewById(R.id.etGiftListEditName);
        private final EditText phrase = findViewById(R.id.etGiftListEditPhrase);
        private final EditText place = findViewById(R.id.etGiftListEditPlace);
        private final EditText date =  findViewById(R.id.etGiftListEditDate);
        private final Button apply =  findViewById(com.pellenia.R.id.btApply);
        private final ImageView profileImage = findViewById(R.id.ivGiftListCircleProfileImage);
        private final ImageView defaultImage = findViewById(R.id.ivGiftListProfileImage);
        private final ImageView photoAvatar = findViewById(R.id.ivPhotoAvatar);
        private final View actionable = findViewById(R.id.actionable);
        /**
         * Set by showGiftListEditError and dismissed in onDestroy.
         */
        private Dialog errorDialog;
    }

    /**
     * Writes a bitmap to a cache file off the main thread. Holding the activity only weakly means
     * the task does not keep a destroyed screen alive, and each step does nothing once the
     * activity is gone.
     */
    private static class PersistImageTask extends AsyncTask<Bitmap, Void, Void> {
        private WeakReference<GiftListEditActivity> weakActivity;
        PersistImageTask(final GiftListEditActivity activity) {
            weakActivity = new WeakReference<>(activity);
        }

        @Override
        protected Void doInBackground(final Bitmap... bitmaps) {
           final GiftListEditActivity activity = weakActivity.get();

            if (activity != null) {
                try {
                    // Each run makes a new file in the cache folder and points profileImageFile at
                    // it. If creation throws, the field keeps its previous value.
                    activity.profileImageFile = File.createTempFile("temp", "jpg", activity.getCacheDir());
                    final OutputStream fOut = new FileOutputStream(activity.profileImageFile);
                    // Only the first bitmap passed to execute is written, as JPEG at quality 100;
                    // write errors are only logged.
                    bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } catch (final Exception e) {
                    Logger.e(LOG_TAG, "Error writing bitmap");
                }
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final GiftListEditActivity activity = weakActivity.get();
            if (activity != null && activity.mViewHolder != null) {
              activity.mViewHolder.apply.setClickable(false);
            }
        }

        @Override
        protected void onPostExecute(final Void aVoid) {
            super.onPostExecute(aVoid);
            final GiftListEditActivity activity = weakActivity.get();
            if (activity != null && activity.mViewHolder != null) {
               activity.mViewHolder.apply.setClickable(true);
            }
        }
    }

}

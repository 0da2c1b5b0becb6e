/*
 * Runs a camera QR scanner that looks up the scanned product and shows it either in a bottom-sheet
 * detail panel or in a comparator panel, after an optional onboarding pager. onCreate builds the
 * barcode detector, the presenters and the surface callback. onStart and onStop create and tear
 * down the camera source, and the surface callback either asks for the camera permission or starts
 * the camera. Detections arrive off the UI thread, are filtered by mIsLoading and a time window,
 * and are then posted to the UI thread for the presenter to load. The View callbacks then update
 * the HUD and loading view, and mShowComparator decides whether a result fills the detail sheet or
 * refreshes the comparator; expanding the sheet pauses scanning and collapsing it resumes
 * scanning.
 */
package com.pellenia.pellenia.qr.views;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.ChildActivity;
import com.pellenia.pellenia.activities.PDFWebViewActivity;
import com.pellenia.pellenia.products.features.views.adapters.ProductFeaturesAdapter;
import com.pellenia.pellenia.products.features.views.adapters.ProviderComponentListener;
import com.pellenia.pellenia.products.network.models.Manual;
import com.pellenia.pellenia.qr.BottomSheet.BottomSheetBehaviorCustom;
import com.pellenia.pellenia.qr.BottomSheet.BottomSheetListener;
import com.pellenia.pellenia.qr.adapters.OnboardingAdapter;
import com.pellenia.pellenia.qr.fragments.ComparatorQrFragment;
import com.pellenia.pellenia.qr.fragments.ProductFeaturesQrFragment;
import com.pellenia.pellenia.qr.fragments.ProductProviderComponentFragment;
import com.pellenia.pellenia.qr.fragments.ProductReviewsQrFragment;
import com.pellenia.pellenia.qr.network.models.QrData;
import com.pellenia.pellenia.qr.presenters.ProductQrPresenter;
import com.pellenia.pellenia.qr.repositories.QrRepository;
import com.pellenia.pellenia.trackers.models.TrackingEvent;
import com.pellenia.pellenia.utils.ActivityUtils;
import com.pellenia.pellenia.utils.AlertDialogUtils;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.PermissionsPresenter;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductQrActivity extends ChildActivity implements PermissionsPresenter.View,
        ProductQrPresenter.View, ProviderComponentListener, ComparatorQrFragment.Listener {

    private static final String LOG_TAG = ProductQrActivity.class.getSimpleName();

    public static final String EXTRA_QR_MESSAGE = "EXTRA_QR_MESSAGE";
    /**
     * Arbitrary request code, checked in onRequestPermissionsResult to route camera results to
     * mPermissionPresenter and pass every other code to the superclass.
     */
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 80;
    /**
     * Serves two purposes: it is the minimum gap between two accepted scans, and it is how long
     * the HUD keeps its ok or error tint before returning to idle.
     */
    private static final int SCAN_DELAY_IN_MILLIS = 3000;

    @Inject
    QrRepository mRepository;

    private CameraSource mCameraSource;
    private SurfaceView mCameraView;
    private SurfaceHolder.Callback mCameraHolderCallback;
    private ImageView mHud;
    private View mOverlayView;
    private int mHudColorIdle;
    private int mHudColorError;
    private int mHudColorOk;
    private ToneGenerator mToneGenerator;
    private BarcodeDetector mBarcodeDetector;
    private PermissionsPresenter mPermissionPresenter;
    private ProductQrPresenter mQrPresenter;
    private AlertDialog mAlertDialog;
    /**
     * Volatile because receiveDetections reads it on the detector's thread, while showLoading, the
     * result callbacks and startScanning write it on the UI thread.
     */
    private volatile boolean mIsLoading;
    private View mLoadingView;
    private ProductFeaturesAdapter mProductFeaturesAdapter;
    /**
     * Wall-clock time of the last accepted detection. It is only read and written inside the
     * synchronized block in receiveDetections.
     */
    private long mTimestampLastScanned;
    private ViewPager mViewPager;
    private TabLayout mTabs;
    private FloatingActionButton mFab;
    private BottomSheetBehaviorCustom mBottomSheetBehaviorCustom;
    private View mBottomSheet;
    private TextView mProductName;
    private ImageView mButtonClose;
    /**
     * The product shown in the detail sheet. A scan made in comparator mode does not replace it,
     * so the comparator is always opened with the product from the last detail scan.
     */
    private QrData mQrData;
    private Button mButtonDetail;
    private RelativeLayout mOnboardingContainer;
    private CirclePageIndicator mOnboardingIndicator;
    private ViewPager mOnboardingViewPager;
    private Button mButtonOnboarding;
    private TextView mSkip;
    private FrameLayout mFrameQr;
    private ComparatorQrFragment mComparatorQrFragment;

    private Toolbar mToolbar;

    /**
     * While true, successful scans go to the comparator fragment instead of rebuilding the detail
     * sheet. The FAB sets it and onCancelClick clears it.
     */
    private boolean mShowComparator = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_product_qr);
        // Injection must happen before anything below reads mRepository, including the onboarding
        // check and the presenter constructor.
        getApplicationComponent().inject(this);

        mProductFeaturesAdapter = new ProductFeaturesAdapter(getSupportFragmentManager());

        mToolbar = findViewById(R.id.toolbarQr);

        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);

        setSupportActionBar(mToolbar);

        initViews();

        mBarcodeDetector = buildBarcodeDetector();

        // A null detector means its dependencies are not operational. The activity then finishes
        // with a result message and the presenters and holder callback stay null; startScanning
        // and stopScanning skip the null callback, so the surface never starts the camera.
        if (mBarcodeDetector == null) {
            finishWithErrorMessage();
        } else {
            mQrPresenter = new ProductQrPresenter(this, mRepository);
            mPermissionPresenter = new PermissionsPresenter(this);
            mCameraHolderCallback = buildCameraHolderCallback();
        }
        
        mLoadingView.setVisibility(View.GONE);

        // The repository keeps the shown flag, and dismissOnboarding sets it. That means the pager
        // appears until it has been dismissed once, whether by skip, by the button on a later
        // page, or immediately when the flag was already set.
        if (mRepository.shouldShowOnboarding()) {
            showOnboarding();
        } else {
            dismissOnboarding();
        }

        setListeners();

    }

    private void showOnboarding() {

        final OnboardingAdapter adapter = new OnboardingAdapter(getSupportFragmentManager());
        mOnboardingViewPager.setAdapter(adapter);

        mOnboardingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Called on every scroll frame, so the adapter is asked to resume the animation of
                // the page being dragged while the user swipes.
                adapter.resumeAnimationOnboarding(position);
            }

            @Override
            public void onPageSelected(int position) {
                // The last page shows the action label and every earlier page shows continue. This
                // matches the button handler, which dismisses the onboarding on any page other
                // than the first.
                if (position == adapter.getCount() - 1) {
                    mButtonOnboarding.setText(getResources().getText(R.string.qr_code_hint_action));
                } else {
                    mButtonOnboarding.setText(getResources().getText(R.string.qr_button_continue));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mOnboardingIndicator.setViewPager(mOnboardingViewPager);

    }

    private void setListeners() {

        mButtonOnboarding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page 0 advances to page 1; any other page closes the onboarding. With more than
                // two pages, the button on page 1 would close it without showing the later pages.
                if (mOnboardingViewPager.getCurrentItem() == 0) {
                    mOnboardingViewPager.setCurrentItem(1);
                } else {
                    dismissOnboarding();
                }
            }
        });

        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissOnboarding();
            }
        });

        mFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering comparator mode first sets the peek height to 0 so the detail sheet
                // gets out of the way, then slides the comparator fragment in over frameQr.
                mShowComparator = true;
                mBottomSheetBehaviorCustom.setPeekHeight(0);
                showComparator();
            }
        });

        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 3: expanded, 4: collapsed
                if (mBottomSheetBehaviorCustom.getState() == 3) {
                    // Collapsing fires the sheet callback, which shows the FAB again and restarts
                    // scanning. The else branch only hides the sheet by shrinking the peek height,
                    // and it leaves the state collapsed so scanning keeps running.
                    mBottomSheetBehaviorCustom.setState(4);
                } else {
                    mBottomSheetBehaviorCustom.setPeekHeight(0);
                }
            }
        });

        mButtonDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQrData != null) {
                    // Opens the product through the app's deep-link URI built from the scanned
                    // product's xid. The button does nothing until a detail scan has filled
                    // mQrData.
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, DeepLinkingUrisUtils.getOpenProductDetailUri(mButtonDetail.getContext(), mQrData.getXid()));
                    startActivity(mIntent);
                }
            }
        });
    }

    private void showComparator() {

        mFrameQr.setVisibility(View.VISIBLE);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_down);

        // The fragment is created from mQrData, the last detail scan, and later scans reach it
        // through updateComparator. commitAllowingStateLoss lets the transaction run even after
        // the activity state has been saved.
        mComparatorQrFragment = ComparatorQrFragment.newInstance(mQrData);

        transaction.replace(R.id.frameQr, mComparatorQrFragment);

        transaction.commitAllowingStateLoss();

    }

    private void dismissOnboarding() {

        // Also runs when onboarding was never shown, so the flag is written again on every launch.
        // The toolbar is restyled at the same time and the skip link is hidden.
        mRepository.setOnboardingAsShown();

        updateToolbar();

        mHud.setVisibility(View.VISIBLE);
        mOnboardingContainer.setVisibility(View.GONE);
    }

    private void updateToolbar() {

        mToolbar.setBackgroundColor(getResources().getColor(R.color.overlay_toolbar_qr));
        mToolbar.setTitle(getResources().getString(R.string.action_qr_code));
        mToolbar.setTitleTextColor(getResources().getColor(R.color.white00));

        mSkip.setVisibility(View.GONE);
    }

    private void initViews() {
        mCameraView = findViewById(R.id.svCamera);
        mOverlayView = findViewById(R.id.vOverlay);
        mHud = findViewById(R.id.ivHud);
        mLoadingView = findViewById(R.id.loadingView);
        // One ToneGenerator on the music stream at max volume, shared by the success and error
        // beeps and released in onDestroy.
        mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        mHudColorIdle = ContextCompat.getColor(this, R.color.qr_hud_idle);
        mHudColorError = ContextCompat.getColor(this, R.color.qr_hud_error);
        mHudColorOk = ContextCompat.getColor(this, R.color.qr_hud_ok);

        // The HUD starts with the idle tint. changeHudWithDelay always restores it to idle after a
        // scan result.
        mHud.setColorFilter(mHudColorIdle);

        mOnboardingViewPager = findViewById(R.id.viewpager);
        mOnboardingIndicator = findViewById(R.id.onboardingIndicator);
        mButtonOnboarding = findViewById(R.id.buttonOnboarding);

        mSkip = findViewById(R.id.skip);

        mOnboardingContainer = findViewById(R.id.onboardingContainer);

        mTabs = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.container);

        mFab = findViewById(R.id.fab);

        mProductName = findViewById(R.id.productName);
        mFrameQr = findViewById(R.id.frameQr);

        mButtonClose = findViewById(R.id.btnClose);
        mButtonDetail = findViewById(R.id.btnDetail);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each start builds a new CameraSource and re-adds the surface callback. The camera itself
        // starts only once surfaceCreated fires, after the surface view becomes visible.
        startScanning();
    }

    @Override
    protected void onStop() {
        // Hiding the surface destroys it, so surfaceDestroyed stops the camera as well; removing
        // the callback keeps a stale surface from restarting it.
        stopScanning();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        if (mCameraSource != null) {
            mCameraSource.release();
        }
        if (mToneGenerator != null) {
            mToneGenerator.release();
        }
        safeStop(mRepository);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == CAMERA_PERMISSION_REQUEST_CODE) {
            // An empty grant array, which happens when the permission request is interrupted, is
            // ignored. Otherwise only the first result is forwarded, because only CAMERA is
            // requested.
            if (grantResults.length > 0) {
                mPermissionPresenter.onRequestPermissionsResult(grantResults[0]);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private BarcodeDetector buildBarcodeDetector() {
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(getApplicationContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        // If the detector is not operational, it is not used and null is returned, and onCreate
        // then finishes with an error message.
        if (barcodeDetector.isOperational()) {
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {
                    Logger.d(LOG_TAG, "barcodeDetector release");
                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    // Serializes detection batches on a shared static string, so the throttle
                    // check and the timestamp update happen as one step.
                    synchronized (LOG_TAG) {
                        if (detections != null && !mIsLoading) {
                            final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                            long timestamp = System.currentTimeMillis();
                            // A batch is accepted only when it holds a barcode and more than 3000
                            // ms have passed. For example, after an accept at 10000 ms, a batch at
                            // 12500 or exactly 13000 is dropped, and one at 13001 is accepted.
                            if (barcodes != null && barcodes.size() > 0 && timestamp - mTimestampLastScanned > SCAN_DELAY_IN_MILLIS) {
                                mTimestampLastScanned = timestamp;
                                // Only the first detected barcode's display value is used; any
                                // others in the same frame are ignored.
                                final String data = barcodes.valueAt(0).displayValue;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        processScannedData(data);
                                    }
                                });
                            }
                        }
                    }
                }
            });
        } else {
            Logger.e(LOG_TAG, "Detector dependencies are not yet available.");
            barcodeDetector = null;
        }
        return barcodeDetector;
    }

    private void startScanning() {
        mIsLoading = false;
        // A new CameraSource is built on every start with autofocus on, because stopScanning only
        // stops the previous one. Clearing mIsLoading here lets detections through again after a
        // pause.
        mCameraSource = new CameraSource.Builder(this, mBarcodeDetector)
                .setAutoFocusEnabled(true)
                .build();
        if (mCameraHolderCallback != null) {
            mCameraView.getHolder().addCallback(mCameraHolderCallback);
        }
        mCameraView.setVisibility(View.VISIBLE);
    }

    private void stopScanning() {
        mCameraView.setVisibility(View.GONE);
        if (mCameraHolderCallback != null) {
            mCameraView.getHolder().removeCallback(mCameraHolderCallback);
        }
        if (mCameraSource != null) {
            mCameraSource.stop();
        }
    }

    private SurfaceHolder.Callback buildCameraHolderCallback() {
        return new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The camera starts only when the permission is already held; otherwise the
                // permission presenter begins its request flow, which ends in one of the View
                // callbacks below.
                if (ActivityCompat.checkSelfPermission(ProductQrActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionPresenter.requestPermission();
                } else {
                    showPermissionGranted();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                Logger.d(LOG_TAG, "surfaceChanged");
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mCameraSource.stop();
            }
        };
    }

    private void processScannedData(String data) {
        playBeep();
        // The beep plays right away as feedback. The outcome then arrives later through
        // showLoading and then showSuccessScan or showUnsuccessScanErrorWithData.
        mQrPresenter.loadScannedData(data);
    }

    private void changeHudWithDelay(final int originalHud, int hudColor, int delay) {
        mHud.setColorFilter(hudColor);
        // The handler uses the calling thread's looper. After the delay it puts back originalHud,
        // which is a color and not a resource id, unless mHud has been cleared by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mHud != null) {
                    mHud.setColorFilter(originalHud);
                }
            }
        }, delay);
    }

    private void showInvalidQrMessage() {
        Snackbar.make(mOverlayView, getString(R.string.qr_code_invalid), Snackbar.LENGTH_LONG).show();
    }

    private void playBeep() {
        // A 200 ms tone for an accepted scan. The error tone in playInvalidBeep lasts 1000 ms.
        mToneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
    }

    private void playInvalidBeep() {
        mToneGenerator.startTone(ToneGenerator.TONE_CDMA_SOFT_ERROR_LITE, 1000);
    }

    @Override
    public void showNativeRequestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                CAMERA_PERMISSION_REQUEST_CODE);
    }

    @Override
    public boolean shouldShowExplanation() {
        return ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
    }

    @Override
    public void showExplanation(final PermissionsPresenter.AcceptExplanationAndProceedToRequestListener listener) {
        // The dialog cannot be cancelled, so the user must pick one: OK lets the presenter go
        // ahead with the native request, and cancel closes the activity.
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.qr_code_permission_explanation_message, StringUtils.capitalize("acmestore")))
                .setTitle(getString(R.string.qr_code_permission_explanation_title))
                .setPositiveButton(getString(R.string.qr_code_permission_request_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.proceed();
                    }
                })
                .setNegativeButton(getString(R.string.qr_code_permission_request_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.finishAfterTransition(ProductQrActivity.this);
                    }
                })
                .create();
        mAlertDialog.setCancelable(false);

        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

    @Override
    public void showPermissionGranted() {
        try {
            // The permission is checked again here because CameraSource.start needs it. Any
            // failure while starting is logged, and the activity finishes with the not-operational
            // message.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                mCameraSource.start(mCameraView.getHolder());
            }
        } catch (Exception e) {
            Logger.exception(LOG_TAG, new RuntimeException(e.getMessage()));
            finishWithErrorMessage();
        }
    }

    private void finishWithErrorMessage() {
        Intent data = new Intent();
        data.putExtra(EXTRA_QR_MESSAGE, getString(R.string.qr_code_not_operational));
        // RESULT_OK is returned together with EXTRA_QR_MESSAGE, so the caller learns about this
        // failure through the extra and not through the result code.
        setResult(Activity.RESULT_OK, data);
        ActivityCompat.finishAfterTransition(ProductQrActivity.this);
    }

    @Override
    public void showPermissionDenied() {
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void showPermissionDeniedUserShouldOpenSettingsToEnable() {
        // Shown after a permanent denial. The settings button opens this app's details page and
        // leaves the activity running, and cancel closes it.
        mAlertDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.qr_code_permission_denied_message))
                .setTitle(getString(R.string.qr_code_permission_denied_title))
                .setPositiveButton(getString(R.string.qr_code_permission_request_goto_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showSettings();
                    }
                })
                .setNegativeButton(getString(R.string.qr_code_permission_request_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.finishAfterTransition(ProductQrActivity.this);
                    }
                })
                .create();
        mAlertDialog.setCancelable(false);

        AlertDialogUtils.showWithButtonsColors(this, mAlertDialog);
    }

    private void showSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A package URI with this app's package name tells the settings screen which application's
        // details to open.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    private List<Pair<Fragment, String>> buildFragments(QrData qrData) {

        List<Pair<Fragment, String>> pairs = new ArrayList<>();

        // Tabs are added in a fixed order: reviews, provider components, then specs. A tab is
        // skipped when its data is null or empty, so data with only features gives a single specs
        // tab and null data gives no tabs.
        if (qrData == null) {
            return pairs;
        }

        if (qrData.getReviews() != null) {
            pairs.add(new Pair<Fragment, String>(ProductReviewsQrFragment.newInstance(qrData.getReviews()),
                    getString(R.string.qr_code_title_tab_review)));
        }

        if (CollectionUtils.isNotEmpty(qrData.getProviderComponents())) {
            pairs.add(new Pair<Fragment, String>(ProductProviderComponentFragment.newInstance(qrData.getProviderComponents()),
                    getString(R.string.product_features_tab)));
        }

        if (CollectionUtils.isNotEmpty(qrData.getFeatures())) {
            pairs.add(new Pair<Fragment, String>(
                    ProductFeaturesQrFragment.newInstance(qrData.getFeatures()),
                    getString(R.string.product_features_specs)));
        }

        return pairs;
    }

    private void inflateBottomSheet() {
        mBottomSheet = findViewById(R.id.bottomSheet);

        mBottomSheetBehaviorCustom = BottomSheetBehaviorCustom.from(mBottomSheet);
        // The sheet peeks one third of the screen height, for example 640 px on a 1920 px screen.
        // It is reset to that value on every detail scan and when the comparator closes, because
        // other handlers set it to 0.
        mBottomSheetBehaviorCustom.setPeekHeight(ScreenUtils.getScreenHeightInPixels(this) / 3);
        // collapsed
        mBottomSheetBehaviorCustom.setState(4);

        mBottomSheet.setVisibility(View.VISIBLE);

        mBottomSheetBehaviorCustom.setBottomSheetCallback(new BottomSheetBehaviorCustom.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // 3: expanded, 4: collapsed
                if (newState == 3) {
                    mFab.hide();
                    mButtonClose.setImageDrawable(ContextCompat.getDrawable(mButtonClose.getContext(), R.drawable.ic_arrow_down_blue));
                    // Scanning is paused while the sheet is fully open, and collapsing it runs
                    // startScanning again. This is the only place here that resumes scanning
                    // without the activity being restarted.
                    stopScanning();
                } else if (newState == 4) {
                    mFab.show();
                    mButtonClose.setImageDrawable(ContextCompat.getDrawable(mButtonClose.getContext(), R.drawable.ic_close_blue));
                    startScanning();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

                // 1: dragging
                if (mBottomSheetBehaviorCustom.getState() == 1) {
                    // Dragging the sheet down to offset 0 hides it by setting the peek height to
                    // 0. The state stays collapsed, so scanning continues.
                    if (slideOffset == 0) {
                        mBottomSheetBehaviorCustom.setPeekHeight(0);
                    }
                }
            }
        });
    }

    private void showFragments(List<Pair<Fragment, String>> fragments) {

        mTabs.setVisibility(View.VISIBLE);

        // Old tabs and fragments are cleared first, so each detail scan replaces the previous
        // product's pages instead of adding to them.
        mTabs.removeAllTabs();
        mProductFeaturesAdapter.clearFragments();

        for (Pair<Fragment, String> fragment : fragments) {
            mProductFeaturesAdapter.addFragment(fragment.first, fragment.second);
        }

        // With a limit of 2, up to three tabs stay alive at once, which covers all the tabs
        // buildFragments can produce.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mProductFeaturesAdapter);

        BottomSheetListener bottomSheetListener = new BottomSheetListener(mViewPager, mBottomSheet);
        // Old page listeners are removed before a new one is added, so repeated scans do not stack
        // BottomSheetListener instances on the same pager.
        mViewPager.clearOnPageChangeListeners();
        mViewPager.addOnPageChangeListener(bottomSheetListener);

        mProductFeaturesAdapter.notifyDataSetChanged();

        // Runs after the adapter is set and notified, so the tabs are built from the current pages
        // and titles.
        mTabs.setupWithViewPager(mViewPager);
    }

    @Override
    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
        // From here until a result callback clears it, receiveDetections ignores every frame, so
        // only one lookup runs at a time.
        mIsLoading = true;
    }

    @Override
    public void showSuccessScan(QrData qrData) {

        if (mShowComparator) {
            updateComparator(qrData);
        } else {
            mQrData = qrData;
            showDetail(mQrData);
        }

        mIsLoading = false;
    }

    private void updateComparator(QrData qrData) {
        mLoadingView.setVisibility(View.GONE);
        // The HUD turns green for SCAN_DELAY_IN_MILLIS and then goes back to idle. In this mode
        // the bottom sheet is left alone.
        changeHudWithDelay(mHudColorIdle, mHudColorOk, SCAN_DELAY_IN_MILLIS);

        mComparatorQrFragment.updateComparator(qrData);
    }

    private void showDetail(QrData qrData) {
        mLoadingView.setVisibility(View.GONE);
        changeHudWithDelay(mHudColorIdle, mHudColorOk, SCAN_DELAY_IN_MILLIS);

        // Re-initialises the sheet for every detail scan: peek at a third of the screen,
        // collapsed, visible and with a new callback. It then fills the name and the tabs.
        inflateBottomSheet();

        mProductName.setText(qrData.getDescription());

        showFragments(buildFragments(qrData));

    }

    @Override
    public void showUnsuccessScanErrorWithData(String reason) {
        mLoadingView.setVisibility(View.GONE);
        // Shows the error tint, the snackbar and the long error tone, and records the failure
        // reason under the QrScanner category. Clearing mIsLoading allows a retry after the
        // throttle window.
        changeHudWithDelay(mHudColorIdle, mHudColorError, SCAN_DELAY_IN_MILLIS);
        showInvalidQrMessage();
        playInvalidBeep();
        trackEvent(new TrackingEvent("QrScanner", "FailedScan", reason));
        mIsLoading = false;
    }

    @Override
    public void onVideoSelected(String videoUrl) {
        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(videoUrl));
        // The URL is opened only if some activity can handle it, so an unhandled link does
        // nothing.
        if (ActivityUtils.isActivityAvailable(this, youtubeIntent)) {
            startActivity(youtubeIntent);
        }
    }

    @Override
    public void onCancelClick() {

        // Removes the comparator's views from the container right away, then leaves comparator
        // mode and restores the detail sheet at its normal peek height.
        mFrameQr.removeAllViews();

        mShowComparator = false;
        inflateBottomSheet();
    }

    @Override
    public void onDownloadManualsClick(final List<Manual> manuals) {
        // As in the product features screen: one manual opens at once, several are offered to choose.
        if (manuals.size() == 1) {
            openManual(manuals.get(0).getUrl());
        } else {
            // With several manuals, the dialog lists their names and the tapped index picks the
            // URL from the same list. An empty list also ends up here and opens a chooser with no
            // entries.
            mAlertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.my_account_purchases_detail_manual_chooser_title))
                    .setItems(Manual.getManualNames(manuals), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openManual(manuals.get(which).getUrl());
                        }
                    })
                    .show();
        }
    }

    private void openManual(String manualUrl) {
        // A null URL is ignored. Otherwise the PDF viewer opens with the manual-download titles
        // and its own tracking name.
        if (manualUrl != null) {
            startActivity(PDFWebViewActivity.newIntent(this, manualUrl,
                    getString(R.string.my_account_purchases_manual_download_screen_title), "QrScanner ManualPdfView",
                    getString(R.string.my_account_purchases_manual_download_title),
                    getString(R.string.my_account_purchases_manual_download_description)));
        }
    }

    @Override
    public String getTrackingScreenName() {
        // Uses the same name as the category of the failed-scan tracking event.
        return "QrScanner";
    }
}

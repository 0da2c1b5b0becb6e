/*
 * Displays a swipe-to-refresh list of offers supplied by an injected OffersDrawable, and passes
 * navigation, tracking and error-view requests to the hosting activity through OnOffersListener.
 * onViewCreated injects dependencies, builds the ViewHolder and fills the adapter with whatever
 * offers the drawer already holds. onResume then calls loadOffers, whose retrieval callbacks turn
 * the refresh spinner on and off, push new data into the adapter or pick an error view. An inline
 * load-error view is shown or hidden with a circular reveal posted to the message loop, while the
 * activity's full-screen error views are used only when no offers exist yet. Posted runnables hold
 * the fragment weakly and re-read mViewHolder, which is null after onDestroyView.
 */
package com.pellenia.pellenia.offers.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import com.pellenia.pellenia.PelleniaApplication;
import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.OpenAppEvent;
import com.pellenia.pellenia.gamification.network.models.PostEventResponse;
import com.pellenia.pellenia.gamification.repositories.GamificationRepository;
import com.pellenia.pellenia.models.AppPreferences;
import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.viewmodels.OffersDrawable;
import com.pellenia.pellenia.offers.views.adapters.OffersAdapter;
import com.pellenia.pellenia.offers.views.adapters.OnOpenOfferListener;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnFooterClickListener;
import com.pellenia.pellenia.offers.views.adapters.listeners.OnOfferUpdatedListener;
import com.pellenia.pellenia.offers.views.adapters.strategies.OffersPlaceholderStrategy;
import com.pellenia.pellenia.offers.views.adapters.strategies.OffersStrategyImpl;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingUrisUtils;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * Acts as the adapter's listener for opening offer elements, offer updates and footer clicks; the
 * calls that reach the activity are skipped while mListener is null, that is outside onAttach to
 * onDetach.
 */
public class OffersFragment extends Fragment
    implements OnOpenOfferListener, OnOfferUpdatedListener, OnFooterClickListener {
    private static final String LOG_TAG = OffersFragment.class.getSimpleName();

    /**
     * Injected fields stay null until inject runs in onViewCreated, which is why mDrawer is
     * null-checked before each use.
     */
    @Inject OffersDrawable mDrawer;
    @Inject GamificationRepository mRepository;
    @Inject MyAccountRepository mMyAccountRepository;
    @Inject AppRater mAppRater;

    private static final String ARGS_OFFERS_NAME = "ARGS_OFFERS_NAME";

    /**
     * Set in onAttach and cleared in onDetach, so every call on it is guarded.
     */
    private OnOffersListener mListener;
    private ViewHolder mViewHolder;
    /**
     * Holds the rating flow's response until the next onResume shows its meta, then it is cleared
     * so the meta is shown only once.
     */
    private PostEventResponse mPostEventResponse;
    /**
     * True only between onViewCreated and onDestroyView; while false, updateLoadErrorVisibility
     * sets visibility immediately instead of animating.
     */
    private boolean isSafeToUseCircularReveal = false;

    public OffersFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param offersName Name of the offers to retrieve.
     * @return A new instance of fragment OffersFragment.
     */
    public static OffersFragment newInstance(String offersName) {
        // The offers name travels in the arguments bundle so it is read again in onViewCreated,
        // including when the fragment is re-created from saved state.
        OffersFragment fragment = new OffersFragment();

        Bundle args = new Bundle();
        args.putString(ARGS_OFFERS_NAME, offersName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_offers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Enables animated error-view changes now that a view exists; onDestroyView turns it off
        // again.
        isSafeToUseCircularReveal = true;

        ((PelleniaActivity)getActivity()).getApplicationComponent().inject(this);

        mViewHolder = new ViewHolder(view);

        // Assumes the fragment was built by newInstance; without arguments getArguments returns
        // null and this line throws.
        String offersName = getArguments().getString(ARGS_OFFERS_NAME);
        if (null != mDrawer) {
            mDrawer.setOffersName(offersName);
            // Shows the drawer's current offers at once, before any retrieval, so the list is not
            // empty while loading.
            setupOffersElements(mViewHolder, mDrawer);
        }

        setupRefreshHandler(mViewHolder);
    }

    @Override
    public void onStart() {
        super.onStart();

        // mViewHolder is null when no view was created; the controls and animations started here
        // are stopped or cancelled in onStop.
        if (null != mViewHolder) {
            mViewHolder.listAdapter.startViewControls();
            mViewHolder.listAdapter.startAnimations();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-forced load, so offers are fetched only when the drawer's shouldRetrieveOffers
        // allows it.
        loadOffers(false);

        // Delivers meta saved by the rating callback once the user is back on this screen.
        if (null != mPostEventResponse && null != mListener) {
            mListener.showGamificationMeta(mPostEventResponse.getMeta());
            mPostEventResponse = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancelling and dropping the animator keeps a running reveal from finishing while the
        // fragment is stopped.
        if (null != mViewHolder && null != mViewHolder.loadErrorViewAnimator) {
            mViewHolder.loadErrorViewAnimator.cancel();
            mViewHolder.loadErrorViewAnimator = null;
        }

        if (null != mViewHolder) {
            mViewHolder.listDataReadyAdapter.stopViewControls();
            mViewHolder.listAdapter.cancelAnimations();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Must run before mViewHolder is nulled, since stopAllTasks reaches the adapters and
        // refresh control through it.
        stopAllTasks();

        mViewHolder = null;

        isSafeToUseCircularReveal = false;
    }

    @Override
    public void onDestroy() {
        // Runs again here because onDestroy can follow without a view; with mViewHolder already
        // null only the drawer's tasks are stopped.
        stopAllTasks();

        if (null != mRepository) {
            mRepository.stop();
        }

        super.onDestroy();
    }

    /**
     * Cancels all the running tasks.
     */
    private void stopAllTasks() {
        if (null != mDrawer) {
            mDrawer.stopTasks();
        }

        if (null != mViewHolder) {
            mViewHolder.listAdapter.stopViewControls();
            mViewHolder.listDataReadyAdapter.stopViewControls();

            if (null != mViewHolder.loadErrorViewAnimator) {
                mViewHolder.loadErrorViewAnimator.cancel();
            }

            // Hides the spinner through a posted runnable, which checks mViewHolder again when it
            // runs.
            if (mViewHolder.refreshControl.isRefreshing()) {
                setRefreshingControlState(false);
            }
        }
    }

    private void showContentView() {
        if (null != mListener) {
            mListener.showOffersView();
        }
    }

    private void showErrorView() {
        if (null != mListener) {
            mListener.showLoadOffersErrorView();
        }
    }

    private void showNetworkErrorView() {
        if (null != mListener) {
            mListener.showLoadOffersNetworkErrorView();
        }
    }

    private void setupRefreshHandler(ViewHolder holder) {
        // A pull gesture forces a reload even when the drawer says no retrieval is needed.
        holder.refreshControl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOffers(true);
            }
        });

        holder.refreshControl.setColorSchemeResources(
            R.color.red00
        );
    }

    /**
     * forced skips the shouldRetrieveOffers check; with neither, nothing happens and the spinner
     * and error view keep their state. In non-release builds the offers name is re-read from
     * preferences on each load, replacing the one from the arguments.
     */
    public void loadOffers(boolean forced) {
        if (null != mDrawer && (forced || mDrawer.shouldRetrieveOffers())) {
            hideLoadErrorView();

            if (!BuildTypeUtils.isRelease()) {
                mDrawer.setOffersName(AppPreferences.getTabbedHomeOffersName(getContext()));
            }

            setRefreshingControlState(true);
            // May be null if the fragment is detached; it is passed to retrieveOffers as is.
            String currentInstallationId = getInstallationId();

            // onOffersCacheReady leaves the spinner running because a network result is still
            // pending; the three final callbacks each hide it, and only success posts the app-open
            // event and shows the meta.
            mDrawer.retrieveOffers(currentInstallationId, new OffersDrawable.OnOffersRetrievedListener() {
                @Override
                public void onOffersCacheReady() {
                    showContentView();
                    updateAdapterData();
                }

                @Override
                public void onOffersRetrievedSuccessfully() {
                    setRefreshingControlState(false);
                    showContentView();
                    updateAdapterData();

                    mAppRater.postEvent(new OpenAppEvent());
                    showOffersMeta();
                }

                @Override
                public void onOffersRetrievedError() {
                    setRefreshingControlState(false);
                    showOffersErrorView();
                }

                @Override
                public void onNetworkError() {
                    setRefreshingControlState(false);
                    showOffersNetworkErrorView();
                }
            });
       }
    }

    /**
     * Meta comes from the offers just loaded; nothing is shown when the drawer holds no offers.
     */
    private void showOffersMeta() {
        if (null != mListener && null != mDrawer && null != mDrawer.getOffers()) {
            mListener.showGamificationMeta(mDrawer.getOffers().getMeta());
        }
    }

    private String getInstallationId() {
        FragmentActivity activity = getActivity();

        if (null != activity) {
            return ((PelleniaApplication)activity.getApplication()).getInstallationId();
        }

        return null;
    }

    /**
     * With offers already on screen the list stays and only the inline error view appears; with
     * none, the activity shows its full-screen network error view.
     */
    private void showOffersNetworkErrorView() {
        if (null != mDrawer && null != mDrawer.getOffers()) {
            showLoadErrorView();
        } else {
            showNetworkErrorView();
        }
    }

    /**
     * Same choice as for network errors, but falls back to the activity's general load error view.
     */
    private void showOffersErrorView() {
        if (null != mDrawer && null != mDrawer.getOffers()) {
            showLoadErrorView();
        } else {
            showErrorView();
        }
    }

    private void hideLoadErrorView() {
        updateLoadErrorVisibility(View.GONE, new HideLoadErrorAnimationRunnable(this));
    }

    private void showLoadErrorView() {
        updateLoadErrorVisibility(View.VISIBLE, new ShowLoadErrorAnimationRunnable(this));
    }

    /**
     * Animates only when the reveal flag is set, the API level is 21 or higher and the visibility
     * would actually change; a running animator is cancelled first. Posting the runnable delays
     * the reveal to a later message, when the view has been laid out. Example: on API 19 a VISIBLE
     * request sets visibility directly.
     */
    private void updateLoadErrorVisibility(int visibility, Runnable animationRunnable) {
        if (null != mViewHolder) {
            if (isSafeToUseCircularReveal &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                mViewHolder.loadErrorView.getVisibility() != visibility
            ) {
                if (null != mViewHolder.loadErrorViewAnimator) {
                    mViewHolder.loadErrorViewAnimator.cancel();
                }

                // Start the reveal animation in a later message loop iteration.
                new Handler().post(animationRunnable);
            } else {
                mViewHolder.loadErrorView.setVisibility(visibility);
            }
        }
    }

    /**
     * HideLoadErrorAnimationRunnable class. Creates a reveal animation to hide the error view.
     */
    private static class HideLoadErrorAnimationRunnable implements Runnable {
        /**
         * A weak reference, in a static class with no outer-instance link, so a pending post does
         * not keep the fragment alive.
         */
        private WeakReference<OffersFragment> listener;

        /**
         * Default constructor.
         *
         * @param fragment the offers fragment.
         */
        HideLoadErrorAnimationRunnable(OffersFragment fragment) {
            listener = new WeakReference<>(fragment);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void run() {
            // Checked again at run time because the fragment may have been collected or its view
            // destroyed after the post.
            if (null != listener.get() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewHolder holder = listener.get().mViewHolder;
                if (null != holder && holder.loadErrorView.getVisibility() != View.GONE) {
                    // The reveal needs an attached view; when detached the view keeps its
                    // visibility unchanged.
                    if (holder.loadErrorView.isAttachedToWindow()) {
                        // Circle centred in the view shrinking from half the width to zero; for a
                        // 600×400 view the centre is (300, 200) and the radius goes from 300 to 0.
                        holder.loadErrorViewAnimator = ViewAnimationUtils.createCircularReveal(
                            holder.loadErrorView,
                            holder.loadErrorView.getWidth()/2,
                            holder.loadErrorView.getHeight()/2,
                            holder.loadErrorView.getWidth()/2,
                            0
                        );
                        holder.loadErrorViewAnimator.setDuration(300);

                        final View loadErrorView = holder.loadErrorView;
                        holder.loadErrorViewAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // GONE is set only at the end so the shrinking circle is visible;
                                // a cancelled Animator also calls onAnimationEnd, so a cancelled
                                // hide still ends GONE.
                                loadErrorView.setVisibility(View.GONE);
                            }
                        });
                        holder.loadErrorViewAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * ShowLoadErrorAnimationRunnable class. Creates an reveal animation to show the error view.
     */
    private static class ShowLoadErrorAnimationRunnable implements Runnable {
        /**
         * Weak reference for the same reason as in the hide runnable.
         */
        private WeakReference<OffersFragment> listener;

        /**
         * Default constructor.
         *
         * @param fragment the offers fragment.
         */
        ShowLoadErrorAnimationRunnable(OffersFragment fragment) {
            listener = new WeakReference<>(fragment);
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public void run() {
            if (null != listener.get() &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ViewHolder holder = listener.get().mViewHolder;
                // Skips when the view is already VISIBLE, so a repeated show does not restart the
                // reveal.
                if (null != holder && holder.loadErrorView.getVisibility() != View.VISIBLE) {
                    if (holder.loadErrorView.isAttachedToWindow()) {
                        // The reverse of the hide reveal: radius grows from 0 to half the width,
                        // e.g. 0 to 300 for a 600-pixel-wide view.
                        holder.loadErrorViewAnimator = ViewAnimationUtils.createCircularReveal(
                            holder.loadErrorView,
                            holder.loadErrorView.getWidth()/2,
                            holder.loadErrorView.getHeight()/2,
                            0,
                            holder.loadErrorView.getWidth()/2
                        );
                        holder.loadErrorViewAnimator.setDuration(300);

                        // Visibility must be set before start, otherwise the growing circle would
                        // clip an invisible view.
                        holder.loadErrorView.setVisibility(View.VISIBLE);
                        holder.loadErrorViewAnimator.start();
                    }
                }
            }
        }
    }

    /**
     * SetRefreshingRunnable class. Call SwipeRefreshLayout#setRefreshing method.
     */
    private static class SetRefreshingRunnable implements Runnable {
        private final WeakReference<OffersFragment> listener;
        /**
         * Target state of the refresh spinner, fixed when the runnable is created.
         */
        private final boolean refreshing;

        /**
         * Default constructor.
         *
         * @param fragment the offers fragment.
         * @param refreshing true to show the refreshing spinner, false to hide it.
         */
        SetRefreshingRunnable(OffersFragment fragment, boolean refreshing) {
            listener = new WeakReference<>(fragment);
            this.refreshing = refreshing;
        }

        @Override
        public void run() {
            if (null != listener.get()) {
                final ViewHolder holder = listener.get().mViewHolder;
                if (null != holder) {
                    holder.refreshControl.setRefreshing(refreshing);
                }
            }
        }
    }

    private void setRefreshingControlState(boolean refreshing) {
        if (null != mViewHolder) {
            // Posting to the refresh control applies the change on a later message, and only if
            // the view holder still exists when the runnable runs.
            mViewHolder.refreshControl.post(new SetRefreshingRunnable(this, refreshing));
        }
    }

    /**
     * Controls are stopped and removed before new offers are set and then restarted, so none
     * remain tied to the old data.
     */
    private void updateAdapterData() {
        if (null != mViewHolder && null != mDrawer) {
            mViewHolder.listAdapter.stopViewControls();
            mViewHolder.listAdapter.removeViewControls();

            mViewHolder.listAdapter.setOffers(mDrawer.getOffers());

            mViewHolder.listAdapter.startViewControls();
        }
    }

    /**
     * Called from a tap on the error view; the check drops taps arriving after the view holder was
     * released.
     */
    private void onLoadOffers() {
        if (null != mViewHolder) {
            loadOffers(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host cannot receive the callbacks the fragment depends on.
        if (context instanceof OnOffersListener) {
            mListener = (OnOffersListener)context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnOffersListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to a detached activity.
        mListener = null;
    }

    private void setupOffersElements(ViewHolder holder, OffersDrawable drawer) {
        // Uses the drawer's current offers, which may be cached data or null before the first
        // retrieval.
        holder.listAdapter.setOffers(drawer.getOffers());
    }

    /**
     * OnOffersListener interface. Used to communicate with the hosting activity.
     */
    public interface OnOffersListener {

        /**
         * Called when start intent with the provided uri.
         *
         * @param uri Uri of the intent to start.
         * @param extras optional bundle with data to pass to the intent.
         * @param flags optional flags for the intent.
         * @param gotoIfNecessary navigation option passed along with the uri.
         */
        void onStartIntentWithUri(Uri uri, Bundle extras, int flags, boolean gotoIfNecessary);

        /**
         * Sets the content view to display the list of offers.
         */
        void showOffersView();

        /**
         * Shows an error view when the list of offers can't be loaded.
         */
        void showLoadOffersErrorView();

        /**
         * Shows an error view when the list of offers can't be loaded because of a network error.
         */
        void showLoadOffersNetworkErrorView();

        /**
         * Registers a tracking event.
         *
         * @param category Optional category
         * @param action Optional action.
         * @param label Optional label.
         */
        void trackEvent(String category, String action, String label);

        /**
         * Shows the gamification meta.
         *
         * @param meta the gamification meta to show.
         * @return true if meta was shown.
         */
        boolean showGamificationMeta(Meta meta);
    }

    /**
     * ViewHolder class. Holds the main view elements.
     */
    private class ViewHolder {
        /**
         * All views come from R.layout.fragment_offers and live only as long as the fragment's
         * view.
         */
        private final SwipeRefreshLayout refreshControl;
        private final OffersStrategyImpl listDataReadyAdapter;
        private final OffersAdapter listAdapter;
        private final RecyclerView listView;
        private final LinearLayoutManager listLayoutManager;
        private final View loadErrorView;

        /**
         * Current reveal animator, written by the posted runnables and cancelled in onStop, in
         * stopAllTasks and before each new reveal.
         */
        Animator loadErrorViewAnimator;

        /**
         * ViewHolder default constructor.
         *
         * @param view the parent view.
         */
        public ViewHolder(final View view) {
            // Initialize the main views
            refreshControl  = (SwipeRefreshLayout)view.findViewById(R.id.srlHome);

            // The fragment is handed in as each listener interface it implements, so element,
            // update and footer events all come back to it.
            listDataReadyAdapter = new OffersStrategyImpl(
                OffersFragment.this.getContext(),
                OffersFragment.this,
                OffersFragment.this,
                OffersFragment.this
            );
            // The adapter combines a placeholder strategy and the data-ready strategy, and the
            // fragment drives it through setOffers and the view-control calls.
            listAdapter = new OffersAdapter(
                new OffersPlaceholderStrategy(getContext(), OffersFragment.this),
                listDataReadyAdapter
            );

            listView = (RecyclerView)view.findViewById(R.id.list);
            listLayoutManager = new LinearLayoutManager(OffersFragment.this.getContext(), 
                    LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(listLayoutManager);
            RecyclerView.ItemDecoration recyclerViewSeparator = new OffersDecorator(getContext());
            listView.addItemDecoration(recyclerViewSeparator);
            listView.setAdapter(listAdapter);

            loadErrorView = view.findViewById(R.id.loadErrorView);

            createListeners();
        }

        /**
         * ViewHolder default listeners creation.
         */
        private void createListeners() {
            // Tapping the inline error view forces a reload.
            loadErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLoadOffers();
                }
            });

            listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    // Pull-to-refresh is turned off while the list is dragged and back on only
                    // when it stops at the very top. Example: idle at offset 0 enables it; idle at
                    // offset 120 leaves it disabled.
                    boolean isDragging = newState == RecyclerView.SCROLL_STATE_DRAGGING;
                    boolean isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
                    boolean isAtTop = view.computeVerticalScrollOffset() == 0;

                    if (isDragging && refreshControl.isEnabled()) {
                        refreshControl.setEnabled(false);
                    }

                    if (isIdle && isAtTop) {
                        refreshControl.setEnabled(true);
                    }
                }
            });
        }
    }

    //region Private Methods
    private void onLinkSelected(OnOffersListener listener, Link link, BaseElement baseElement) {
        // When no URI can be built for the link, only an error is logged and nothing opens.
        Uri linkUri = DeepLinkingUrisUtils.getLinkUri(getContext(), link, null);

        if (null != linkUri) {
            // An extras bundle is built only when the link came from an element; plain links carry
            // no extras.
            Bundle linkBundle =
                null != baseElement ?
                DeepLinkingBundlesUtils.getLinkBundle(getContext(), link, baseElement) :
                null;
            // No intent flags, with gotoIfNecessary set to true.
            listener.onStartIntentWithUri(linkUri, linkBundle, 0, true);
        } else {
            Logger.e(LOG_TAG, String.format("No se puede abrir %1$s", link));
        }
    }
    //endregion

    //region OnOpenOfferListener
    @Override
    public void onOpenOfferElement(BaseElement element) {
        if (null != mListener) {
            onLinkSelected(mListener, element.getLink(), element);
        }
    }

    @Override
    public void onOpenOfferElement(Link link) {
        // Link-only variant of the element handler, passing no element.
        if (null != mListener) {
            onLinkSelected(mListener, link, null);
        }
    }

    @Override
    public void onOpenGeofenceNotificationElement() {
        if (null != mListener) {
            // Opens the notifications configuration screen through the same URI-based navigation.
            mListener.onStartIntentWithUri(
                DeepLinkingUrisUtils.getOpenNotificationsConfigurationlUri(getContext()),
                null,
                0,
                true
            );
        }
    }

    @Override
    public void trackEvent(String action, String label) {
        if (null != mListener) {
            // Every event from the offers list is reported under the fixed category "Home".
            mListener.trackEvent(
                "Home", //category
                action,
                label
            );
        }
    }
    //endregion

    //region OnOfferUpdatedListener Methods
    @Override
    public void onOfferUpdated(Offer offer) {
        if (null != mDrawer) {
            // The drawer is updated at once, while the adapter is notified 300 ms later through
            // the list view's queue.
            mDrawer.onOfferUpdated(offer);

            if (mViewHolder != null) {
                // The adapter is captured now, so the delayed notify still reaches it even if
                // mViewHolder is cleared meanwhile.
                final OffersAdapter adapter = mViewHolder.listAdapter;

                // Notify the adapter after a short delay.
                mViewHolder.listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                }, 300);
            }
        }
    }
    //endregion

    //region Implementation of OnFooterClickListener
    @Override
    public void onRateAppClicked() {
        // Tracks the tap, then opens the market; the response is saved and its meta shown on the
        // next onResume.
        trackEvent("RatingTap", null);

        mAppRater.showMarketToRateApp(getActivity(), new AppRater.GamificationListener() {
            @Override
            public void onSuccess(PostEventResponse response) {
                mPostEventResponse = response;
            }
        });
    }

    @Override
    public void onFooterUrlClicked(String name, String url) {
        if (null != mListener) {
            // The same url is passed for both URL parameters of the web-view URI.
            Uri uri = DeepLinkingUrisUtils.getOpenAppWebViewUri(
                getContext(),
                name,
                url,
                url
            );
            // Opened with FLAG_ACTIVITY_SINGLE_TOP, unlike the offer links, which pass no flags.
            mListener.onStartIntentWithUri(
                uri,
                null,
                Intent.FLAG_ACTIVITY_SINGLE_TOP,
                true
            );
        }
    }
    //endregion
}

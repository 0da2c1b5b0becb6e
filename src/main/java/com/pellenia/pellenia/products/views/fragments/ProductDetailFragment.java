/*
 * Shows one product's detail screen and its wishlist toggle. The host calls showProductDetail to
 * fill the inflated views through a ViewHolder, and calls initializeWishlistItem to create a
 * ProductDetailWishlistPresenter. That presenter calls back through the WishlistItemView methods
 * to swap the two favorite icons, show snackbar errors and report tracking. The view and the
 * presenter may arrive in either order: the icons get their click handlers once both exist, and
 * the wishlist state is loaded when the presenter is created and again on each later view
 * creation. User actions and analytics go out through OnProductDetailListener, which the host
 * activity must implement and which is cleared on detach.
 */
package com.pellenia.pellenia.products.views.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.activities.PelleniaActivity;
import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.Reviews;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.products.presenters.ProductDetailWishlistPresenter;
import com.pellenia.pellenia.products.views.TagHelper;
import com.pellenia.pellenia.products.views.adapters.GalleryRecyclerViewAdapter;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.ScreenUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.ViewUtils;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductDetailFragment extends Fragment implements ProductDetailWishlistPresenter.WishlistItemView {

    /**
     * Category passed with every trackProductDetailEvent call this fragment makes.
     */
    private static final String TRACKING_CATEGORY = "ProductDetail";

    /**
     * Filled during onCreate; all three must be set before initializeWishlistItem builds the
     * presenter, which receives them.
     */
    @Inject
    WishlistRepository mWishlistRepository;
    @Inject
    MyAccountRepository mMyAccountRepository;
    @Inject
    AppRater mAppRater;

    /**
     * Created once, from the first non-null product passed to initializeWishlistItem; later calls
     * leave it unchanged. It is null until then, which onCreateView and addToWishlist check.
     */
    private ProductDetailWishlistPresenter mProductDetailWishlistPresenter;

    /**
     * Views of the current layout; null before onCreateView, so the public entry points check it
     * before touching views.
     */
    private ViewHolder mViewHolder;
    /**
     * Host activity, set in onAttach and cleared in onDetach; each use is null-checked so
     * callbacks that arrive after detach are dropped.
     */
    private OnProductDetailListener mListener;
    /**
     * Loaded in onCreateView and played on the filled favorite icon only when an item was just
     * added.
     */
    private Animation mBounceAnimation;

    @Override
    public void onDestroy() {
        // stop() is called only when injection has set the repository.
        if (mWishlistRepository != null) {
            mWishlistRepository.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((PelleniaActivity) getActivity()).getApplicationComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_detail, container, false);
        mViewHolder = new ViewHolder(view);
        mBounceAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce);
        // If initializeWishlistItem ran before this view existed, the icons get their click
        // handlers here and the wishlist state is reloaded into the new views.
        if (mProductDetailWishlistPresenter != null) {
            bindWishlistIcons();
            mProductDetailWishlistPresenter.loadWishlistItem();
        }
        return view;
    }

    /**
     * Hides both icons until the presenter reports a state, then wires the filled icon to remove
     * and the outline icon to add. Callers must have set both mViewHolder and the presenter.
     */
    private void bindWishlistIcons() {
        mViewHolder.productFavorite.setVisibility(View.INVISIBLE);
        mViewHolder.productFavoriteNot.setVisibility(View.INVISIBLE);
        mViewHolder.productFavorite
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mProductDetailWishlistPresenter.removeFromWishlist();
                    }
                });
        mViewHolder.productFavoriteNot
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToWishlist();
                    }
                });
    }

    public void initializeWishlistItem(ProductDetail productDetail) {
        // Ignores null input and every call after the first, so a repeated detail load keeps the
        // same presenter and its state.
        if (productDetail == null || mProductDetailWishlistPresenter != null) {
            return;
        }
        mProductDetailWishlistPresenter = new ProductDetailWishlistPresenter(this,
                productDetail,
                mWishlistRepository,
                mMyAccountRepository,
                mAppRater);
        // Without a view, binding waits for onCreateView; the load below still runs, and its view
        // callbacks do nothing until views exist.
        if (mViewHolder != null) {
            bindWishlistIcons();
        }
        mProductDetailWishlistPresenter.loadWishlistItem();
    }

    /**
     * Public so the host can trigger an add too; does nothing before a presenter exists.
     */
    public void addToWishlist() {
        if (mProductDetailWishlistPresenter != null) {
            mProductDetailWishlistPresenter.addToWishlist();
        }
    }

    public void showProductDetail(ProductDetail product) {
        // Before onCreateView the call is dropped; nothing is kept to apply later.
        if (product == null || mViewHolder == null) {
            return;
        }
        showProductMessage(product, mViewHolder);
        showProductTag(product, mViewHolder);
        showGallery(product, mViewHolder);
        showDescription(product, mViewHolder);
        showRatingBar(product, mViewHolder);
        showSaving(product, mViewHolder);
        setPrice(product, mViewHolder);
        // The saving and price texts are filled before updateSavingVisibility decides whether the
        // list-price container shows; showExtraDescription runs after and sets that container's
        // bottom padding.
        setListPrice(product, mViewHolder);
        updateSavingVisibility(product, mViewHolder);
        updateVirtualMessageVisibility(product, mViewHolder);
        showExtraDescription(product, mViewHolder);
        showFreeShipping(product, mViewHolder);
    }

    private void updateVirtualMessageVisibility(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Example: a virtual product that is not for sale hides the message, as does any
        // non-virtual product.
        boolean showVirtualMessage = product.isVirtual() && product.isEnabledForSale();
        viewHolder.virtualMessage.setVisibility(showVirtualMessage ? View.VISIBLE : View.GONE);
    }

    private void showProductMessage(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Hidden first so a product with stock and no presale text clears a message left by an
        // earlier product. Out of stock wins over presale text when both apply, and each shown
        // case sends one tracking event labelled with the description.
        viewHolder.productMessage.setVisibility(View.GONE);
        if (!product.isEnabledForSale()) {
            viewHolder.productMessage.setVisibility(View.VISIBLE);
            viewHolder.productMessage.setText(R.string.enabled_for_sale);
            viewHolder.productMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.black00));
            viewHolder.productMessage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.red60));
            if (mListener != null) {
                mListener.trackProductDetailEvent(TRACKING_CATEGORY, "ShownWithoutStock", product.getDescription());
            }
        } else if (StringUtils.isNotEmpty(product.getPresaleDescription())) {
            viewHolder.productMessage.setVisibility(View.VISIBLE);
            viewHolder.productMessage.setText(product.getPresaleDescription());
            viewHolder.productMessage.setTextColor(ContextCompat.getColor(getContext(), R.color.black00));
            viewHolder.productMessage.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow40));
            if (mListener != null) {
                mListener.trackProductDetailEvent(TRACKING_CATEGORY, "ShownPreSale", product.getDescription());
            }
        }
    }

    private void showProductTag(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Old tag views are removed first so repeated calls don't stack them. The image view is
        // hidden up front and left to TagHelper, which is only called for image tags with a
        // non-empty URL.
        if (CollectionUtils.isNotEmpty(product.getTags())) {
            viewHolder.tagContainer.removeAllViews();
            viewHolder.tagImage.setVisibility(View.GONE);
            for (Tag tag : product.getTags()) {
                if (tag.isTypeText() || tag.isTypeInstallments()) {
                    TagHelper.INSTANCE.showTagTextOrInstallments(getContext(), viewHolder.tagContainer, tag);
                }
                if (tag.isTypeImage() && StringUtils.isNotEmpty(tag.getUrl())) {
                    TagHelper.INSTANCE.showTagImage(getContext(), tag.getUrl(), viewHolder.tagImage);
                }
            }
        } else {
            // With no tags both the container and the image view are hidden.
            viewHolder.tagContainer.setVisibility(View.GONE);
            viewHolder.tagImage.setVisibility(View.GONE);
        }
    }

    private void showGallery(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Final so the click listener below indexes the same list the adapter was given.
        final List<ProductResource> resources = product.getGalleryResources();
        // A null or empty list leaves the RecyclerView as it was.
        if (CollectionUtils.isNotEmpty(resources)) {
            // Each call makes a new horizontal layout manager and adapter and stores them on the
            // ViewHolder.
            viewHolder.layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            viewHolder.productGallery.setLayoutManager(viewHolder.layoutManager);
            viewHolder.galleryAdapter = new GalleryRecyclerViewAdapter();
            viewHolder.galleryAdapter.updateImages(resources);
            viewHolder.productGallery.setAdapter(viewHolder.galleryAdapter);
            viewHolder.galleryAdapter.setOnItemClickListener(new GalleryRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The click position indexes resources directly, so it relies on the adapter
                    // showing them in the same order as passed to updateImages.
                    ProductResource targetResource = resources.get(position);
                    // A video opens only when it has a thumbnail URL. The video and image checks
                    // are independent of each other.
                    if (StringUtils.isNotEmpty(targetResource.getThumbUrl()) && targetResource.isVideo()) {
                        startVideoActivity(product, targetResource);
                    }

                    if (targetResource.isImage()) {
                        startGalleryActivity(product, targetResource);
                    }
                }
            });
        }
    }

    private void startVideoActivity(ProductDetail product, ProductResource targetResource) {
        // Hands the resource URL to whatever app handles ACTION_VIEW; the tracking event is sent
        // after the start call returns.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(targetResource.getUrl()));
        startActivity(intent);
        if (mListener != null) {
            mListener.trackProductDetailEvent(TRACKING_CATEGORY, "ShownVideo", product.getDescription());
        }
    }

    private void startGalleryActivity(ProductDetail product, ProductResource targetResource) {
        // Copied into an ArrayList because the listener method takes that type. indexOf compares
        // with ProductResource equality and gives -1 if the resource is absent.
        ArrayList<ProductResource> resourceList = new ArrayList<>(product.getGalleryResources());
        if (CollectionUtils.isNotEmpty(resourceList) && mListener != null) {
            mListener.onStarGalleryRequested(product.getDescription(), resourceList,
                    resourceList.indexOf(targetResource));
        }
    }

    private void showDescription(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        viewHolder.productDescription.setText(product.getDescription());
    }

    private void showRatingBar(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        final Reviews reviews = product.getReviews();
        // The activity resolves the plural string; with no context, no reviews or a count of zero
        // the section is hidden.
        final Context context = getActivity();
        if (context != null && reviews != null && reviews.getTotalReviewCount() > 0) {
            int numberOfReviews = reviews.getTotalReviewCount();
            viewHolder.reviewsContainer.setVisibility(View.VISIBLE);
            viewHolder.ratingBar.setRating(reviews.getAverageOverallRating());
            // Example in English: a count of 1 picks the singular form and 12 the plural, and the
            // count is also the format argument.
            viewHolder.totalReviews.setText(
                    context.getResources()
                            .getQuantityString(R.plurals.product_detail_total_review_count, numberOfReviews, numberOfReviews)
            );
            // The click passes the Reviews object captured here to the host.
            viewHolder.totalReviews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.showProductReviews(reviews);
                    }
                }
            });
        } else {
            viewHolder.reviewsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * This and the next three static helpers touch only the ViewHolder and skip any view that
     * findViewById did not find.
     */
    private static void showSaving(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        if (viewHolder.saving != null) {
            viewHolder.saving.setText(product.getDiscountDescription());
        }
    }


    private static void setPrice(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        if (viewHolder.productPrice != null) {
            viewHolder.productPrice.setText(product.getPriceDescription());
        }
    }

    private static void setListPrice(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        if (viewHolder.productListPriceValue != null) {
            viewHolder.productListPriceValue.setText(product.getListPriceDescription());
            // ORs in the strike-through flag so existing paint flags are kept; repeated calls
            // leave it set once.
            viewHolder.productListPriceValue.setPaintFlags(viewHolder.productListPriceValue.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

    private static void updateSavingVisibility(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Example: discount text present and polcom text empty gives VISIBLE; discount present
        // with polcom text gives GONE, as does no discount.
        int visibility = StringUtils.isNotEmpty(product.getDiscountDescription()) && StringUtils.isEmpty(product.getPolcomDescription())
                ? View.VISIBLE : View.GONE;
        if (viewHolder.productListPriceContainer != null) {
            viewHolder.productListPriceContainer.setVisibility(visibility);
        }
    }

    private void showExtraDescription(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Polcom text wins over coupon text when both are present. The list-price container's
        // bottom padding is whatever ScreenUtils.getPixels returns for 0 when extra text shows,
        // and for 8 otherwise.
        if (StringUtils.isNotEmpty(product.getPolcomDescription())
                || StringUtils.isNotEmpty(product.getCouponDescription())) {
            viewHolder.extraDescription.setVisibility(View.VISIBLE);
            final int paddingBottom = ScreenUtils.getPixels(viewHolder.productListPriceContainer.getContext(), 0);
            ViewUtils.setPaddingBottom(viewHolder.productListPriceContainer, paddingBottom);
            if (StringUtils.isNotEmpty(product.getPolcomDescription())) {
                viewHolder.extraDescription.setText(product.getPolcomDescription());
            } else {
                viewHolder.extraDescription.setText(product.getCouponDescription());
            }
        } else {
            final int paddingBottom = ScreenUtils.getPixels(viewHolder.productListPriceContainer.getContext(), 8);
            ViewUtils.setPaddingBottom(viewHolder.productListPriceContainer, paddingBottom);
            viewHolder.extraDescription.setVisibility(View.GONE);
        }
    }

    private void showFreeShipping(@NonNull final ProductDetail product, @NonNull final ViewHolder viewHolder) {
        // Only the presence of the free-shipping string matters; its text is not set here.
        if (StringUtils.isNotEmpty(product.getFreeShipping())) {
            viewHolder.freeShipping.setVisibility(View.VISIBLE);
        } else {
            viewHolder.freeShipping.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach if the host lacks the listener, so the later null checks only cover the
        // time after detach.
        if (context instanceof OnProductDetailListener) {
            mListener = (OnProductDetailListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement " + OnProductDetailListener.class.toString());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so later callbacks don't reach the old activity.
        mListener = null;
    }

    /**
     * showAsInWishlist only shows the state; showAddedToWishlist does the same and also plays the
     * bounce.
     */
    @Override
    public void showAsInWishlist() {
        showAsInWishlist(false);
    }

    @Override
    public void showAddedToWishlist() {
        showAsInWishlist(true);
    }

    private void showAsInWishlist(final boolean justAdded) {
        // INVISIBLE keeps each icon's layout space, so swapping them does not shift the layout.
        if (mViewHolder != null) {
            mViewHolder.productFavorite.setVisibility(View.VISIBLE);
            mViewHolder.productFavoriteNot.setVisibility(View.INVISIBLE);
            if (justAdded) {
                mViewHolder.productFavorite.startAnimation(mBounceAnimation);
            }
        }
    }

    @Override
    public void showRemovedFromWishlist() {
        // Removal shows the same state as loading an item that is not in the wishlist, with no
        // animation.
        showAsNotInWishlist();
    }

    @Override
    public void showAsNotInWishlist() {
        if (mViewHolder != null) {
            mViewHolder.productFavorite.setVisibility(View.INVISIBLE);
            mViewHolder.productFavoriteNot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showAddToWishlistError() {
        showError(R.string.add_to_wishlist_error);
    }

    @Override
    public void showRemoveFromWishlistError() {
        showError(R.string.delete_from_wishlist_error);
    }

    @Override
    public void showAddToWishlistErrorSignInRequired() {
        // No snackbar here; the host decides how to ask for sign-in.
        if (mListener != null) {
            mListener.onAddToWishlistErrorSignInRequested();
        }
    }

    @Override
    public void showAddToWishlistSuccess(final AddToWishlistResponse addToWishlistResponse) {
        // Logs SetWish with label YES, then forwards any meta in the response to the host.
        trackSetWishProductDetailEvent(true);
        showGamificationMeta(addToWishlistResponse);
    }

    private void showGamificationMeta(final AddToWishlistResponse addToWishlistResponse) {
        if (addToWishlistResponse != null
                && addToWishlistResponse.getMeta() != null && mListener != null) {
            mListener.showGamificationMeta(addToWishlistResponse.getMeta());
        }
    }

    @Override
    public void removeFromWishlistSuccess() {
        // Logs SetWish with label NO.
        trackSetWishProductDetailEvent(false);
    }

    @Override
    public void trackAddToWishlist(final ProductDetail productDetail) {
        if (mListener != null) {
            mListener.trackAddToWishlist(productDetail);
        }
    }

    private void trackSetWishProductDetailEvent(final boolean fromAddToWishlist) {
        if (mListener != null) {
            mListener.trackProductDetailEvent(TRACKING_CATEGORY,
                    "SetWish",
                    fromAddToWishlist ? "YES" : "NO"
            );
        }
    }

    private void showError(final int resourceId) {
        // getView is null before the view is created and after it is destroyed, so errors then are
        // dropped.
        View rootView = getView();
        if (rootView != null) {
            Snackbar.make(rootView, resourceId, Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Lets the host override the visibility set by updateVirtualMessageVisibility; a later
     * showProductDetail recomputes it.
     */
    public void showVirtualProductMessage() {
        if (mViewHolder != null) {
            mViewHolder.virtualMessage.setVisibility(View.VISIBLE);
        }
    }

    public void hideVirtualProductMessage() {
        if (mViewHolder != null) {
            mViewHolder.virtualMessage.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up each view once per inflation; a cast throws here if an id names a view of another
     * type. galleryAdapter and layoutManager are replaced on each showGallery call.
     */
    private class ViewHolder {

        private final TextView productMessage;
        private final ViewGroup tagContainer;
        private final ImageView tagImage;
        private final RecyclerView productGallery;
        private final TextView productDescription;
        private final View reviewsContainer;
        private final RatingBar ratingBar;
        private final TextView totalReviews;
        private final ImageView productFavorite;
        private final ImageView productFavoriteNot;
        private final LinearLayout productListPriceContainer;
        private final TextView productPrice;
        private final View productPriceContent;
        private final TextView productListPriceValue;
        private final TextView saving;
        private final TextView virtualMessage;
        private final TextView freeShipping;
        private final TextView extraDescription;

        private GalleryRecyclerViewAdapter galleryAdapter;
        private RecyclerView.LayoutManager layoutManager;

        public ViewHolder(final View view) {
            productMessage = (TextView) view.findViewById(R.id.tvProductMessage);
            tagContainer = (ViewGroup) view.findViewById(R.id.tagContainer);
            tagImage = (ImageView) view.findViewById(R.id.tagImage);
            productGallery = (RecyclerView) view.findViewById(R.id.rvProductGallery);
            productDescription = (TextView) view.findViewById(R.id.tvProductDescription);
            reviewsContainer = view.findViewById(R.id.reviewsContainer);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            totalReviews = (TextView) view.findViewById(R.id.totalReviews);
            productFavorite = (ImageView) view.findViewById(R.id.ivFavorite);
            productFavoriteNot = (ImageView) view.findViewById(R.id.ivFavoriteNot);
            productListPriceContainer = (LinearLayout) view.findViewById(R.id.llProductListPrice);
            productListPriceValue = (TextView) view.findViewById(R.id.tvProductListPriceValue);
            productPrice = (TextView) view.findViewById(R.id.tvProductPrice);
            productPriceContent = view.findViewById(R.id.llProductPrice);
            saving = (TextView) view.findViewById(R.id.saving);
            virtualMessage = (TextView) view.findViewById(R.id.virtualProductDetailMessage);
            freeShipping = (TextView) view.findViewById(R.id.freeShipping);
            extraDescription = (TextView) view.findViewById(R.id.extraDescription);
        }
    }

    /**
     * The host activity must implement this, as onAttach checks; the fragment calls it only while
     * attached.
     */
    public interface OnProductDetailListener {

        void onAddToWishlistErrorSignInRequested();

        void showProductReviews(Reviews reviews);

        /**
         * targetResourceIndex is the position in resources, or -1 when indexOf found no match.
         */
        void onStarGalleryRequested(String title, ArrayList<ProductResource> resources, int targetResourceIndex);

        void trackProductDetailEvent(String trackingCategory, String action, String label);

        void trackAddToWishlist(ProductDetail productDetail);

        boolean showGamificationMeta(Meta meta);
    }

}

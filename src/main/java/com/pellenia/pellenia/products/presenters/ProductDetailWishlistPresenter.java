/*
 * Shows and changes a product's wishlist state on the detail screen. Adding and removing update
 * the view before the repository call and restore the previous state if the call fails. The
 * product's wished flag changes only after a success, so loadWishlistItem reflects confirmed
 * state. Sign-in is checked when loading and adding but not when removing.
 */
package com.pellenia.pellenia.products.presenters;

import com.pellenia.pellenia.appRater.AppRater;
import com.pellenia.pellenia.appRater.WishedEvent;
import com.pellenia.pellenia.myaccount.repositories.MyAccountRepository;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.repositories.WishlistRepository;

import java.lang.ref.WeakReference;

public class ProductDetailWishlistPresenter {

    private final WeakReference<WishlistItemView> view;
    private final ProductDetail product;
    private final WishlistRepository wishlistRepository;
    private final MyAccountRepository myAccountRepository;
    private final AppRater appRater;

    public ProductDetailWishlistPresenter(WishlistItemView view, ProductDetail product,
                                          WishlistRepository wishlistRepository,
                                          MyAccountRepository myAccountRepository,
                                          AppRater appRater) {
        this.view = new WeakReference<>(view);
        this.product = product;
        this.wishlistRepository = wishlistRepository;
        this.myAccountRepository = myAccountRepository;
        this.appRater = appRater;
    }

    /**
     * Signed-out users always see the item as not in the wishlist, whatever product.isWished says.
     */
    public void loadWishlistItem() {
        WishlistItemView view = this.view.get();
        if (view != null) {
            if (!myAccountRepository.isUserSignedIn()) {
                view.showAsNotInWishlist();
            } else if (product.isWished()) {
                view.showAsInWishlist();
            } else {
                view.showAsNotInWishlist();
            }
        }
    }

    /**
     * When signed out, the view is reset and the sign-in error is shown, and no request is made.
     */
    public void addToWishlist() {
        if (!myAccountRepository.isUserSignedIn()) {
            WishlistItemView view = this.view.get();
            if (view != null) {
                view.showAsNotInWishlist();
                view.showAddToWishlistErrorSignInRequired();
            }
        } else {
            doAddToWishlist();
        }
    }

    private void doAddToWishlist() {
        WishlistItemView view = this.view.get();
        if (view != null) {
            // Shown as added before the request; a failure, or an empty xid with no request at
            // all, puts the view back to not in the wishlist.
            view.showAddedToWishlist();
            if (StringUtils.isNotEmpty(product.getXid())) {
                // Tracked when the request starts, before its outcome is known.
                view.trackAddToWishlist(product);
                wishlistRepository.detailAddToWishlist(product.getXid(), new RepositoryCallback<AddToWishlistResponse>() {
                    @Override
                    public void onSuccess(AddToWishlistResponse response) {
                        product.setWished(true);
                        WishlistItemView view = ProductDetailWishlistPresenter.this.view.get();
                        if (view != null) {
                            view.showAddToWishlistSuccess(response);
                        }
                        // Posted after every successful add, even when the view is already gone.
                        appRater.postEvent(new WishedEvent());
                    }

                    @Override
                    public void onFailure(RepositoryErrorType type, String message) {
                        WishlistItemView view = ProductDetailWishlistPresenter.this.view.get();
                        if (view != null) {
                            view.showAsNotInWishlist();
                            view.showAddToWishlistError();
                        }
                    }
                });
            } else {
                view.showAsNotInWishlist();
            }
        }
    }

    /**
     * The view shows the removal before the request. With an empty xid no request is made and the
     * view keeps that state.
     */
    public void removeFromWishlist() {
        WishlistItemView view = this.view.get();
        if (view != null) {
            view.showRemovedFromWishlist();
        }
        if (StringUtils.isNotEmpty(product.getXid())) {
            wishlistRepository.detailRemoveFromWishlist(product.getXid(), new RepositoryCallback<Void>() {
                @Override
                public void onSuccess(Void value) {
                    product.setWished(false);
                    WishlistItemView view = ProductDetailWishlistPresenter.this.view.get();
                    if (view != null) {
                        view.removeFromWishlistSuccess();
                    }
                }

                @Override
                public void onFailure(RepositoryErrorType type, String message) {
                    WishlistItemView view = ProductDetailWishlistPresenter.this.view.get();
                    if (view != null) {
                        // A failed removal puts the view back to in the wishlist, and the
                        // product's wished flag stays unchanged.
                        view.showAsInWishlist();
                        view.showRemoveFromWishlistError();
                    }
                }
            });
        }
    }

    public interface WishlistItemView {

        void showAsInWishlist();
        void showAsNotInWishlist();

        void showAddedToWishlist();

        void trackAddToWishlist(ProductDetail product);

        void showAddToWishlistSuccess(AddToWishlistResponse response);

        void showAddToWishlistError();

        void showAddToWishlistErrorSignInRequired();

        void showRemovedFromWishlist();

        void removeFromWishlistSuccess();

        void showRemoveFromWishlistError();
    }

}

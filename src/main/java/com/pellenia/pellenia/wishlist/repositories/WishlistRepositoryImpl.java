/*
 * Carries out wishlist calls by creating a network service from the factory for each request and
 * adapting its ServiceCallback to the caller's RepositoryCallback. Two bookkeeping styles coexist:
 * the detail variants and both fetches keep one service per kind in a field, so a new call of that
 * kind stops the previous one, while plain add and remove keep every running service in a list so
 * several may overlap. stop() halts services of both styles. Any failure mapped to
 * SIGN_IN_REQUIRED clears the stored signed-in user before the caller hears of it.
 */
package com.pellenia.pellenia.wishlist.repositories;

import android.support.annotation.NonNull;

import com.pellenia.pellenia.myaccount.repositories.UserSignCredentialsRepository;
import com.pellenia.pellenia.network.ItemsContainer;
import com.pellenia.pellenia.network.ServiceCallback;
import com.pellenia.pellenia.network.ServiceErrorType;
import com.pellenia.pellenia.repository.AbstractRepository;
import com.pellenia.pellenia.repository.RepositoryCallback;
import com.pellenia.pellenia.repository.RepositoryErrorType;
import com.pellenia.pellenia.wishlist.network.AddToWishlistService;
import com.pellenia.pellenia.wishlist.network.GetWishlistService;
import com.pellenia.pellenia.wishlist.network.RemoveFromWishlistService;
import com.pellenia.pellenia.wishlist.network.WishlistServicesFactory;
import com.pellenia.pellenia.wishlist.network.models.AddToWishlistResponse;
import com.pellenia.pellenia.wishlist.network.models.WishlistItem;

import java.util.ArrayList;
import java.util.List;

public class WishlistRepositoryImpl extends AbstractRepository implements WishlistRepository {

    private final WishlistServicesFactory factory;
    /**
     * Used only to drop the signed-in user when a call fails with SIGN_IN_REQUIRED.
     */
    private final UserSignCredentialsRepository credentialsRepository;

    /**
     * Each of these three holds the latest service of its kind; the next call of the same kind
     * stops it before replacing it, and stop() halts it, but the reference is kept afterwards.
     */
    private AddToWishlistService addToWishlistService;
    /**
     * Shared by getWishlist and getWishlistFilteredAndSortedByExpiredLast, so starting either one
     * stops a fetch of the other kind that is still in flight.
     */
    private GetWishlistService getWishlistService;
    private RemoveFromWishlistService removeFromWishlistService;

    // We keep a list for multiple concurrent add/remove services, all stopped on stop()
    private List<AddToWishlistService> addToWishlistServices = new ArrayList<>();
    private List<RemoveFromWishlistService> removeFromWishlistServices = new ArrayList<>();

    public WishlistRepositoryImpl(WishlistServicesFactory factory, UserSignCredentialsRepository credentialsRepository) {
        this.factory = factory;
        this.credentialsRepository = credentialsRepository;
    }

    @Override
    public void addToWishlist(@NonNull String xid, @NonNull RepositoryCallback<AddToWishlistResponse> callback) {
        AddToWishlistService service = factory.createAddToWishlistService();
        // Stored only so stop() can reach it. The list is the only reference kept, until it finishes.
        addToWishlistServices.add(service);
        // Callback chain: the service reports to removeWhenDone, which drops this entry from the
        // list and then hands the result to the wrapped repository callback.
        service.addToWishlist(xid, removeWhenDone(addToWishlistServices, service, wrapRepositoryCallback(callback)));
    }

    @Override
    public void detailAddToWishlist(@NonNull String xid, @NonNull RepositoryCallback<AddToWishlistResponse> callback) {
        // Stopping first means only the newest detail add can deliver a result; an earlier one
        // still pending is cut off.
        safeStop(addToWishlistService);
        addToWishlistService = factory.createAddToWishlistService();
        addToWishlistService.addToWishlist(xid, wrapRepositoryCallback(callback));
    }

    @Override
    public void getWishlist(@NonNull RepositoryCallback<ItemsContainer<WishlistItem>> callback) {
        safeStop(getWishlistService);
        getWishlistService = factory.createGetWishlistService();
        getWishlistService.getWishlist(wrapRepositoryCallback(callback));
    }

    @Override
    public void getWishlistFilteredAndSortedByExpiredLast(@NonNull List<String> xids, @NonNull RepositoryCallback<ItemsContainer<WishlistItem>> callback) {
        safeStop(getWishlistService);
        getWishlistService = factory.createGetWishlistService();
        getWishlistService.getWishlistFilteredAndSortedByExpiredLast(xids, wrapRepositoryCallback(callback));
    }

    @Override
    public void removeFromWishlist(@NonNull String xid, @NonNull RepositoryCallback<Void> callback) {
        // Same pattern as addToWishlist: one new service per call, listed until its callback fires
        // or stop() runs.
        RemoveFromWishlistService service = factory.createRemoveFromWishlistService();
        removeFromWishlistServices.add(service);
        service.removeFromWishlist(xid, removeWhenDone(removeFromWishlistServices, service, wrapRepositoryCallback(callback)));
    }

    @Override
    public void detailRemoveFromWishlist(@NonNull String xid, @NonNull RepositoryCallback<Void> callback) {
        safeStop(removeFromWishlistService);
        removeFromWishlistService = factory.createRemoveFromWishlistService();
        removeFromWishlistService.removeFromWishlist(xid, wrapRepositoryCallback(callback));
    }

    @Override
    public void stop() {
        safeStop(addToWishlistService);
        safeStop(getWishlistService);
        safeStop(removeFromWishlistService);
        // Stops every listed service and then clears the lists, so services that never reported
        // are dropped as well.
        for (AddToWishlistService addToWishlistService : addToWishlistServices) {
            safeStop(addToWishlistService);
        }
        addToWishlistServices.clear();
        for (RemoveFromWishlistService removeFromWishlistService : removeFromWishlistServices) {
            safeStop(removeFromWishlistService);
        }
        removeFromWishlistServices.clear();
    }

    /**
     * Wraps callback so that, on either outcome, service is removed from services before callback
     * runs; if callback starts another request, the list already reflects the finished one.
     * Example: two adds in flight give a list of two, and the first to answer leaves one.
     */
    private <T, S> ServiceCallback<T> removeWhenDone(final List<S> services, final S service, final ServiceCallback<T> callback) {
        return new ServiceCallback<T>() {

            @Override
            public void onSuccess(T value) {
                services.remove(service);
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(ServiceErrorType type, String errorDescription) {
                services.remove(service);
                callback.onFailure(type, errorDescription);
            }
        };
    }

    @Override
    protected <T> ServiceCallback<T> wrapRepositoryCallback(@NonNull final RepositoryCallback<T> callback) {
        return new ServiceCallback<T>() {

            @Override
            public void onSuccess(T value) {
                callback.onSuccess(value);
            }

            @Override
            public void onFailure(ServiceErrorType type, String errorDescription) {
                // The service error is translated once here, so callers only deal with
                // RepositoryErrorType values.
                RepositoryErrorType errorType = RepositoryErrorType.from(type);
                // The signed-in user is removed before callback.onFailure, so code reacting to the
                // failure already sees the user as signed out.
                if (errorType == RepositoryErrorType.SIGN_IN_REQUIRED) {
                    credentialsRepository.removeSignedInUser();
                }
                callback.onFailure(errorType, errorDescription);
            }
        };
    }
}

/*
 * Holds the current cart session. The cart id and badge item count survive restarts in a private
 * SharedPreferences file; the price cache and fulfillment cache start empty with each instance.
 * update copies the id and count from a server cart and runs each item through the price cache,
 * marking how its price changed since it was last seen. finish resets everything except the cart
 * id, and both then write the id and count back.
 */
package com.pellenia.pellenia.cart.repositories;

import android.content.Context;
import android.content.SharedPreferences;

import com.pellenia.pellenia.cart.models.CartProduct;
import com.pellenia.pellenia.cart.models.ShoppingCart;
import com.pellenia.pellenia.models.checkout.network.Fulfillment;
import com.pellenia.pellenia.repository.InstallationInfoRepository;
import com.pellenia.pellenia.utils.BuildTypeUtils;
import com.pellenia.pellenia.utils.Logger;

import java.math.BigDecimal;
import java.util.List;

public class CartSessionRepository {

    private static final String LOG_TAG = CartSessionRepository.class.getSimpleName();

    private static final String SP_CART = "SP_CART";

    private static final String SP_KEY_CART_BADGE = "SP_KEY_CART_BADGE";
    private static final String SP_KEY_CART_ID = "SP_KEY_CART_ID";

    private final SharedPreferences sharedPreferences;

    private final InstallationInfoRepository installation;

    /**
     * Only cartId and cartItemsCount are written by save, so the two caches are never persisted.
     */
    private String cartId;
    private int cartItemsCount;
    private CartPriceCache priceCache;
    private Fulfillment fulfillmentCache;

    public CartSessionRepository(Context context, InstallationInfoRepository installation) {
        this.installation = installation;
        sharedPreferences = context.getSharedPreferences(SP_CART, Context.MODE_PRIVATE);
        // On first run the restored values default to a count of 0 and a null cart id.
        cartItemsCount = sharedPreferences.getInt(SP_KEY_CART_BADGE, 0);
        cartId = sharedPreferences.getString(SP_KEY_CART_ID, null);
        priceCache = new CartPriceCache();
    }

    public void update(ShoppingCart shoppingCart) {
        cartItemsCount = shoppingCart.getItemsCount();

        setCurrentCartId(shoppingCart.getCartId());

        for (CartProduct item : shoppingCart.getItems()) {
            // Each item gets the compare result of its new price against the cached one, and the
            // cached price is then replaced. An item seen for the first time gets 0.
            int priceChangeChecker = putPriceCache(item.getXid(), item.getPrice(), item.getSelectedWarrantyXid(), item.getSelectedWarrantyPrice());
            item.setPriceChanged(priceChangeChecker);
        }

        save();
        Logger.d(LOG_TAG, "Shopping cart was saved to shared preferences");
    }

    private void setCurrentCartId(String currentCartId) {
        this.cartId = currentCartId;
    }

    public void debugSetCurrentCartId(String currentCartId) {
        // Changes only the in-memory id, which reaches preferences on the next update or finish.
        // It does nothing in release builds.
        if (!BuildTypeUtils.isRelease()) {
            setCurrentCartId(currentCartId);
        }
    }

    /**
     * cartId is left as is, so getCartId keeps returning the old id after finish.
     */
    public void finish() {
        fulfillmentCache = null;
        priceCache.clear();
        cartItemsCount = 0;
        save();
        Logger.d(LOG_TAG, "Shopping cart was mark as finished in shared preferences");
    }

    private void save() {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sharedPreferences.edit()
                .putString(SP_KEY_CART_ID, cartId)
                .putInt(SP_KEY_CART_BADGE, cartItemsCount)
                .apply();
    }

    public int getCartItemsCount() {
        return cartItemsCount;
    }

    public String getCartId() {
        return cartId;
    }

    public String getSessionId() {
        // The session id comes from the installation repository, not from the cart.
        return installation.getInstallationId();
    }

    public int putPriceCache(String productXid, BigDecimal productPrice, String warrantyXid, BigDecimal warrantyPrice) {
        return priceCache.put(productXid, productPrice, warrantyXid, warrantyPrice);
    }

    public int putAllPriceCache(List<CartPriceCache.ProductPriceCache> productPriceCaches) {
        return priceCache.putAll(productPriceCaches);
    }

    public void removePriceCache(String key) {
        priceCache.remove(key);
    }

    public void putFulfillmentCache(Fulfillment fulfillment) {
        fulfillmentCache = fulfillment;
    }

    public Fulfillment getFulfillmentCache() {
        return fulfillmentCache;
    }
}

/*
 * Holds the cart setup for one product: the quantities it can be bought in, its warranty options
 * with a factory warranty put at the front, and the quantity and warranty currently chosen. The
 * constructor reads everything it needs from ProductDetail once. After that, the setters change
 * only the two selections, which callers read back through the getters.
 * getWarrantySelectionDescription turns the chosen warranty into display text, using string
 * resources from the given Context.
 */
package com.pellenia.pellenia.products.viewmodels;

import android.content.Context;
import android.text.Html;

import com.pellenia.pellenia.R;
import com.pellenia.pellenia.cart.models.CartProductWarranty;
import com.pellenia.pellenia.cart.models.Warranty;
import com.pellenia.pellenia.products.network.models.ProductDetail;
import com.pellenia.pellenia.products.network.models.ProductSelectWarranty;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.WarrantyUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Reglas de visualización sobre los datos contenidos en ProductDetail
 */
public class ProductCartSetupDrawer {

    private final ProductDetail detail;
    private final String warrantyDescription;
    private final boolean showWarranties;
    private final List<Integer> quantities;

    private final List<Warranty> warranties;
    /**
     * Starts as the factory warranty. setSelectedWarranty may replace it with null, and then
     * getWarrantySelectionDescription returns null.
     */
    private Warranty selectedWarranty;

    /**
     * Starts at the product's minimum quantity. setSelectedQuantity does not check a new value
     * against the quantities list.
     */
    private int selectedQuantity;

    public ProductCartSetupDrawer(ProductDetail productDetail) {
        this.detail = productDetail;
        selectedQuantity = detail.getMinProductSelectQuantity();
        selectedWarranty = CartProductWarranty.getFactoryWarranty();

        warrantyDescription = detail.getWarrantyDescription();

        // Any entry that is null, or has an empty xid or coverage-period description, maps to
        // null. A valid ProductSelectWarranty is passed through unchanged as a Warranty.
        warranties = CollectionUtils.mapToList(detail.getWarranties(), false, new CollectionUtils.Function<ProductSelectWarranty, Warranty>() {

            @Override
            public Warranty apply(ProductSelectWarranty value) {
                return value != null
                        && StringUtils.isNotEmpty(value.getXid())
                        && StringUtils.isNotEmpty(value.getCoveragePeriodDescription())
                        ? value
                        : null;
            }
        });
        // This is computed before the factory warranty is inserted, so that extra entry can never
        // make it true. A product with no product-supplied warranties still gets a one-entry list.
        showWarranties = warranties.size() != 0;
        warranties.add(0, CartProductWarranty.getFactoryWarranty());

        quantities = createQuantities(productDetail);
    }

    /**
     * Builds an inclusive range: min 1 and max 3 give [1, 2, 3], and a max below the min gives an
     * empty list.
     */
    private List<Integer> createQuantities(ProductDetail detail) {
        List<Integer> quantities = new ArrayList<>();
        int min = detail.getMinProductSelectQuantity();
        int max = detail.getMaxProductSelectQuantity();
        for (int quantity = min; quantity <= max; quantity++) {
            quantities.add(quantity);
        }
        return quantities;
    }

    public boolean shouldShowCartSetup() {
        return detail.isEnabledForSale();
    }

    public String getWarrantyDescription() {
        return warrantyDescription;
    }

    public CharSequence getWarrantySelectionDescription(Context context) {
        if (selectedWarranty != null) {
            // A price above zero counts as a paid warranty. Zero or a negative price falls through
            // to the factory text.
            if (selectedWarranty.getPrice().compareTo(BigDecimal.ZERO) > 0) {
                // A list-price description takes precedence. Otherwise the months and price are
                // put into a resource string that is parsed as HTML.
                if (StringUtils.isNotEmpty(selectedWarranty.getListPriceDescription())) {
                    return WarrantyUtils.getListPriceDescription(context, selectedWarranty);
                }
                String description = context.getString(R.string.warranty_description_formatted_price,
                        selectedWarranty.getCoveragePeriodInMonths(), selectedWarranty.getPriceDescription());

                return Html.fromHtml(description);
            } else {
                return context.getString(R.string.warranty_description_factory);
            }
        }
        return null;
    }

    public boolean shouldShowWarranties() {
        return showWarranties;
    }

    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    public List<Warranty> getWarranties() {
        return warranties;
    }

    public Warranty getSelectedWarranty() {
        return selectedWarranty;
    }

    public void setSelectedWarranty(Warranty warranty) {
        selectedWarranty = warranty;
    }

    /**
     * Matching ignores case and the loop does not stop early, so with duplicate xids the last
     * match wins. With no match the selection stays unchanged, and a null warrantyXid throws
     * NullPointerException.
     */
    public void setSelectedWarrantyByXid(String warrantyXid) {
        for (Warranty warranty : CollectionUtils.safeIterable(warranties)) {
            if (warrantyXid.equalsIgnoreCase(warranty.getXid())) {
                selectedWarranty = warranty;
            }
        }
    }

    public void setSelectedQuantity(int quantity) {
        selectedQuantity = quantity;
    }

    public List<Integer> getQuantities() {
        return quantities;
    }

}

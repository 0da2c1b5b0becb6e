/*
 * Represents one cart line: product details, chosen quantity and warranty, the available
 * warranties, and flags for sale, virtual, warranty-item and special discount. It serves both as a
 * checkout summary item and as a trackable product, so several overrides simply forward to fields
 * or to other getters. Mutable state records quantity adjustments (a QuantityStatus plus the added
 * quantity) and the direction of a price change. Callers set these after building the object,
 * since the constructor starts them at UNKNOWN and 0.
 */
package com.pellenia.pellenia.cart.models;

import com.pellenia.pellenia.models.checkout.CheckoutSummaryDrawer;
import com.pellenia.pellenia.trackers.models.TrackableProduct;
import com.pellenia.pellenia.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

public class CartProduct implements CheckoutSummaryDrawer.Item, TrackableProduct {

    /**
     * UNKNOWN means no adjustment is flagged; MODIFIED and LIMITED are set together with the
     * quantity involved through the mark methods.
     */
    public enum QuantityStatus {
        UNKNOWN,
        MODIFIED,
        LIMITED
    }

    private int selectedQuantity;
    private CartProductWarranty selectedWarranty;

    private final String xid;
    private final String description;
    private final String extraDescription;
    /**
     * Only the sign is used: positive means the price went up, negative means down, and zero (the
     * constructor default) means neither.
     */
    private int priceChanged;
    private final BigDecimal price;
    private final String imageUrl;
    private final List<CartProductWarranty> warranties;
    private final String catalogId;
    private final String category;
    private boolean enableForSale;
    private QuantityStatus quantityStatus;
    private int addedQuantity;
    private final boolean virtual;
    private boolean specialDiscount;
    private final boolean isWarranty;

    public CartProduct(String xid, String description, String extraDescription, BigDecimal price,
                       String imageUrl, String catalogId, String category, int selectedQuantity, CartProductWarranty selectedWarranty,
                       List<CartProductWarranty> warranties, boolean enableForSale, boolean virtual, boolean isWarranty,
                       boolean specialDiscount) {
        this.xid = xid;
        this.description = description;
        this.extraDescription = extraDescription;
        this.price = price;
        this.imageUrl = imageUrl;
        this.catalogId = catalogId;
        this.category = category;
        this.selectedQuantity = selectedQuantity;
        this.selectedWarranty = selectedWarranty;
        this.enableForSale = enableForSale;
        this.virtual = virtual;
        this.isWarranty = isWarranty;
        this.specialDiscount = specialDiscount;
        this.warranties = warranties;
        this.quantityStatus = QuantityStatus.UNKNOWN;
        this.priceChanged = 0;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public BigDecimal getPrice() {
        return price;
    }

    @Override
    public CartProductWarranty getWarranty() {
        return selectedWarranty;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getSelectedWarrantyCoveragePeriodDescription() {
        return selectedWarranty != null ? selectedWarranty.getCoveragePeriodDescription() : null;
    }

    @Override
    public String getExtraDescription() {
        return extraDescription;
    }

    public String getXid() {
        return xid;
    }

    public CartProductWarranty getSelectedWarranty() {
        return selectedWarranty;
    }

    public boolean isEnableForSale() {
        return enableForSale;
    }

    /**
     * Hash is taken from xid alone, so xid must be non-null.
     */
    @Override
    public int hashCode() {
        return xid.hashCode();
    }

    public List<CartProductWarranty> getWarranties() {
        return warranties;
    }

    public void setSelectedQuantity(int selectedQuantity) {
        this.selectedQuantity = selectedQuantity;
    }

    @Override
    public int getSelectedQuantity() {
        return selectedQuantity;
    }

    /**
     * Accepts any Warranty but stores a CartProductWarranty. One is kept as is, a factory warranty
     * is replaced by the shared factory instance, and anything else is copied field by field with
     * a null coverage description turned into a safe string. The argument must be non-null, since
     * the second branch calls isFactory on it.
     */
    public void setSelectedWarranty(Warranty selectedWarranty) {
        if (selectedWarranty instanceof CartProductWarranty) {
            this.selectedWarranty = (CartProductWarranty) selectedWarranty;
        } else if (selectedWarranty.isFactory()) {
            this.selectedWarranty = CartProductWarranty.getFactoryWarranty();
        } else {
            this.selectedWarranty = new CartProductWarranty(selectedWarranty.getXid(),
                    StringUtils.safeString(selectedWarranty.getCoveragePeriodDescription()),
                    selectedWarranty.getCoveragePeriodInMonths(),
                    selectedWarranty.getPrice(), selectedWarranty.getListPrice(),
                    selectedWarranty.getPriceDescription(), selectedWarranty.getListPriceDescription(),
                    selectedWarranty.getCatalogId(), selectedWarranty.getCategory());
        }
    }

    /**
     * Sets the flag and remembers how many units were involved; unmarkQuantity later clears only
     * the flag and leaves addedQuantity as it was.
     */
    public void markQuantityAsModified(int addedQuantity) {
        this.quantityStatus = QuantityStatus.MODIFIED;
        this.addedQuantity = addedQuantity;
    }

    public void markQuantityAsLimited(int addedQuantity) {
        this.quantityStatus = QuantityStatus.LIMITED;
        this.addedQuantity = addedQuantity;
    }

    public QuantityStatus getQuantityStatus() {
        return quantityStatus;
    }

    public int getAddedQuantity() {
        return addedQuantity;
    }

    /**
     * The tracking and summary interfaces read the quantity through here, so it mirrors whatever
     * setSelectedQuantity last stored.
     */
    @Override
    public int getQuantity() {
        return getSelectedQuantity();
    }

    @Override
    public String getProductId() {
        return getXid();
    }

    @Override
    public String getCatalogId() {
        return catalogId;
    }

    @Override
    public String getProductDescription() {
        return getDescription();
    }

    @Override
    public String getCategory() {
        return category;
    }

    public void unmarkQuantity() {
        this.quantityStatus = QuantityStatus.UNKNOWN;
    }

    /**
     * Expects a non-null warranties list; true when at least one option exists.
     */
    public boolean hasWarranties() {
        return warranties.size() > 0;
    }

    public String getSelectedWarrantyXid() {
        return selectedWarranty != null ? selectedWarranty.getXid() : null;
    }

    /**
     * Carries the added quantity over from the previous product, but only when this product is
     * already flagged MODIFIED or LIMITED; with UNKNOWN nothing changes. For example, a LIMITED
     * product takes previousProduct's addedQuantity and stays LIMITED.
     */
    public void markQuantity(CartProduct previousProduct) {
        if (quantityStatus == QuantityStatus.MODIFIED) {
            markQuantityAsModified(previousProduct.getAddedQuantity());
        }

        if (quantityStatus == QuantityStatus.LIMITED) {
            markQuantityAsLimited(previousProduct.getAddedQuantity());
        }
    }

    public boolean isVirtual() {
        return virtual;
    }

    public boolean isWarranty() {
        return isWarranty;
    }

    public boolean isSpecialDiscount() {
        return specialDiscount;
    }

    /**
     * Null when no warranty is selected, not zero.
     */
    public BigDecimal getSelectedWarrantyPrice() {
        return getSelectedWarranty() != null ? getSelectedWarranty().getPrice() : null;
    }

    public void setPriceChanged(int priceChanged){
        this.priceChanged=priceChanged;
    }

    public boolean isPriceChangeUp(){
        return priceChanged>0;
    }

    public boolean isPriceChangeDown(){
        return priceChanged<0;
    }
}

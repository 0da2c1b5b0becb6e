/*
 * Models the product detail response that Gson fills from JSON, plus a constructor that builds a
 * minimal product by hand. Most getters return fields as read, and list getters go through
 * CollectionUtils.safeList. A few getters derive values: the discount is shown only when its whole
 * part is positive, quantity limits fall back to defaults, and first-match helpers pick a FAQ or
 * an image. Carousels and the selected availability are computed on first request and cached in
 * their own fields, so later calls return the same objects. Only the wished flag and the promotion
 * id have setters, so callers can change them after the object exists.
 */
package com.pellenia.pellenia.products.network.models;

import com.pellenia.pellenia.models.ProductResource;
import com.pellenia.pellenia.products.features.models.ItemFeatures;
import com.pellenia.pellenia.products.models.Banner;
import com.pellenia.pellenia.products.models.SelectedProductAvailability;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetail {

    /**
     * Fallback bounds for the quantity selector, used when the response omits
     * product_select_quantity or leaves either bound null.
     */
    public static final int DEFAULT_MIN_PRODUCT_COUNT = 1;
    private static final int DEFAULT_MAX_PRODUCT_COUNT = 3;
    private String xid;
    private String description;
    @SerializedName("list_price")
    private BigDecimal listPrice;
    private BigDecimal price;
    private BigDecimal discount;
    @SerializedName("enabled_for_sale")
    private boolean enabledForSale;
    @SerializedName("price_descriptions")
    private SimplePrice priceDescriptions;
    @SerializedName("free_shipping")
    private String freeShipping;
    @SerializedName("coupon_description")
    private String couponDescription;
    @SerializedName("presale_description")
    private String presaleDescription;
    private List<Tag> tags;
    private List<ProductResource> resources;
    @SerializedName("items_features")
    private List<ItemFeatures> itemFeatures;

    @SerializedName("catalog_id")
    private String catalogId;

    private String origin;
    private Integer units;

    @SerializedName("use_web_checkout")
    private boolean useWebCheckout;

    @SerializedName("web_url")
    private String webUrl;

    private List<Faq> faqs;

    private String category;

    @SerializedName("product_select_warranties")
    private List<ProductSelectWarranty> productSelectWarranties;

    @SerializedName("product_select_quantity")
    private ProductSelectQuantity productSelectQuantity;

    @SerializedName("aerolineas_plus")
    private AirlinesPlus airlinesPlus;

    private boolean wished;

    private Reviews reviews;

    private List<Carousel> carousels;

    @SerializedName("delivery_and_pickup")
    private ProductDetailAvailability availability;

    /**
     * Cache filled by getCarousels on its first call; null here means not computed yet, not that
     * there are no carousels.
     */
    private ArrayList<Carousel> validCarousels;

    /**
     * Cache for getProductAvailability, built from availability only once the delivery_and_pickup
     * block reports itself enabled.
     */
    private SelectedProductAvailability selectedProductAvailability;
    @SerializedName("satisfaction_description")
    private String satisfactionDescription;

    @SerializedName("gamification_score")
    private String gamificationScore;

    @SerializedName("manuals")
    private List<Manual> manuals;

    @SerializedName("show_warranty_suggestion")
    private boolean showWarrantySuggestion;
    @SerializedName("warranty_description")
    private String warrantyDescription;
    @SerializedName("polcom_description")
    private String polcomDescription;

    private Banner banner;

    private Marketplace marketplace;

    @SerializedName("cross_selling")
    private CrossSelling crossSelling;

    /**
     * Boxed, so a missing JSON key stays null; isVirtual treats null as false.
     */
    private Boolean virtual;
    /**
     * Has a setter, unlike most fields, so callers can attach a promotion to a detail that already
     * exists.
     */
    private String promotionId;

    @SerializedName("payment_methods")
    private PaymentMethodsContainer paymentMethods;

    @SerializedName("category_id")
    private String categoryId;

    @SerializedName("government_financing_types")
    private GovernmentFinancing governmentFinancing;

    @SerializedName("product_variations")
    private List<ProductVariant> productVariants;
    @SerializedName("feature_variations")
    private List<FeatureVariant> featureVariants;

    /**
     * Builds a detail without JSON: the one image URL becomes the only resource, typed IMAGE, the
     * product is marked enabled for sale, and the three price descriptions are packed into a
     * SimplePrice. Fields not passed in stay null or false, so list getters rely on
     * CollectionUtils.safeList and the quantity getters fall back to their defaults.
     */
    public ProductDetail(String xid, String description, String imageUrl, BigDecimal listPrice,
                         BigDecimal price, BigDecimal discount, String priceDescription,
                         String listPriceDescription, String discountDescription,
                         String freeShipping, String polcomDescription) {
        this.xid = xid;
        this.description = description;
        this.resources = new ArrayList<>();
        this.resources.add(new ProductResource(imageUrl, "IMAGE", 1000, null));
        this.listPrice = listPrice;
        this.price = price;
        this.discount = discount;
        this.enabledForSale = true;
        this.priceDescriptions = new SimplePrice(priceDescription, listPriceDescription, discountDescription);
        this.freeShipping = freeShipping;
        this.polcomDescription = polcomDescription;
    }

    public String getXid() {
        return xid;
    }

    public String getDescription() {
        return description;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Returns the discount only when its whole part is above zero, so 0.75 comes back as null
     * while 10.5 is returned unchanged. The null check must come first because
     * isDiscountGreaterThanZero dereferences the field.
     */
    public BigDecimal getDiscount() {
        if (discount != null && isDiscountGreaterThanZero())
            return discount;

        return null;
    }

    /**
     * BigDecimal.intValue drops the fraction, so any discount below 1 counts as zero here.
     */
    private boolean isDiscountGreaterThanZero() {
        return discount.intValue() > 0;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public boolean isEnabledForSale() {
        return enabledForSale;
    }

    public List<Tag> getTags() {
        return CollectionUtils.safeList(tags);
    }

    public String getCatalogId() {
        return catalogId;
    }

    public String getOrigin() {
        return origin;
    }

    public List<ProductResource> getResources() {
        return CollectionUtils.safeList(resources);
    }

    public List<ItemFeatures> getItemFeatures() {
        return CollectionUtils.safeList(itemFeatures);
    }

    public Integer getUnits() {
        return units;
    }

    public boolean isUseWebCheckout() {
        return useWebCheckout;
    }

    public String getCouponDescription() {
        return couponDescription;
    }

    public String getPresaleDescription() {
        return presaleDescription;
    }

    /**
     * Builds a new list on each call, keeping in their original order only the resources that
     * report video, image or no-image; every other resource kind is left out.
     */
    public List<ProductResource> getGalleryResources() {
        List<ProductResource> resources = getResources();
        List<ProductResource> galleryResources = new ArrayList<>();

        for (ProductResource productResource : resources) {
            if (productResource.isVideo() || productResource.isImage() || productResource.isNoImage()) {
                galleryResources.add(productResource);
            }
        }

        return galleryResources;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public List<Faq> getFaqs() {
        return CollectionUtils.safeList(faqs);
    }

    /**
     * Skips FAQs that fail hasQuestionAndAnswer and returns the first one that passes, or null
     * when none passes or the list is empty.
     */
    public Faq getFirstFaq() {
        List<Faq> faqs = getFaqs();

        for (Faq faq : faqs) {
            if (faq.hasQuestionAndAnswer())
                return faq;
        }

        return null;
    }

    public String getCategory() {
        return category;
    }

    /**
     * A product counts as a combo only with two or more item feature entries; one or zero gives
     * false.
     */
    public boolean isCombo() {
        return getItemFeatures().size() > 1;
    }

    public boolean isVirtual() {
        return virtual != null && virtual;
    }

    /**
     * Reads index 0 without checking the size, so it expects getItemFeatures to hold at least one
     * entry.
     */
    public ItemFeatures getFirstItemFeatures() {
        return getItemFeatures().get(0);
    }

    /**
     * Uses the server minimum only when both the quantity block and its min are present; otherwise
     * it returns DEFAULT_MIN_PRODUCT_COUNT, 1. Example: min absent and max 5 gives a range of 1 to
     * 5.
     */
    public int getMinProductSelectQuantity() {
        if (productSelectQuantity != null && productSelectQuantity.getMinQuantity() != null) {
            return productSelectQuantity.getMinQuantity();
        }

        return DEFAULT_MIN_PRODUCT_COUNT;
    }

    /**
     * Same fallback rule as the minimum: without a server max the limit is
     * DEFAULT_MAX_PRODUCT_COUNT, 3.
     */
    public int getMaxProductSelectQuantity() {
        if (productSelectQuantity != null && productSelectQuantity.getMaxQuantity() != null)
            return productSelectQuantity.getMaxQuantity();

        return DEFAULT_MAX_PRODUCT_COUNT;
    }

    public String getWarrantyDescription() {
        return warrantyDescription;
    }

    public List<ProductSelectWarranty> getWarranties() {
        return CollectionUtils.safeList(productSelectWarranties);
    }

    /**
     * Returns the airlines block only when it has a non-empty description, so callers need a
     * single null check instead of also testing the text.
     */
    public AirlinesPlus getAirlinesPlus() {
        if (airlinesPlus != null && StringUtils.isNotEmpty(airlinesPlus.getDescription()))
            return airlinesPlus;

        return null;
    }

    public boolean isWished() {
        return wished;
    }

    public void setWished(boolean wished) {
        this.wished = wished;
    }

    /**
     * On the first call, keeps only the carousels that have items and a title, rebuilds each kept
     * carousel's link from its see_all data, and caches the result. Later calls return the same
     * list without checking again, so changes to carousels after the first call are not seen.
     */
    public List<Carousel> getCarousels() {
        if (validCarousels == null) {
            validCarousels = new ArrayList<>();
            for (Carousel carousel : CollectionUtils.safeIterable(carousels)) {
                if (isValidCarousel(carousel)) {
                    carousel.generateValidLink();
                    validCarousels.add(carousel);
                }
            }
        }

        return validCarousels;
    }

    /**
     * A carousel is kept only when its item list and its title are both non-empty.
     */
    private boolean isValidCarousel(Carousel carousel) {
        return CollectionUtils.isNotEmpty(carousel.getItems()) && StringUtils.isNotEmpty(carousel.getTitle());
    }

    /**
     * Builds the selection only while availability exists, is enabled and nothing is cached yet;
     * after that the cached object is returned even if availability changes. When
     * createSelectedAvailability yields null, nothing is cached and the next call tries again.
     */
    public SelectedProductAvailability getProductAvailability() {
        if (availability != null && availability.isEnable() && selectedProductAvailability == null) {
            selectedProductAvailability = availability.createSelectedAvailability();
        }

        return selectedProductAvailability;
    }

    public String getSatisfactionDescription() {
        return satisfactionDescription;
    }

    /**
     * Uses the same enabled test as getProductAvailability but does not build the selection.
     */
    public boolean isAvailabilityEnable() {
        return availability != null && availability.isEnable();
    }

    public String getGamificationScore() {
        return gamificationScore;
    }

    public List<Manual> getManuals() {
        return CollectionUtils.safeList(manuals);
    }

    /**
     * Each of the three price-description getters returns null when the response had no
     * price_descriptions block.
     */
    public String getDiscountDescription() {
        if (priceDescriptions != null) {
            return priceDescriptions.getDiscountDescription();
        }

        return null;
    }

    public String getListPriceDescription() {
        if (priceDescriptions != null) {
            return priceDescriptions.getListPriceDescription();
        }

        return null;
    }

    public String getPriceDescription() {
        if (priceDescriptions != null) {
            return priceDescriptions.getPriceDescription();
        }

        return null;
    }

    public boolean shouldShowWarrantySuggestion() {
        return showWarrantySuggestion;
    }

    public Reviews getReviews() {
        return reviews;
    }

    public Banner getBanner() {
        return banner;
    }

    public Marketplace getMarketplace() {
        return marketplace;
    }

    public CrossSelling getCrossSelling() {
        return crossSelling;
    }

    public SimplePrice getSimplePrice() {
        return priceDescriptions;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }
    
    public String getPromotionId() {
        return promotionId;
    }

    public String getPolcomDescription() {
        return polcomDescription;
    }

    public PaymentMethodsContainer getPaymentMethods() {
        return paymentMethods;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the URL of the first resource that has one, whether that resource is an image or a
     * video, or null when no resource has a URL.
     */
    public String getFirstImage() {
        for (ProductResource productResource : getResources()) {
            if (productResource.getUrl() != null) {
                return productResource.getUrl();
            }
        }
        return null;
    }

    public GovernmentFinancing getGovernmentFinancing() {
        return governmentFinancing;
    }

    public List<ProductVariant> getProductVariants() {
        return CollectionUtils.safeList(productVariants);
    }

    public List<FeatureVariant> getFeatureVariants() {
        return CollectionUtils.safeList(featureVariants);
    }

    /**
     * Holder for the aerolineas_plus block; getAirlinesPlus hands it out only when its description
     * is non-empty.
     */
    public class AirlinesPlus {

        private String description;
        @SerializedName("terms_and_conditions_url")
        private String termsAndConditionsUrl;

        public String getDescription() {
            return description;
        }

        public String getTermsAndConditionsUrl() {
            return termsAndConditionsUrl;
        }
    }

    /**
     * One carousel of the detail page. Its link may come straight from JSON or be replaced by
     * generateValidLink from the see_all block.
     */
    public class Carousel {

        private String title;
        @SerializedName("title_image_url")
        private String titleUrl;
        @SerializedName("see_all")
        private Link seeAllLink;
        /**
         * Fully qualified because the nested Link class below has the same simple name.
         */
        private com.pellenia.pellenia.models.Link link;
        private List<SimpleProduct> items;
        @SerializedName("tracking_event_action")
        private String trackingEventAction;

        public String getTitle() {
            return title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public com.pellenia.pellenia.models.Link getLink() {
            return link;
        }

        /**
         * Replaces link only when see_all exists with a non-empty id and type; otherwise any link
         * read from JSON is kept. getCarousels calls this on each carousel it keeps.
         */
        public void generateValidLink() {
            if (seeAllLink != null && StringUtils.isNotEmpty(seeAllLink.id) && StringUtils.isNotEmpty(seeAllLink.type)) {
                link = new com.pellenia.pellenia.models.Link(seeAllLink.id, seeAllLink.type);
            }
        }

        /**
         * Falls back in order: the explicit tracking action, then the title, then a fixed label.
         * Example: an empty action and the title Offers give Offers.
         */
        public String getTrackingEventAction() {
            if (StringUtils.isNotEmpty(trackingEventAction))
                return trackingEventAction;
            else if (StringUtils.isNotEmpty(title))
                return title;
            return "ProductDetailCarousel";
        }

        public List<SimpleProduct> getItems() {
            return items;
        }


        /**
         * Raw see_all id and type pair as read from JSON; generateValidLink turns it into the
         * shared Link model.
         */
        public class Link {
            private String id;
            private String type;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }
        }
    }
}

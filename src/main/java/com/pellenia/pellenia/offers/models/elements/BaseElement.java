/*
 * Holds one displayable item of an offer: its link, image, prices, discount, shipping and tag
 * texts, and formatted title lines. The constructor packs url, width and height into a private
 * Image whose getters are forwarded. Tracking descriptions fall back on the link's id and type, so
 * link must be non-null for them and for getXid, getOfferLinkType, isValidLink and hashCode.
 * isBanner starts false and changes only through setBanner.
 */
package com.pellenia.pellenia.offers.models.elements;

import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.offers.models.LinkType;
import com.pellenia.pellenia.offers.models.components.FormattedText;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.StringUtils;
import com.pellenia.pellenia.utils.deeplink.DeepLinkingBundlesUtils;

import java.math.BigDecimal;
import java.util.List;

public class BaseElement implements DeepLinkingBundlesUtils.FastProduct {

    private final Link link;
    private final String description;
    private final BigDecimal discount;
    private final String discountDescription;
    private final Image resource;
    private final BigDecimal price;
    private final BigDecimal listPrice;
    private final String listPriceDescription;
    private final String priceDescription;
    /**
     * The only field set after construction; it takes part in hashCode.
     */
    private boolean isBanner;
    private String freeShipping;
    private String polcomDescription;
    private Tag tag;
    private List<Tag> tags;
    private FormattedText title;
    private FormattedText subTitle;

    public BaseElement(final Link link, final String url, final int width, final int height,
                       final String description, final BigDecimal discount,
                       final String discountDescription,
                       final BigDecimal price, final BigDecimal listPrice, final String listPriceDescription,
                       final String priceDescription, final String freeShipping, final String polcomDescription,
                       final Tag tag, final List<Tag> tags, final FormattedText title, final FormattedText subTitle) {
        this.link = link;
        this.description = description;
        this.discount = discount;
        this.discountDescription = discountDescription;
        this.resource = new Image(url, width, height);
        this.price = price;
        this.listPrice = listPrice;
        this.listPriceDescription = listPriceDescription;
        this.priceDescription = priceDescription;
        this.freeShipping = freeShipping;
        this.polcomDescription = polcomDescription;
        this.tag = tag;
        this.tags = tags;
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getTrackingDescription() {
        // Uses the description when present and otherwise the link's id.
        return (description != null) ? description : link.getId();
    }

    public String getBannerTrackingDescription() {
        // The capitalized value of the link type names the banner; only for a DEEPLINK is the
        // description appended, so a deeplink with description Sale yields that capitalized value
        // followed by Sale, and a null description would be appended as text.
        final LinkType linkType = getOfferLinkType();
        final String prevNomenclature = StringUtils.capitalize(linkType.getValue());
        return (linkType == LinkType.DEEPLINK) ? prevNomenclature + description : prevNomenclature;
    }

    public String getImageUrl() {
        return resource.getUrl();
    }

    public int getImageWidth() {
        return resource.getWidth();
    }

    public int getImageHeight() {
        return resource.getHeight();
    }

    public String getXid() {
        return link.getId();
    }

    public BigDecimal getDiscount() {
        // Only a discount whose integer part is above zero is reported; 0.5 truncates to 0 and
        // gives null, as do zero and negatives.
        if (discount != null && discount.intValue() > 0) {
            return discount;
        } else {
            return null;
        }
    }

    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public LinkType getOfferLinkType() {
        return link.getType();
    }

    public String getDiscountDescription() {
        return discountDescription;
    }

    public String getListPriceDescription() {
        return listPriceDescription;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    public boolean isBanner() {
        return isBanner;
    }

    public String getFreeShipping() {
        return freeShipping;
    }

    public String getPolcomDescription() {
        return polcomDescription;
    }

    public Tag getTag() {
        return tag;
    }

    public List<Tag> getTags() {
        // Passes tags through CollectionUtils.safeList instead of returning the field directly.
        return CollectionUtils.safeList(tags);
    }

    public FormattedText getTitle() {
        return title;
    }

    public FormattedText getSubTitle() {
        return subTitle;
    }
    public void setBanner(final boolean isBanner) {
        this.isBanner = isBanner;
    }

    @Override
    public int hashCode() {
        // link must be non-null; tag, tags, freeShipping, polcomDescription, title and subTitle do
        // not feed the hash.
        int res = link.hashCode();
        res = 31 * res + (description != null ? description.hashCode() : 0);
        res = 31 * res + resource.hashCode();
        res = 31 * res + (discount != null ? discount.hashCode() : 0);
        res = 31 * res + (discountDescription != null ? discountDescription.hashCode() : 0);
        res = 31 * res + (price != null ? price.hashCode() : 0);
        res = 31 * res + (listPrice != null ? listPrice.hashCode() : 0);
        res = 31 * res + (listPriceDescription != null ? listPriceDescription.hashCode() : 0);
        res = 31 * res + (priceDescription != null ? priceDescription.hashCode() : 0);
        res = 31 * res + ((isBanner) ? 1 : 0);
        return res;
    }

    public Link getLink() {
        return link;
    }

    public boolean isValidLink() {
        return link.isValid();
    }

    /**
     * Inner, non-static holder for the image url and size, created only by the BaseElement
     * constructor.
     */
    private class Image {
        private final String url;
        private final int width;
        private final int height;

        Image(final String url, final int width, final int height) {
            this.url = url;
            this.width = width;
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        @Override
        public int hashCode() {
            // url is hashed without a check, so it must be non-null by the time the element is
            // hashed.
            int res = url.hashCode();
            res = 31 * res + width;
            res = 31 * res + height;
            return res;
        }
    }
}

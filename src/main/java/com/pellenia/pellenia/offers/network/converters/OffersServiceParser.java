/*
 * Turns the offers service's JSON response into an Offers model: parse reads the whole body into a
 * string, pulls top-level metadata (meta, cache duration, server time, discount background colour)
 * and then each entry of the "components" array, and ends by appending a Footer built from
 * "legals". Each component is sent by its "type" through ComponentType to a parseXxxOffer method,
 * which maps its nested JSON through Gson into ParsedElement or ParsedHourlyElement and then
 * converts those into BaseElement-based models. Any component that is malformed or lacks its
 * required parts is turned into null and left out rather than failing the whole response. The Gson
 * instance is shared by all methods and holds no per-call state, so parse can be called
 * repeatedly.
 */
package com.pellenia.pellenia.offers.network.converters;

import android.graphics.Color;

import com.pellenia.pellenia.models.Link;
import com.pellenia.pellenia.models.Meta;
import com.pellenia.pellenia.offers.models.Legal;
import com.pellenia.pellenia.offers.models.Offer;
import com.pellenia.pellenia.offers.models.Offers;
import com.pellenia.pellenia.offers.models.components.Banners;
import com.pellenia.pellenia.offers.models.components.Brands;
import com.pellenia.pellenia.offers.models.components.CampaignCarousel;
import com.pellenia.pellenia.offers.models.components.CampaignGrid;
import com.pellenia.pellenia.offers.models.components.CategoryCircle;
import com.pellenia.pellenia.offers.models.components.CategoryGrid;
import com.pellenia.pellenia.offers.models.components.CategoryList;
import com.pellenia.pellenia.offers.models.components.CommunicationBanner;
import com.pellenia.pellenia.offers.models.components.CounterProductAndCarousel;
import com.pellenia.pellenia.offers.models.components.CountingBanner;
import com.pellenia.pellenia.offers.models.components.FormattedText;
import com.pellenia.pellenia.offers.models.components.GeofenceBanner;
import com.pellenia.pellenia.offers.models.components.HourlyOffers;
import com.pellenia.pellenia.offers.models.components.HourlyOffersCarousel;
import com.pellenia.pellenia.offers.models.components.ImagesSlider;
import com.pellenia.pellenia.offers.models.components.MultiGridFourCategories;
import com.pellenia.pellenia.offers.models.components.MultiGridThreeCategories;
import com.pellenia.pellenia.offers.models.components.VintageCarousel;
import com.pellenia.pellenia.offers.models.elements.BaseElement;
import com.pellenia.pellenia.offers.models.elements.CounterProductAndCarouselOffer;
import com.pellenia.pellenia.offers.models.elements.HourlyOfferElement;
import com.pellenia.pellenia.offers.views.adapters.components.Footer;
import com.pellenia.pellenia.products.network.models.Tag;
import com.pellenia.pellenia.utils.CollectionUtils;
import com.pellenia.pellenia.utils.DateUtils;
import com.pellenia.pellenia.utils.JsonObjectUtils;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

/**
 * Static-only parser: every method is static and the private constructor blocks instances, so all
 * state lives in the Offers object being filled.
 */
public class OffersServiceParser {

    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String LOG_TAG = OffersServiceParser.class.getSimpleName();

    /**
     * Pattern for every timestamp in the response (server time, since and to fields); the quoted
     * 'Z' is matched as a literal character, not read as a zone offset, so how the time zone is
     * applied is left to DateUtils.serverStringFormat.
     */
    private static final String SERVER_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Top-level key whose array holds the components that become offers; parseOffers reads it.
     */
    private static final String KEY_CONTENT = "components";
    /**
     * Key inside each component whose value is matched case-insensitively against the
     * ComponentType wire values.
     */
    private static final String KEY_CONTENT_TYPE = "type";
    private static final String KEY_SERVER_TIME = "server_date_time";
    private static final String KEY_CACHE_DURATION = "cache_duration";

    /**
     * One shared Gson used both for Meta and for the ParsedElement and ParsedHourlyElement
     * mappings; it is passed on explicitly to the per-component methods.
     */
    private static final Gson gson = new Gson();

    /**
     * Throws even when reached through reflection, so no instance can ever exist.
     */
    private OffersServiceParser() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    /**
     * Reads the whole body and fills a new Offers in a fixed order; parseLegals runs after
     * parseOffers, so the Footer is always added after every component, and updateOffersServerTime
     * runs only once server time and offers are both set. A body that is not a JSON object makes
     * getAsJsonObject throw to the caller, while errors inside the steps are logged and swallowed.
     */
    public static Offers parse(ResponseBody body) throws IOException {
        Offers offers = new Offers();
        JsonParser parser = new JsonParser();
        String jsonToParse = fromStream(body.byteStream());
        JsonObject respObj = parser.parse(jsonToParse).getAsJsonObject();

        parseMeta(respObj, offers);
        parseCacheDuration(respObj, offers);
        parseServerTime(respObj, offers);
        parseSavingBackground(respObj, offers);
        parseOffers(respObj, offers);
        parseLegals(respObj, offers);

        offers.updateOffersServerTime();

        // A response with no usable offers is still returned; the empty case is only reported
        // through Logger.exception.
        if (!offers.hasOffers()) {
            Logger.exception(LOG_TAG, new RuntimeException(Offers.class.toString() + " has no offers after parsing."));
        }

        return offers;
    }

    /**
     * A missing or malformed "meta" does not stop parsing: Gson errors are logged and the Offers
     * keeps whatever meta it had.
     */
    private static void parseMeta(JsonObject rootObj, Offers offers) {
        JsonElement metaElement = rootObj.get("meta");
        try {
            Meta metaData = gson.fromJson(metaElement, Meta.class);
            offers.setMeta(metaData);
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Failed to parse meta.", e);
        }
    }

    /**
     * Missing or unparseable colour text ends up as white through convertToColor, so the saving
     * colour is always set.
     */
    private static void parseSavingBackground(JsonObject rootObj, Offers offers) {
        String colorText = JsonObjectUtils.safeGetAsString(rootObj, "discount_background_color");
        int color = convertToColor(colorText);
        offers.setSavingColor(color);
    }

    /**
     * Builds the legal links, keeping only items with both a non-empty title and url; an item
     * failing the check is logged and skipped, and an item that is not an object throws inside the
     * inner try so only that item is lost.
     */
    private static void parseLegals(JsonObject respObj, Offers offers) {
        List<Legal> legals = new ArrayList<>();
        try {
            JsonArray legalsArray = JsonObjectUtils.safeGetAsJsonArray(respObj, "legals");
            if (legalsArray != null) {
                for (JsonElement legal : legalsArray) {
                    try {
                        String title = JsonObjectUtils.safeGetAsString(legal.getAsJsonObject(), "title");
                        String url = JsonObjectUtils.safeGetAsString(legal.getAsJsonObject(), "url");
                        if (StringUtils.isNotEmpty(title) && StringUtils.isNotEmpty(url)) {
                            legals.add(new Legal(title, url));
                        } else {
                            Logger.e(LOG_TAG, String.format("Failed to parse legal item. [title, url] = [%1$s, %2$s]", title, url));
                        }
                    } catch (Exception e) {
                        Logger.exception(LOG_TAG, "Failed to parse legal item.", e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Failed to parse legals.", e);
        }
        // The Footer is added even when "legals" is absent or every item was rejected, so an
        // empty-list Footer is still appended after all components.
        offers.addOffer(new Footer(legals));
    }

    /**
     * The value may be null when the key is absent or not an integer; it is passed to Offers
     * unchanged.
     */
    private static void parseCacheDuration(JsonObject respObj, Offers offers) {
        Integer cacheDuration = JsonObjectUtils.safeGetAsInteger(respObj, KEY_CACHE_DURATION);
        offers.setCacheDuration(cacheDuration);
    }

    private static void parseServerTime(JsonObject respObj, Offers offers) {
        String serverTimeText = JsonObjectUtils.safeGetAsString(respObj, KEY_SERVER_TIME);
        // Server time is set only when the text is non-empty, so an absent key leaves the Offers
        // value untouched; a text that fails to parse is passed on as whatever DateUtils returns.
        if (StringUtils.isNotEmpty(serverTimeText)) {
            offers.setServerTime(DateUtils.serverStringFormat(serverTimeText, SERVER_TIME_FORMAT));
        }
    }

    /**
     * Adds components in response order; parseOffer handles its own exceptions, so this outer
     * catch only covers failures in reading the array itself, which drop all components.
     */
    private static void parseOffers(JsonObject respObj, Offers offers) {
        try {
            JsonArray cmp = JsonObjectUtils.safeGetAsJsonArray(respObj, KEY_CONTENT);

            if (cmp != null) {
                for (JsonElement element : cmp) {
                    Offer offer = parseOffer(gson, element);
                    // Null marks an unknown type or a component that failed its checks; such
                    // entries are skipped without affecting their neighbours.
                    if (offer != null) {
                        offers.addOffer(offer);
                    }
                }
            }
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Can not parse response." + KEY_CONTENT + ".", e);
        }
    }

    /**
     * Dispatches one component by its type string; any exception from the type-specific parser,
     * including getAsJsonObject on an entry that is not an object, is logged here and turns into
     * null.
     */
    private static Offer parseOffer(Gson gson, JsonElement element) {
        Offer offer = null;
        try {
            JsonObject offersObj = element.getAsJsonObject();
            String type = JsonObjectUtils.safeGetAsString(offersObj, KEY_CONTENT_TYPE);
            // A missing type gives a null string, which equalsIgnoreCase never matches, so it
            // resolves to UNKNOWN and the component is dropped.
            ComponentType componentType = ComponentType.getEnum(type);

            switch (componentType) {
                case BANNER:
                    offer = parseBannerOffer(gson, offersObj);
                    break;
                case CAMPAIGN_CAROUSEL:
                    offer = parseCampaignCarouselOffer(gson, offersObj);
                    break;
                case VINTAGE_CAROUSEL:
                    offer = parseVintageCarouselOffer(gson, offersObj);
                    break;
                case CAMPAIGN_GRID:
                    offer = parseCampaignGridOffer(gson, offersObj);
                    break;
                case CATEGORY_GRID:
                    offer = parseCategoryGridOffer(gson, offersObj);
                    break;
                case CATEGORY_LIST:
                    offer = parseCategoryListOffer(gson, offersObj);
                    break;
                case HOURLY_OFFERS:
                    offer = parseHourlyOffersOffer(gson, offersObj);
                    break;
                case GEOFENCE_BANNER:
                    offer = parseGeofenceBannerOffer(gson, offersObj);
                    break;
                case IMAGES_SLIDER:
                    offer = parseItemsSliderOffer(gson, offersObj);
                    break;
                case COUNTING_BANNER:
                    offer = parseCountingBannerOffer(gson, offersObj);
                    break;
                case HOURLY_OFFERS_CAROUSEL:
                    offer = parseHourlyOffersCarouselOffer(gson, offersObj);
                    break;
                case BRANDS:
                    offer = parseBrandsOffer(gson, offersObj);
                    break;
                case CATEGORY_CIRCLE:
                    offer = parseCategoryCircleOffer(gson, offersObj);
                    break;
                case COMMUNICATION_BANNER:
                    offer = parseCommunicationBanner(gson, offersObj);
                    break;
                case MULTI_GRID_FOUR_CATEGORIES:
                    offer = parseMultiGridFourCategoriesOffer(gson, offersObj);
                    break;
                case MULTI_GRID_THREE_CATEGORIES:
                    offer = parseMultiGridThreeCategoriesOffer(gson, offersObj);
                    break;
                case COUNTER_PRODUCT_AND_CAROUSEL:
                    offer = parseCounterProductAndCarouselOffer(gson, offersObj);
                    break;
                case UNKNOWN:
                    break;
            }
        } catch (Exception e) {
            Logger.exception(LOG_TAG, "Could not parse element", e);
        }

        return offer;
    }

    /**
     * Requires a valid item and a parseable "to" date; "since" may stay null, so a banner can
     * count down without a start time.
     */
    private static Offer parseCountingBannerOffer(Gson gson, JsonObject offersObj) {
        String sinceInText = JsonObjectUtils.safeGetAsString(offersObj, "since");
        Date since = DateUtils.serverStringFormat(sinceInText, SERVER_TIME_FORMAT);

        String toInText = JsonObjectUtils.safeGetAsString(offersObj, "to");
        Date to = DateUtils.serverStringFormat(toInText, SERVER_TIME_FORMAT);

        JsonObject elementJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "item");
        ParsedElement item = createParsedElement(gson, elementJsonObject);
        BaseElement baseElement = convertToBaseElement(item);
        if (baseElement != null && to != null) {
            return new CountingBanner(baseElement, since, to);
        }
        return null;
    }

    /**
     * Needs at least one valid item and a "to" date; "since", the title and the header link are
     * all optional.
     */
    private static Offer parseHourlyOffersCarouselOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        String sinceInText = JsonObjectUtils.safeGetAsString(offersObj, "since");
        Date since = DateUtils.serverStringFormat(sinceInText, SERVER_TIME_FORMAT);

        String toInText = JsonObjectUtils.safeGetAsString(offersObj, "to");
        Date to = DateUtils.serverStringFormat(toInText, SERVER_TIME_FORMAT);

        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);

        String headerBackgroundColorText = JsonObjectUtils.safeGetAsString(offersObj, "header_background_color");
        // Absent or bad colour text gives white, so the carousel always has a header colour.
        int headerBackgroundColor = convertToColor(headerBackgroundColorText);

        JsonObject headerLinkJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "main");
        String linkType = null;
        String linkId = null;
        if (headerLinkJsonObject != null) {
            linkType = JsonObjectUtils.safeGetAsString(headerLinkJsonObject, "type");
            linkId = JsonObjectUtils.safeGetAsString(headerLinkJsonObject, "id");
        }
        Link link = null;
        // A header link is built only when both "type" and "id" of "main" are non-empty; otherwise
        // the carousel has no link.
        if (StringUtils.isNotEmpty(linkId) && StringUtils.isNotEmpty(linkType)) {
            link = new Link(linkId, linkType);
        }

        if (CollectionUtils.isNotEmpty(baseElements) && to != null) {
            return new HourlyOffersCarousel(title, since, to, baseElements, headerBackgroundColor, link);
        }
        return null;
    }

    /**
     * Keeps the brand strip only when at least one item converts; width and height are passed as
     * Integer and may be null.
     */
    private static Offer parseBrandsOffer(Gson gson, JsonObject offersObj) {
        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);

        Integer width = JsonObjectUtils.safeGetAsInteger(offersObj, "width");
        Integer height = JsonObjectUtils.safeGetAsInteger(offersObj, "height");

        if (CollectionUtils.isNotEmpty(baseElements)) {
            return new Brands(baseElements, width, height);
        }

        return null;
    }

    private static Offer parseCategoryCircleOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "categories");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);

        // The title is optional; only a non-empty category list is required.
        if (baseElements != null && baseElements.size() > 0) {
            return new CategoryCircle(title, baseElements);
        }
        return null;
    }

    /**
     * Same shape as parseBrandsOffer: items are required and width and height may be null.
     */
    private static Offer parseCommunicationBanner(Gson gson, JsonObject offersObj) {
        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);
        Integer width = JsonObjectUtils.safeGetAsInteger(offersObj, "width");
        Integer height = JsonObjectUtils.safeGetAsInteger(offersObj, "height");

        if (CollectionUtils.isNotEmpty(baseElements)) {
            return new CommunicationBanner(baseElements, width, height);
        }
        return null;
    }

    /**
     * Needs a main area and at least one category; the category count is then forced even for a
     * two-column layout.
     */
    private static Offer parseMultiGridFourCategoriesOffer(Gson gson, JsonObject offersObj) {
        JsonObject mainAreaJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "main_area");
        JsonArray categoriesJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "categories");
        ParsedElement parsedMainArea = createParsedElement(gson, mainAreaJsonObject);
        List<ParsedElement> parsedCategories = createParsedElements(gson, categoriesJsonArray);
        BaseElement mainArea = convertToBaseElement(parsedMainArea);
        List<BaseElement> categories = convertToBaseElements(parsedCategories);

        if (mainArea != null && categories != null && categories.size() > 0) {
            // An odd count loses its last entry, for example 5 categories become 4; a single
            // category becomes an empty list, which still passes the earlier size check.
            if (categories.size() % 2 == 1) {
                categories.remove(categories.size() - 1);
            }
            return new MultiGridFourCategories(mainArea, categories);
        }
        return null;
    }

    /**
     * Like the four-category grid but also requires a separate "main_category" element; all three
     * parts must convert for the component to exist.
     */
    private static Offer parseMultiGridThreeCategoriesOffer(Gson gson, JsonObject offersObj) {
        JsonObject mainAreaJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "main_area");
        JsonArray categoriesJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "categories");

        JsonObject mainCategoryJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "main_category");
        ParsedElement parsedMainCategory = createParsedElement(gson, mainCategoryJsonObject);
        BaseElement mainCategory = convertToBaseElement(parsedMainCategory);

        ParsedElement parsedMainArea = createParsedElement(gson, mainAreaJsonObject);
        List<ParsedElement> parsedCategories = createParsedElements(gson, categoriesJsonArray);
        BaseElement mainArea = convertToBaseElement(parsedMainArea);
        List<BaseElement> categories = convertToBaseElements(parsedCategories);

        if (mainArea != null && mainCategory != null && categories != null && categories.size() > 0) {
            // Same even-count rule as the four-category grid: with 3 categories only the first 2
            // are kept.
            if (categories.size() % 2 == 1) {
                categories.remove(categories.size() - 1);
            }
            return new MultiGridThreeCategories(mainArea, mainCategory, categories);
        }
        return null;
    }

    /**
     * Combines timed "offers" entries with plain "items"; both lists must end up non-empty, while
     * the title is optional.
     */
    private static Offer parseCounterProductAndCarouselOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        JsonArray hourlyElementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "offers");
        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");

        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<ParsedHourlyElement> parsedHourlyElements = createParsedHourlyElements(gson, hourlyElementsJsonArray);

        List<BaseElement> baseElements = convertToBaseElements(parsedElements);
        // Unlike convertToHourlyElements, this conversion does not require since and to, so
        // entries with missing or bad dates are kept with null dates.
        List<CounterProductAndCarouselOffer> counterProductAndCarouselOffersElements = convertToCounterProductAndCarouselElements(parsedHourlyElements);

        if (CollectionUtils.isNotEmpty(counterProductAndCarouselOffersElements) && CollectionUtils.isNotEmpty(baseElements)) {
            return new CounterProductAndCarousel(title, counterProductAndCarouselOffersElements, baseElements);
        }

        return null;
    }

    /**
     * Accepts the banner only with a non-empty url and strictly positive width and height; null
     * sizes become 0 first, so a missing size rejects it.
     */
    private static Offer parseGeofenceBannerOffer(Gson gson, JsonObject offersObj) {

        String url = JsonObjectUtils.safeGetAsString(offersObj, "url");
        Integer width = JsonObjectUtils.safeGetAsInteger(offersObj, "width");
        Integer height = JsonObjectUtils.safeGetAsInteger(offersObj, "height");

        int widthValue = 0;
        int heightValue = 0;

        if (width != null) {
            widthValue = width;
        }

        if (height != null) {
            heightValue = height;
        }

        if (StringUtils.isNotEmpty(url) && widthValue > 0 && heightValue > 0) {
            return new GeofenceBanner(url, widthValue, heightValue);
        }

        return null;
    }

    /**
     * The title must be present (an empty string passes since only null is checked) and at least
     * one item must convert.
     */
    private static Offer parseItemsSliderOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);

        if (title != null && baseElements != null && baseElements.size() > 0) {
            return new ImagesSlider(title, baseElements);
        }
        return null;
    }

    /**
     * Keeps only hourly entries with a valid item and both dates parseable; the title may be null
     * and a missing colour defaults to white.
     */
    private static Offer parseHourlyOffersOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        JsonArray offersJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "offers");
        List<ParsedHourlyElement> parsedOffers = createParsedHourlyElements(gson, offersJsonArray);
        List<HourlyOfferElement> offers = convertToHourlyElements(parsedOffers);

        String backgroundColorText = JsonObjectUtils.safeGetAsString(offersObj, "header_background_color");
        int backgroundColor = convertToColor(backgroundColorText);

        if (offers != null && offers.size() > 0) {
            return new HourlyOffers(title, offers, backgroundColor);
        }
        return null;
    }

    /**
     * The title is optional; at least one category must convert.
     */
    private static Offer parseCategoryListOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "categories");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);

        if (baseElements != null && baseElements.size() > 0) {
            return new CategoryList(title, baseElements);
        }
        return null;
    }

    /**
     * Both "main_categories" and "sub_categories" must yield at least one element; either list
     * empty or absent drops the whole grid.
     */
    private static Offer parseCategoryGridOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");

        JsonArray mainCategoriesJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "main_categories");
        List<ParsedElement> parsedMainCategories = createParsedElements(gson, mainCategoriesJsonArray);
        List<BaseElement> mainCategories = convertToBaseElements(parsedMainCategories);

        JsonArray subCategoriesJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "sub_categories");
        List<ParsedElement> parsedSubCategories = createParsedElements(gson, subCategoriesJsonArray);
        List<BaseElement> subCategories = convertToBaseElements(parsedSubCategories);
        if (mainCategories != null && mainCategories.size() > 0 && subCategories != null && subCategories.size() > 0) {
            return new CategoryGrid(title, mainCategories, subCategories);
        }
        return null;
    }

    /**
     * Same rules as the four-category grid: a main area and categories are required and an odd
     * category count is trimmed by one.
     */
    private static Offer parseCampaignGridOffer(Gson gson, JsonObject offersObj) {
        JsonObject mainAreaJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "main_area");
        JsonArray categoriesJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "categories");
        ParsedElement parsedMainArea = createParsedElement(gson, mainAreaJsonObject);
        List<ParsedElement> parsedCategories = createParsedElements(gson, categoriesJsonArray);
        BaseElement mainArea = convertToBaseElement(parsedMainArea);
        List<BaseElement> categories = convertToBaseElements(parsedCategories);
        if (mainArea != null && categories != null && categories.size() > 0) {
            if (categories.size() % 2 == 1) {
                categories.remove(categories.size() - 1);
            }
            return new CampaignGrid(mainArea, categories);
        }
        return null;
    }

    /**
     * The title is required; the optional header link comes from "main" when it has both type and
     * id.
     */
    private static Offer parseVintageCarouselOffer(Gson gson, JsonObject offersObj) {
        String title = JsonObjectUtils.safeGetAsString(offersObj, "title");
        String epiId = JsonObjectUtils.safeGetAsString(offersObj, "epi_id");

        JsonObject headerLinkJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "main");
        String linkType = null;
        String linkId = null;
        if (headerLinkJsonObject != null) {
            linkType = JsonObjectUtils.safeGetAsString(headerLinkJsonObject, "type");
            linkId = JsonObjectUtils.safeGetAsString(headerLinkJsonObject, "id");
        }

        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);
        Link link = null;
        // When "main" is incomplete, a non-empty "epi_id" becomes a link of type "list"; with
        // neither, the carousel has no link.
        if (StringUtils.isNotEmpty(linkId) && StringUtils.isNotEmpty(linkType)) {
            link = new Link(linkId, linkType);
        } else if (StringUtils.isNotEmpty(epiId)) {
            link = new Link(epiId, "list");
        }
        if (title != null && baseElements != null && baseElements.size() > 0) {
            return new VintageCarousel(title, link, baseElements);
        }
        return null;
    }

    /**
     * A header element and at least one item must both convert for the carousel to be created.
     */
    private static Offer parseCampaignCarouselOffer(Gson gson, JsonObject offersObj) {
        JsonObject headerJsonObject = JsonObjectUtils.safeGetAsJsonObject(offersObj, "header");
        ParsedElement parsedHeader = createParsedElement(gson, headerJsonObject);
        BaseElement header = convertToBaseElement(parsedHeader);

        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);
        if (header != null && baseElements != null && baseElements.size() > 0) {
            return new CampaignCarousel(header, baseElements);
        }
        return null;
    }

    /**
     * Keeps only items whose BaseElement reports a valid link; if filtering removes them all, no
     * banner component is produced.
     */
    private static Offer parseBannerOffer(Gson gson, JsonObject offersObj) {
        JsonArray elementsJsonArray = JsonObjectUtils.safeGetAsJsonArray(offersObj, "items");
        List<ParsedElement> parsedElements = createParsedElements(gson, elementsJsonArray);
        List<BaseElement> baseElements = convertToBaseElements(parsedElements);
        if (baseElements != null) {
            baseElements = CollectionUtils.filter(baseElements, new CollectionUtils.Filter<BaseElement>() {
                @Override
                public boolean apply(BaseElement element) {
                    return element.isValidLink();
                }
            });
        }
        if (baseElements != null && baseElements.size() > 0) {
            return new Banners(baseElements);
        }

        return null;
    }

    /**
     * Maps each ParsedElement through convertToBaseElement; a null input list gives null, which
     * callers treat the same as empty.
     */
    private static List<BaseElement> convertToBaseElements(final List<ParsedElement> parsedElements) {
        if (parsedElements == null) return null;

        return CollectionUtils.mapToList(parsedElements, false, new CollectionUtils.Function<ParsedElement, BaseElement>() {
            @Override
            public BaseElement apply(ParsedElement parsedElement) {
                return convertToBaseElement(parsedElement);
            }
        });
    }

    /**
     * Maps each ParsedHourlyElement through convertToHourlyElement; a null input list gives null.
     */
    private static List<HourlyOfferElement> convertToHourlyElements(final List<ParsedHourlyElement> parsedElements) {
        if (parsedElements == null) return null;

        return CollectionUtils.mapToList(parsedElements, false, new CollectionUtils.Function<ParsedHourlyElement, HourlyOfferElement>() {
            @Override
            public HourlyOfferElement apply(ParsedHourlyElement parsedHourlyElement) {
                return convertToHourlyElement(parsedHourlyElement);
            }
        });
    }

    /**
     * Returns an element only when isHourlyElement holds and both since and to parse into dates;
     * any other case gives null.
     */
    private static HourlyOfferElement convertToHourlyElement(ParsedHourlyElement parsedHourlyElement) {
        if (parsedHourlyElement != null && parsedHourlyElement.isHourlyElement()) {
            BaseElement item = convertToBaseElement(parsedHourlyElement.item);
            Date since = DateUtils.serverStringFormat(parsedHourlyElement.since, SERVER_TIME_FORMAT);
            Date to = DateUtils.serverStringFormat(parsedHourlyElement.to, SERVER_TIME_FORMAT);
            if (item != null && since != null && to != null) {
                return new HourlyOfferElement(item, since, to);
            }
        }
        return null;
    }

    /**
     * Maps hourly entries through convertToCounterProductAndCarouselElement; null input gives
     * null.
     */
    private static List<CounterProductAndCarouselOffer> convertToCounterProductAndCarouselElements(final List<ParsedHourlyElement> parsedElements) {
        if (parsedElements == null) return null;

        return CollectionUtils.mapToList(parsedElements, false, new CollectionUtils.Function<ParsedHourlyElement, CounterProductAndCarouselOffer>() {
            @Override
            public CounterProductAndCarouselOffer apply(ParsedHourlyElement parsedHourlyElement) {
                return convertToCounterProductAndCarouselElement(parsedHourlyElement);
            }
        });
    }

    /**
     * Only a convertible item is required; since and to are parsed but may be null, and a null
     * item inside the entry makes convertToBaseElement return null.
     */
    private static CounterProductAndCarouselOffer convertToCounterProductAndCarouselElement(ParsedHourlyElement parsedHourlyElement) {
        if (parsedHourlyElement != null) {
            BaseElement item = convertToBaseElement(parsedHourlyElement.item);
            Date since = DateUtils.serverStringFormat(parsedHourlyElement.since, SERVER_TIME_FORMAT);
            Date to = DateUtils.serverStringFormat(parsedHourlyElement.to, SERVER_TIME_FORMAT);
            if (item != null) {
                return new CounterProductAndCarouselOffer(item, since, to);
            }
        }
        return null;
    }

    /**
     * Builds a BaseElement only when type, id and url are all present; prices become BigDecimal
     * and the price block's values override the element-level ones.
     */
    private static BaseElement convertToBaseElement(ParsedElement parsedElement) {
        BaseElement baseElement = null;

        if (parsedElement != null && parsedElement.isBaseElement()) {

            BigDecimal maxDiscount = null;
            if (parsedElement.maxDiscount != null) {
                maxDiscount = new BigDecimal(parsedElement.maxDiscount);
            }

            BigDecimal priceValue = null;
            BigDecimal listPriceValue = null;
            String listPriceDescription = null;
            String priceDescription = null;
            // The price discount, when present, takes precedence over the element's max discount
            BigDecimal discountValue = maxDiscount;

            if (parsedElement.price != null) {
                // The list price is kept only when it differs from the selling price: list_price
                // 120 with price 100 keeps 120, while 100 and 100 leaves it null; Integer.equals
                // compares values, and a null price with a set list price also keeps it.
                if (parsedElement.price.listPrice != null && !parsedElement.price.listPrice.equals(parsedElement.price.price)) {
                    listPriceValue = new BigDecimal(parsedElement.price.listPrice);
                }

                // For example max_discount 30 with price.discount 20 gives 20; with no
                // price.discount the 30 stays.
                if (parsedElement.price.discount != null) {
                    discountValue = new BigDecimal(parsedElement.price.discount);
                }

                if (parsedElement.price.price != null) {
                    priceValue = new BigDecimal(parsedElement.price.price);
                }

                listPriceDescription = parsedElement.price.listPriceDescription;
                priceDescription = parsedElement.price.priceDescription;
            }

            String discountDescription = null;
            // The price block's discount text wins only when non-empty; otherwise the
            // element-level discount_description is used, even if that is null.
            if (parsedElement.price != null && StringUtils.isNotEmpty(parsedElement.price.discountDescription)) {
                discountDescription = parsedElement.price.discountDescription;
            } else {
                discountDescription = parsedElement.discountDescription;
            }

            // The Link takes id before type, matching the other Link constructions in this class;
            // width and height go through the accessors, so missing sizes become 0.
            baseElement = new BaseElement(
                    new Link(parsedElement.id, parsedElement.type),
                    parsedElement.url,
                    parsedElement.width(),
                    parsedElement.height(),
                    parsedElement.description,
                    discountValue,
                    discountDescription,
                    priceValue,
                    listPriceValue,
                    listPriceDescription,
                    priceDescription,
                    parsedElement.freeShipping,
                    parsedElement.polcomDescription,
                    parsedElement.tag,
                    parsedElement.tags,
                    parsedElement.formattedTitle,
                    parsedElement.formattedSubtitle);
        }

        return baseElement;
    }

    /**
     * Gson mapping failures are printed and yield null; a null object also yields null, which
     * convertToBaseElement then rejects.
     */
    private static ParsedElement createParsedElement(Gson gson, JsonObject jsonObject) {
        ParsedElement element = null;
        try {
            element = gson.fromJson(jsonObject, ParsedElement.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return element;
    }

    /**
     * A null array gives null; an entry that is not a JSON object, including JSON null (a
     * JsonNull, not a Java null), makes getAsJsonObject throw outside createParsedElement's try,
     * so the error reaches parseOffer and drops the whole component.
     */
    private static List<ParsedElement> createParsedElements(final Gson gson, JsonArray elementsJsonArray) {
        if (elementsJsonArray != null) {
            return CollectionUtils.mapToList(elementsJsonArray, false, new CollectionUtils.Function<JsonElement, ParsedElement>() {
                @Override
                public ParsedElement apply(JsonElement jsonElement) {
                    if (jsonElement != null) {
                        return createParsedElement(gson, jsonElement.getAsJsonObject());
                    }
                    return null;
                }
            });
        } else {
            return null;
        }
    }

    /**
     * Same behaviour as createParsedElement but for the timed wrapper holding item, since and to.
     */
    private static ParsedHourlyElement createParsedHourlyElement(Gson gson, JsonObject jsonObject) {
        ParsedHourlyElement element = null;
        try {
            element = gson.fromJson(jsonObject, ParsedHourlyElement.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return element;
    }

    /**
     * Same rules as createParsedElements: a null array gives null, and a non-object entry aborts
     * the component through parseOffer's catch.
     */
    private static List<ParsedHourlyElement> createParsedHourlyElements(final Gson gson, JsonArray elementsJsonArray) {
        if (elementsJsonArray != null) {
            return CollectionUtils.mapToList(elementsJsonArray, false, new CollectionUtils.Function<JsonElement, ParsedHourlyElement>() {
                @Override
                public ParsedHourlyElement apply(JsonElement jsonElement) {
                    if (jsonElement != null) {
                        return createParsedHourlyElement(gson, jsonElement.getAsJsonObject());
                    }
                    return null;
                }
            });
        } else {
            return null;
        }
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException otherwise; for example "#FF0000" gives opaque red, while empty,
     * null or unparseable text gives white.
     */
    private static int convertToColor(String colorText) {
        if (StringUtils.isNotEmpty(colorText)) {
            try {
                return Color.parseColor(colorText);
            } catch (Exception ex) {
                // Invalid color, falls back to white
            }
        }
        return Color.WHITE;
    }

    /**
     * Reads the stream line by line and rejoins the lines with CRLF; the line breaks only add
     * whitespace between JSON tokens, so the parsed result is the same. InputStreamReader uses the
     * platform default charset here.
     */
    private static String fromStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder out = new StringBuilder();
        String newLine = "\r\n";
        String line;
        while ((line = reader.readLine()) != null) {
            out.append(line);
            out.append(newLine);
        }
        return out.toString();
    }

    /**
     * Gson target for one element object; field names match JSON keys directly unless a
     * SerializedName gives the snake_case key.
     */
    private class ParsedElement {
        String type;
        String id;
        String url;
        Integer width;
        Integer height;
        String description;
        /**
         * Whole-number discount that convertToBaseElement uses when the price block gives none.
         */
        @SerializedName("max_discount")
        Integer maxDiscount;
        @SerializedName("discount_description")
        String discountDescription;
        Price price;
        /**
         * Kept as text and passed on unchanged to BaseElement.
         */
        @SerializedName("free_shipping")
        String freeShipping;
        @SerializedName("polcom_description")
        String polcomDescription;
        Tag tag;
        List<Tag> tags;
        @SerializedName("formatted_title")
        FormattedText formattedTitle;
        @SerializedName("formatted_subtitle")
        FormattedText formattedSubtitle;

        /**
         * Only type, id and url are required; every other field may be absent and stays null.
         */
        boolean isBaseElement() {
            return type != null && id != null && url != null;
        }

        /**
         * A missing width becomes 0, the value GeofenceBanner-style checks treat as unusable.
         */
        int width() {
            return (width != null) ? width : 0;
        }

        int height() {
            return (height != null) ? height : 0;
        }

        /**
         * Nested "price" block; all amounts are Integer and are turned into BigDecimal in
         * convertToBaseElement.
         */
        class Price {
            Integer price;
            Integer discount;
            @SerializedName("discount_description")
            String discountDescription;
            @SerializedName("list_price")
            Integer listPrice;
            @SerializedName("list_price_description")
            String listPriceDescription;
            @SerializedName("price_description")
            String priceDescription;
        }
    }

    /**
     * Gson target for a timed entry: the element itself plus since and to still as text, parsed
     * later with SERVER_TIME_FORMAT.
     */
    private class ParsedHourlyElement {
        ParsedElement item;
        String since;
        String to;

        /**
         * Checks presence only; dates that fail to parse are rejected later in
         * convertToHourlyElement.
         */
        boolean isHourlyElement() {
            return since != null && to != null && item != null && item.isBaseElement();
        }
    }

    /**
     * Maps the wire "type" strings to the component parsers; some wire values differ from the
     * constant names, so HOURLY_OFFERS_CAROUSEL matches "OFFERS_CAROUSEL", BRANDS matches
     * "BRANDS_BANNER" and CATEGORY_LIST matches "API_CATEGORY_LIST".
     */
    private enum ComponentType {
        UNKNOWN("UNKNOWN"),
        COUNTING_BANNER("COUNTING_BANNER"),
        HOURLY_OFFERS_CAROUSEL("OFFERS_CAROUSEL"),
        BRANDS("BRANDS_BANNER"),
        BANNER("BANNER"),
        CAMPAIGN_CAROUSEL("CAMPAIGN_CAROUSEL"),
        VINTAGE_CAROUSEL("VINTAGE_CAROUSEL"),
        CAMPAIGN_GRID("CAMPAIGN_GRID"),
        CATEGORY_GRID("CATEGORY_GRID"),
        CATEGORY_LIST("API_CATEGORY_LIST"),
        HOURLY_OFFERS("HOURLY_OFFERS"),
        GEOFENCE_BANNER("GEOFENCE_BANNER"),
        IMAGES_SLIDER("IMAGES_SLIDER"),
        CATEGORY_CIRCLE("CATEGORY_CIRCLE"),
        COMMUNICATION_BANNER("COMMUNICATION_BANNER"),
        MULTI_GRID_FOUR_CATEGORIES("MULTI_GRID_FOUR_CATEGORIES"),
        MULTI_GRID_THREE_CATEGORIES("MULTI_GRID_THREE_CATEGORIES"),
        COUNTER_PRODUCT_AND_CAROUSEL("COUNTER_PRODUCT_AND_CAROUSEL");

        private final String value;

        ComponentType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the wire value, not the constant name, so logging HOURLY_OFFERS_CAROUSEL prints
         * "OFFERS_CAROUSEL".
         */
        @Override
        public String toString() {
            return getValue();
        }

        /**
         * Linear scan, case-insensitive on the wire value, so "banner" gives BANNER; no match, or
         * a null type, gives UNKNOWN, which parseOffer turns into null.
         */
        public static ComponentType getEnum(String type) {
            for (ComponentType element : values()) {
                if (element.getValue().equalsIgnoreCase(type)) {
                    return element;
                }
            }
            return UNKNOWN;
        }
    }
}

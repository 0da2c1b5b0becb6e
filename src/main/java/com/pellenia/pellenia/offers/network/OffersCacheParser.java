/*
 * Stores an Offers list in a file with Gson and rebuilds it from that file. getRepresentation
 * writes a JSON array with one object per offer. Each object holds the offer's type name and its
 * cache form as an embedded JSON string. getModel streams the array back and collects each
 * type/element pair. parseComponents then picks a model class through getComponentClass and lets
 * Gson build the offer. A bad entry loses only itself, while a broken file or array gives null.
 */
package com.pellenia.pellenia.offers.network;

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
import com.pellenia.pellenia.offers.models.components.ImagesSlider;
import com.pellenia.pellenia.offers.models.components.MultiGridFourCategories;
import com.pellenia.pellenia.offers.models.components.MultiGridThreeCategories;
import com.pellenia.pellenia.offers.models.components.VintageCarousel;
import com.pellenia.pellenia.offers.views.adapters.components.Footer;
import com.pellenia.pellenia.repository.Cache;
import com.pellenia.pellenia.utils.Logger;
import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class OffersCacheParser implements Cache.Parser<Offers> {

    private static final String LOG_TAG = OffersCacheParser.class.getSimpleName();
    /**
     * Charset shared by the reader and the writer, so the file reads back as it was written.
     */
    private static final String FILE_ENCODING = "UTF-8";

    /**
     * Keys of each entry object, which looks like {"type":"COMPONENT_BANNER","element":"{...}"},
     * with the element kept as a string rather than nested.
     */
    private static final String KEY_ELEMENT = "element";
    private static final String KEY_TYPE = "type";

    private final Gson gson;

    public OffersCacheParser() {
        gson = new Gson();
    }

    /**
     * Returns an Offers with every entry that parsed, an empty Offers for an empty array, or null
     * when the file is missing, is not a JSON array, or breaks mid-stream.
     */
    @Override
    public Offers getModel(File cacheFile) {
        Offers offers;
        FileInputStream fileInputStream = null;
        try {
            offers = new Offers();

            fileInputStream = new FileInputStream(cacheFile);
            JsonReader reader = new JsonReader(new InputStreamReader(fileInputStream, FILE_ENCODING));
            reader.beginArray();

            while (reader.hasNext()) {
                reader.beginObject();
                // Reset for each entry, so a key missing from this object stays null instead of
                // keeping the previous entry's value; a repeated key keeps its last value.
                String elementRepresentation = null;
                String elementTypeRepresentation = null;
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name.equals(KEY_ELEMENT)) {
                        elementRepresentation = reader.nextString();
                    }
                    if (name.equals(KEY_TYPE)) {
                        elementTypeRepresentation = reader.nextString();
                    }
                }
                reader.endObject();
                // Runs after endObject, so the order of type and element inside the object does
                // not matter; offers are added in array order.
                parseComponents(elementTypeRepresentation, elementRepresentation, offers);
            }

            reader.endArray();
            reader.close();
        }
        catch(Exception e) {
            offers = null;
            Logger.e(LOG_TAG, "Could not parse " + Offers.class.getName() + " from representation. " + e);
        }
        finally {
            // Closes the stream even when parsing threw before reader.close ran.
            closeQuietly(fileInputStream);
        }

        return offers;
    }

    /**
     * Logs a close failure instead of rethrowing it, so it cannot replace the caller's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Logger.e(LOG_TAG, "Could not close cache file. " + e);
        }
    }

    /**
     * An empty or null type skips the entry. An unknown type name makes valueOf throw, and that is
     * logged here like a Gson error, so the remaining entries still load.
     */
    private void parseComponents(String componentTypeRepresentation, String elementRepresentation, Offers offers) {
        try {
            if(StringUtils.isNotEmpty(componentTypeRepresentation)) {
                Offer.OfferType type = Offer.OfferType.valueOf(componentTypeRepresentation);
                Class<? extends Offer> componentClass = getComponentClass(type);
                // A null class means the type is not restored from cache, and the entry is
                // dropped.
                if(componentClass != null) {
                    Offer component = gson.fromJson(elementRepresentation, componentClass);
                    offers.addOffer(component);
                }
            }
        }catch (Exception e) {
            Logger.e(LOG_TAG, "Could not parse " + Offers.class.getName() + " component from representation. " + e);
        }
    }

    private Class<? extends Offer> getComponentClass(Offer.OfferType offerType) {
        switch(offerType) {
            case COMPONENT_BANNER :
                return Banners.class;
            case COMPONENT_CAMPAIGN_CAROUSEL :
                return CampaignCarousel.class;
            case COMPONENT_CATEGORY_GRID :
                return CategoryGrid.class;
            case COMPONENT_CAMPAIGN_GRID :
                return CampaignGrid.class;
            case COMPONENT_VINTAGE_CAROUSEL:
                return VintageCarousel.class;
            case COMPONENT_CATEGORY_LIST:
                return CategoryList.class;
            case COMPONENT_IMAGES_SLIDER:
                return ImagesSlider.class;
            case COMPONENT_FOOTER:
                return Footer.class;
            case COMPONENT_BRANDS:
                return Brands.class;
            case COMPONENT_CATEGORY_CIRCLE:
                return CategoryCircle.class;
            case COMPONENT_COMMUNICATION_BANNER:
                return CommunicationBanner.class;
            case COMPONENT_MULTI_GRID_FOUR_CATEGORIES:
                return MultiGridFourCategories.class;
            case COMPONENT_MULTI_GRID_THREE_CATEGORIES:
                return MultiGridThreeCategories.class;
            // These four types get no class, so offers of them are written by getRepresentation
            // but dropped when the file is read back.
            case COMPONENT_HOURLY_OFFERS_CAROUSEL:
            case COMPONENT_COUNTING_BANNER:
            case COMPONENT_HOURLY_OFFERS:
            case COMPONENT_GEOFENCE_BANNER:
                return null;
            default:
                return null;
        }
    }

    /**
     * Writes every offer in list order. Errors are logged, not thrown, so the caller is not told
     * whether the file is complete.
     */
    @Override
    public void getRepresentation(File outputFile, Offers componentsData) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile);
            JsonWriter writer = new JsonWriter(new OutputStreamWriter(fileOutputStream, FILE_ENCODING));

            writer.beginArray();

            JsonElement componentRepresentation;
            for (Offer data : componentsData.getOffers()) {
                // Uses the tree of cacheRepresentation() rather than of the offer itself. getModel
                // feeds this JSON to the class chosen by type, so that class must accept its
                // fields.
                componentRepresentation = gson.toJsonTree(data.cacheRepresentation());

                writer.beginObject();
                // getModel reads this back with OfferType.valueOf, so toString must give the
                // constant name.
                writer.name(KEY_TYPE).value(data.getOfferType().toString());
                // Stored as an escaped string value, which is why getModel reads it with
                // nextString.
                writer.name(KEY_ELEMENT).value(componentRepresentation.toString());
                writer.endObject();
            }

            writer.endArray();

            // Closing flushes the buffered writer into the file.
            writer.close();
        } catch (Exception e) {
            Logger.e(LOG_TAG, "Could not create " + Offers.class.getName() + " representation. " + e);
        } finally {
            closeQuietly(fileOutputStream);
        }
    }

    @Override
    public String getCacheFileName() {
        return "offers.txt";
    }
}

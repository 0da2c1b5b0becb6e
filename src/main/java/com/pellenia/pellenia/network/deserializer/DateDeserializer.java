/*
 * Parses a JSON date string by trying, in order, the patterns given at construction, all in GMT
 * with the US locale. The constructor rejects a null or empty list, so there is always a pattern
 * to try.
 */
package com.pellenia.pellenia.network.deserializer;

import com.pellenia.pellenia.utils.CollectionUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    private final String[] dateFormats;

    public DateDeserializer(String[] dateFormats) {
        if (CollectionUtils.isNullOrEmpty(dateFormats)) {
            throw new IllegalArgumentException("DateDeserializer requires at least one date format");
        }

        this.dateFormats = dateFormats;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Tries each configured format in order until one parses
        for (String format : dateFormats) {
            SimpleDateFormat networkFormat = DateNetworkUtils.getNetworkDateFormat(format);
            try {
                // The first pattern that parses wins, and parse accepts a leading match. With
                // {"yyyy-MM-dd", "yyyy-MM-dd'T'HH:mm:ss"}, the input "2020-01-02T03:04:05" matches
                // the first pattern and loses its time, so longer patterns belong first.
                return networkFormat.parse(json.getAsString());
            } catch (ParseException ignore) { }
        }

        throw new JsonParseException("Unparseable date: \"" + json.getAsString() + "\". Supported formats: " + Arrays.toString(dateFormats));
    }
}

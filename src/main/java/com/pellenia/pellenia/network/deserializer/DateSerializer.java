/*
 * Writes a Date as a JSON string in one pattern given at construction, formatted in GMT with the
 * US locale. The constructor throws for an empty pattern, so a bad setup fails at once rather than
 * at the first serialization.
 */
package com.pellenia.pellenia.network.deserializer;

import com.pellenia.pellenia.utils.StringUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateSerializer implements JsonSerializer<Date> {

    private final String dateFormat;

    public DateSerializer(String dateFormat) {
        if (StringUtils.isEmpty(dateFormat)) {
            throw new IllegalArgumentException("DateSerializer requires the date format");
        }

        this.dateFormat = dateFormat;
    }

    @Override
    public JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
        SimpleDateFormat networkDateFormat = DateNetworkUtils.getNetworkDateFormat(dateFormat);

        // The pattern decides what survives: with yyyy-MM-dd, the time of day is dropped.
        return new JsonPrimitive(networkDateFormat.format(src));
    }
}

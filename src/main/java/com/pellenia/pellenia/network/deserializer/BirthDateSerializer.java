/*
 * Writes a BirthDate as a yyyy-MM-dd string in GMT, the same pattern and zone that
 * BirthDateDeserializer parses.
 */
package com.pellenia.pellenia.network.deserializer;

import com.pellenia.pellenia.network.BirthDate;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

public class BirthDateSerializer implements JsonSerializer<BirthDate> {

    private static final String FORMAT = "yyyy-MM-dd";

    @Override
    public JsonElement serialize(BirthDate src, Type typeOfSrc, JsonSerializationContext context) {
        SimpleDateFormat format = DateNetworkUtils.getNetworkDateFormat(FORMAT);

        return new JsonPrimitive(format.format(src.asDate()));
    }
}

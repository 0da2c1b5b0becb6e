/*
 * Reads a yyyy-MM-dd string, taken as midnight GMT, into a BirthDate. Anything unparseable raises
 * a JsonParseException that names the value and the format.
 */
package com.pellenia.pellenia.network.deserializer;

import com.pellenia.pellenia.network.BirthDate;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class BirthDateDeserializer implements JsonDeserializer<BirthDate> {

    private static final String FORMAT = "yyyy-MM-dd";

    @Override
    public BirthDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        SimpleDateFormat format = DateNetworkUtils.getNetworkDateFormat(FORMAT);

        try {
            // The parser is lenient and reads only a leading match, so "1990-02-30" rolls over to
            // March 2 and "1990-05-17T10:00" is accepted as May 17.
            return BirthDate.fromDate(format.parse(json.getAsString()));
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        throw new JsonParseException("Unparseable birthdate: \"" + json.getAsString() + "\". Supported format: " + FORMAT);
    }
}

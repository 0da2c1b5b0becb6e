/*
 * Builds a Phone from JSON that may be null, an object with area and number keys, or a bare value
 * holding the number. Errors while reading are rethrown as JsonParseException.
 */
package com.pellenia.pellenia.network.deserializer;

import com.pellenia.pellenia.models.checkout.form.Phone;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PhoneDeserializer implements JsonDeserializer<Phone> {

    @Override
    public Phone deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Phone result = new Phone();
        try{
            if (json.isJsonNull()){
                return result;
            }
            if (json.isJsonObject()){
                JsonObject jObject = json.getAsJsonObject();
                // Absent keys come back as null and are skipped, so {"number":"44445555"} sets
                // only the number.
                JsonElement areaEl = jObject.get("area");
                JsonElement numberEl = jObject.get("number");
                if (areaEl != null){
                    result.setArea(areaEl.getAsString());
                }
                if (numberEl != null){
                    result.setNumber(numberEl.getAsString());
                }
                return result;
            }
            if (json.isJsonPrimitive()){
                // A bare primitive becomes the number, so both "1155551234" and 1155551234 set
                // number to "1155551234". A JSON array matches no branch and yields an empty
                // Phone.
                result.setNumber(json.getAsString());
            }
        } catch (Exception e) {
            throw new JsonParseException("Unparseable phone: " + json.getAsString());
        }

        return result;

    }
}

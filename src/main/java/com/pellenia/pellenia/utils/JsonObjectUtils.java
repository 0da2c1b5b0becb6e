/*
 * Reads members of a Gson JsonObject without throwing. Each getter returns null when the member is
 * absent or cannot be converted to the requested type. All four getters follow the same steps: get
 * the member, check it for null, and run the conversion inside a catch-all.
 */
package com.pellenia.pellenia.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class JsonObjectUtils {

    private JsonObjectUtils() {
        throw new AssertionError(this.getClass().toString() + " cannot be instantiated.");
    }

    public static JsonArray safeGetAsJsonArray(JsonObject jsonObject, String memberName) {
        final JsonElement element = jsonObject.get(memberName);
        if (element != null) {
            try {
                return element.getAsJsonArray();
            } catch (Exception e) {
                // ignored
            }
        }
        return null;
    }

    /**
     * A number or boolean converts to its text, and a single-element array yields that element's
     * string. A JSON null, an object or a longer array throws inside and gives null.
     */
    public static String safeGetAsString(JsonObject jsonObject, String memberName) {
        final JsonElement element = jsonObject.get(memberName);
        if (element != null) {
            try {
                return element.getAsString();
            } catch (Exception e) {
                // ignored
            }
        }
        return null;
    }

    public static Integer safeGetAsInteger(JsonObject jsonObject, String memberName) {
        final JsonElement element = jsonObject.get(memberName);
        if (element != null) {
            // A JSON number 1.5 truncates to 1, the string "12" parses to 12, and the string "abc"
            // fails and gives null.
            try {
                return element.getAsInt();
            } catch (Exception e) {
                // ignored
            }
        }
        return null;
    }

    public static JsonObject safeGetAsJsonObject(JsonObject jsonObject, String memberName) {
        final JsonElement element = jsonObject.get(memberName);
        if (element != null) {
            try {
                return element.getAsJsonObject();
            } catch (Exception e) {
                // ignored
            }
        }
        return null;
    }

}

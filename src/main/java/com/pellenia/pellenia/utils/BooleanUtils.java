package com.pellenia.pellenia.utils;

@SuppressWarnings("unused")
public class BooleanUtils {

    private BooleanUtils() {
        // Preventing class instantiation using reflection.
        throw new AssertionError(getClass().toString() + " cannot be instantiated.");
    }

    /**
     * This method safe unboxes a nullable Boolean value. If boolean is null, it's considered false.
     * <pre>
     * safeBoolean(booleanObject)  = [safeValue]
     * safeBoolean(null)  = false
     * </pre>
     *
     * @param boolObject a boolean object representation. might be null
     * @return safeValue
     */
    public static boolean safeBoolean(Boolean boolObject) {
        // Unboxing happens only after the null check, so null gives false instead of a
        // NullPointerException.
        return boolObject != null && boolObject;
    }

    /**
     * @param bool nullable as it gets
     * @return 0 if [bool] is null or false.
     */
    public static byte asParcelableValue(Boolean bool) {
        // A null Boolean is written as 0, so it reads back as false, not null.
        return asParcelableValue(bool != null ? bool : false);
    }

    /** @return 0/1 for false/true depending on [bool] value */
    public static byte asParcelableValue(boolean bool) {
        return (byte) (bool ? 1 : 0);
    }

    /** @return true when [bool] is non-zero, false otherwise */
    public static boolean fromParcelableValue(byte bool) {
        // Any non-zero byte decodes to true, not only 1.
        return bool != 0;
    }
}

/*
 * Static helpers: a lowercase hex MD5 digest of a string, a GsonBuilder preset that writes
 * booleans as 1 or 0 and enums as indices, and hiding the soft keyboard for an activity's focused
 * view. The builder preset and EnumTypeAdapterFactory work together, so JSON written by one Gson
 * must be read with the same setup.
 */
package com.zenvaro.android.common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    public static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] hash = md.digest(string.getBytes());
            StringBuffer hexString = new StringBuffer();
            // Each of the 16 digest bytes adds two characters, giving a 32-character result.
            for (int i = 0; i < hash.length; i++) {
                // 0x100 forces three hex digits, the leading one is dropped to keep a zero-padded pair
                String hex = Integer.toHexString(hash[i] & 0xFF | 0x100);
                // Example: byte 0x0A becomes 0x10A, then "10a", then "0a" after the first
                // character is dropped.
                hex = hex.substring(1);
                hexString.append(hex);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            // Wrapped unchecked so callers need not handle the checked exception.
            throw new RuntimeException(e);
        }
    }

    /**
     * Writes true as 1 and false as 0, and accepts booleans, numbers or strings when reading.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter<Boolean>() {
        @Override public void write(JsonWriter out, Boolean value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(value ? 1 : 0);
            }
        }
        @Override public Boolean read(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            switch (peek) {
                case BOOLEAN:
                    return in.nextBoolean();
                case NULL:
                    in.nextNull();
                    return null;
                case NUMBER:
                    // Any nonzero number reads as true, for example 2 gives true.
                    return in.nextInt() != 0;
                case STRING:
                    // parseBoolean gives true only for "true", ignoring case, so the string "1"
                    // reads as false.
                    return Boolean.parseBoolean(in.nextString());
                default:
                    // Reached for arrays, objects and other non-scalar tokens.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + peek);
            }
        }
    };

    public static GsonBuilder createBuilder() {
        final GsonBuilder builder = new GsonBuilder();
        // Gson treats Boolean and boolean as separate types, so the adapter is registered for
        // both.
        builder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
        builder.registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter);
        builder.registerTypeAdapterFactory(new EnumTypeAdapterFactory());
        return builder;
    }

    public static void hideInputMethod(Activity activity) {
        if (activity != null) {
            InputMethodManager manager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.isActive();
            // getCurrentFocus is null when no view holds focus, and then there is no window token
            // to hide from.
            if (activity.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}

/*
 * Serializes enum constants as their position in a constant array and restores them by indexing
 * the same array. The factory supplies the array in declaration order, so reader and writer agree
 * only while that order stays unchanged.
 */
package com.zenvaro.android.common;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes enum values as their index in the constant list and reads them back by index.
 */
class EnumTypeAdapter extends TypeAdapter {
    private final Object[] types;
    final EnumTypeAdapterFactory factory;

    EnumTypeAdapter(EnumTypeAdapterFactory factory, Object[] types) {
        this.factory = factory;
        this.types = types;
    }

    @Override
    public void write(JsonWriter out, Object object) throws IOException {
        if (object != null) {
            int index = 0;
            // Matches by toString. A value whose string form equals no constant is written as 0,
            // the initial index.
            for (int i = 0; i < types.length; i++) {
                if (types[i].toString().equals(object.toString())) {
                    index = i;
                    break;
                }
            }
            out.value(index);
        } else {
            out.nullValue();
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // The token must be a JSON number. An index outside the array throws
        // ArrayIndexOutOfBoundsException, for example 5 against three constants.
        return types[in.nextInt()];
    }
}

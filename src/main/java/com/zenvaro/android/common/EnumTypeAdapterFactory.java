/*
 * Gives Gson an index-based adapter for any enum type and declines every other type.
 */
package com.zenvaro.android.common;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

class EnumTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        Class<T> rawType = (Class<T>) type.getRawType();

        // getEnumConstants is null for non-enum classes, so isEnum alone decides. Returning null
        // lets Gson try its other factories.
        T[] values = rawType.getEnumConstants();
        return rawType.isEnum() ? new EnumTypeAdapter(this, (Object[]) values) : null;
    }
}

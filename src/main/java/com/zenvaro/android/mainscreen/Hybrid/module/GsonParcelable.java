/*
 * Parcelable base that writes the whole object as one JSON string and rebuilds it with Gson.
 * Subclasses get a Creator from creator(), which reads the string back into the concrete class.
 */
package com.zenvaro.android.mainscreen.Hybrid.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.lang.reflect.Array;

/**
 * 以 JSON 字符串写入 Parcel 的 Parcelable，ForwardBean 与 ShareBean 共用。
 */
public abstract class GsonParcelable implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the runtime subclass's fields, so fields added in subclasses travel without
        // extra code.
        dest.writeString(new Gson().toJson(this));
    }

    static <T> Creator<T> creator(final Class<T> type) {
        return new Creator<T>() {
            @Override
            public T createFromParcel(Parcel source) {
                // The field order and types come from the class passed to creator, so it must
                // match the class that was written.
                return new Gson().fromJson(source.readString(), type);
            }

            @SuppressWarnings("unchecked")
            @Override
            public T[] newArray(int size) {
                // Array.newInstance creates a correctly typed array, since a generic T[] cannot be
                // created directly.
                return (T[]) Array.newInstance(type, size);
            }
        };
    }
}

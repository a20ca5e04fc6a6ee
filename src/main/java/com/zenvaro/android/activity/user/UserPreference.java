/*
 * Lists stored user values, each with a default value and the class it is stored as, for use as
 * keys of a KeyValueStorage.
 */
package com.zenvaro.android.activity.user;

import com.telverix.init.storage.preference.KeyValueStorage;

public enum UserPreference implements KeyValueStorage.DefaultValueInterface{
    //用户预存数据
    USER_NAME("0.00", String.class),USER_ACCOUNT("0.00", String.class),
    /**
     * SIGNSTATE is the only Integer here, defaulting to 0; the others are strings.
     */
    INTEGRATION("0", String.class),SIGNDAY("0", String.class),SIGNSTATE(0, Integer.class);

    private Class defaultClazz;
    private Object defaultValue;

    UserPreference(Object defaultValue, Class defaultClazz) {
        this.defaultClazz = defaultClazz;
        this.defaultValue = defaultValue;
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public Class getValueClass() {
        return defaultClazz;
    }
}

/*
 * Enum of preference keys, each carrying the default value and value type that KeyValueStorage
 * asks for through DefaultValueInterface. A key's default is handed out when nothing is stored, so
 * each default must be an instance of the declared class or null. String keys here default to
 * null, while counters and version codes default to -1 or 0.
 */
package com.zenvaro.android.common;

import com.telverix.init.storage.preference.KeyValueStorage;

public enum CommonPreference implements KeyValueStorage.DefaultValueInterface{
    IS_FIRST_SETUP(true, Boolean.class),
    LOCK_PATTERN(null, String.class),
    LAST_ACTIVITY_STOP_TIME(0L,Long.class),
    LOGIN_USER(null,String.class),
	IS_LOCK_OPEN(false,Boolean.class),
    IS_PROJECT_OPEN(true,Boolean.class),
    IS_ACTIVITY_OPEN(true,Boolean.class),
	USER_FINANCE(null,String.class),
	LAST_VERSION_CODE(-1,Integer.class),
    MessageCount(-1, Integer.class);
    private Object defaultValue;
    private Class defaultClazz;
    /**
     * The default and class must agree, e.g. LAST_VERSION_CODE pairs the int -1, autoboxed to
     * Integer, with Integer.class.
     */
    private CommonPreference(Object defaultValue, Class defaultClazz){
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

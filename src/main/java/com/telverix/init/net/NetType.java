package com.telverix.init.net;

/**
 * Cellular values match their generation number. WIFI is 1 and OTHER is 0.
 */
public interface NetType {
    /** 其他 */
    int OTHER = 0;
    /** 2G */
    int G2 = 2;
    /** 3G */
    int G3 = 3;
    /** 4G */
    int G4 = 4;
    /** WIFI */
    int WIFI = 1;
}

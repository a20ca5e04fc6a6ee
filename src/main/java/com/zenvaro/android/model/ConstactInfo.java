/*
 * A name and its list of phone numbers. The fields have no defaults, so both start null.
 */
package com.zenvaro.android.model;

import java.util.ArrayList;

public class ConstactInfo {

    public String name;
    public ArrayList<String> phones;
}

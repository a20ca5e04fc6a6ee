/*
 * Binds a reply whose "r" key is a list of entries; with no annotations, every JSON key must equal
 * its one-letter field name, and each entry nests two further lists.
 */
package com.zenvaro.android.model;

import java.util.List;

public class IndexBean {

    public List<Data> r;

    public class Data {
        public String u;

        public List<Item> o;

        public float t;

        public String p;

        public String r;

        public int m;

        public int a;

        public List<BannerItem> b;
    }


    public class Item {
        public int n;

        public int i;

        public int d;

        public String u;

        public float r;

    }

    public class BannerItem {
        public String p;

        public String t;

        public String s;

        public String l;

        public int i;

    }

}

/*
 * Describes one request as a URL, a method code and a response class, and turns the annotated
 * fields of subclasses into a parameter map by reflection. The URL is fixed at construction from
 * the static baseUrl, so baseUrl must be set before any input is built; later changes do not
 * affect inputs that already exist.
 */
package com.telverix.init.net.core;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次请求的描述: 地址、方法(com.android.volley.Request.Method的值)、返回的解析类，
 * 参数是子类中标注了InputKey的字段
 *
 * @param <T> 返回的解析类
 */
public abstract class BaseInput<T> {

    /**
     * 接口根地址，由应用在建Input前设置，与构造时传入的接口路径拼成url(传入完整地址时不拼)
     */
    public static String baseUrl = "";

    public String url;
    public int method;
    public Class<T> clazz;

    protected BaseInput(String cmd, int method, Class<T> clazz) {
        // Any cmd starting with "http", https included, is kept as a full address; otherwise
        // baseUrl "A/" and cmd "b" give "A/b", with no slash added.
        this.url = cmd.startsWith("http") ? cmd : baseUrl + cmd;
        this.method = method;
        this.clazz = clazz;
    }

    /**
     * 子类(及其父类)中标注了InputKey的字段，键为InputKey的name，值为null的字段不放入
     */
    public Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        // Walks from the concrete class up to BaseInput, excluding it, so inherited fields count.
        // Subclass fields come first; a duplicate name from a superclass overwrites the value but
        // keeps the first position.
        for (Class<?> c = getClass(); c != null && c != BaseInput.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                InputKey key = field.getAnnotation(InputKey.class);
                if (key == null) {
                    continue;
                }
                // Needed to read private and protected fields.
                field.setAccessible(true);
                try {
                    Object value = field.get(this);
                    if (value != null) {
                        params.put(key.name(), value);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }
}

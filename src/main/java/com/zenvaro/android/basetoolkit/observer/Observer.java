/*
 * Callback contract: update receives any number of untyped arguments.
 */
package com.zenvaro.android.basetoolkit.observer;

/**
 * 观察者模式观察者
 */
public interface Observer {
    void update(Object... params);
}

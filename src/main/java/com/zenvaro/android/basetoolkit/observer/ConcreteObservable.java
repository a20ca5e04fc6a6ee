/*
 * Keeps a list of distinct observer objects; registration is synchronized, so the
 * contains-then-add check cannot interleave between threads.
 */
package com.zenvaro.android.basetoolkit.observer;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察者模式被观察者(UserHelper继承)，登记观察者。
 * 现有代码只登记(UserFragment登记的是它的Class)，没有通知观察者的调用。
 */
public class ConcreteObservable {

    private final List<Object> observers = new ArrayList<>();

    /**
     * 登记观察者，已登记的不重复加入
     */
    public synchronized void registerObserver(Object observer) {
        // Null is ignored, and duplicates are detected with equals().
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }
}

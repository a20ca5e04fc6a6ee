package com.zenvaro.android.widget;

/**
 * Interface for the data used in a list of drawable data series for a GraphView.<br/>
 * <br/>
 * Implement this interface if you need complete control over the object
 * containing the supplied data, if it doesn't already extend any class.
 * You probably won't need this in most cases.
 */
public interface GraphViewDataInterface {
    /**
     * @return the X value
     */
    public double getX();

    /**
     * @return the Y value
     */
    public double getY();
}

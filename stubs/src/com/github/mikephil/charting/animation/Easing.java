// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served by Maven.
package com.github.mikephil.charting.animation;

public class Easing {
    public enum EasingOption {
        EaseInOutQuad
    }
}

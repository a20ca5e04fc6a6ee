/*
 * Supplies color sets for a circular progress and wave display, keyed by 0 to 3, and blends colors
 * by a linear formula on a fraction. getColor runs that formula on each red, green and blue
 * channel and packs the result with Color.rgb; getIntByColor reads one channel from a "#RRGGBB"
 * string.
 */
package com.zenvaro.android.utils;

import android.graphics.Color;

public class ColorUtils {
    public static CircleColor getCircle(int color){
        CircleColor circleColor  = new CircleColor();
        // Values other than 0 to 3 match no case, so every field of the returned object stays
        // null.
        switch (color){
            case 0:
                circleColor.circle="#dadada";
                circleColor.cricleColor="#f0f0f0";
                circleColor.cricleProgressColor="#dadada";
                circleColor.aboveWaveColor="#dadada";
                circleColor.blowWaveColor="#f0f0f0";
                break;
            case 1:
                circleColor.circle="#0db8fd";
                circleColor.cricleColor="#d2f1fe";
                circleColor.cricleProgressColor="#5ccefc";
                circleColor.aboveWaveColor="#0db8fd";
                circleColor.blowWaveColor="#7ad8fe";
                break;
            case 2:
                circleColor.circle="#48ca4e";
                circleColor.cricleColor="#d9f7da";
                circleColor.cricleProgressColor="#84da88";
                circleColor.aboveWaveColor="#48ca4e";
                circleColor.blowWaveColor="#a2e1a5";
                break;
            case 3:
                circleColor.circle="#fab648";
                circleColor.cricleColor="#feeed5";
                circleColor.cricleProgressColor="#ffc461";
                circleColor.aboveWaveColor="#ffaf2d";
                circleColor.blowWaveColor="#fedba4";
                break;
        }
        return circleColor;
    }

    public static class CircleColor{
        public String circle;
        public String cricleColor;
        public String cricleProgressColor;
        public String aboveWaveColor;
        public String blowWaveColor;
    }

    public static int getDegreeColor(String startColor, String endColor,
                                            float cent) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; the
        // packed ARGB ints are then blended as whole numbers.
        int start = Color.parseColor(startColor);

        int end = Color.parseColor(endColor);
        return getDegreeColor(start, end, cent);
    }


    public static int getDegreeColor(int start, int end, float cent) {

        // Returns start when cent is 0.6 and end when cent is 1, linear between: with start 0 and
        // end 100, cent 0.8 gives 250 * 0.8 - 150 = 50. Other cent values extrapolate past the
        // ends, and the int cast truncates.
        double color = (end - start) * 2.5 * cent + start * 2.5 - end*1.5;

        return (int) color;
    }

    private static int getIntByColor(String string, int i) {
        int result = 0;
        // Drops the leading '#', then i 0, 1 or 2 picks the hex pair at 0-2, 2-4 or 4-6; for
        // "#0db8fd" and i 1 that is "b8", 184. Any other i returns 0.
        String color = string.substring(1, string.length());
        switch (i) {
            case 0:
                result = Integer.parseInt(color.substring(0, 2), 16);
                break;
            case 1:
                result = Integer.parseInt(color.substring(2, 4), 16);
                break;
            case 2:
                result = Integer.parseInt(color.substring(4, 6), 16);
                break;
        }

        return result;
    }

    // 根据percent获得颜色
    private static int getColor(int startR, int endR, int startG, int endG,
                               int startB, int endB,float cent) {
        int sR = getDegreeColor(startR, endR, cent);
        int sG = getDegreeColor(startG, endG, cent);
        int sB = getDegreeColor(startB, endB, cent);
        return Color.rgb(sR, sG, sB);
    }
}

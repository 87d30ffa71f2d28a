package com.talsarel.color;

import java.awt.Color;

/**
 * Utility class for colors.
 */
public class Util {

    public static final Color DEEP_RED = new Color(0xbb0000);

    public static final Color DEEP_GREEN = new Color(0xbb00);

    public static final Color DEEP_BLUE = new Color(0xbb);

    public static final Color DARK_RED = new Color(0x770000);

    public static final Color DARK_GREEN = new Color(0x7700);

    public static final Color DARK_BLUE = new Color(0x77);

    public static final Color LIGHT_BLUE = new Color(0xddeeff);

    /**
     * Returns the Manhattan distance between two colors over red, green,
     * blue and alpha. It ranges from 0 (the same color for both) up to
     * 4 * 255 = 1020.
     */
    public static int distance(Color c0, Color c1) {
        // Gives the absolute difference summed over channels, so opaque black to opaque white is 3
        // * 255 = 765.
        int r = c0.getRed() - c1.getRed();
        int g = c0.getGreen() - c1.getGreen();
        int b = c0.getBlue() - c1.getBlue();
        int a = c0.getAlpha() - c1.getAlpha();
        int d = 0;
        d += (r > 0) ? r : -r;
        d += (g > 0) ? g : -g;
        d += (b > 0) ? b : -b;
        d += (a > 0) ? a : -a;
        return d;
    }
}

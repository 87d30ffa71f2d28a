/*
 * Reads and writes typed settings in a java.util.prefs node under the user root, named
 * "com/talsarel/" plus the package of the runtime class. Every value is kept as a string: a File
 * as its path, a Rectangle as the four ints x, y, width, height, and an int array as bracketed,
 * comma-separated numbers that put writes and parseInts reads back. Each put and remove goes
 * straight to the Preferences node.
 */
package com.talsarel;

import com.google.gson.Gson;

import java.awt.Rectangle;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UserPreferences implements Cleanupable {
    private static final Log LOG = LogFactory.getLog(UserPreferences.class);
    public final Gson GSON = new Gson();

    public final Preferences preferences;

    public UserPreferences() {
        String projectPackageName = getProject();
        System.out.println("projectPackageName=" + projectPackageName);
        // For this class itself the node is "com/talsarel/com.talsarel"; a subclass in another
        // package gets its own node, since getProject uses the runtime class.
        preferences = Preferences.userRoot().node("com/talsarel/" + projectPackageName);
        System.out.println("preferences=" + preferences);
    }

    @Override
    public void cleanup() {
    }

    public String get(String key) {
        return preferences.get(key, null);
    }

    public String get(String key, String defaultValue) {
        return preferences.get(key, defaultValue);
    }

    /**
     * Preferences.getInt also falls back to the default when the stored text is not an int.
     */
    public int get(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /**
     * A File is kept as its path.
     */
    public File get(String key, File defaultValue) {
        String path = get(key);
        return (path == null) ? defaultValue : new File(path);
    }

    public void remove(String key) {
        preferences.remove(key);
    }

    public Rectangle get(String key, Rectangle defaultValue) {
        // The cast picks the int[] overload, so an absent key yields null and then the Rectangle
        // default; any count other than four numbers, such as "[1,2,3]", also gives the default.
        int[] ints = get(key, (int[])null);
        return (ints != null && ints.length == 4)
            ? new Rectangle(ints[0], ints[1], ints[2], ints[3])
            : defaultValue;
    }

    public int[] get(String key, int[] defaultValue) {
        String s = get(key);
        if (s == null) {
            return defaultValue;
        }
        // Keeps only runs of decimal digits, each with the minus sign right before it, so
        // "[10,20,-5]" gives 10, 20, -5.
        List <Integer> list = parseInts(s);
        int[] ints = new int[list.size()];
        // Counts down from length - 1 to 0, since "i --> 0" tests i-- > 0.
        for (int i = ints.length; i --> 0; ) {
            ints[i] = list.get(i);
        }
        return ints;
    }

    public String getProject() {
        return getClass().getPackage().getName();
    }

    /**
     * Any non-digit ends a number, and a minus sign right before a run of digits makes it negative;
     * a run of digits above Integer.MAX_VALUE is held at that value instead of wrapping.
     */
    private List<Integer> parseInts(String s) {
        List<Integer> results = new ArrayList<Integer>();
        s += " "; // end marker, so the last number gets added
        boolean isDigitPrevious = false;
        boolean isNegative = false;
        long number = 0;
        for (int i = 0; i < s.length(); ++i) {
            char ch = s.charAt(i);
            boolean isDigit = '0' <= ch && ch <= '9';
            if (isDigit) {
                // The sign is decided only at the first digit of a run, from the character just
                // before it, so "5-3" gives 5 and -3, while "- 3" gives 3.
                isNegative = isDigitPrevious ? isNegative : (i > 0 && s.charAt(i - 1) == '-');
                // number is a long and never above Integer.MAX_VALUE before the multiply, so 10 *
                // number cannot overflow; "99999999999" gives 2147483647 and "-99999999999" gives
                // -2147483647.
                number = isDigitPrevious ? Math.min((10 * number) + (ch - '0'), Integer.MAX_VALUE) : (ch - '0');
            } else if (isDigitPrevious) {
                assert number <= Integer.MAX_VALUE;
                results.add((int)(isNegative ? -number : number));
            } else {
                assert !isDigitPrevious && !isDigit;
            }
            isDigitPrevious = isDigit;
        }
        return results;
    }

    public void put(String key, String value) {
        preferences.put(key, value);
    }

    public void put(String key, File value) {
        put(key, value.getPath());
    }

    public void put(String key, Rectangle value) {
        // Order is x, y, width, height, the same order the Rectangle getter reads.
        put(key, new int[] {value.x, value.y, value.width, value.height});
    }

    /**
     * {1, -2} is written as "[1,-2]", which parseInts reads back unchanged; an empty array is
     * written as "]", which reads back as an empty array.
     */
    public void put(String key, int[] values) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < values.length; ++i) {
            b.append((i == 0) ? '[' : ',');
            b.append(Integer.toString(values[i]));
        }
        b.append(']');
        put(key, b.toString());
    }
}

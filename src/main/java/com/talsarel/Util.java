/*
 * Gathers static helpers the program shares. The byte-count formatter getKMGTString feeds
 * memory(), which reports free heap against maxTotalMemory; showUrl converts a URL and hands it to
 * showUri, which opens it in the desktop browser where supported; runInGui and the thread checks
 * route work to the Swing event thread. Shared constants include a SecureRandom, the UTF-8 charset
 * and fixed date and time formats.
 */
package com.talsarel;

import java.awt.Desktop;
import java.awt.Font;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Comparator;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Util {
    private static final Log LOG = LogFactory.getLog(Util.class);

    /**
     * Returns null when SHA1PRNG is unavailable and assertions are off, so SECURE_RANDOM can then
     * be null.
     */
    public static SecureRandom makeSecureRandom() {
        try {
            return SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException ex) {
            assert false;
            return null;
        }
    }
    public static final SecureRandom SECURE_RANDOM = makeSecureRandom();
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    public final static SimpleDateFormat DATE = new SimpleDateFormat("yyyy.MM.dd");
    public final static SimpleDateFormat TIME = new SimpleDateFormat("HH:mm:ss");
    public final static SimpleDateFormat DATE_TIME = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");

    public static String getKMGTString(long value) {
        return getKMGTString(value, 2);
    }

    /**
     * Raises the unit while the number is at least 1024 * 10^(minDigits - 1), so each shown number
     * keeps at least minDigits digits; with minDigits 2, 20000 is not below 10240 and gives 20000
     * >> 10 = "19 K". Values are truncated, not rounded, and T is the top unit.
     */
    public static String getKMGTString(long value, int minDigits) {
        if (value < 0 || minDigits < 1 || minDigits > 32) {
            throw new IllegalArgumentException();
        }
        long factor = 1024;
        // The predecrement runs the multiply minDigits - 1 times: minDigits 1 leaves 1024,
        // minDigits 3 gives 102400.
        while (--minDigits > 0) {
            factor *= 10;
        }

        // The bare count still gets a trailing space, so every result has a space where the unit
        // would go.
        if (value < factor)
            return (value + " ");

        value >>= 10;
        if (value < factor)
            return (value + " K");

        value >>= 10;
        if (value < factor)
            return (value + " M");

        value >>= 10;
        if (value < factor)
            return (value + " G");

        value >>= 10;
        return (value + " T");
    }

    /**
     * Comparator that compares objects by their toString() values.
     */
    public final static Comparator STRING_COMPARATOR = new Comparator() {
       public int compare(Object o1, Object o2) {
           return o1.toString().compareTo(o2.toString());
       }
    };

    private static SoftReference<Font[]> FONTS = new SoftReference<Font[]>(null);

    public static boolean showUrl(URL url) {

        boolean result;
        try {
            // A null url gives false without calling showUri.
            result = (url != null) && showUri(url.toURI());
        } catch (URISyntaxException ex) {
            LOG.warn(ex);
            result = false;
        }
        return result;
    }

    public static boolean showUri(URI uri) {

        boolean result;
        try {
            // getDesktop is only called when desktop support is reported, since it throws
            // otherwise.
            Desktop desktop = Desktop.isDesktopSupported() ? Desktop.getDesktop() : null;
            if (desktop == null) {
                result = false;
            } else {
                desktop.browse(uri);
                result = true;
            }
        } catch (IOException ex) {
            result = false;
        } catch (UnsupportedOperationException ex) {
            // The desktop is there, but it can't browse on this platform.
            result = false;
        }
        return result;

    }

    public static final Runtime RUNTIME = Runtime.getRuntime();

    public static long maxTotalMemory() {
        // Runtime.maxMemory returns Long.MAX_VALUE when the heap has no limit; the current total
        // heap is then used instead.
        boolean isJvmHeapSpaceLimited = (RUNTIME.maxMemory() < Long.MAX_VALUE);
        return isJvmHeapSpaceLimited ? RUNTIME.maxMemory() : RUNTIME.totalMemory();
    }
    
    public static CharSequence memory() {
        StringBuilder b = new StringBuilder();
        b.append("freeMemory=");
        b.append(getKMGTString(RUNTIME.freeMemory()));
        b.append(" out of ");
        b.append(getKMGTString(maxTotalMemory()));

        // Returns the builder itself, for example "freeMemory=512 M out of 4096 M".
        return b;
    }

    /**
     * Closes a Closeable quietly, ignoring any Exceptions it throws.
     */
    public static void closeQuietly(Closeable closeable) {
                
        // A null closeable is skipped.
        boolean isCloseable = closeable != null;
        if (isCloseable) {
            try {
                closeable.close();
            } catch (Exception ignored) { }
        }
    }

    /** Used to avoid unnecessary allocations. */
    public static final File[] EMPTY = new File[0];

    public static boolean isGuiThread() {
        return SwingUtilities.isEventDispatchThread();
    }

    public static boolean isBackThread() {
        return !isGuiThread();
    }

    /**
     * On the event thread the runnable runs before this returns; from any other thread it is
     * queued and this returns at once.
     */
    public static void runInGui(Runnable runnable) {
        if (isGuiThread()) {
            runnable.run();
        } else {
            SwingUtilities.invokeLater(runnable);
        }
    }
}

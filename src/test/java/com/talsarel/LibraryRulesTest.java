/*
 * Unit tests for rules across the library: AlphaNumericSeq ordering, stream digests, the State
 * transition table, rounded division, YearMonthDay's choice of unit, choosing a folder from a
 * drop, and a zip scan by StreamSourceWorker. Each test calls public methods directly and asserts
 * their results. The last two build files in a JUnit temporary directory.
 */
package com.talsarel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsarel.comparator.AlphaNumericSeq;
import com.talsarel.dnd.file.SingleFolderDropListener;
import com.talsarel.file.StreamSourceWorker;
import com.talsarel.io.StreamSource;
import com.talsarel.parse.YearMonthDay;
import com.talsarel.thread.State;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HexFormat;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LibraryRulesTest {
    @Test
    void alphaNumericSeqComparesDigitRunsAsNumbers() {
        List<String> names = new ArrayList<String>(Arrays.asList("a10", "b", "a2b", null, "a1", "a", "a2", "a03"));
        names.sort(new AlphaNumericSeq());
        // "a2b" precedes "a03" because the numbers 2 and 3 differ before "b" is reached. "a2"
        // precedes "a2b" because, after equal numbers, the shorter remainder sorts first.
        assertEquals(Arrays.asList(null, "a", "a1", "a2", "a2b", "a03", "a10", "b"), names);
    }

    @Test
    void getDigestBytesDigestsTheWholeStreamOrGivesNull() {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        // HexFormat.of() writes the digest as lowercase hex with no separators, the form the
        // expected string uses.
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
            HexFormat.of().formatHex(com.talsarel.bytes.Util.getDigestBytes(new ByteArrayInputStream(abc), "MD5")));
        // An unknown name makes MessageDigest.getInstance throw NoSuchAlgorithmException, which
        // getDigestBytes turns into null.
        assertNull(com.talsarel.bytes.Util.getDigestBytes(new ByteArrayInputStream(abc), "NO-SUCH-DIGEST"));
        // Only read() is overridden. InputStream's default read(byte[]) calls it for the first
        // byte, so the IOException reaches getDigestBytes.
        InputStream broken = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("unreadable");
            }
        };
        assertNull(com.talsarel.bytes.Util.getDigestBytes(broken, "MD5"));
    }

    @Test
    void stateTransitions() {
        Set<State> none = EnumSet.noneOf(State.class);
        assertTransitions(State.NOT_STARTED, EnumSet.of(State.RUNNING, State.CANCELED));
        assertTransitions(State.RUNNING, EnumSet.of(State.PAUSED, State.CANCELED, State.FINISHED));
        assertTransitions(State.PAUSED, EnumSet.of(State.RUNNING, State.CANCELED, State.FINISHED));
        assertTransitions(State.CANCELED, none);
        assertTransitions(State.FINISHED, none);
        assertEquals(EnumSet.of(State.CANCELED, State.FINISHED), terminal());
    }

    private static void assertTransitions(State from, Set<State> allowed) {
        for (State to : State.values()) {
            // Every target state is checked, so an extra allowed transition fails as well as a
            // missing one; the message names the pair.
            assertEquals(allowed.contains(to), from.canTransitionTo(to), from + " to " + to);
        }
    }

    private static Set<State> terminal() {
        Set<State> terminal = EnumSet.noneOf(State.class);
        for (State state : State.values()) {
            if (state.isTerminal()) {
                terminal.add(state);
            }
        }
        return terminal;
    }

    @Test
    void divideNearestRoundsHalfAwayFromZero() {
        assertEquals(4, com.talsarel.longs.Util.divideNearest(7, 2));
        // 7 / 2 is 3.5 and -7 / 2 is -3.5; these round to 4 and -4, away from zero. 10 / 3 is
        // about 3.33, which rounds to 3.
        assertEquals(-4, com.talsarel.longs.Util.divideNearest(-7, 2));
        assertEquals(-4, com.talsarel.longs.Util.divideNearest(7, -2));
        assertEquals(3, com.talsarel.longs.Util.divideNearest(10, 3));
    }

    @Test
    void yearMonthDayFormatPicksTheUnit() {
        long second = 1000;
        long hour = 3600 * second;
        long day = 24 * hour;
        assertEquals("1999 msec", YearMonthDay.format(1999));
        assertEquals("90 seconds", YearMonthDay.format(90 * second));
        assertEquals("-90 seconds", YearMonthDay.format(-90 * second));
        assertEquals("119 minutes", YearMonthDay.format(119 * 60 * second));
        assertEquals("3 hours", YearMonthDay.format(3 * hour));
        assertEquals("3 days", YearMonthDay.format(3 * day));
        // 20 days is about 2.9 weeks, yet the expected text says 2 weeks; 70 days likewise reads
        // as 2 months.
        assertEquals("2 weeks", YearMonthDay.format(20 * day));
        assertEquals("2 months", YearMonthDay.format(70 * day));
        assertEquals("2 years", YearMonthDay.format(30 * 28 * day));
    }

    @Test
    void singleFolderDropListenerTakesTheFirstFolder(@TempDir Path dir) throws Exception {
        File plain = Files.writeString(dir.resolve("plain.txt"), "x").toFile();
        File first = Files.createDirectory(dir.resolve("first")).toFile();
        File second = Files.createDirectory(dir.resolve("second")).toFile();
        List<File> dropped = new ArrayList<File>();
        // Records the folder passed to handleDrop(File), so the test can see which one was picked.
        SingleFolderDropListener listener = new SingleFolderDropListener() {
            @Override
            public void handleDrop(File directory) {
                dropped.add(directory);
            }
        };

        // A drop holding no folder is refused; one folder anywhere in the list is enough.
        assertFalse(listener.isDropOk(List.of(plain)));
        assertTrue(listener.isDropOk(List.of(plain, second, first)));
        listener.handleDrop(List.of(plain, second, first));
        // Only the first folder in list order is handed on, here second rather than first.
        assertEquals(List.of(second), dropped);
    }

    @Test
    void zipScanPublishesTheEntriesAndClosesTheArchive(@TempDir Path dir) throws Exception {
        Path zip = dir.resolve("a.zip");
        // try-with-resources finishes and closes the archive before the scan reads it.
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write(1);
        }
        StreamSourceWorker<String> worker = new StreamSourceWorker<String>(List.of(dir.toFile())) {
            @Override
            protected List<String> calculateResults(StreamSource streamSource) {
                return List.of(streamSource.getDescription());
            }
        };
        // execute runs the scan on a worker thread, and get blocks until the results are
        // published.
        worker.execute();
        File canonicalZip = zip.toFile().getCanonicalFile();
        // An entry's description is the archive's canonical path, a slash and the entry name.
        assertEquals(List.of(canonicalZip + "/b.txt"), worker.get());
        // Each open file of this process is a link in /proc/self/fd.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            // No descriptor of this process still points at the archive, so the scan has closed
            // it.
            assertNotEquals(canonicalZip, fd.getCanonicalFile());
        }
    }
}

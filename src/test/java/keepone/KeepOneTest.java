/*
 * Tests a duplicate-file finder: its window and menu, the bounds kept between frames, grouping of
 * files by MD5 digest, the select-all action and the delete actions. The public static helpers
 * find, buttonTexts, toolTip, assertInsideMargins and shownFrame walk Swing components and frames
 * and are also used by FolderSizesTest. Scanning tests write files into a temporary folder, run a
 * FileWorker against a History and read History.fileGroupsByDigest, keyed by BytesKey over the
 * digest. Delete tests put one FileGroup in a model and list, run an action on the event thread
 * and wait for the model's contentsChanged event.
 */
package keepone;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsarel.io.StreamSource;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class KeepOneTest
{
    @TempDir
    Path dir;

    private File write(String name, String text) throws Exception {
        Path path = dir.resolve(name);
        Files.createDirectories(path.getParent());
        // Files.writeString encodes as UTF-8, matching the bytes md5 hashes, so md5(text) gives
        // the key the written file is grouped under.
        return Files.writeString(path, text).toFile();
    }

    private static byte[] md5(String text) throws Exception {
        return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
    }

    public static List<String> buttonTexts(Component component) {
        List<String> texts = new ArrayList<String>();
        for (AbstractButton button : find(component, AbstractButton.class)) {
            texts.add(button.getText());
        }
        return texts;
    }

    /** The components of the given class in component's tree, in the order they are laid out. */
    public static <T> List<T> find(Component component, Class<T> type) {
        // Depth first: the component itself is added before anything in its subtree, and children
        // are visited in Container order.
        List<T> found = new ArrayList<T>();
        if (type.isInstance(component)) {
            found.add(type.cast(component));
        }
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /** The tool tip of the button with the given text, which tells the page that Home or Help opens. */
    public static String toolTip(Component component, String text) {
        for (AbstractButton button : find(component, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button.getToolTipText();
            }
        }
        // Failing here gives a clear test failure instead of a null tool tip.
        throw new AssertionError("no button " + text);
    }

    /** The bounds of a first start: the screen less the margins, in percent, on each side. */
    public static void assertInsideMargins(JFrame frame, int marginPercentX, int marginPercentY) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Integer division truncates; on a 1920 by 1080 screen with margins 10 and 20, x is 192
        // and y is 216, so the bounds expected are 192, 216, 1536, 648.
        int x = screen.width * marginPercentX / 100;
        int y = screen.height * marginPercentY / 100;
        assertEquals(new Rectangle(x, y, screen.width - 2 * x, screen.height - 2 * y), frame.getBounds());
    }

    public static JFrame shownFrame(String title) {
        for (Frame frame : Frame.getFrames()) {
            // getFrames also returns frames disposed by earlier tests, so only visible ones count.
            if (frame.isVisible() && title.equals(frame.getTitle())) {
                return (JFrame) frame;
            }
        }
        throw new AssertionError("no frame " + title);
    }

    @Test
    void startShowsTheListWithTheDeleteMenuInsideTheMargins() throws Exception {
        Main.INSTANCE.remove("bounds");
        SwingUtilities.invokeAndWait(() -> Main.INSTANCE.makeGui());
        JFrame frame = shownFrame("Keep One");
        try {
            JMenu menu = frame.getJMenuBar().getMenu(0);
            assertEquals("Delete", menu.getText());
            List<String> items = new ArrayList<String>();
            for (int i = 0; i < menu.getItemCount(); i++) {
                // A separator has no menu item and is listed as "-".
                items.add(menu.getItem(i) == null ? "-" : menu.getItem(i).getText());
            }
            assertEquals(List.of("Select All", "-", "Delete All But First", "Delete All But Last",
                "Delete First", "Delete Last"), items);
            assertTrue(buttonTexts(frame.getContentPane()).containsAll(List.of("Home", "Help", "Exit")));
            assertEquals("Go to talsarel.com/keepone/", toolTip(frame, "Home"));
            assertEquals("Go to talsarel.com/keepone/help/20101122/", toolTip(frame, "Help"));
            assertInsideMargins(frame, 10, 10);
        } finally {
            frame.dispose();
        }
    }

    @Test
    void cleanupStoresTheBoundsThatTheNextFrameOpensAt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A negative x shows that bounds partly off screen are kept as given.
            Main.INSTANCE.makeFrame("Keep One", new JPanel(), 10, 10).setBounds(-40, 40, 500, 300);
            Main.INSTANCE.cleanup();
            JFrame next = Main.INSTANCE.makeFrame("Keep One", new JPanel(), 10, 10);
            assertEquals(new Rectangle(-40, 40, 500, 300), next.getBounds());
        });
    }

    @Test
    void scanGroupsIdenticalFilesOnlyOnce() throws Exception {
        write("a/one.txt", "same");
        // two.txt repeats one.txt; other.txt has the same length 4 but other contents; longer.txt
        // alone has its length.
        write("b/two.txt", "same");
        write("b/other.txt", "diff");
        write("longer.txt", "not the same length");
        History history = new History();

        FileWorker worker = new FileWorker(List.of(dir.toFile()), history);
        worker.execute();
        assertEquals(4, worker.get().size());
        // A second scan with the same History shows the pair is not grouped again or doubled.
        FileWorker again = new FileWorker(List.of(dir.toFile()), history);
        again.execute();
        again.get();

        FileGroup same = history.fileGroupsByDigest.get(new BytesKey(md5("same")));
        assertEquals(2, same.size());
        assertTrue(same.toString().startsWith(
            "Found 2 identical files. (md5=" + HexFormat.of().formatHex(md5("same")) + ")\n"));
        assertEquals(1, history.fileGroupsByDigest.get(new BytesKey(md5("diff"))).size());
        // Only the digests for "same" and "diff" have groups; longer.txt, with no other file of
        // its length, is expected to get no entry.
        assertEquals(2, history.fileGroupsByDigest.size());
    }

    @Test
    void filesThatCannotBeReadJoinNoGroup() throws Exception {
        History history = new History();
        // Both are gone since the drop, so they have the same length, 0, and no contents.
        history.processFile(dir.resolve("gone1").toFile());
        history.processFile(dir.resolve("gone2").toFile());
        // Two files of equal length but without contents must not form a group.
        assertTrue(history.fileGroupsByDigest.isEmpty());
    }

    @Test
    void theDropsWorkerThreadEndsWhenTheScanIsDone() throws Exception {
        write("one.txt", "one");
        List<Thread> threads = new ArrayList<Thread>();
        FileWorker worker = new FileWorker(List.of(dir.toFile()), new History()) {
            @Override
            protected List<StreamSource> calculateResults(StreamSource streamSource) {
                // Records the thread that calculates results, to check later that it has ended.
                threads.add(Thread.currentThread());
                return super.calculateResults(streamSource);
            }
        };
        // As the drop starts it.
        worker.executeBugFix(1 + 1);
        worker.get();
        // Waits up to ten seconds, then the thread must be dead.
        threads.get(0).join(10000);
        assertFalse(threads.get(0).isAlive());
    }

    @Test
    void selectAllSelectsEveryGroupAndIsThenDisabled() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            FileGroupModel model = new FileGroupModel();
            JList<FileGroup> list = new JList<FileGroup>(model);
            SelectAllFileGroupsAction selectAll = new SelectAllFileGroupsAction(list, model);
            // Disabled while the model is empty, and enabled by the model's additions that follow.
            assertFalse(selectAll.isEnabled());
            model.add(new FileGroup(new BytesKey(new byte[] {1})));
            model.add(new FileGroup(new BytesKey(new byte[] {2})));
            assertTrue(selectAll.isEnabled());

            selectAll.actionPerformed();
            assertArrayEquals(new int[] {0, 1}, list.getSelectedIndices());
            // With every group selected there is nothing left to select, so the action turns
            // itself off.
            assertFalse(selectAll.isEnabled());
        });
    }

    @Test
    void selectAllMadeOverShownGroupsIsEnabledAtOnce() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            FileGroupModel model = new FileGroupModel();
            model.add(new FileGroup(new BytesKey(new byte[] {1})));
            // Built over a model that already has a group, with no later change event to enable
            // it.
            assertTrue(new SelectAllFileGroupsAction(new JList<FileGroup>(model), model).isEnabled());
        });
    }

    private FileGroup group(String... names) throws Exception {
        // Every file holds "copy", so all share the one digest key; files join in the order of
        // names.
        FileGroup group = new FileGroup(new BytesKey(md5("copy")));
        for (String name : names) {
            group.addFile(write(name, "copy"));
        }
        return group;
    }

    /** Runs the action on the group, selected in its list, and waits until the list is updated. */
    private static void delete(FileGroup group,
            BiFunction<JList<FileGroup>, FileGroupModel, EachSelectedFileGroupAction> action) throws Exception {
        // Counted down by the first contentsChanged event; awaited on the test thread, since the
        // update may come after invokeAndWait returns.
        CountDownLatch updated = new CountDownLatch(1);
        SwingUtilities.invokeAndWait(() -> {
            FileGroupModel model = new FileGroupModel();
            model.add(group);
            JList<FileGroup> list = new JList<FileGroup>(model);
            list.setSelectedIndex(0);
            // Added after the group is added, so only the update after the action is counted.
            model.addListDataListener(new ListDataListener() {
                public void intervalAdded(ListDataEvent e) {
                }

                public void intervalRemoved(ListDataEvent e) {
                }

                public void contentsChanged(ListDataEvent e) {
                    updated.countDown();
                }
            });
            action.apply(list, model).actionPerformed();
        });
        // Fails the test if the list is not updated within ten seconds.
        assertTrue(updated.await(10, TimeUnit.SECONDS));
    }

    private boolean[] exist(String... names) {
        // exist[i] tells whether names[i] is on disk now.
        boolean[] exist = new boolean[names.length];
        for (int i = 0; i < names.length; i++) {
            exist[i] = dir.resolve(names[i]).toFile().exists();
        }
        return exist;
    }

    @Test
    void eachDeleteActionDeletesTheFilesItNames() throws Exception {
        FileGroup group = group("1/a", "1/b", "1/c");
        delete(group, DeleteAllButFirstAction::new);
        assertArrayEquals(new boolean[] {true, false, false}, exist("1/a", "1/b", "1/c"));
        // Only a is left, so the group holds one file.
        assertEquals(1, group.size());

        delete(group("2/a", "2/b", "2/c"), DeleteAllButLastAction::new);
        assertArrayEquals(new boolean[] {false, false, true}, exist("2/a", "2/b", "2/c"));

        delete(group("3/a", "3/b", "3/c"), DeleteFirstAction::new);
        assertArrayEquals(new boolean[] {false, true, true}, exist("3/a", "3/b", "3/c"));

        delete(group("4/a", "4/b", "4/c"), DeleteLastAction::new);
        assertArrayEquals(new boolean[] {true, true, false}, exist("4/a", "4/b", "4/c"));
    }

    @Test
    void deleteKeepsTheLastRealCopy() throws Exception {
        FileGroup group = group("a", "b");
        // With b removed, a is the only copy still on disk.
        Files.delete(dir.resolve("b"));
        delete(group, DeleteFirstAction::new);
        assertTrue(dir.resolve("a").toFile().exists());
        // The test expects a kept and no file dropped from the group, so its size stays 2.
        assertEquals(2, group.size());
    }
}

/*
 * Tests the folder-size scanner and its window: each test builds files of chosen lengths and
 * modification times in a temporary folder and runs a ModelGenerator over them. The generator
 * fills a JTree whose setModel records whether a model arrived off the event thread. A no-op
 * action serves as the done signal: scan disables it, starts the generator and pumps the event
 * thread until it is enabled again. Preferences is the shared instance from Main.INSTANCE, so its
 * sort order carries over between tests and each test sets what it needs. Other tests check the
 * started window, the kept folder, the future-date prompt and the size labels.
 */
package fenmedex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.talsarel.action.ChooseDirectoryAction;
import com.talsarel.swing.button.TrimCenterButton;
import com.talsarel.thread.State;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.tree.TreeModel;

import keepone.KeepOneTest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FolderSizesTest {
	@TempDir
	Path dir;

	private final Preferences preferences = Main.INSTANCE.preferences;

	/**
	 * Stays false unless a non-null model is set from a thread other than the event thread;
	 * scanShowsTheTreeBiggestFirst asserts it is still false.
	 */
	private boolean isModelSetOffTheEventThread = false;

	/**
	 * Starts with no model, so the first model seen in setModel comes from the scan.
	 */
	private final JTree tree = new JTree((TreeModel) null) {
		@Override
		public void setModel(TreeModel model) {
			isModelSetOffTheEventThread |= model != null && !SwingUtilities.isEventDispatchThread();
			super.setModel(model);
		}
	};

	/**
	 * Does nothing when run; only its enabled flag is used, to tell when a scan has ended.
	 */
	private final Action action = new AbstractAction() {
		public void actionPerformed(ActionEvent e) {
		}
	};

	/**
	 * Writes length zero bytes, creating missing parent folders, then sets the time the scan
	 * reads.
	 */
	private void write(String name, int length, long lastModified) throws Exception {
		Path path = dir.resolve(name);
		Files.createDirectories(path.getParent());
		Files.write(path, new byte[length]);
		path.toFile().setLastModified(lastModified);
	}

	private void sortBySize(boolean bySize) {
		// Toggles only when the shared preference differs, so the result does not depend on what
		// earlier tests left.
		if (preferences.isSortBySize() != bySize) {
			preferences.toggleSortBy();
		}
	}

	/** Scans dir as the folder button does, and waits until the action is enabled again. */
	private ModelGenerator scan(boolean stopAtOnce) throws Exception {
		// Disabled before the start so that waitUntil cannot return before the scan has re-enabled
		// it.
		action.setEnabled(false);
		ModelGenerator modelGenerator = new ModelGenerator(dir.toFile(), tree, action);
		modelGenerator.start();
		if (stopAtOnce) {
			modelGenerator.stop();
		}
		waitUntil(action::isEnabled);
		return modelGenerator;
	}

	/** Lets the event thread run until the condition holds, for ten seconds at most. */
	private static void waitUntil(BooleanSupplier condition) throws Exception {
		// Called from the test thread; invokeAndWait throws if called on the event thread. Each
		// empty round trip lets every event queued before it run. On timeout the final assertTrue
		// fails the test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			SwingUtilities.invokeAndWait(() -> { });
		}
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * Presses Yes in the showing confirm dialog with the given title, as the user does. The press
	 * comes after the dialog's shown event, which resets the option pane's answer.
	 */
	private static void pressYes(String title) {
		for (Window window : Window.getWindows()) {
			// Matches only a dialog that is showing, by exact title.
			if (window.isShowing() && window instanceof JDialog && title.equals(((JDialog) window).getTitle())) {
				// The dialog posts its shown event while it holds the tree lock.
				synchronized (window.getTreeLock()) {
				}
				for (JButton button : KeepOneTest.find(window, JButton.class)) {
					// Compares with the look and feel's Yes label rather than a fixed word.
					if (UIManager.getString("OptionPane.yesButtonText").equals(button.getText())) {
						// Queued, so the click runs after the shown event already posted to the
						// queue.
						SwingUtilities.invokeLater(button::doClick);
					}
				}
			}
		}
	}

	private List<String> childNames() {
		// Names in the order the model now holds, which is what the sort tests compare.
		FileTreeNode root = (FileTreeNode) tree.getModel().getRoot();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < root.getChildCount(); i++) {
			names.add(((FileTreeNode) root.getChildAt(i)).file.getName());
		}
		return names;
	}

	private void makeTree() throws Exception {
		// Sizes fall big 3000 > mid 500 > small.txt 10, while times rise the other way, so size
		// order is big, mid, small.txt and newest-first order is small.txt, mid, big.
		write("big/a.bin", 3000, 1000000000000L);
		write("mid/b.bin", 500, 1200000000000L);
		write("small.txt", 10, 1500000000000L);
	}

	@Test
	void startScansTheKeptFolderInsideTheMargins() throws Exception {
		// Removing the stored bounds makes the frame open at first-start bounds, checked with
		// margins of 10 and 20 percent.
		preferences.setDirectory(dir.toFile());
		Main.INSTANCE.remove("bounds");
		SwingUtilities.invokeAndWait(() -> Main.INSTANCE.makeGui());
		JFrame frame = KeepOneTest.shownFrame("Folder Sizes");
		try {
			List<String> buttons = KeepOneTest.buttonTexts(frame.getContentPane());
			// The folder button shows the kept folder's path as its text.
			assertTrue(buttons.containsAll(List.of(dir.toFile().getPath(), "Home", "Help", "Exit")));
			assertEquals("Go to talsarel.com/fenmedex/", KeepOneTest.toolTip(frame, "Home"));
			assertEquals("Go to talsarel.com/fenmedex/help/20101213/", KeepOneTest.toolTip(frame, "Help"));
			KeepOneTest.assertInsideMargins(frame, 10, 20);
		} finally {
			frame.dispose();
		}
	}

	@Test
	void folderHandedToTheButtonIsScannedAndKept() throws Exception {
		makeTree();
		preferences.setDirectory(dir.resolve("mid").toFile());
		SwingUtilities.invokeAndWait(() -> Main.INSTANCE.makeGui());
		JFrame frame = KeepOneTest.shownFrame("Folder Sizes");
		try {
			JTree shown = KeepOneTest.find(frame, JTree.class).get(0);
			// The first TrimCenterButton in the frame carries the action that picks the folder.
			ChooseDirectoryAction choose =
				(ChooseDirectoryAction) KeepOneTest.find(frame, TrimCenterButton.class).get(0).getAction();
			// Waits for the scan of mid started with the window before handing over a new folder.
			waitUntil(choose::isEnabled);
			SwingUtilities.invokeAndWait(() -> choose.setDirectory(dir.toFile()));
			waitUntil(choose::isEnabled);
			assertEquals(dir.toFile(), ((FileTreeNode) shown.getModel().getRoot()).file);
			// A fresh Preferences reads the stored value, so this checks the folder was saved, not
			// only held in memory.
			assertEquals(dir.toFile(), new Preferences(Main.INSTANCE).getDirectory());
		} finally {
			frame.dispose();
		}
	}

	/** The only test that meets a future date, since FileTreeNode keeps the first answer. */
	@Test
	void futureDateIsResetWhenTheUserAnswersYes() throws Exception {
		File future = dir.resolve("future.txt").toFile();
		// One day ahead of now, which the scan treats as an incorrect time.
		write("future.txt", 10, System.currentTimeMillis() + 24 * 60 * 60 * 1000L);
		// Fires every 50 ms on the event thread until the dialog appears and Yes is pressed;
		// stopped in the finally block so it cannot press dialogs in later tests.
		Timer answer = new Timer(50, e -> pressYes("Incorrect Time"));
		answer.start();
		try {
			scan(false);
		} finally {
			answer.stop();
		}
		assertTrue(future.lastModified() <= System.currentTimeMillis());
	}

	@Test
	void scanShowsTheTreeBiggestFirst() throws Exception {
		makeTree();
		sortBySize(true);
		ModelGenerator modelGenerator = scan(false);

		long total;
		// Adds the length reported for every walked path, the folders too, and root.size must
		// equal that sum.
		try (Stream<Path> paths = Files.walk(dir)) {
			total = paths.mapToLong(path -> path.toFile().length()).sum();
		}
		FileTreeNode root = (FileTreeNode) tree.getModel().getRoot();
		assertEquals(dir.toFile(), root.file);
		assertEquals(total, root.size);
		assertEquals(List.of("big", "mid", "small.txt"), childNames());
		// The newest file time, 1500000000000, not the folders' own times.
		assertEquals(1500000000000L, root.date);
		assertEquals(State.FINISHED, modelGenerator.getState());
		assertFalse(isModelSetOffTheEventThread);
	}

	@Test
	void cancelStopsTheScanAndEnablesTheAction() throws Exception {
		makeTree();
		ModelGenerator modelGenerator = scan(true);
		assertEquals(State.CANCELED, modelGenerator.getState());
	}

	@Test
	void toggleSortsNewToOldAndIsKept() throws Exception {
		makeTree();
		sortBySize(true);
		ModelGenerator modelGenerator = scan(false);

		preferences.toggleSortBy();
		// Re-sorts the already-built tree by the toggled preference without a new scan.
		modelGenerator.sortNodes();
		assertEquals(List.of("small.txt", "mid", "big"), childNames());
		assertFalse(new Preferences(Main.INSTANCE).isSortBySize());

		preferences.toggleSortBy();
		modelGenerator.sortNodes();
		assertEquals(List.of("big", "mid", "small.txt"), childNames());
		// The stored label for sorting by size.
		assertEquals("Big to Small", new Preferences(Main.INSTANCE).getSortBy());
	}

	@Test
	void slidingScaleShowsMoreThanNineOfTheLargestUnit() {
		SlidingScale scale = new SlidingScale();
		assertEquals("0 B", scale.toString(0));
		// 9216 is 9 KB, which is still shown in bytes; 10240, exactly 10 KB, is the first value
		// shown in KB.
		assertEquals("9216 B", scale.toString(9216));
		assertEquals("10 KB", scale.toString(10240));
		// 10.5 KB rounds to the nearest, half away from zero.
		assertEquals("11 KB", scale.toString(10752));
		assertEquals("10 MB", scale.toString(10L * 1024 * 1024));
		assertEquals("10 GB", scale.toString(10L * 1024 * 1024 * 1024));
	}
}

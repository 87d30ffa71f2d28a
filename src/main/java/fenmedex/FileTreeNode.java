/*
 * Scans a directory tree into TreeNode objects for a JTree, each holding its file, total size and
 * newest modification time. The root constructor builds the whole subtree recursively. A StepStop
 * shared with the GUI counts finished directories and can cut the scan short. Files dated in the
 * future prompt one question per program run about resetting them to now. The comparators reorder
 * children in place through sort, which walks the whole tree.
 */
package fenmedex;

import com.talsarel.file.SkipAllHardLinks;
import com.talsarel.parse.YearMonthDay;

import java.awt.Container;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

class FileTreeNode implements TreeNode {
	/**
	 * Shared between the scanning thread and the GUI, so the counter and the flag are volatile; only
	 * the scanning thread steps.
	 */
	public static class StepStop {
		private volatile int step = 0;
		private volatile boolean stop = false;
		public int getStep() { return step; }
		public void doStep() { ++step; }
		public boolean isStop() { return stop; }
		public void doStop() { stop = true; }
	}
	
	public static final Comparator<FileTreeNode> A_TO_Z = new Comparator<FileTreeNode>() {
		public int compare(FileTreeNode n1, FileTreeNode n2) {
			String name1 = n1.file.getName();
			String name2 = n2.file.getName();
			return name1.compareTo(name2);
		}
	};
	/**
	 * Largest first; returning the sign of the long difference instead of casting it keeps
	 * differences beyond the int range from wrapping.
	 */
	public static final Comparator<FileTreeNode> BIG_TO_SMALL = new Comparator<FileTreeNode>() {
		public int compare(FileTreeNode n1, FileTreeNode n2) {
			long diff = n1.size - n2.size;
			return diff < 0 ? 1 : diff > 0 ? -1 : 0;
		}
	};
	/**
	 * Newest first, by the newest file date in each subtree.
	 */
	public static final Comparator<FileTreeNode> NEW_TO_OLD = new Comparator<FileTreeNode>() {
		public int compare(FileTreeNode n1, FileTreeNode n2) {
			long date1 = n1.date;
			long date2 = n2.date;
			long diff = date1 - date2;
			return diff < 0 ? 1 : diff > 0 ? -1 : 0;
		}
	};
	
	/**
	 * Null children mark a leaf: a plain file, or a directory reached after a stop. An empty
	 * directory gets EMPTY instead, so it still allows children.
	 */
	private static final FileTreeNode[] LEAF = null;
	private static final FileTreeNode[] EMPTY = new FileTreeNode[0];
	
	public FileTreeNode(File root, StepStop stepStop) {
		this(root, null, stepStop);
	}

	/**
	 * Null until the user has answered once; being static, that answer then applies to every later
	 * future-dated file for the rest of the run, across scans.
	 */
	private static Boolean fixLastModified = null;
	/**
	 * Dates at or before now are returned as they are. For a later date, the user is asked once,
	 * from the scanning thread, whether to reset such files. If the answer is yes, the file's date
	 * is set to now and read again, so the result is the corrected time.
	 */
	private long getLastModified(File file) {
		long mod = file.lastModified();
		long now = System.currentTimeMillis();
		if (mod <= now)
			return mod;
		
		if (fixLastModified == null) {
			String dateMod = YearMonthDay.format(new Date(mod));
			String dateNow = YearMonthDay.format(new Date());
			String difference = YearMonthDay.format(mod-now);
			StringBuilder b = new StringBuilder();
			b.append("The system says the current date is ");
			b.append(dateNow);
			b.append(", but the file \n");
			b.append(file.getAbsolutePath());
			b.append("\n");
			b.append("was last modifed on ");
			b.append(dateMod);
			b.append(" which is ");
			b.append(difference);
			b.append(" in the future!\n");
			b.append("One of them must be wrong.");
			b.append("\n\nDo you want to reset the last-modified date on all \"future\" files\n");
			b.append("to the current date ");
			b.append(YearMonthDay.format(new Date()));
			b.append("?");
			Container noParent = null;
			String message = b.toString();
			String title = "Incorrect Time";
			int yesNo = JOptionPane.YES_NO_OPTION;
			int[] response = { JOptionPane.CLOSED_OPTION };
			// The dialog is shown on the event thread, and the scan waits for the answer.
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						response[0] = JOptionPane.showConfirmDialog(noParent, message, title, yesNo);
					}
				});
			} catch (InterruptedException ignore) {
			} catch (InvocationTargetException ignore) {
			}
			// An interrupted wait or a failing dialog leaves CLOSED_OPTION in place, which counts
			// as no.
			fixLastModified = new Boolean(response[0] == JOptionPane.YES_OPTION);
		}
		if (fixLastModified) {
			System.out.println("setLastModified "+file);
			file.setLastModified(System.currentTimeMillis());
		}
		
		return file.lastModified();
	}
	
	/**
	 * Size is the file's own length plus all children's sizes. Date is the newest file date below,
	 * since a directory's own date is never read and an empty directory gets 0. A directory
	 * holding a 100-byte file dated 5 and a subdirectory with a 50-byte file dated 9 gets 150 plus
	 * the two directories' own lengths, and date 9.
	 */
	private FileTreeNode(File file, FileTreeNode parent, StepStop stepStop) {
		// Lets other threads run between nodes during a long scan.
		Thread.yield();
		if (file == null) throw new IllegalArgumentException();
		
		this.file = file;
		this.parent = parent;
		
		FileTreeNode[] children = LEAF;
		
		long totalSize = file.length();
		
		long maxDate = file.isDirectory() ? 0 : getLastModified(file);
		// After a stop, directories reached later are not listed and become leaves, so their size
		// is only their own length.
		if (file.isDirectory() && !stepStop.isStop()) {
			File[] files = SkipAllHardLinks.INSTANCE.listFilesOrEmpty(file);
			assert(files != null);
			children = files.length == 0 ? EMPTY : new FileTreeNode[files.length];
			for (int i = 0; i < files.length; ++i) {
				FileTreeNode that = new FileTreeNode(files[i], this, stepStop);
				totalSize += that.size;
				if (maxDate < that.date) maxDate = that.date;
				children[i] = that;
			}
			// One step per directory whose contents were scanned, counted after all of its
			// children.
			stepStop.doStep();
		}
		this.children = children;
		this.size = totalSize;
		
		date = maxDate;
	}

	private final FileTreeNode parent;
	private final FileTreeNode[] children;

	public final File file;
	public final long size;
	public final long date;

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#children()
	 */
	public Enumeration children() {
		return new Vector<FileTreeNode>(Arrays.asList(children)).elements();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getAllowsChildren()
	 */
	public boolean getAllowsChildren() {
		return !isLeaf();
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getChildAt(int)
	 */
	public TreeNode getChildAt(int childIndex) {
		return children[childIndex];
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getChildCount()
	 */
	public int getChildCount() {
		return children.length;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getIndex(javax.swing.tree.TreeNode)
	 */
	public int getIndex(TreeNode node) {
		// Searches from the end with equals; when no child matches, the post-decrement leaves i at
		// -1.
		int i = children.length;
		while (i-- > 0 && !children[i].equals(node));
		return i;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#getParent()
	 */
	public TreeNode getParent() {
		return parent;
	}

	/* (non-Javadoc)
	 * @see javax.swing.tree.TreeNode#isLeaf()
	 */
	public boolean isLeaf() {
		return children == LEAF;
	}
	
	private static final SimpleDateFormat FORMAT_DATE_TIME = new SimpleDateFormat("yyyy/MM/dd EEE HH:mm");
	private static final SimpleDateFormat FORMAT_DATE = new SimpleDateFormat("yyyy/MM/dd");
	public String sizeString() { return size+" bytes"; }
	public String dateString() { return FORMAT_DATE.format(new Date(date)); }
	public String dateTimeString() { return FORMAT_DATE_TIME.format(new Date(date)); }
	public String toString() { return dateTimeString() + "  " + sizeString(); }

	public void sort(Comparator<FileTreeNode> comparator) {
		// Leaves have nothing to sort, which also ends the recursion.
		if (this.children == null) return;

		Arrays.sort(this.children, comparator);

		int i = getChildCount();
		if (i == 0)
			return;
		// Each child is then sorted with the same comparator, so the order holds at every depth.
		while (i-- > 0) {
			FileTreeNode fileTreeNode = (FileTreeNode) getChildAt(i);
			fileTreeNode.sort(comparator);
		}
	}
}

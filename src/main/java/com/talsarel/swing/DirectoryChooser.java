/*
 * A modal dialog for picking an existing directory from a flat, indented list. The list holds the
 * roots, the traversable children of the current directory, and that directory's chain of
 * ancestors. Selecting an entry makes it the current directory and rebuilds the list. Choose
 * copies the current directory into userChoice, while Cancel and closing only hide the dialog. The
 * static helper runs on the event thread, blocks on the modal dialog, then returns userChoice.
 */
package com.talsarel.swing;

import com.talsarel.icon.EmptyBorderIcon;
import com.talsarel.layout2.Axis;
import com.talsarel.layout2.SimpleExtent;
import com.talsarel.layout2.StripLayoutManager;
import com.talsarel.listmodel.ImmutableListModel;
import com.talsarel.swing.scroll.VoodooFixScrollPane;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileSystemView;

public class DirectoryChooser extends JDialog {

	private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView
			.getFileSystemView();

	/**
	 * List entries are rebuilt from their paths as this private subclass, so the model holds new
	 * objects rather than the ones FileSystemView returned.
	 */
	@SuppressWarnings("serial")
	private class File extends java.io.File {
		public File(java.io.File file) {
			super(file.getPath());
		}
	}

	private JList listView;
	/**
	 * The directory currently shown and selected; doChoose copies it into userChoice.
	 */
	private java.io.File directory;
	/**
	 * Fetched once in the constructor; every list shows them, and the ancestor walk stops at them.
	 */
	private List<java.io.File> roots;
	/**
	 * Stays null unless Choose is pressed, so a cancelled or closed dialog returns null.
	 */
	private java.io.File userChoice;

	public DirectoryChooser() {
		this(null, true);
	}

	private static java.io.File initSelectedDirectory(
			java.io.File suggestedInitialDirectory, List<java.io.File> roots) {
		// Falls back in order: the suggestion if it is an existing directory, then the platform
		// default directory, then the first root whose path starts with c or C, and finally the
		// last root.
		java.io.File result = suggestedInitialDirectory;
		if (result != null && result.isDirectory()) {
			return result;
		}
		result = FILE_SYSTEM_VIEW.getDefaultDirectory();
		if (result != null && result.isDirectory()) {
			return result;
		}
		assert !roots.isEmpty();
		for (java.io.File root : roots) {
			result = root;
			assert result != null;
			assert result.isDirectory();
			if (result.getPath().toLowerCase().startsWith("c")) {
				return result;
			}
		}
		return result;
	}

	public DirectoryChooser(java.io.File suggestedInitialDirectory, final boolean useFileHiding) {
		// Modal with no owner, so setVisible(true) blocks the caller until the dialog is hidden.
		super((Frame) null, "", true);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Closing the window also runs doCancel, which leaves userChoice untouched.
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				doCancel();
			}
		});
		roots = com.talsarel.file.Util.getRootsQuietly();
		// Roots are loaded first because both the initial-directory fallback and the list model
		// read them.
		directory = initSelectedDirectory(suggestedInitialDirectory, roots);

		// listView must exist before installListModel sets its model.
		listView = initListView(useFileHiding);
		installListModel(useFileHiding);

		JPanel panel = new JPanel(new StripLayoutManager(Axis.Y));
		panel.add(new VoodooFixScrollPane(listView), SimpleExtent.THICK);

		// Init Action Buttons:
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setActionCommand("enable");
		cancelButton.setToolTipText("Close the dialog without selecting a directory.");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doCancel();
			}
		});
		JButton chooseButton = new JButton("Choose");
		chooseButton.setActionCommand("enable");
		chooseButton.setToolTipText("Choose the selected directory and close the dialog.");
		chooseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doChoose();
			}
		});
		// Pressing Enter triggers Choose, since it is the default button.
		getRootPane().setDefaultButton(chooseButton);
		JComponent southPanel = new JPanel();
		southPanel.setLayout(new StripLayoutManager(Axis.X,
				SimpleExtent.FAT_FILL));
		southPanel.add(cancelButton, SimpleExtent.THICK);
		southPanel.add(chooseButton);

		panel.add(southPanel);
		panel.setBorder(BorderFactory.createEmptyBorder(14, 12, 12, 12));
		setContentPane(panel);
	}

	public static java.io.File chooseAnExistingDirectory(java.io.File suggestedInitialDirectory) {
		return chooseAnExistingDirectory(null, suggestedInitialDirectory, true);
	}

	public static java.io.File chooseAnExistingDirectory(final String title,
			final java.io.File suggestedInitialDirectory, final boolean useFileHiding) {
		// Off the event thread, the call re-enters itself on that thread through invokeAndWait and
		// hands back the result; if the wait is interrupted or the call throws, the result stays
		// null.
		if (!SwingUtilities.isEventDispatchThread()) {
			class ChooseAnExistingDirectory implements Runnable {
				public java.io.File result;

				public void run() {
					result = chooseAnExistingDirectory(title, suggestedInitialDirectory, useFileHiding);
				}
			}
			ChooseAnExistingDirectory instance = new ChooseAnExistingDirectory();
			try {
				SwingUtilities.invokeAndWait(instance);
			} catch (InterruptedException ignore) {
			} catch (InvocationTargetException ignore) {
			}
			return instance.result;
		}

		DirectoryChooser dialog = new DirectoryChooser(
				suggestedInitialDirectory, useFileHiding);
		dialog.setTitle(title == null ? "Choose a directory:" : title);
		dialog.setSize(300, 400);
		com.talsarel.awt.Util.resizeWindow(dialog, 10, 10);
		com.talsarel.awt.Util.moveWindow(dialog, 50, 40);
		// Blocks here until Cancel, Choose or closing hides the modal dialog; userChoice is read
		// after dispose.
		dialog.setVisible(true);
		dialog.dispose();
		return dialog.userChoice;
	}

	private void doCancel() {
		setVisible(false);
	}

	private void doChoose() {
		setVisible(false);
		userChoice = directory;
	}

	public void doSelection(java.io.File file, boolean useFileHiding) {
		// A null arrives when the selection is cleared, for example while a new model replaces the
		// old one.
		if (file == null) {
			return;
		}
		// installListModel selects the current directory, which fires the selection listener; this
		// check stops that from rebuilding the model again.
		if (file.equals(directory)) {
			return;
		}
		// Stored as a new File built from the path, not as the list entry itself.
		directory = new java.io.File(file.getPath());
		installListModel(useFileHiding);
	}

	private class ListCellRenderer extends DefaultListCellRenderer {

		public Icon getIcon(java.io.File file) {
			try {
				return FILE_SYSTEM_VIEW.getSystemIcon(file);
			} catch (Exception ignore) {
			}
			return null;
		}

		/**
		 * Indents two spaces per ancestor, so the flat list reads like a tree: an entry two levels
		 * below a root gets four spaces.
		 */
		public String getText(java.io.File file) {
			StringBuilder b = new StringBuilder();
			java.io.File parent = file.getParentFile();
			while (parent != null) {
				b.append("  ");
				parent = parent.getParentFile();
			}
			String name = FILE_SYSTEM_VIEW.getSystemDisplayName(file);
			// Drops a trailing separator only from names longer than one character, so a name that
			// is a lone separator is kept.
			if (name.length() > 1 && name.endsWith(java.io.File.separator)) {
				name = name.substring(0, name.length() - 1);
			}
			b.append(name);
			return b.toString();
		}

		@Override
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {
			Component c = super.getListCellRendererComponent(list, value, index,
					isSelected, cellHasFocus);
			assert c == this;
			assert value != null;
			java.io.File file = (java.io.File) value;
			String text = getText(file);
			Icon icon = getIcon(file);
			// Where no text or icon is found, the superclass defaults stay; getIcon returns null
			// if the system icon lookup throws.
			if (text != null) {
				setText(text);
			}
			if (icon != null) {
				setIcon(new EmptyBorderIcon(icon, 0, 4, 0, 0));
			}
			return this;
		}
	}

	private JList initListView(final boolean useFileHiding) {
		final JList result = new JList();
		// Single selection, so each change names one directory to move into.
		result.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		result.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				java.io.File f = (java.io.File) result.getSelectedValue();
				doSelection(f, useFileHiding);
			}
		});
		result.setCellRenderer(new ListCellRenderer());
		return result;
	}

	private void installListModel(final boolean useFileHiding) {
		// Adds the traversable children of the current directory, then the directory and its
		// ancestors up to but not including a root, since the roots are already in the list.
		List<java.io.File> list = new ArrayList<java.io.File>(roots);
		if (directory != null) {
			java.io.File[] subs = FILE_SYSTEM_VIEW.getFiles(directory, useFileHiding);
			if (subs != null) {
				for (int i = 0; i < subs.length; i++) {
					if (FILE_SYSTEM_VIEW.isTraversable(subs[i])) {
						list.add(subs[i]);
					}
				}
			}
			java.io.File dir = directory;
			while (dir != null && !roots.contains(dir)) {
				list.add(dir);
				dir = FILE_SYSTEM_VIEW.getParentDirectory(dir);
			}
		}
		// Sorting by path puts each parent before the entries whose paths extend it.
		Collections.sort(list);
		List<java.io.File> list2 = new ArrayList<java.io.File>();
		for (java.io.File file : list) {
			list2.add(new File(file));
		}
		listView.setModel(new ImmutableListModel(list2));
		if (directory != null) {
			// Scrolls the current directory into view.
			listView.setSelectedValue(directory, true);
		}
	}
}

/*
 * Holds shared FileFilter instances for walking a file tree, and a tree object that stores the
 * filter it will apply. The default filter keeps regular files but drops other entries that
 * FileTreeUtil.isLink reports as links.
 */
package com.talsarel.file;

import java.io.File;
import java.io.FileFilter;

import javax.swing.filechooser.FileSystemView;

public class FileTree {

	public static final FileFilter ALL = new FileFilter() {
		public boolean accept(File file) {
			// Rejects only null, so every real file passes.
			return file != null;
		};
	};

	public static final FileFilter FILES_ONLY = new FileFilter() {
		public boolean accept(File file) {
			return file.isFile();
		};
	};

	public static final FileFilter FOLDERS_ONLY = new FileFilter() {
		public boolean accept(File file) {
			return file.isDirectory();
		};
	};

	public static final FileFilter SKIP_HIDDEN = new FileFilter() {
		public boolean accept(File file) {
			return !file.isHidden();
		};
	};

	public static final FileFilter SKIP_ALL_HARD_LINKS = new FileFilter() {
		public boolean accept(File file) {
			// The link check applies to files and directories alike.
			return !FileTreeUtil.isLink(file);
		};
	};

	public static final FileFilter SKIP_DIRECTORY_HARD_LINKS = new FileFilter() {
		public boolean accept(File file) {
			// A regular file passes without the link check; anything else must not be a link.
			return file.isFile() || !FileTreeUtil.isLink(file);
		};
	};

	public static final File[] EMPTY_FILES_ARRAY = new File[0];

	private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView
			.getFileSystemView();

	private final FileFilter fileFilter;

	public FileTree() {
		this(SKIP_DIRECTORY_HARD_LINKS);
	}

	public FileTree(FileFilter fileFilter) {
		this.fileFilter = fileFilter;
	}

}

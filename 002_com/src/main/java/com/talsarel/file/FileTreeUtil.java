package com.talsarel.file;

import com.talsarel.comparator.AlphaNumericSeq;

import java.io.File;
import java.io.IOException;
import java.util.Comparator;

import javax.swing.filechooser.FileSystemView;

public class FileTreeUtil {

	public static final File[] EMPTY_FILES_ARRAY = new File[0];

	private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView
			.getFileSystemView();

	private static final Comparator<CharSequence> SEQ_COMPARATOR = new AlphaNumericSeq();

	private static final Comparator<File> FILE_PATH_COMPARATOR = new Comparator<File>() {

		public int compare(File f1, File f2) {
			// Null files map to null paths and are handed to the comparator unchanged.
			String s1 = f1 == null ? null : f1.getPath();
			String s2 = f2 == null ? null : f2.getPath();
			return SEQ_COMPARATOR.compare(s1, s2);
		}
	};

	/**
	 * True for any non-canonical path, missing files and I/O failures included, not only for real
	 * links.
	 */
	public static boolean isLink(File file) {
		return !isCanonical(file);
	}

	public static boolean isCanonical(File file) {
		try {
			if (!file.exists()) {
				return false;
			}
			File canonicalFile = file.getCanonicalFile();
			// Compares path strings, so a relative path or one with different case also reports as
			// non-canonical.
			return file.equals(canonicalFile);
		} catch (IOException ex) {
			return false; // ignore
		}
	}

	public static File getHomeDirectory() {
		return FILE_SYSTEM_VIEW.getHomeDirectory();
	}
}

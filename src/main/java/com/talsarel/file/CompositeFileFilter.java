/*
 * Combines any number of FileFilters into one that accepts a file only when every member accepts
 * it, and uses that combined test to list a directory's entries. listFilesOrEmpty wraps listFiles
 * so that callers get an array in every case.
 */
package com.talsarel.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class CompositeFileFilter implements FileFilter {

	private final List<FileFilter> fileFilters = new ArrayList<FileFilter>();

	public CompositeFileFilter(FileFilter... fileFilters) {
		for (FileFilter filter : fileFilters) {
			this.fileFilters.add(filter);
		}
	}

	/**
	 * @return true iff file passes all filters
	 */
	public boolean accept(File file) {
		// Stops at the first rejecting filter, so later filters are not called; with no filters
		// the loop is skipped and every file is accepted.
		for (FileFilter filter : fileFilters) {
			if (!filter.accept(file)) {
				return false;
			}
		}
		return true;
	}

	public File[] listFiles(File directory) {
		File[] result = Util.getCanonicalFileIfAvailable(directory)
				.listFiles(this);
		return result;
	}

	public static final File[] EMPTY_FILES_ARRAY = new File[0];

	public File[] listFilesOrEmpty(File directory) {
		File[] result = null;
		try {
			result = listFiles(directory);
		} catch (Exception ignore) {

		}
		// A null from File.listFiles (not a directory, or an I/O error) and any thrown exception
		// both become the shared empty array.
		return result != null ? result : EMPTY_FILES_ARRAY;
	}

}

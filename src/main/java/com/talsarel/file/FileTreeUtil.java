/*
 * Static helpers for walking file trees. `sort` orders files by path with an alpha-numeric
 * comparator, and a null file is compared as a null path. `isCanonical` and `isLink` decide
 * whether a file's path is unchanged by canonicalization. The home directory comes from the
 * platform's file system view.
 */
package com.talsarel.file;

import com.talsarel.comparator.AlphaNumericSeq;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.filechooser.FileSystemView;

public class FileTreeUtil
{
	public static final File[] EMPTY_FILES_ARRAY = new File[0];

    private static final FileSystemView FILE_SYSTEM_VIEW = FileSystemView.getFileSystemView();

	private static final Comparator<CharSequence> SEQ_COMPARATOR = new AlphaNumericSeq();

	private static final Comparator<File> FILE_PATH_COMPARATOR = new Comparator<File>()
	{
		@Override
        public int compare(File f1, File f2)
		{
			String s1 = (f1 == null) ? null : f1.getPath();
			String s2 = (f2 == null) ? null : f2.getPath();
			return SEQ_COMPARATOR.compare(s1, s2);
		}
	};

	public static void sort(File[] files)
	{
		// Null arrays and arrays of zero or one element are returned untouched, without calling
		// the comparator.
		if (files != null && files.length > 1)
		{
			Arrays.sort(files, FILE_PATH_COMPARATOR);
		}
	}

	public static boolean isCanonical(File file)
	{
		try
		{
			// A missing file is reported as not canonical, so `isLink` reports it as a link.
			if (!file.exists())
			{
				return false;
			}
			File canonicalFile = file.getCanonicalFile();
			// canonical when the path is unchanged by canonicalization
			return file.equals(canonicalFile);
		}
		catch (IOException ex)
		{
			return false;
		}
	}

	/**
	 * A file counts as a link when it is missing, when its canonical path differs, or when
	 * canonicalization throws `IOException`.
	 */
	public static boolean isLink(File file)
	{
		return !isCanonical(file);
	}

	public static File getHomeDirectory()
	{
		return FILE_SYSTEM_VIEW.getHomeDirectory();
	}
}

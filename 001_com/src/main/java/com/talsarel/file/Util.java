package com.talsarel.file;

import java.io.File;
import java.io.FileFilter;

public class Util extends FileTreeUtil
{
	private static final File C_DRIVE = new File("C:\\");

	public static FileFilter DIRECTORIES_ONLY = new FileFilter()
	{
		@Override
        public boolean accept(File file)
		{
			return file.isDirectory();
		}
	};


	public static boolean deleted(File file)
	{
		if (file == null)
		{
			return true;
		}
		file.delete();
		final boolean success = !file.exists();
		return success;
	}

	public static String getSlashPath(File file)
	{
		return getSlashPath(file.getAbsolutePath(), file.isDirectory());
	}


	/**
	 * The path is taken as a non-directory, so no trailing slash is added.
	 */
	public static String getSlashPath(String absolutePath)
	{
		boolean isDirectory = false;
		return getSlashPath(absolutePath, false);
	}


	public static String getSlashPath(String absolutePath, boolean isDirectory)
	{
		if (File.separatorChar != '/')
		{
			absolutePath = absolutePath.replace(File.separatorChar, '/');
		}

		if (isDirectory && !absolutePath.endsWith("/"))
		{
			absolutePath += "/";
		}

		return absolutePath;
	}


	/**
	 * Compares whole path segments, not string prefixes; throws when either argument is null. A
	 * file counts as its own ancestor.
	 */
	public static boolean isAncestor(File ancestor, File descendent)
	{
		if (ancestor == null || descendent == null)
		{
			throw new IllegalArgumentException();
		}
		while (descendent != null)
		{
			if (descendent.equals(ancestor))
			{
				return true;
			}
			descendent = descendent.getParentFile();
		}
		return false;
	}

	/**
	 * Counts chars after the last slash; a trailing slash stays in the tail, e.g. "a/bc/" gives 3
	 * ("bc/").
	 */
	public static int tailLength(CharSequence pathName)
	{
		if (pathName == null)
		{
			return 0;
		}
		final int len = pathName.length();
		final int last = len - 1;
		int tailLength = 0;
		for (int i = len; i-- > 0; )
		{
			char ch = pathName.charAt(i);
			if (i < last && ch == '/')
			{
				break;
			}
			tailLength++;
		}
		assert tailLength <= len;
		return tailLength;
	}


    public static CharSequence tail(final CharSequence pathName)
	{
		final int pathLength = pathName.length();
		final int headLength = pathLength - tailLength(pathName);
		return pathName.subSequence(headLength, pathLength);
	}


    /**
     * Missing files, or files whose canonicalization throws, are returned unchanged.
     */
    public static File getCanonicalFileIfAvailable(File file)
	{
		try
		{
			return file.exists() ? file.getCanonicalFile() : file;
		}
		catch (Exception ex)
		{
            return file;
        }
	}
}

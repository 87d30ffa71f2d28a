/*
 * File-system helpers layered on `FileTreeUtil`. They list drive roots, probing C: to Z: directly
 * when a C: drive exists. They convert paths to forward-slash form for prefix comparison, test
 * ancestry by walking parent files, split off the last path component, and canonicalize or delete
 * files without throwing.
 */
package com.talsarel.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class Util extends FileTreeUtil
{
	/**
	 * Describes itself as a directory without asking the file system and uses its whole path as
	 * its name.
	 */
	private static class FileSystemRoot extends File
	{
		public FileSystemRoot(String pathname)
		{
			super(pathname);
		}

		@Override
		public boolean isDirectory()
		{
			return true;
		}

		@Override
		public String getName()
		{
			return getPath();
		}
	}

	private static final File C_DRIVE = new File("C:\\");

	public static File[] listRootsWorkaround()
	{
		if (!C_DRIVE.exists())
		{
			return File.listRoots();
		}
		File[] roots = new File[0];
		// The loop starts at the upper-cased first character of the C: path, so only C through Z
		// are probed, and each drive found grows the array by one.
		for (char driveLetter = C_DRIVE.getPath().toUpperCase().charAt(0); driveLetter <= 'Z'; driveLetter++)
		{
			char[] device = { driveLetter, ':', '\\' };
			File root = new FileSystemRoot(new String(device));
			if (root.exists())
			{
				File[] bigger = new File[roots.length + 1];
				System.arraycopy(roots, 0, bigger, 0, roots.length);
				bigger[roots.length] = root;
				roots = bigger;
			}
		}
		return roots;
	}

	public static List<File> getRootsQuietly()
	{
		List<File> result = new ArrayList<File>();
		File[] roots = listRootsWorkaround();
		if (roots != null)
		{
			for (int i = 0; i < roots.length; i++)
			{
				try
				{
					assert roots[i] != null;
					// A null root is reported on standard error but still added to the list.
					if (roots[i] == null)
					{
						System.err.println("null root");
					}
					result.add(roots[i]);
				}
				catch (Exception ignore)
				{

				}
			}
		}
		return result;
	}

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
		// Success is judged by the file's absence after the attempt, not by the return value of
		// `delete`; a null file counts as deleted.
		final boolean success = !file.exists();
		return success;
	}

	public static String getSlashPath(File file)
	{
		return getSlashPath(file.getAbsolutePath(), file.isDirectory());
	}


	public static String getSlashPath(String absolutePath)
	{
		return getSlashPath(absolutePath, false);
	}


	/**
	 * With a backslash separator, "C:\a\b" as a directory becomes "C:/a/b/".
	 */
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
	 * A file counts as its own ancestor; the check walks the descendant's parents comparing with
	 * `equals`, and null arguments throw.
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
	 * Counts back from the end to the last '/' while ignoring a slash in the final position. So
	 * "a/b/c" gives 1, "a/b/" gives 2, "abc" gives 3, and null gives 0.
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


    /**
     * Unlike `tailLength`, this needs a non-null argument; "a/b/" yields "b/".
     */
    public static CharSequence tail(final CharSequence pathName)
	{
		final int pathLength = pathName.length();
		final int headLength = pathLength - tailLength(pathName);
		return pathName.subSequence(headLength, pathLength);
	}


    /**
     * Missing files, and files whose canonicalization throws, are returned unchanged.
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

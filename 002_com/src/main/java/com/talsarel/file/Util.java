package com.talsarel.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;

public class Util extends FileTreeUtil {

	/**
	 * Drive root that always reports as a directory and shows its full path, such as "D:\", as its
	 * name.
	 */
	private static class FileSystemRoot extends File {

		public FileSystemRoot(String pathname) {
			super(pathname);
		}

		@Override
		public boolean isDirectory() {
			return true;
		}

		@Override
		public String getName() {
			return getPath();
		}

	}

	private static final File C_DRIVE = new File("C:\\");

	public static File[] listRootsWorkaround() {
		// Without a C drive, the platform root list is used as is.
		if (!C_DRIVE.exists()) {
			return File.listRoots();
		}
		File[] roots = new File[0];
		// Probes drive letters from C through Z, so A and B are never listed.
		for (char driveLetter = C_DRIVE.getPath().toUpperCase().charAt(0); driveLetter <= 'Z'; driveLetter++) {
			char[] device = { driveLetter, ':', '\\' };
			File root = new FileSystemRoot(new String(device));
			if (root.exists()) {
				// Grows the array one slot per drive found; at most 24 probes, so the copying
				// stays small.
				File[] bigger = new File[roots.length + 1];
				System.arraycopy(roots, 0, bigger, 0, roots.length);
				bigger[roots.length] = root;
				roots = bigger;
			}
		}
		return roots;
	}

	public static List<File> getRootsQuietly() {
		List<File> result = new ArrayList<File>();
		File[] roots = listRootsWorkaround();
		if (roots != null) {
			for (int i = 0; i < roots.length; i++) {
				try {
					assert roots[i] != null;
					// Null roots are still added after the message, so callers may see null
					// entries when assertions are off.
					if (roots[i] == null) {
						System.err.println("null root");
					}
					result.add(roots[i]);
				} catch (Exception ignore) {

				}
			}
		}
		return result;
	}

	public static FileFilter DIRECTORIES_ONLY = new FileFilter() {
		public boolean accept(File file) {
			return file.isDirectory();
		}
	};

	public static File getCanonicalFileIfAvailable(File file) {
		try {
			// Missing files, or files whose canonical form fails, are returned unchanged.
			return file.exists() ? file.getCanonicalFile() : file;
		} catch (Exception ex) {
			return file;
		}
	}

}

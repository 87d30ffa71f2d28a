/*
 * A composite filter holding only the all-links filter, with a shared INSTANCE so callers need not
 * build their own.
 */
package com.talsarel.file;

public class SkipAllHardLinks extends CompositeFileFilter {

	public static final SkipAllHardLinks INSTANCE = new SkipAllHardLinks();

	public SkipAllHardLinks() {
		super(FileTree.SKIP_ALL_HARD_LINKS);
	}

}

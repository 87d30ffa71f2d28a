/*
 * Walks file trees in the background toward a set of target paths and turns each file it reaches
 * into results for the subclass's `calculateResults`. The constructor pairs each target with its
 * nearest existing ancestor. `doInBackground` starts at each root and descends only through
 * entries that lie on the way to or below the target. It skips links, and it opens zip and jar
 * files, including nested ones, as streams of entries. Every file or entry reached is wrapped as a
 * `StreamSource` and passed to `publish`, which records each result in the shared list returned at
 * the end and also publishes it to the Swing worker.
 */
package com.talsarel.file;

import com.talsarel.Printable;
import com.talsarel.io.AbstractStreamSource;
import com.talsarel.io.FileStreamSource;
import com.talsarel.io.StreamSource;
import com.talsarel.swing.JOptionPane;
import com.talsarel.swing.SwingWorker;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class StreamSourceWorker<V> extends SwingWorker<List<V>, V>
{
	/**
	 * Subclasses may override this; the default wraps the file as a `FileStreamSource` unless it
	 * already is a `StreamSource`, then computes and publishes its results.
	 */
	protected void handleOrdinaryFile(final File file)
    {
        final StreamSource streamSource = (file instanceof StreamSource) ? (StreamSource)file : new FileStreamSource(file);
		publish(streamSource);
    }


	/**
	 * Accepts every file.
	 */
	static class AcceptAllFileFilter implements FileFilter
	{
		@Override
        public boolean accept(File f)
		{
			return true;
		}
	}


	/**
	 * Skips names starting with a dot, hidden files, and files whose status cannot be read.
	 */
	static class SkipHiddenFileFilter implements FileFilter
	{
		private boolean isDotOrHiddenOrUnreadable( File f )
		{
			try
			{
				return ( f == null || f.getName().startsWith( "." ) || f.isHidden() );
			}
			catch( Exception ex )
			{
				return true;
			}
		}


		@Override
        public boolean accept( File f )
		{
			return !isDotOrHiddenOrUnreadable( f );
		}
	}



	public static final FileFilter ACCEPT_ALL = new AcceptAllFileFilter();
	public static final FileFilter SKIP_HIDDEN = new SkipHiddenFileFilter();


    public boolean wantTrace = false;

    /**
     * Also examine the entries of zip files.
     */
    public boolean lookInsideZipFiles = true;

    /**
     * Also examine the entries of jar files.
     */
    public boolean lookInsideJarFiles = true;

    /**
     * Skip all files that are not canonical, not only non-canonical directories.
     */
    public boolean skipAllLinksBelowRoots = true;

    /**
     * Kept parallel with `roots`: index i of each list holds a target and the existing directory
     * or file its walk starts from.
     */
    private final List<File> targets = new ArrayList<File>();

    private final List<File> roots = new ArrayList<File>();

    private final List<V> results = new ArrayList<V>();

    private FileFilter fileFilter = ACCEPT_ALL;

    public Printable printable = Printable.NO_PRINTING;

    /**
     * Compares absolute slash paths, with directories given a trailing slash; the assertion checks
     * that the string test agrees with walking parent files.
     */
    private boolean follow(File file, File target)
	{
        final String fileSlashPath = Util.getSlashPath(file);
        final String targetSlashPath = Util.getSlashPath(target);
        final boolean result = followImpl(fileSlashPath, targetSlashPath);
        final boolean testAncestorComparison = (Util.isAncestor(file, target) || Util.isAncestor(target, file));
        assert result == testAncestorComparison;
        return result;
    }


    private boolean follow(String filePath, String targetPath)
	{
        final String fileSlashPath = Util.getSlashPath(filePath);
        final String targetSlashPath = Util.getSlashPath(targetPath);
        return followImpl(fileSlashPath, targetSlashPath);
    }


    /**
     * True when the paths are equal or the shorter one, with a slash added, prefixes the longer.
     * For example, "/a/b" and "/a/b/c.txt" gives ancestor "/a/b/", so the result is true. "/a/bc"
     * against "/a/b" is false. Equal-length paths that differ are false, so siblings are not
     * followed.
     */
    private boolean followImpl(String fileSlashPath, String targetSlashPath)
	{
        assert !fileSlashPath.contains("\\");
        assert !targetSlashPath.contains("\\");
        final int len1 = fileSlashPath.length();
        final int len2 = targetSlashPath.length();
        if (len1 == len2)
        {
            return (fileSlashPath.equals(targetSlashPath));
        }
        String ancestor = len1 < len2 ? fileSlashPath : targetSlashPath;
        if (!ancestor.endsWith("/"))
        {
            ancestor = ancestor + "/";
        }
        final String descendent = len1 < len2 ? targetSlashPath : fileSlashPath;
        final boolean follow = descendent.startsWith(ancestor);
        return follow;
    }


    /**
     * Climbs parent by parent until it finds an existing file, returning null when no ancestor
     * exists.
     */
    private File getRoot(File target)
	{
		File result = target;

		while (result != null && !result.exists())
		{
			result = result.getParentFile();
		}

		return result;
	}


	/**
	 * A target such as "/data/new/x.txt" where only "/data" exists gets root "/data". Targets with
	 * no existing ancestor are dropped, so both lists may be shorter than the argument.
	 */
	public StreamSourceWorker(List<File> targets)
	{
		for (File target : targets)
		{
			target = Util.getCanonicalFileIfAvailable(target);
			File root = getRoot(target);
			if (root == null)
			{
				continue;
			}
			assert root.exists();
			assert Util.isAncestor(root, target);
			this.roots.add(root);
			this.targets.add(target);
		}
	}


	/**
	 * Any throwable ends the walk and shows its message in an error dialog; the results gathered
	 * so far are still returned.
	 */
	@Override
	protected List<V> doInBackground() throws Exception
	{
		try
		{
			assert com.talsarel.Util.isBackThread();
			Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
			final int size = roots.size();
			assert size == targets.size();
			for (int i = 0; i < size; i++)
			{
				doFile(roots.get(i), targets.get(i));
			}
		}
		catch (Throwable throwable)
		{
			JOptionPane.showErrorDialog(throwable.getMessage());
		}
        return results;
	}


	private void doFile(File file, File target)
	{
		// The filter is applied to roots as well as to children, so a filtered root yields
		// nothing.
		if (fileFilter.accept(file))
		{
            if (isCancelled())
            {
                return;
            }
            if (file.isDirectory())
			{
				handleDirectoryFile(file, target);
			}
			else if (wantLookInside(file.getName()))
			{
				handleZipFile(new FileStreamSource(file), target);
			}
			else
			{
				assert file.isFile();

				assert !(file instanceof StreamSource);
				handleOrdinaryFile(file);
			}
		}
	}


    /**
	 * Non-canonical directories (links) are always skipped; other non-canonical
	 * files are skipped when skipAllLinksBelowRoots is set.
	 */
	private boolean skip(File file)
	{
		return !Util.isCanonical(file) && (skipAllLinksBelowRoots || file.isDirectory());
	}


	private void handleDirectoryFile(File directory, File target)
	{
		if (isCancelled())
		{
			return;
		}
		assert directory.isDirectory();
		// `listFiles` returns null when the directory cannot be listed, and that directory is then
		// silently skipped.
		final File[] children = directory.listFiles();
		if (children == null)
		{
			return;
		}
		// Sorting by path makes the walk order, and so the order of published results, repeatable.
		Util.sort(children);
		for (final File f : children)
		{
			// Links are dropped first; the remaining children are followed only when they are
			// ancestors, descendants or equals of the target.
			if (!skip(f) && follow(f, target))
			{
				doFile(f, target);
			}
		}
	}


    private boolean wantLookInside(String fileName)
	{
        if (!lookInsideJarFiles && !lookInsideZipFiles)
        {
            return false;
        }
        // The suffix test ignores case, so "LIB.JAR" counts as a jar.
        final String lowerName = fileName.toLowerCase();
		final boolean isZip = lowerName.endsWith(".zip");
		final boolean isJar = lowerName.endsWith(".jar");
		final boolean lookInside = ((lookInsideZipFiles && isZip) || (lookInsideJarFiles && isJar));
		return lookInside;
    }


    private void handleZipFile( final StreamSource streamSource, File target )
    {
        if( isCancelled() )
        {
            return;
        }
        assert wantLookInside( streamSource.getName() );
        // A one-element array lets the anonymous stream read a flag that the `finally` block sets
        // later.
        final boolean[] isEntriesRead = { false };
        final ZipInputStream zipInputStream = new ZipInputStream( streamSource.getInputStream() )
        {
            @Override
            public void close() throws IOException
            {
                // entry sources share this stream, so closing it is suppressed until every entry
                // is read
                if( isEntriesRead[0] )
                {
                    super.close();
                }
            }
        };
        try
        {
            final String targetPath = target.getAbsolutePath();
            ZipEntry zipEntry;
            // Each entry source returns this same stream, so `calculateResults` must read the
            // entry before `publish` returns; the next `getNextEntry` call moves the stream on.
            while( (zipEntry = zipInputStream.getNextEntry()) != null )
            {
                final File zipEntryFile = new File(zipEntry.getName());
                // `&&` binds tighter than `||`: directory entries are always skipped, while
                // dot-named entries are skipped only under `SKIP_HIDDEN`.
                if (fileFilter == SKIP_HIDDEN && zipEntryFile.getName().startsWith(".") || zipEntry.isDirectory())
                {
                    continue;
                }
                final boolean forceTrailingSlash = true;
                final String streamSourceDescription = Util.getSlashPath(streamSource.getDescription(), forceTrailingSlash);
                // With a forced trailing slash, entry "p/q.txt" of a source described as
                // "/d/x.zip" gets the path "/d/x.zip/p/q.txt", which `follow` then compares with
                // the target.
                final String zipEntryPath = streamSourceDescription + zipEntry.getName();
                if (!follow(zipEntryPath, targetPath))
                {
                    continue;
                }
                final StreamSource zipEntryStreamSource = new AbstractStreamSource()
                {
                    @Override
                    public String getName()
                    {
                        return Util.tail(zipEntryPath).toString();
                    }


                    @Override
                    public String getDescription()
                    {
                        return zipEntryPath;
                    }


                    @Override
                    public InputStream getInputStream()
                    {
                        return zipInputStream;
                    }
                };
                // A zip or jar inside a zip is read by wrapping this shared stream in another
                // `ZipInputStream`, recursing with the same target.
                if (wantLookInside(zipEntryStreamSource.getName()))
                {
                    handleZipFile(zipEntryStreamSource, target);
                }
                else
                {
                    publish(zipEntryStreamSource);
                }
            }
        }
		catch( IOException e )
		{
			// not really interested
		}
		finally
		{
			// Closes the underlying stream too; for a nested zip that is the outer zip stream, whose
			// close is still suppressed.
			isEntriesRead[0] = true;
			com.talsarel.io.Util.closeQuietly(zipInputStream);
		}
	}


	/**
	 * Runs on the worker thread; it yields after each result so other threads get time while
	 * results arrive.
	 */
	protected void publish(StreamSource streamSource)
	{
		assert com.talsarel.Util.isBackThread();
		for( final V result : calculateResults(streamSource) )
        {
            results.add(result);
            publish(result);
            Thread.yield();
        }
	}


	/**
	 * Called once for each ordinary file or followed zip entry; for entries the stream is shared
	 * and positioned at that entry.
	 */
	protected abstract List<V> calculateResults(StreamSource streamSource);
}

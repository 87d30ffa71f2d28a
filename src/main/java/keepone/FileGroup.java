/*
 * Holds the files that share one content digest, in a TreeSet sorted by pathname, so "first" and
 * "last" have a fixed meaning. Equality and hashing use only the digest, so two groups with the
 * same digest are equal whatever files they hold. The methods that read or change the file set
 * synchronize on the group, because deletes run on a worker thread while the list renders the
 * group on the GUI thread.
 */
package keepone;

import com.talsarel.file.Util;

import java.io.File;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

public class FileGroup
{
    public final BytesKey digestKey;

    private final SortedSet<File> files;


    public FileGroup(BytesKey digestKey) {
        this.digestKey = digestKey;
        files = new TreeSet<File>();
    }


    public synchronized void addFile(File file) {
        files.add(file);
    }


    public synchronized int size() {
        return files.size();
    }


    @Override
    public synchronized String toString() {
        final int size = files.size();
        // Takes the first file's length for the whole group, since all members share a digest; a
        // length of zero labels the group empty.
        final String emptyOrIdentical = size > 0 && files.first().length() == 0 ? " empty" : " identical";
        final StringBuilder b = new StringBuilder();
        b.append("Found ").append(size).append(emptyOrIdentical).append(" files. (md5=").append(digestKey.toHex()).append(")\n");
        for (File f : files)
            b.append(f).append('\n');
        return b.toString();
    }


    @Override
    public boolean equals(Object o) {
        if (null == o) {
            return false;
        }
        if (getClass() != o.getClass()) {
            return false;
        }
        final FileGroup that = (FileGroup) o;
        if (this.digestKey != that.digestKey && (this.digestKey == null || !this.digestKey.equals(that.digestKey))) {
            return false;
        }
        return true;
    }


    @Override
    public int hashCode() {
        int hash = 7;
        hash = 59 * hash + (this.digestKey != null ? this.digestKey.hashCode() : 0);
        return hash;
    }


    public synchronized void deleteAllButFirst() {
        deleteAllBut(files.first());
    }


    public synchronized void deleteAllButLast() {
        deleteAllBut(files.last());
    }


    private synchronized void deleteAllBut(File keep) {
        // A group of zero or one file is left untouched, so its only copy is not deleted here.
        if (files.size() <= 1) {
            return;
        }

        // Deletes only if the file to keep is a member and still a regular file on disk; otherwise
        // nothing is deleted.
        final boolean reallyKeepingOne = keep != null && files.contains(keep) && keep.isFile();
        assert reallyKeepingOne;
        if (reallyKeepingOne) {
            final Iterator<File> it = files.iterator();
            while (it.hasNext()) {
                final File f = it.next();
                if (!f.equals(keep)) {
                    System.out.println("Deleting " + f);
                    // A file that could not be deleted stays in the set; removal goes through the
                    // iterator so the loop can keep iterating.
                    final boolean isGone = Util.deleted(f);
                    if (isGone) {
                        it.remove();
                    }
                }
            }
        }
    }


    public synchronized void deleteFirst() {
        delete(files.first());
    }


    public synchronized void deleteLast() {
        delete(files.last());
    }


    private synchronized void delete(File file) {
        if (files.size() <= 1) {
            return;
        }

        final boolean isInFileGroup = file != null && files.contains(file);
        assert isInFileGroup;
        // Becomes true if any other member is still a regular file on disk. For example, in {a,
        // b}, deleting a requires b.isFile().
        boolean willStillHaveRealFile = false;
        for (File f : files) {
            willStillHaveRealFile = willStillHaveRealFile || (f != null && !f.equals(file) && f.isFile());
        }

        if (isInFileGroup && willStillHaveRealFile) {
            System.out.println("Deleting " + file);
            final boolean isGone = Util.deleted(file);
            if (isGone) {
                files.remove(file);
            }
        }
    }
}

/*
 * Finds duplicate files as they arrive. Each new file is indexed by its length, and only files
 * whose length matches another's are hashed with MD5 and grouped by digest. A file seen before is
 * ignored, so dropping the same folder twice adds nothing. New and changed groups are reported
 * through two hooks that run on the GUI thread, and the default hooks do nothing.
 */
package keepone;

import com.talsarel.bytes.Util;
import com.talsarel.util.MultiSet;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class History
{
    public final Set<File> uniqueFiles = new HashSet<File>();
    public final MultiSet<Long, File> allFilesByLength = new MultiSet<Long, File>();
    /**
     * One group per distinct digest; a group can hold a single file when its length matched
     * another file whose contents differ.
     */
    public final Map<BytesKey, FileGroup> fileGroupsByDigest = new HashMap<BytesKey, FileGroup>();


    /**
     * Returns null for non-files or unreadable files; such files are left out of the groups.
     */
    public BytesKey getDigestKeyOrNull(File file) {
        byte[] digestBytes = null;
        if (file.isFile()) {
            InputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                digestBytes = Util.getDigestBytes(inputStream, "MD5");
            }
            catch (FileNotFoundException e) {
                // digestBytes already null
            }
            finally {
                com.talsarel.Util.closeQuietly(inputStream);
            }
        }
        return digestBytes == null ? null : new BytesKey(digestBytes);
    }


    public void processFile(File file) {
        final boolean alreadyProcessedThisFileOnPreviousDrop = uniqueFiles.contains(file);
        if (alreadyProcessedThisFileOnPreviousDrop) {
            return;
        }

        uniqueFiles.add(file);
        final Long fileLengthKey = new Long(file.length());
        allFilesByLength.put(fileLengthKey, file);
        final int numFilesWithThisSameLength = allFilesByLength.getCount(fileLengthKey);
        assert numFilesWithThisSameLength > 0;
        final boolean isUniqueFileLength = numFilesWithThisSameLength == 1;
        if (isUniqueFileLength) {
            return;
        }

        // The first file of a given length was not hashed when it arrived, so it is hashed now,
        // when a second file of that length appears. From the third file on, the earlier ones are
        // already grouped. For example, with sizes 10, 20, 10, the second 10 hashes the first 10
        // and then itself.
        if (numFilesWithThisSameLength == 2) {
            final File previousFileWithThisLength = allFilesByLength.get(fileLengthKey).get(0);
            addToFileGroups(previousFileWithThisLength);
        }

        addToFileGroups(file);
    }


    private void addToFileGroups(File file) {
        final BytesKey digestKey = getDigestKeyOrNull(file);
        // A file that could not be read has no contents to compare, so it joins no group.
        if (digestKey == null) {
            return;
        }
        final FileGroup fileGroup;
        if (fileGroupsByDigest.containsKey(digestKey)) {
            fileGroup = fileGroupsByDigest.get(digestKey);
        }
        else {
            fileGroup = new FileGroup(digestKey);
            fileGroupsByDigest.put(digestKey, fileGroup);
            addedFileGroup(fileGroup);
        }
        assert null != fileGroup;
        fileGroup.addFile(file);
        // Every addition is reported, including a group's first file, so the hook can decide when
        // a group has enough members to show.
        updatedFileGroup(fileGroup);
    }


    private void addedFileGroup(final FileGroup fileGroup) {
        com.talsarel.swing.Util.runInGui(new Runnable() { public void run() { addedFileGroupEdt(fileGroup); }});
    }


    private void updatedFileGroup(final FileGroup fileGroup) {
        com.talsarel.swing.Util.runInGui(new Runnable() { public void run() { updatedFileGroupEdt(fileGroup); }});
    }


    protected void addedFileGroupEdt(FileGroup fileGroup) {
    }


    protected void updatedFileGroupEdt(FileGroup fileGroup) {
    }
}

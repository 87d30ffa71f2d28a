package com.talsarel.dnd.file;

import java.io.File;
import java.util.List;

/**
 * The abstract listener that handles a directory if any directory is dropped.
 * <p>
 * All you need to do is to provide the implementation for the handleDrop
 * method.
 * </p>
 */
public abstract class SingleFolderDropListener extends AbstractDropListener {


    /**
     * Finds the first folder among the offered files.
     *
     * @param files list of all the files we are offered
     * @return the first directory in the list, or null if there is none
     */
    private File getFirstThatIsFolder(List<File> files) {

        // These checks run only with assertions enabled; otherwise an empty list just gives null.
        assert files != null;
        assert !files.isEmpty();

        for (File f : files) {
            // The list order decides which folder wins when several are dropped; plain files are
            // skipped.
            if (f.isDirectory()) return f;
        }
        return null;
    }

    /**
     * Invokes {@link #handleDrop(File)} with the first dropped directory.
     *
     * @param files the files that have been dropped onto the component
     */
    @Override
    public void handleDrop(List<File> files) {
        File first = getFirstThatIsFolder(files);
        // This relies on isDropOk having found a folder. With assertions off and no folder,
        // handleDrop(File) receives null.
        assert first != null;

        handleDrop(first);
    }

    @Override
    public boolean isDropOk(List<File> files) {

        // Check at least one is a folder
        File file = getFirstThatIsFolder(files);
        return (file != null);

    }


    /**
     * Invoked when the user performs a file drop which is a directory.
     *
     * @param directory the directory that has been dropped.
     */
    public abstract void handleDrop(File directory);

}

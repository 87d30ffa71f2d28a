package com.talsarel.action;

import com.talsarel.swing.DirectoryChooser;

import java.io.File;

/**
 * Opens the directory chooser and keeps the folder chosen; the folder's path is the action's name.
 */
public class ChooseDirectoryAction extends Action {
    private File directory;

    public File getDirectory() {
        return directory;
    }

    /**
     * directory must not be null; its path also becomes the action's name.
     */
    public void setDirectory(File directory) {
        this.directory = directory;
        setName(directory.getPath());
    }

    @Override
    public void actionPerformed() {
        // Before any folder is set, this passes null as the start directory.
        File chosen = DirectoryChooser.chooseAnExistingDirectory(getDirectory());
        // A cancelled dialog gives null, which leaves the folder as it is.
        if (chosen != null) {
            setDirectory(chosen);
        }
    }
}

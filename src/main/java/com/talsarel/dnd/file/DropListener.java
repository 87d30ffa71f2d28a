package com.talsarel.dnd.file;

import java.io.File;
import java.util.List;

/**
 * Interface that gets called when a file is dropped.
 * <p>
 * Note that this is only called if drag-n-drop is supported by the JVM you use
 * and if the drop action was something we support.
 */
public interface DropListener {

    /**
     * The listener implements this to handle files dropped onto a component.
     * This method is called (almost like an event handler) when some files
     * are dropped onto a registered component.
     *
     * @param files Filenames of files that have been dropped.
     */
    public abstract void handleDrop(List<File> files);

    /**
     * This will be called to determine if the drop has data that is supported
     * by the listener.  If it returns true, the drag is accepted and visual
     * feedback is turned on, otherwise the drag is rejected.
     *
     * @param files List of paths of files or folders that have been
     *              dragged onto the component.
     *
     * @return returns true if we want the drop.
     */
    public abstract boolean isDropOk(List<File> files);
}

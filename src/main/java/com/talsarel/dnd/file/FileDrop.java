package com.talsarel.dnd.file;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.util.TooManyListenersException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * {@code FileDrop} makes a component a drop target for files.
 * <p>
 * The implementation depends on a {@code FileDropTargetListener}, which
 * reads the dropped files, notifies the {@code DropListener} and provides
 * feedback to the user as to the status of the drop operation.
 * </p>
 */
class FileDrop {

    /**
     * All classes in this package share this logger. Its level is set to WARNING below, so the
     * INFO messages are dropped and only the SEVERE ones are shown.
     */
    public static final Logger LOGGER = Logger.getLogger("FileDrop");

    // Static Boolean instead of boolean because we
    // want a tri-state: not computed, yes, no.
    private static Boolean isDndSupportedByJvm;

    static {
        LOGGER.setLevel(Level.WARNING);
    }




    /**
     * Constructor. Create the component and set up listeners
     *
     * @param fileDropTargetListener the listener for the target component
     * @param recursive              whether child components become drop targets too
     */
    public FileDrop(FileDropTargetListener fileDropTargetListener, boolean recursive) {
        // Without drag and drop support no drop target is registered, and the component ignores
        // drops.
        if (isDndSupportedByJvm()) {
            JComponent topComponent = fileDropTargetListener.getComponent();
            makeDropTarget(fileDropTargetListener, topComponent, recursive);
        } else {
            LOGGER.log(Level.INFO, "FileDrop: Drag and drop is not supported with this JVM");
        }
    }

    /**
     * Determines if the current JVM supports drag and drop.
     * The outcome is cached for the current VM.
     *
     * @return true if the JVM supports drag and drop.
     */
    private static boolean isDndSupportedByJvm() {

        // The check runs on the first call; later calls return the cached answer.
        if (isDndSupportedByJvm == null) {
            boolean support = false;
            try {
                // Loading the class only tests that it is present; any Exception counts as
                // unsupported.
                Class.forName("java.awt.dnd.DnDConstants");
                support = true;
            } catch (Exception e) {
                support = false;
            }
            isDndSupportedByJvm = new Boolean(support);
        }
        return isDndSupportedByJvm;
    }


    /**
     * Prepares the specified component for file drops. If the component
     * is a container and recursive is set, all child components are
     * recursively prepared for drag and drop.
     *
     * @param fileDropTargetListener the file drop target implementation for the
     *                               target component.
     * @param c                      target component
     * @param recursive              if you want to include all the child components of
     *                               any container.
     */
    private void makeDropTarget(
            final FileDropTargetListener fileDropTargetListener,
            final Component c,
            boolean recursive) {

        // Make drop target
        final java.awt.dnd.DropTarget dt = new java.awt.dnd.DropTarget();

        try {
            dt.addDropTargetListener(fileDropTargetListener);
        } catch (TooManyListenersException e) {
            // This is logged and not rethrown, so the setup below still runs.
            LOGGER.log(Level.INFO, "FileDrop: Drop will not work due to previous error. Do you have another listener attached?", e);
        }   // end catch
        // Listen for hierarchy changes and remove the drop target
        // when the parent gets cleared out.
        c.addHierarchyListener(new HierarchyListener() {
            @Override
            public void hierarchyChanged(HierarchyEvent evt) {
                LOGGER.log(Level.INFO, "FileDrop: Hierarchy changed.");
                // On every hierarchy change the drop target is attached again while c has a
                // parent, and removed once c is detached.
                Component parent = c.getParent();
                if (parent == null) {
                    c.setDropTarget(null);
                    LOGGER.log(Level.INFO, "FileDrop: Drop target cleared from component.");
                } else {
                    // Constructing the DropTarget attaches it to c and replaces any drop target c
                    // already had.
                    new java.awt.dnd.DropTarget(c, fileDropTargetListener);
                    LOGGER.log(Level.INFO, "FileDrop: Drop target added to component.");
                }   // end else: parent not null
            }   // end hierarchyChanged
        });
        // The target is attached now only if c is already in a hierarchy. Otherwise the listener
        // above attaches it when c gets a parent, as the DropTarget panel does when it is added.
        if (c.getParent() != null) {
            new java.awt.dnd.DropTarget(c, fileDropTargetListener);
        }

        // Make all children drop target too.
        if (recursive && (c instanceof Container)) {
            Container container = (Container) c;

            Component[] children = container.getComponents();
            for (Component child : children) {
                // Each child gets its own hierarchy listener and drop target, all sharing the same
                // FileDropTargetListener.
                makeDropTarget(fileDropTargetListener, child, recursive);
            }   // end for each child
        }   // end if recursively set up children
    }   // end makeDropTarget

}   // end class FileDrop

package com.talsarel.dnd.file;

import java.awt.Color;
import java.awt.Insets;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

/**
 * The File Drop TargetListener.
 * <p>
 * Not for public use.
 * </p><p>
 * It is instantiated with a component, your listener and a feedback listener.
 * It reads the dropped files, calls your listener to accept and handle the
 * drop, and switches the feedback on and off.
 * </p>
 *
 */
@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
class FileDropTargetListener implements FeedbackListener, DropTargetListener {

    // Blue at 25% alpha, used for the matte border shown while a drag is accepted.
    private static final Color DEFAULT_BORDER_COLOR = new Color(0f, 0f, 1f, 0.25f);

    private final JComponent component;
    private final Border normalBorder;
    private final Border dragBorder;
    private final DropListener dropListener;
    private final FeedbackListener feedbackListener;

    /**
     * Constructor for DropTargetListener
     *
     * @param component        the component that receives the drop
     * @param dropListener     the listener for notification of files dropped on said component.
     * @param feedbackListener called to deliver visual feedback of the availability of the drop.
     */
    @SuppressWarnings("WeakerAccess")
    public FileDropTargetListener(JComponent component, DropListener dropListener, FeedbackListener feedbackListener) {

        // The component and the drop listener are required; the feedback listener may be null.
        if (component == null)
            throw new IllegalArgumentException("component==null");
        if (dropListener == null)
            throw new IllegalArgumentException("listener == null");

        this.component = component;

        // Drag feedback is a matte border with the insets of the normal border
        this.normalBorder = component.getBorder();
        // With no border there are no insets to copy, so dragBorder is null. Turning feedback on
        // or off then sets the border to null both times and nothing visible changes.
        if (normalBorder == null) {
            this.dragBorder = null;
        } else {
            // The drag border uses the same insets as the normal one, so swapping the two does not
            // change the layout.
            Insets insets = normalBorder.getBorderInsets(component);
            this.dragBorder = new MatteBorder(insets, DEFAULT_BORDER_COLOR);
        }

        this.dropListener = dropListener;
        // On null this object gives border feedback itself; DropTarget passes itself to get a
        // painted highlight instead.
        this.feedbackListener = feedbackListener == null ? this : feedbackListener;
    }

    JComponent getComponent() {
        return component;
    }

    /**
     * Called while a drag operation is ongoing, when the mouse pointer enters
     * the operable part of the drop site for the <code>DropTarget</code>
     * registered with this listener.
     *
     * @param evt the <code>DropTargetDragEvent</code>
     */
    @Override
    public void dragEnter(DropTargetDragEvent evt) {
        FileDrop.LOGGER.log(Level.INFO, "FileDrop: dragEnter event.");

        // Get the transfer which can provide the dropped item data
        Transferable transferable = evt.getTransferable();

        // Get the data formats of the dropped item
        List<File> files = Util.getFiles(transferable);

        // An empty list, from an unknown flavor or from files that no longer exist, is rejected
        // before isDropOk is called. From here the listener only ever sees a non-empty list.
        if (files.isEmpty() || !dropListener.isDropOk(files)) {
            // Not what we are looking for
            evt.rejectDrag();
            FileDrop.LOGGER.log(Level.INFO, "FileDrop: event rejected.");
        } else {
            // Feedback goes on only for an accepted drag; dragExit or drop turns it off again.
            feedbackListener.setFeedbackOn();

            // Looks good to me.
            evt.acceptDrag(DnDConstants.ACTION_COPY);
            FileDrop.LOGGER.log(Level.INFO, "FileDrop: event accepted.");
        }   // end else: we can do this!
    }   // end dragEnter

    /**
     * Called when a drag operation is ongoing, while the mouse pointer is still
     * over the operable part of the drop site for the <code>DropTarget</code>
     * registered with this listener.
     *
     * @param evt the <code>DropTargetDragEvent</code>
     */
    @Override
    public void dragOver(DropTargetDragEvent evt) {
    }   // end dragOver

    /**
     * Called when the drag operation has terminated with a drop on
     * the operable part of the drop site for the <code>DropTarget</code>
     * registered with this listener.
     *
     * <p>
     * This method is responsible for undertaking
     * the transfer of the data associated with the
     * gesture. The <code>DropTargetDropEvent</code>
     * provides a means to obtain a <code>Transferable</code>
     * object that represents the data object(s) to
     * be transfered.<P>
     * From this method, the <code>DropTargetListener</code>
     * shall accept or reject the drop via the
     * acceptDrop(int dropAction) or rejectDrop() methods of the
     * <code>DropTargetDropEvent</code> parameter.
     * <p>
     * Subsequent to acceptDrop(), but not before,
     * <code>DropTargetDropEvent</code>'s getTransferable()
     * method may be invoked, and data transfer may be
     * performed via the returned <code>Transferable</code>'s
     * getTransferData() method.
     * <p>
     * At the completion of a drop, an implementation
     * of this method is required to signal the success/failure
     * of the drop by passing an appropriate
     * <code>boolean</code> to the <code>DropTargetDropEvent</code>'s
     * dropComplete(boolean success) method.
     * <p>
     * Note: The data transfer should be completed before the call  to the
     * <code>DropTargetDropEvent</code>'s dropComplete(boolean success) method.
     * After that, a call to the getTransferData() method of the
     * <code>Transferable</code> returned by
     * <code>DropTargetDropEvent.getTransferable()</code> is guaranteed to
     * succeed only if the data transfer is local; that is, only if
     * <code>DropTargetDropEvent.isLocalTransfer()</code> returns
     * <code>true</code>. Otherwise, the behavior of the call is
     * implementation-dependent.
     * <p>
     *
     * @param evt the <code>DropTargetDropEvent</code>
     */
    @Override
    public void drop(DropTargetDropEvent evt) {
        // acceptDrop must come before the files are read, and handleDrop must finish before
        // dropComplete, because the transfer data is only guaranteed until then. isDropOk is not
        // checked again here, so handleDrop gets whatever list Util returns, even an empty one. If
        // reading or handleDrop throws, dropComplete is skipped, but the finally block still turns
        // feedback off.
        try {
            FileDrop.LOGGER.log(Level.INFO, "FileDrop: drop event.");

            // Get the transfer which can provide the dropped item data
            Transferable transferable = evt.getTransferable();

            // Accept the drop so that we can obtain the actual files
            evt.acceptDrop(DnDConstants.ACTION_COPY);

            // Get the files
            List<File> fileList = Util.getFiles(transferable);
            // call the drop listener method if drop listener exists.
            if (dropListener != null)
                dropListener.handleDrop(fileList);

            //
            // Notify the drop succeeded.
            //
            // Warning: All data handling must be done before this point because
            // a call to Transferable.getTransferData works only in this area.
            //
            evt.getDropTargetContext().dropComplete(true);

            FileDrop.LOGGER.log(Level.INFO, "FileDrop: drop complete.");
        } finally {
            feedbackListener.setFeedbackOff();
        }
    }   // end drop

    /**
     * The drag operation has departed the <code>DropTarget</code> without dropping.
     *
     * @param evt the <code>DropTargetEvent</code>
     */
    @Override
    public void dragExit(DropTargetEvent evt) {
        FileDrop.LOGGER.log(Level.INFO, "FileDrop: dragExit event.");
        // Clears the feedback when the pointer leaves without dropping.
        feedbackListener.setFeedbackOff();
    }   // end dragExit

    /**
     * Called if the user has modified
     * the current drop gesture.
     *
     * @param evt the <code>DropTargetDragEvent</code>
     */
    @Override
    public void dropActionChanged(DropTargetDragEvent evt) {
        // Runs again when the user changes the drop action. Unlike dragEnter, an empty list is
        // passed to isDropOk, and feedback is not changed.
        FileDrop.LOGGER.log(Level.INFO, "FileDrop: dropActionChanged event.");

        // Get the transfer which can provide the dropped item data
        Transferable transferable = evt.getTransferable();

        // Get the files
        List<File> files = Util.getFiles(transferable);

        // @todo need to determine if drop action is appropriate.
        // not sure what the format is at this point.
        if (dropListener.isDropOk(files)) {
            // ACTION_COPY is accepted whatever action the user picked.
            evt.acceptDrag(DnDConstants.ACTION_COPY);
            FileDrop.LOGGER.log(Level.INFO, "FileDrop: event accepted.");
        } else {
            evt.rejectDrag();
            FileDrop.LOGGER.log(Level.INFO, "FileDrop: event rejected.");
        }
    }   // end dropActionChanged


    /**
     * Turn off the feedback by restoring the normal border.
     */
    @Override
    public void setFeedbackOff() {
        // This restores the border captured in the constructor, so a border set on the component
        // after that is overwritten.
        component.setBorder(normalBorder);
        FileDrop.LOGGER.log(Level.INFO, "FileDrop: normal border restored.");
    }

    /**
     * Turn on the feedback by setting the drag border.
     */
    @Override
    public void setFeedbackOn() {
        component.setBorder(dragBorder);
        FileDrop.LOGGER.log(Level.INFO, "FileDrop: drag border set.");
    }


}   // end FileDropTargetListener

package com.talsarel.dnd.file;

/**
 * This interface provides a mechanism that is called to provide feedback.
 * Currently, it is called by the FileDropTargetListener to enable the
 * provider to indicate that it is now permitting drop and then
 * when the drop is done or when the operation is aborted.
 */
public interface FeedbackListener {

    /**
     * Called when a drag ends, by a drop or by leaving the component. It may be called when
     * feedback is already off.
     */
    public void setFeedbackOff();

    public void setFeedbackOn();

}

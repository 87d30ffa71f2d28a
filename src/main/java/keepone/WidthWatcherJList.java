/*
 * List that always fits the viewport width and, when its width actually changes, asks the model to
 * update all rows so they are redrawn at the new width.
 */
package keepone;

import com.talsarel.listmodel.ListModel;

import javax.swing.JList;

/**
JList which notifies ListModel when its width has changed.
 */
public class WidthWatcherJList extends JList
{
    private final ListModel listModel;


    public WidthWatcherJList(final ListModel listModel) {
        super(listModel);
        this.listModel = listModel;
    }


    @Override
    public boolean getScrollableTracksViewportWidth() {
        return true;
    }


    @Override
    public void setSize(int width, int height) {
        // Comparing the width before and after skips the refresh when only the height changed.
        final int oldWidth = getSize().width;
        super.setSize(width, height);
        final int newWidth = getSize().width;
        if (oldWidth != newWidth) {
            listModel.updateAll();
        }
    }
}

/*
 * Base for actions that follow the group list's selection. It keeps the list and model for
 * subclasses and calls selectionChanged each time the selection listener signals, and once at
 * construction.
 */
package keepone;

import com.talsarel.action.Action;
import com.talsarel.listmodel.SelectionListener;
import com.talsarel.signal.Signalee;

import javax.swing.JList;

class SelectionListenerAction extends Action
{
    protected final JList groupList;
    protected final FileGroupModel fileGroupModel;


    public SelectionListenerAction(final JList groupList, final FileGroupModel fileGroupModel) {
        this.groupList = groupList;
        this.fileGroupModel = fileGroupModel;

        final SelectionListener<FileGroup> selectionListener = new SelectionListener<FileGroup>(fileGroupModel, groupList.getSelectionModel());
        selectionListener.addSignalee(new Signalee() {public void signal() { selectionChanged(selectionListener); }});
        selectionChanged(selectionListener); // call once to set initial state of this action
    }


    /**
     * Does nothing by default. It is also called from this constructor, before any subclass fields
     * are set, so overrides should use only the listener passed in.
     */
    protected void selectionChanged(SelectionListener<FileGroup> selectionListener) {
    }
}

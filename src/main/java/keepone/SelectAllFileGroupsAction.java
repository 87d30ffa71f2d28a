/*
 * Menu action that selects every group in the list; it is enabled only while some group is still
 * unselected.
 */
package keepone;

import com.talsarel.listmodel.SelectionListener;

import javax.swing.JList;

class SelectAllFileGroupsAction extends SelectionListenerAction
{
    public SelectAllFileGroupsAction(JList groupList, FileGroupModel fileGroupModel) {
        super(groupList, fileGroupModel);
        setName("Select All");
        setToolTip("Select every group of duplicate files.");
    }


    protected void selectionChanged(SelectionListener<FileGroup> selectionListener) {
        final boolean wantEnabled = selectionListener.haveUnselected();
        setEnabled(wantEnabled);
    }


    public void actionPerformed() {
        // Selects indices 0 through size minus 1; for example, 5 groups selects 0 to 4.
        groupList.setSelectionInterval(0, fileGroupModel.getSize() - 1);
    }
}

/*
 * Menu action that, in each selected group, deletes every file except the one whose path sorts
 * last, keeping that file.
 */
package keepone;

import javax.swing.JList;

class DeleteAllButLastAction extends EachSelectedFileGroupAction
{
    public DeleteAllButLastAction(JList groupList, FileGroupModel fileGroupModel) {
        super(groupList, fileGroupModel);
        setName("Delete All But Last");
        setToolTip("In each selected group of duplicates, keep only the last file.");
    }


    protected void processSelectedFileGroup(FileGroup fileGroup) {
        fileGroup.deleteAllButLast();
    }
}

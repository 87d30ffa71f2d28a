/*
 * Menu action that deletes the file whose path sorts last in each selected group, but only if
 * another member still exists on disk.
 */
package keepone;

import javax.swing.JList;

class DeleteLastAction extends EachSelectedFileGroupAction
{
    public DeleteLastAction(JList groupList, FileGroupModel fileGroupModel) {
        super(groupList, fileGroupModel);
        setName("Delete Last");
        setToolTip("In each selected group of duplicates, delete the last file.");
    }


    protected void processSelectedFileGroup(FileGroup fileGroup) {
        fileGroup.deleteLast();
    }
}

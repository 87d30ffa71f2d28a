/*
 * Menu action that deletes the file whose path sorts first in each selected group, but only if
 * another member still exists on disk.
 */
package keepone;

import javax.swing.JList;

class DeleteFirstAction extends EachSelectedFileGroupAction
{
    public DeleteFirstAction(JList groupList, FileGroupModel fileGroupModel) {
        super(groupList, fileGroupModel);
        setName("Delete First");
        setToolTip("In each selected group of duplicates, delete the first file.");
    }


    protected void processSelectedFileGroup(FileGroup fileGroup) {
        fileGroup.deleteFirst();
    }
}

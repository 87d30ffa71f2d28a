/*
 * Menu action that, in each selected group, deletes every file except the one whose path sorts
 * first, keeping that file.
 */
package keepone;

import javax.swing.JList;

class DeleteAllButFirstAction extends EachSelectedFileGroupAction
{
    public DeleteAllButFirstAction(JList groupList, FileGroupModel fileGroupModel) {
        super(groupList, fileGroupModel);
        setName("Delete All But First");
        setToolTip("In each selected group of duplicates, keep only the first file.");
    }


    protected void processSelectedFileGroup(FileGroup fileGroup) {
        fileGroup.deleteAllButFirst();
    }
}

/*
 * Base for menu actions that apply one operation to each file group selected in the list, and
 * which are enabled only while something is selected. When triggered, it copies the selected
 * groups on the calling thread. It then runs the subclass's processSelectedFileGroup on each group
 * on a new thread, and finally refreshes the whole model on the GUI thread.
 */
package keepone;

import com.talsarel.Util;
import com.talsarel.listmodel.SelectionListener;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;

abstract class EachSelectedFileGroupAction extends SelectionListenerAction
{
    public EachSelectedFileGroupAction(JList groupList, FileGroupModel fileGroupModel) {
        super(groupList, fileGroupModel);
    }


    protected void selectionChanged(SelectionListener<FileGroup> selectionListener) {
        final boolean wantEnabled = selectionListener.haveSelected();
        setEnabled(wantEnabled);
    }


    private List<FileGroup> selectedFileGroups() {
        final List<FileGroup> result = new ArrayList<FileGroup>();
        final Object[] selectedObjects = groupList.getSelectedValues();
        for (Object o : selectedObjects) {
            final FileGroup fileGroup = (FileGroup) o;
            result.add(fileGroup);
        }
        return result;
    }


    public void actionPerformed() {
        class ProcessSelectedFileGroups implements Runnable
        {
            /**
             * Set when the object is built in actionPerformed, so the selection is captured before
             * the thread starts and later selection changes do not affect this run.
             */
            final List<FileGroup> selectedFileGroups = selectedFileGroups();


            public void run() {
                for (FileGroup fileGroup : selectedFileGroups) {
                    System.out.println("processing " + Util.memory());
                    processSelectedFileGroup(fileGroup);
                }
                updateFileGroupModel();
            }


            private void updateFileGroupModel() {
                if (!Util.isGuiThread()) {
                    // Called from the worker thread after the loop, so it re-posts itself to the
                    // GUI thread, where the model update below is asserted to run.
                    Util.runInGui(new Runnable() { public void run() { updateFileGroupModel(); }});
                    return;
                }

                assert Util.isGuiThread();
                EachSelectedFileGroupAction.this.fileGroupModel.updateAll();
            }
        }

        final Runnable processSelectedFileGroups = new ProcessSelectedFileGroups();
        final Thread thread = new Thread(processSelectedFileGroups);
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.start();
    }


    protected abstract void processSelectedFileGroup(FileGroup fileGroup);
}

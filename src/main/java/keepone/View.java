/*
 * Main panel: a drop target around a scrolling list of duplicate groups, with a bottom row holding
 * a status label and the app actions. Each drop starts a FileWorker that feeds files into one
 * shared History. History's update hook then adds, refreshes or removes the group in the list
 * model on the GUI thread, and only groups with two or more files are shown. A count of running
 * workers and a count of processed files drive the status text, which a shared timer refreshes to
 * animate trailing dots.
 */
package keepone;

import com.talsarel.Util;
import com.talsarel.dnd.file.DropListener;
import com.talsarel.dnd.file.DropTarget;
import com.talsarel.io.StreamSource;
import com.talsarel.layout2.Axis;
import com.talsarel.layout2.Extent;
import com.talsarel.layout2.StripLayoutPanel;
import com.talsarel.loop.Timer;
import com.talsarel.signal.Signalee;
import com.talsarel.swing.BorderPanel;
import com.talsarel.swing.scroll.VerticalScrollPane;

import java.io.File;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;

public class View extends BorderPanel
{
    private static final Extent B = Extent.FIXED;
    private static final Extent G = Extent.FIXED;

    private final FileGroupModel fileGroupModel = new FileGroupModel();
    private final JList groupList = new WidthWatcherJList(fileGroupModel);


    private JComponent makeInterior() {
        final DropListener dropListener = new DropListener() {
            public void handleDrop(final List<File> files) {
                assert Util.isGuiThread();
                // Every drop uses the same History, so files already seen on earlier drops are
                // skipped.
                final FileWorker fileWorker = new FileWorker(files, history) {
                    @Override
                    protected void done() {
                        assert Util.isGuiThread();
                        // Runs on the GUI thread when the worker finishes, so the worker count and
                        // the status change there.
                        updateNumRunningWorkers(-1);
                        System.out.println("done");
                    }


                    @Override
                    protected void process(List<StreamSource> streamSources) {
                        assert Util.isGuiThread();
                        // Adds the number of sources in this batch to the processed count.
                        updateStatus(streamSources.size());
                    }
                };
                fileWorker.lookInsideJarFiles = false;
                fileWorker.lookInsideZipFiles = false;
                // Counted before the start, so the status shows "Comparing" for as long as the
                // worker runs.
                updateNumRunningWorkers(1);
                fileWorker.executeBugFix(1 + 1);
            }


            public boolean isDropOk(final List<File> files) {
                return true;
            }
        };

        groupList.setCellRenderer(new Renderer());
        // A negative fixed height makes JList size each cell from its renderer, so groups with
        // different line counts get different heights.
        groupList.setFixedCellHeight(-1);
        final JComponent scrollPane = new VerticalScrollPane(groupList);
        final JComponent bottomRow = makeBottomRow();
        final JComponent pair = StripLayoutPanel.makeVerticalPair(scrollPane, bottomRow);
        final DropTarget dropTarget = new DropTarget(pair, dropListener);
        return dropTarget;
    }


    public JComponent makeBottomRow() {
        @SuppressWarnings({"UnnecessaryLocalVariable"})
        final StripLayoutPanel bottomRow = new StripLayoutPanel(Axis.X);
        bottomRow.add(statusLabel, Extent.FAT_FILL);
        bottomRow.add(Main.INSTANCE.HOME_ACTION, Extent.FIXED_8);
        bottomRow.add(Main.INSTANCE.HELP_ACTION, Extent.FIXED_8);
        bottomRow.add(Main.INSTANCE.EXIT_ACTION, null);
        return bottomRow;
    }


    /**
     * Forwards group updates to this view; the new-group hook only checks that it runs on the GUI
     * thread.
     */
    private History history = new History() {
        @Override
        protected void updatedFileGroupEdt(FileGroup fileGroup) {
            View.this.updatedFileGroupEdt(fileGroup);
        }


        @Override
        protected void addedFileGroupEdt(FileGroup fileGroup) {
            assert Util.isGuiThread();
        }
    };


    private void updatedFileGroupEdt(FileGroup fileGroup) {
        assert Util.isGuiThread();
        final List<FileGroup> fileGroups = fileGroupModel.getList();
        // indexOf relies on FileGroup.equals, which compares digests only.
        final int index = fileGroups.indexOf(fileGroup);
        final boolean isInModel = index >= 0;
        // Only groups with at least two files are listed; a single-file group means the file's
        // length matched another file but its contents did not.
        final boolean wantInModel = fileGroup.size() > 1;
        if (wantInModel) {
            if (isInModel) {
                fileGroupModel.update(index);
            }
            else {
                fileGroupModel.add(fileGroup);
            }
        }
        else {
            assert ! wantInModel;
            if (isInModel) {
                fileGroupModel.remove(index);
            }
        }
    }


    /**
     * Changed only on the GUI thread, by the drop handler and by done.
     */
    private int numRunningWorkers = 0;


    private void updateNumRunningWorkers(int change) {
        numRunningWorkers += change;
        System.out.println("numRunningWorkers=" + numRunningWorkers);
        updateStatus(0);
    }


    private int numFilesProcessed = 0;
    private final JLabel statusLabel = new JLabel("Drag and drop folders (or files) here to search them for duplicates.");


    private void updateStatus(int numAdditionalFilesProcessed) {
        numFilesProcessed += numAdditionalFilesProcessed;
        final StringBuilder b = new StringBuilder();
        if (numRunningWorkers > 0) {
            b.append("Comparing ").append(numFilesProcessed).append(" files");
            // The timer count mod 4 gives 0 to 3 dots; for example, a count of 7 gives 3 dots, so
            // successive timer signals animate the text.
            long dots = Timer.INSTANCE.getCount() % 4;
            while (dots-- > 0) {
                b.append('.');
            }
        }
        else {
            b.append("Finished ").append(numFilesProcessed).append(" files.");
        }
        statusLabel.setText(b.toString());
    }


    public View() {
        add(makeInterior(), "Center");
        setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
        com.talsarel.awt.Util.deepDisableButtonFocus(this);
        // Refreshes the status on every timer signal without adding to the file count.
        Timer.INSTANCE.add(new Signalee() {public void signal() { updateStatus(0); }});
    }


    public JMenu makeDeleteMenu() {
        final JMenu menu = new JMenu("Delete");
        menu.add(new SelectAllFileGroupsAction(groupList, fileGroupModel));
        menu.addSeparator();
        menu.add(new DeleteAllButFirstAction(groupList, fileGroupModel));
        menu.add(new DeleteAllButLastAction(groupList, fileGroupModel));
        menu.add(new DeleteFirstAction(groupList, fileGroupModel));
        menu.add(new DeleteLastAction(groupList, fileGroupModel));
        return menu;
    }
}

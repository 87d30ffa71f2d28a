/*
 * Builds the main Swing panel, with a directory button at the top, a scrollable tree of the chosen
 * folder in the middle and a row of buttons at the bottom. Choosing a folder with the button or
 * dropping one onto the button or the tree both go through ChooseDirectoryAction.setDirectory.
 * That method saves the folder in the shared preferences, starts a ModelGenerator that fills the
 * tree, and shows its progress under the button. The sort toggle flips the sort preference and
 * asks the current generator to re-sort.
 */
package fenmedex;

import com.talsarel.awt.Util;
import com.talsarel.dnd.file.SingleFolderDropListener;
import com.talsarel.layout.AddFatLayoutManager;
import com.talsarel.layout2.Axis;
import com.talsarel.layout2.Extent;
import com.talsarel.layout2.StripLayoutManager;
import com.talsarel.signal.Signalee;
import com.talsarel.swing.BorderPanel;
import com.talsarel.swing.ProgressPanel;
import com.talsarel.swing.button.ToggleButton;
import com.talsarel.swing.button.TrimCenterButton;
import com.talsarel.swing.label.JLabel;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.tree.TreeModel;

class View extends JPanel
{
  /**
   * Newest generator, replaced each time a directory is set; the sort toggle only reaches this
   * one.
   */
  private ModelGenerator modelGenerator;

  public final Preferences getPreferences()
  {
    return Main.INSTANCE.preferences;
  }


  private final JPanel north = new BorderPanel();
  private final JButton directoryButton;
  /**
   * Starts without a model; each ModelGenerator is given this tree to fill.
   */
  private final JTree tree = new JTree((TreeModel) null);

  private class ChooseDirectoryAction extends com.talsarel.action.ChooseDirectoryAction
  {
    public ChooseDirectoryAction()
    {
      // Calls the overridden setDirectory, so a scan of the saved folder starts as soon as the
      // View is built. This works because the field initializers for north and tree have already
      // run.
      setDirectory(Main.INSTANCE.preferences.getDirectory());
    }

    @Override
    public void setDirectory(File directory)
    {
      super.setDirectory(directory);
      // Saves what the superclass kept rather than the raw argument.
      Main.INSTANCE.preferences.setDirectory(super.getDirectory());
      setEnabled(false);
      ModelGenerator modelGenerator = new ModelGenerator(super.getDirectory(),
                                                         tree, this);
      // The local variable is needed because this inner class cannot assign the outer field by its
      // bare name.
      View.this.modelGenerator = modelGenerator;
      ProgressPanel progressPanel = ProgressPanel
          .addVerProgressPanel(modelGenerator, north, BorderLayout.SOUTH);
      progressPanel.setStepName("Folders:");
      progressPanel.setToolTipText("Scanning folders and sub-folders...");
      progressPanel.setBorder(new EmptyBorder(8, 0, 0, 0));
    }
  }

  private final ChooseDirectoryAction chooseDirectoryAction;

  public View()
  {
    ToolTipManager.sharedInstance().registerComponent(tree);
    directoryButton = new TrimCenterButton();
    directoryButton.setHorizontalAlignment(SwingConstants.LEADING);

    SingleFolderDropListener dropListener = new SingleFolderDropListener()
    {
      @Override
      public void handleDrop(File folder)
      {
        // A dropped folder takes the same path as one picked with the button.
        chooseDirectoryAction.setDirectory(folder);
      }
    };
    JComponent fatDirectoryButton = AddFatLayoutManager.addFat(directoryButton,4,4);
    JComponent dropTarget = dropListener.makeDropTarget(fatDirectoryButton);
    JComponent newToOldLabel = new JLabel("Sorted New to Old", "Showing the recently modified folders and files first.");
    JComponent bigToSmallLabel = new JLabel("Sorted Big to Small","Showing the largest folders and files first.");
    ToggleButton toggleButton = new ToggleButton(bigToSmallLabel, newToOldLabel);
    // The button only starts from the preference; afterwards each signal toggles the preference
    // itself instead of reading the button.
    toggleButton.setSelected(getPreferences().isSortBySize());
    toggleButton.setSignalee(new Signalee()
    {
      @Override
      public void signal()
      {
        getPreferences().toggleSortBy();
        if (modelGenerator != null) {
          modelGenerator.sortNodes();
        }
      }
    });
    north.add(dropTarget);
    north.setBorder(new EmptyBorder(0, 0, 8, 0));
    chooseDirectoryAction = new ChooseDirectoryAction();
    directoryButton.setAction(chooseDirectoryAction);
    setLayout(new BorderLayout());
    JPanel south = new JPanel(new StripLayoutManager(Axis.X));
    south.add(new JButton(Main.INSTANCE.HOME_ACTION), Extent.THICK);
    south.add(new JButton(Main.INSTANCE.HELP_ACTION), Extent.THICK);
    south.add(toggleButton, Extent.FAT_FILL);
    south.add(new JButton(Main.INSTANCE.EXIT_ACTION));
    south.setBorder(new EmptyBorder(8, 0, 0, 0));
    add(north, BorderLayout.NORTH);
    tree.setBorder(new EmptyBorder(4, 4, 0, 0));
    JScrollPane scrollPane = new JScrollPane(tree);
    add(dropListener.makeDropTarget(scrollPane), BorderLayout.CENTER);
    add(south, BorderLayout.SOUTH);
    setBorder(new EmptyBorder(8, 8, 8, 8));
    Util.setFocusableDeep(this, false);
  }
}

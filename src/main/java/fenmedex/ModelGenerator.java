/*
 * Runs the directory scan for one root on its own thread and reports it as a Stoppable and
 * Steppable task. start moves the state to RUNNING and launches doRun, which builds the
 * FileTreeNode tree and sorts it unless canceled. doRun then hands over to the event thread, which
 * installs the model and renderer, marks the task finished and re-enables the action. stop marks
 * the state canceled and sets the shared StepStop flag so the scan stops descending.
 */
package fenmedex;

import com.talsarel.thread.AbstractStoppable;
import com.talsarel.thread.State;
import com.talsarel.thread.Steppable;

import java.io.File;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;

class ModelGenerator extends AbstractStoppable implements Steppable {
	
	private final File root;
	private final JTree tree;
	private final Action action;
	
	private final FileTreeNode.StepStop stepStop;
	
	private FileTreeNode rootFileTreeNode;
	
	private Thread thread;
	public ModelGenerator(File root, JTree tree, Action action) {
		this.root = root;
		this.tree = tree;
		this.action = action;
		this.stepStop = new FileTreeNode.StepStop();
	}
	
	public boolean canSortNodes() {
		return rootFileTreeNode != null;
	}
	/**
	 * Re-sorts the existing tree with the current comparator and gives the tree a new model so it
	 * redraws in the new order. Does nothing before a scan has produced a root.
	 */
	public void sortNodes() {
		if (canSortNodes()) {
			Preferences p = Main.INSTANCE.preferences;
			rootFileTreeNode.sort(p.getComparator());
			TreeModel treeModel = new DefaultTreeModel(rootFileTreeNode, false);
			tree.setModel(treeModel);
		}
	}
	
	public void doRun() {
		assert rootFileTreeNode == null;
		rootFileTreeNode = new FileTreeNode(root, stepStop);
		
		// The state is read after the scan, so a cancel that comes during the scan is seen here. The
		// nodes are sorted here, and doFinishedGui installs them on the event thread.
		boolean wasCanceled = getState() == State.CANCELED;
		if (!wasCanceled) rootFileTreeNode.sort(Main.INSTANCE.preferences.getComparator());
		doFinished(wasCanceled);
	}
	
	private void doFinishedGui(boolean wasCanceled) {
		if (!wasCanceled) {
			TreeModel treeModel = new DefaultTreeModel(rootFileTreeNode, false);
			tree.setModel(treeModel);
			tree.setCellRenderer(new FileTreeNodeRenderer());
			finish();
		}
		// Re-enabled whether or not the scan was canceled.
		action.setEnabled(true);		
	}

	private void doFinished(final boolean wasCanceled) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				doFinishedGui(wasCanceled);
			}
		});
	}
	
	@Override
	public void start() {
		if (!canStart()) return;
		
		super.start();
		
		thread = new Thread(new Runnable() {
			public void run() {
				doRun();
			}
		});
		thread.start();
	}

	@Override
	public void stop() {
		// The state changes before the flag is set, so doRun, which reads the state after the
		// scan, sees the cancel.
		if (!canStop()) return;

		super.stop();
		
		stepStop.doStop();
	}

	@Override
	public State getState() {
		// Once the scan thread has ended, a task still running is reported finished, so a poller
		// can see the end before doFinishedGui runs; a canceled task stays canceled.
		if (!thread.isAlive()) {
			// We don't track threads in AbstractStoppable, so emulate it if thread is done.
			finish();
		}
		return super.getState();
	}

	/* (non-Javadoc)
	 * @see com.talsarel.thread.Steppable#getStepsCompleted()
	 */
	public long getStepsCompleted() {
		return stepStop.getStep();
	}

	/* (non-Javadoc)
	 * @see com.talsarel.thread.Steppable#getStepsNeeded()
	 */
	public long getStepsNeeded() {
		// No total is known, so progress shows as a growing count of scanned directories followed
		// by "...".
		return Long.MAX_VALUE;
	}

}

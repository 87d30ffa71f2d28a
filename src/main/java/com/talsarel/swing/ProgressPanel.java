/*
 * Shows a progress bar, a label and a Cancel button for a Stoppable, and removes itself once the
 * task ends. start places the panel in a parent and starts a Swing timer that polls the task's
 * state every 250 ms on the event thread. When a poll finds a terminal state, the timer stops and
 * the panel detaches. When the task is also a Steppable, each tick copies its step counts into the
 * bar and label. The Cancel button only calls stop, so the panel still goes away through a later
 * poll.
 */
package com.talsarel.swing;

import com.talsarel.layout2.Axis;
import com.talsarel.layout2.Extent;
import com.talsarel.layout2.StripLayoutManager;
import com.talsarel.thread.State;
import com.talsarel.thread.Steppable;
import com.talsarel.thread.Stoppable;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

public class ProgressPanel extends JPanel {
	private final Stoppable stoppable;
	private final Steppable steppable;
	private final JProgressBar progressBar;
	private final JLabel label;
	
	/**
	 * Builds a vertical panel, adds it to the parent and starts its timer before starting the
	 * task, because start throws when the panel has no parent.
	 */
	public static ProgressPanel addVerProgressPanel(Stoppable stoppable, Container parent, Object constraint) {
		ProgressPanel panel = new ProgressPanel(stoppable, false);
		panel.start(parent, constraint);
		stoppable.start();
		return panel;
	}
	
	private CharSequence stepName = "";
	
	private Timer timer;
	
	private final StringBuffer labelBuffer = new StringBuffer();

	public ProgressPanel(Stoppable stoppable, boolean isHorizontal) {
		this.stoppable = stoppable;
		// Left null when the task reports no steps; doTimer then only watches for the end, and the
		// bar stays indeterminate.
		this.steppable = stoppable instanceof Steppable ? (Steppable) stoppable : null;
		progressBar = new JProgressBar();
		progressBar.setString(" ");
		progressBar.setStringPainted(true);
		progressBar.setIndeterminate(true);
		Util.addBorder(progressBar, new EmptyBorder(0,0,1,1));
		
		label = new JLabel();
		// Horizontal puts Cancel, bar and label in one row; vertical stacks the bar over a row in
		// which the label fills the space left of Cancel.
		if (isHorizontal) {
			setLayout(new StripLayoutManager(Axis.X));
			add(makeCancelButton(),						Extent.THICK);
			add(progressBar,							Extent.THICK);
			add(label);
		} else {
			setLayout(new StripLayoutManager(Axis.Y));
			add(progressBar,							Extent.THIN);
			JPanel labelCancelBar = new JPanel(new StripLayoutManager(Axis.X));
			labelCancelBar.add(label,					Extent.FAT_FILL);
			labelCancelBar.add(makeCancelButton());
			add(labelCancelBar);
		}
	}
	
	public void setStepName(CharSequence stepName) {
		// Null is refused so doTimer can append the name and measure its length without a check.
		if (stepName == null) throw new IllegalArgumentException();
		this.stepName = stepName;
	}
	
	public void start() {
		// Without a parent, doStoppedOrFinished would have nothing to remove the panel from.
		if (getParent() == null) throw new IllegalStateException("ProgressPanel has no parent; may not be able to remove itself when finished");
		timer = new Timer(250, new ActionListener() {
		    @Override
		    public void actionPerformed(ActionEvent e) {
		        doTimer();
		    }
		});
		timer.start();
	}
	public void start(Container parent, Object constraint) {
		setParent(parent, constraint);
		start();
	}
	
	private JButton makeCancelButton() {
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setFocusable(false);
		cancelButton.addActionListener(new ActionListener() {
			@Override public void actionPerformed(ActionEvent e) {
				stoppable.stop();
			}
		});
		return cancelButton;
	}
	
	private void doStoppedOrFinished() {
		assert(timer != null);
		if (timer != null) { 
			timer.stop();
			timer = null;
		}
		
		setParent(null, null);
	}
	
	/**
	 * Detaches from any current parent and attaches to the new one when one is given. Each changed
	 * container is invalidated and repainted, then its topmost ancestor is validated so the whole
	 * window lays out again. Passing null for both only removes the panel.
	 */
	private void setParent(Container newParent, Object constraint) {
		// Remove from old parent, if non-null.
		Container oldParent = getParent();
		if (oldParent != null) {
			oldParent.remove(this);
			oldParent.invalidate();
			oldParent.repaint();
		    // Update the parent's validation, not our own.
			while (oldParent.getParent() != null) oldParent = oldParent.getParent();
			oldParent.validate();
		}
		if (newParent != null) {
			// Set the new parent, if non-null.
			newParent.add(this, constraint);
			newParent.invalidate();
			newParent.repaint();
		    // Update the new parent's validation, not our own.
			while (newParent.getParent() != null) newParent = newParent.getParent();
			newParent.validate();
		}
	}
	
	private void doTimer() {
		assert(timer != null);
		assert(getParent() != null) : "timer: " + timer;
		
		State state = stoppable.getState();
		
		if (state.isTerminal()) {
			doStoppedOrFinished();
			return;
		}

		if (steppable == null)
			return;
		
    	long stepsCompleted = steppable.getStepsCompleted();
    	long stepsNeeded = steppable.getStepsNeeded();
		
    	// Long.MAX_VALUE means the total is unknown, so the bar stays indeterminate.
    	if (stepsNeeded == Long.MAX_VALUE) {
    		progressBar.setIndeterminate(true);
    	} else {
    		progressBar.setIndeterminate(false);
			progressBar.setMinimum(0);
			progressBar.setValue((int) stepsCompleted);
			progressBar.setMaximum((int) stepsNeeded);
    	}
	    
		// The buffer is reused each tick. With name "Scanning", 12 done and 40 needed, the label
		// reads "Scanning 12/40". With an unknown total it reads "Scanning 12...", and with an
		// empty name there is no leading space.
		labelBuffer.setLength(0);
		assert stepName != null;
		labelBuffer.append(stepName);
		if (stepName.length() > 0)labelBuffer.append(' ');
		labelBuffer.append(stepsCompleted);
		if (stepsNeeded == Long.MAX_VALUE) {
			labelBuffer.append("...");
		} else {
			labelBuffer.append('/');
			labelBuffer.append(stepsNeeded);
		}
		label.setText(labelBuffer.toString());
	}
}

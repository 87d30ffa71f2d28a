/*
 * Shows one of two components at a time, t while selected and f otherwise, and flips between them
 * when either is pressed with the mouse. Only a toggle notifies the optional Signalee; setSelected
 * alone does not, so the initial selection made in the constructor sends no signal.
 */
package com.talsarel.swing.button;

import com.talsarel.Util;
import com.talsarel.signal.Signalee;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class ToggleButton extends JComponent {
	private final JComponent t;
	private final JComponent f;
	private Signalee signalee;
	private boolean selected;
	
	public ToggleButton(JComponent t, JComponent f) {
		this(t, f, null);
	}
	
	public ToggleButton(JComponent t, JComponent f, Signalee signalee) {
		this.t = t;
		this.f = f;
		this.signalee = signalee;
		setLayout(new BorderLayout());
		setSelected(true);
		MouseListener toggleListener = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				toggleSelected();
			}
		};
		t.addMouseListener(toggleListener);
		f.addMouseListener(toggleListener);
	}
	
	public void setSignalee(Signalee signalee) {
		this.signalee = signalee;
	}
	
	public void toggleSelected() {
		setSelected(!selected);
		if (signalee != null) signalee.signal();
	}
	
	/**
	 * Must run on the GUI thread; the shown child is removed before the chosen one is added, so
	 * exactly one remains.
	 */
	public void setSelected(boolean selected) {
		assert(Util.isGuiThread());
		removeAll();
		this.selected = selected;
		addValidateRepaint(selected ? t : f);
		assert( getComponentCount() == 1 );
	}
	
	private void addValidateRepaint(JComponent component) {
		add(component);
		validate();
		component.repaint();
	}
}

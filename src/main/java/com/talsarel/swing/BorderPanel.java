/*
 * A JPanel with BorderLayout that puts each of the five given components that is not null in its
 * region, and caps its reported maximum size.
 */
package com.talsarel.swing;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class BorderPanel extends JPanel {

	public BorderPanel() {
		this(null, null, null, null, null);
	}

	public BorderPanel(JComponent c, JComponent n, JComponent s, JComponent e, JComponent w) {
		setLayout(new BorderLayout());
		if (c != null) {
			add(c, BorderLayout.CENTER);
		}
		if (n != null) {
			add(n, BorderLayout.NORTH);
		}
		if (s != null) {
			add(s, BorderLayout.SOUTH);
		}
		if (e != null) {
			add(e, BorderLayout.EAST);
		}
		if (w != null) {
			add(w, BorderLayout.WEST);
		}
	}

	@Override
	public Dimension getMaximumSize() {
		Dimension size = super.getMaximumSize();
		// Capping each dimension at Short.MAX_VALUE (32767) keeps the sum of several children's
		// maximum sizes well within int range.
		if (size.width > Short.MAX_VALUE) {
			size.width = Short.MAX_VALUE;
		}
		if (size.height > Short.MAX_VALUE) {
			size.height = Short.MAX_VALUE;
		}
		return size;
	}
}

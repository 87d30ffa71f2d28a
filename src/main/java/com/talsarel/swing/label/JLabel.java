/*
 * Swing JLabel with an extra constructor taking both text and tooltip text.
 */
package com.talsarel.swing.label;

public class JLabel extends javax.swing.JLabel {
	public JLabel() {
		super();
	}
	public JLabel(String text, String toolTipText) {
		setText(text);
		setToolTipText(toolTipText);
	}
}

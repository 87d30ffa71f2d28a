/*
 * addFat wraps a component in a JPanel driven by this manager. The private addFat adds twice fatX
 * and twice fatY, plus the panel's insets, to the component's preferred or minimum size.
 * layoutContainer then gives the component the whole area inside the insets, so the fat enlarges
 * the requested size without leaving a gap inside the panel.
 */
package com.talsarel.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Fills its container with the one component it holds, and asks for that component's size plus
 * fatX on the left and right and fatY on the top and bottom.
 */
public class AddFatLayoutManager implements LayoutManager {

	public static JComponent addFat(JComponent component, int fatX, int fatY) {
		JPanel panel = new JPanel(new AddFatLayoutManager(component, fatX, fatY));
		panel.add(component);
		return panel;
	}

	private final Component component;
	private final int fatX;
	private final int fatY;

	public AddFatLayoutManager(Component component, int fatX, int fatY) {
		this.component = component;
		this.fatX = fatX;
		this.fatY = fatY;
	}

	/**
	 * The one component is fixed at construction, so adds and removes need no bookkeeping.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	private Dimension addFat(Container parent, Dimension size) {
		Insets insets = parent.getInsets();
		// Example: a preferred size of 100x20 with fatX 5, fatY 3 and no insets asks for 110x26.
		return new Dimension(size.width + 2 * fatX + insets.left + insets.right,
				size.height + 2 * fatY + insets.top + insets.bottom);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return addFat(parent, component.getPreferredSize());
	}

	public Dimension minimumLayoutSize(Container parent) {
		return addFat(parent, component.getMinimumSize());
	}

	public void layoutContainer(Container parent) {
		Insets insets = parent.getInsets();
		// Fat is not subtracted here; the component fills everything inside the insets.
		component.setBounds(insets.left, insets.top, parent.getWidth() - insets.left - insets.right,
				parent.getHeight() - insets.top - insets.bottom);
	}
}

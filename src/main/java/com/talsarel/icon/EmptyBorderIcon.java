/*
 * Decorates another icon: it reports the wrapped size grown by the four margins and paints the
 * wrapped icon shifted by left and top. Example: a 16x16 icon with margins 2, 3, 2, 3 reports
 * 22x20.
 */
package com.talsarel.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Paints an icon with empty room around it.
 */
public class EmptyBorderIcon implements Icon {

	private final Icon icon;
	private final int top, left, bottom, right;

	public EmptyBorderIcon(Icon icon, int top, int left, int bottom, int right) {
		this.icon = icon;
		this.top = top;
		this.left = left;
		this.bottom = bottom;
		this.right = right;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		icon.paintIcon(c, g, x + left, y + top);
	}

	public int getIconWidth() {
		return left + icon.getIconWidth() + right;
	}

	public int getIconHeight() {
		return top + icon.getIconHeight() + bottom;
	}
}

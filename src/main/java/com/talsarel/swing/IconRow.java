/*
 * Lays out the icons of an IconBar left to right, as wide as their summed widths and as tall as
 * the tallest icon.
 */
package com.talsarel.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class IconRow extends IconBar {

	public int getIconHeight() {
		return maxH;
	}

	public int getIconWidth() {
		return sumW;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		for (Icon icon : icons) {
			int space = maxH - icon.getIconHeight();
			// Centres each icon vertically and gives the odd pixel to the top: with maxH 10, an
			// icon 7 high shifts down by 2.
			int halfSpace = (space + 1) / 2;
			icon.paintIcon(c, g, x, y + halfSpace);
			x += icon.getIconWidth() + gap;
		}
	}

}

/*
 * Collects added icons and tracks their largest width and height and their summed widths and
 * heights. Sums count a gap between neighbours but not at the ends: widths 10 and 20 with gap 4
 * sum to 34.
 */
package com.talsarel.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

abstract class IconBar implements Icon {

	int gap = 4;
	int maxW = 0;
	int maxH = 0;
	int sumW = 0;
	int sumH = 0;
	List<Icon> icons = new ArrayList<Icon>();

	public void add(Icon icon) {
		int w = icon.getIconWidth();
		int h = icon.getIconHeight();
		maxW = Math.max(maxW, w);
		maxH = Math.max(maxH, h);
		sumW += sumW > 0 ? gap + w : w;
		sumH += sumH > 0 ? gap + h : h;
		icons.add(icon);
	}
}

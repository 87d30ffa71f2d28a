/*
 * Paints a fixed-size bar over a background colour, with the filled part set to
 * numerator/denominator of the width and aligned left, centred or right.
 */
package com.talsarel.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class BarGraphIcon implements Icon {

	private final int w, h;
	private final long denominator;
	private final long numerator;

	private Color fore = Color.DARK_GRAY;
	private Color back = Color.LIGHT_GRAY;

	/**
	 * -1 = left
	 * 0 = center
	 * +1 = right
	 */
	private int align = -1;

	public BarGraphIcon(int w, int h, long numerator, long denominator) {
		// Requires 0 <= numerator <= denominator, so a zero denominator can only come with a zero
		// numerator.
		if (numerator < 0 || denominator < numerator) {
			throw new IllegalArgumentException();
		}
		assert 0 < w;
		assert 0 < h;
		this.w = w;
		this.h = h;
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(back);
		g.fillRect(x, y, w, h);
		g.setColor(fore);
		// The equality test draws the full bar, including the 0/0 case, without dividing.
		// Otherwise, for w=100 and 1/3 the bar is 33 wide with a gap of 67, and centring shifts it
		// by 33.
		int wScaled = numerator == denominator ? w : (int) (w * numerator / denominator);
		int gap = w - wScaled;
		int shift = align < 0 ? 0 : align == 0 ? gap / 2 : gap;
		g.fillRect(x + shift, y, wScaled, h);
	}

	public int getIconWidth() {
		return w;
	}

	public int getIconHeight() {
		return h;
	}

}

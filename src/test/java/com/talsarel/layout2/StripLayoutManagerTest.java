/*
 * Tests StripLayoutManager on real JPanels. Each test adds boxes with fixed or ranged sizes, sets
 * the panel's size, calls doLayout and checks the bounds each box received. The cases cover the
 * preferred size with spacing extents and a border, spare room taken by FAT_FILL, and shrinking
 * from preferred toward minimum.
 */
package com.talsarel.layout2;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.junit.jupiter.api.Test;

class StripLayoutManagerTest
{
	private static JComponent box(Dimension min, Dimension pref, Dimension max)
	{
		// The sizes are set explicitly, so the layout reads these values instead of ones computed
		// from the box's contents.
		JPanel box = new JPanel();
		box.setMinimumSize(min);
		box.setPreferredSize(pref);
		box.setMaximumSize(max);
		return box;
	}

	/** A component whose minimum, preferred and maximum sizes are all width by height. */
	private static JComponent fixed(int width, int height)
	{
		Dimension size = new Dimension(width, height);
		return box(size, size, size);
	}

	private static JPanel layOut(JPanel panel, int width, int height)
	{
		// doLayout is called directly; no window is shown, and layout uses the size just set.
		panel.setSize(width, height);
		panel.doLayout();
		return panel;
	}

	@Test
	void placesComponentsAtPreferredSizeWithLeadingAndTrailingSpaces()
	{
		JPanel panel = new JPanel(new StripLayoutManager(Axis.X, Extent.FIXED));
		panel.setBorder(new EmptyBorder(1, 2, 3, 4));
		JComponent a = fixed(10, 5);
		JComponent b = fixed(20, 7);
		panel.add(a, Extent.FIXED_8);
		panel.add(b);

		Dimension preferred = panel.getPreferredSize();
		// The width sums the left border 2, a leading 4, a's 10, the 8 after a, b's 20, and 4. The
		// height is the top border 1, the tallest box 7 and the bottom border 3.
		assertEquals(new Dimension(2 + 4 + 10 + 8 + 20 + 4, 1 + 7 + 3), preferred);
		layOut(panel, preferred.width, preferred.height);
		// Across the axis every component spans the tallest one.
		assertEquals(new Rectangle(6, 1, 10, 7), a.getBounds());
		assertEquals(new Rectangle(24, 1, 20, 7), b.getBounds());
	}

	@Test
	void fatFillTakesTheSpareRoom()
	{
		JPanel panel = new JPanel(new StripLayoutManager(Axis.X));
		JComponent left = fixed(10, 5);
		JComponent right = fixed(20, 5);
		panel.add(left, Extent.FAT_FILL);
		panel.add(right);

		layOut(panel, 500, 5);
		assertEquals(new Rectangle(0, 0, 10, 5), left.getBounds());
		// The space after left grows to 470, so right ends exactly at the panel's 500-pixel edge.
		assertEquals(new Rectangle(480, 0, 20, 5), right.getBounds());
	}

	@Test
	void shrinksTowardTheMinimumAndStopsThere()
	{
		JPanel panel = new JPanel(new StripLayoutManager(Axis.Y));
		JComponent top = box(new Dimension(10, 10), new Dimension(10, 30), new Dimension(10, 30));
		JComponent bottom = box(new Dimension(10, 10), new Dimension(10, 30), new Dimension(10, 30));
		panel.add(top);
		panel.add(bottom);

		// Halfway between the minimum (20) and the preferred (60) height.
		layOut(panel, 10, 40);
		assertEquals(new Rectangle(0, 0, 10, 20), top.getBounds());
		assertEquals(new Rectangle(0, 20, 10, 20), bottom.getBounds());

		layOut(panel, 10, 5);
		// The 5-pixel panel is below the 20-pixel minimum, so each box keeps its minimum of 10 and
		// the second runs past the edge.
		assertEquals(new Rectangle(0, 0, 10, 10), top.getBounds());
		assertEquals(new Rectangle(0, 10, 10, 10), bottom.getBounds());
	}
}

/*
 * Subclasses supply getLayout, which gives each component's start and end along one axis for one
 * LayoutType. The three size methods report that layout's whole extent plus the insets.
 * layoutContainer calls place for each axis; place uses the minimum, preferred or maximum layout,
 * or interpolates between two neighbouring ones, according to the room, and the results become
 * each component's bounds. The constraints map records what each component was added with, for
 * subclasses to read.
 */
package com.talsarel.layout2;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lays out a container from the minimum, preferred and maximum layouts that a subclass gives for
 * each axis; room between two of them is shared in proportion.
 */
public abstract class AbstractLayout implements LayoutManager2
{
	/**
	 * Keyed by component; a component added by name or without a constraint maps to null.
	 */
	protected final Map<Component, Object> constraints = new HashMap<Component, Object>();


	protected abstract Layout getLayout(List<Component> components, Axis axis, LayoutType layoutType);


	@Override
	public void addLayoutComponent(Component comp, Object constraint)
	{
		constraints.put(comp, constraint);
	}


	@Override
	public void addLayoutComponent(String name, Component comp)
	{
		addLayoutComponent(comp, null);
	}


	@Override
	public void removeLayoutComponent(Component comp)
	{
		constraints.remove(comp);
	}


	private Dimension layoutSize(Container parent, LayoutType layoutType)
	{
		final List<Component> components = Arrays.asList(parent.getComponents());
		final Insets insets = parent.getInsets();
		// Summed as long so that adding the insets to a large extent cannot overflow; the result
		// is capped at Integer.MAX_VALUE below.
		final long width = (long) getLayout(components, Axis.X, layoutType).end() + insets.left + insets.right;
		final long height = (long) getLayout(components, Axis.Y, layoutType).end() + insets.top + insets.bottom;
		return new Dimension((int) Math.min(width, Integer.MAX_VALUE), (int) Math.min(height, Integer.MAX_VALUE));
	}


	@Override
	public Dimension minimumLayoutSize(Container parent)
	{
		return layoutSize(parent, LayoutType.MINIMUM);
	}


	@Override
	public Dimension preferredLayoutSize(Container parent)
	{
		return layoutSize(parent, LayoutType.PREFERRED);
	}


	@Override
	public Dimension maximumLayoutSize(Container parent)
	{
		return layoutSize(parent, LayoutType.MAXIMUM);
	}


	@Override
	public float getLayoutAlignmentX(Container target)
	{
		return 0.5f;
	}


	@Override
	public float getLayoutAlignmentY(Container target)
	{
		return 0.5f;
	}


	/**
	 * Nothing is cached, since every call rebuilds its layouts from getLayout.
	 */
	@Override
	public void invalidateLayout(Container target)
	{
	}


	/**
	 * Puts the value that lies between a and b as room lies between lowRoom and highRoom.
	 */
	private static int between(int a, int b, long room, int lowRoom, int highRoom)
	{
		// Linear interpolation in long arithmetic: a = 10, b = 30, room 40 between 20 and 60 gives
		// 10 + 20 * 20 / 40 = 20. Callers only reach this with lowRoom < room <= highRoom, so the
		// divisor is never zero.
		return (int) (a + (b - a) * (room - lowRoom) / (highRoom - lowRoom));
	}


	/**
	 * Returns each component's start and end along the axis for that much room.
	 */
	private int[][] place(List<Component> components, Axis axis, int room)
	{
		// The three layouts are built once per call and shared by every component in the loop.
		final Layout minimum = getLayout(components, axis, LayoutType.MINIMUM);
		final Layout preferred = getLayout(components, axis, LayoutType.PREFERRED);
		final Layout maximum = getLayout(components, axis, LayoutType.MAXIMUM);
		final int[][] result = new int[2][components.size()];
		for (int i = 0; i < components.size(); i++)
		{
			// At or below the minimum extent, the minimum layout is used unchanged, so components
			// may run past the room.
			if (room <= minimum.end())
			{
				result[0][i] = minimum.start(i);
				result[1][i] = minimum.end(i);
			}
			else if (room <= preferred.end())
			{
				// Room strictly between the minimum and preferred extents moves each start and end
				// the same fraction of the way from minimum to preferred.
				result[0][i] = between(minimum.start(i), preferred.start(i), room, minimum.end(), preferred.end());
				result[1][i] = between(minimum.end(i), preferred.end(i), room, minimum.end(), preferred.end());
			}
			else if (room <= maximum.end())
			{
				result[0][i] = between(preferred.start(i), maximum.start(i), room, preferred.end(), maximum.end());
				result[1][i] = between(preferred.end(i), maximum.end(i), room, preferred.end(), maximum.end());
			}
			else
			{
				// Beyond the maximum extent, the maximum layout is kept and the extra room is left
				// empty after the last component.
				result[0][i] = maximum.start(i);
				result[1][i] = maximum.end(i);
			}
		}
		return result;
	}


	@Override
	public void layoutContainer(Container parent)
	{
		final List<Component> components = Arrays.asList(parent.getComponents());
		final Insets insets = parent.getInsets();
		// Room is measured inside the insets; the insets are added back when the bounds are set.
		final int[][] xs = place(components, Axis.X, parent.getWidth() - insets.left - insets.right);
		final int[][] ys = place(components, Axis.Y, parent.getHeight() - insets.top - insets.bottom);
		for (int i = 0; i < components.size(); i++)
		{
			components.get(i).setBounds(insets.left + xs[0][i], insets.top + ys[0][i],
					xs[1][i] - xs[0][i], ys[1][i] - ys[0][i]);
		}
	}
}

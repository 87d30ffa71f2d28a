/*
 * A layout that places components one after another along its axis and stretches each across the
 * other axis. An optional leading space comes first, and any component may carry an `Extent`
 * constraint that adds space after it. Along the main axis, positions are accumulated into start
 * and end arrays. Across it, every component spans from zero to the largest extent.
 */
package com.talsarel.layout2;

import java.awt.Component;
import java.util.List;

public class StripLayoutManager extends AbstractLayout
{
	private final Axis axis;

	private final Extent leadingSpace;


	public StripLayoutManager(Axis axis)
	{
		this(axis, null);
	}


	public StripLayoutManager(Axis axis, Extent leadingSpace)
	{
		this.axis = axis;

		this.leadingSpace = leadingSpace;
	}


	@Override
    public void addLayoutComponent(Component comp, Object constraint) {
		// Only `Extent` constraints or null are accepted, because `getLayout` casts each stored
		// constraint to `Extent`.
		if (constraint != null && !(constraint instanceof Extent)) {
			throw new IllegalArgumentException();
		}
		super.addLayoutComponent(comp, constraint);
	}


	@Override
    protected Layout getLayout(List<Component> components, Axis axis, LayoutType layoutType)
	{
		if (this.axis == axis)
		{
			// With a leading space of 5, extents of 10 and 20, and 3 after the first component,
			// starts are [5, 18] and ends are [15, 38], giving a total of 38.
			int sum = (leadingSpace == null) ? 0 : leadingSpace.extent(layoutType);
			final int[] starts = new int[components.size()];
			final int[] ends = new int[components.size()];
			for (int i = 0; i < components.size(); i++)
			{
				starts[i] = sum;
				sum += Util.extent(components.get(i), axis, layoutType);
				ends[i] = sum;
				final Extent trailingSpace = (Extent) constraints.get(components.get(i));
				if (trailingSpace != null)
				{
					sum += trailingSpace.extent(layoutType);
				}
			}
			return new SimpleLayout(starts, ends, sum);
		}
		else
		{
			// Every component starts at 0 and ends at the largest extent, so all are given the
			// same size across the strip.
			int max = 0;
			for (int i = 0; i < components.size(); i++)
			{
				max = Math.max(max, Util.extent(components.get(i), axis, layoutType));
			}
			final int end = max;
			return new Layout()
			{
				@Override
                public int start(int index)
				{
					return 0;
				}

				@Override
                public int end(int index)
				{
					return end;
				}

				@Override
                public int end()
				{
					return end;
				}
			};
		}
	}
}

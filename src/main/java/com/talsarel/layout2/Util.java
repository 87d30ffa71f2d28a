package com.talsarel.layout2;

import java.awt.Component;
import java.awt.Dimension;

public class Util
{
	/**
	 * The component's width (X) or height (Y) of the given type, held at Short.MAX_VALUE so that
	 * sums of them stay inside an int.
	 */
	public static int extent(Component component, Axis axis, LayoutType layoutType)
	{
		final Dimension size;
		switch (layoutType)
		{
			case MINIMUM:
				size = component.getMinimumSize();
				break;
			case PREFERRED:
				size = component.getPreferredSize();
				break;
			default:
				size = component.getMaximumSize();
				break;
		}
		return Math.min(axis == Axis.X ? size.width : size.height, Short.MAX_VALUE);
	}
}

/*
 * Returns the stored size that matches the requested LayoutType. The one-argument constructor
 * stores the same size three times, so the space neither shrinks nor grows.
 */
package com.talsarel.layout2;

/**
 * The Extent that holds its minimum, preferred and maximum sizes.
 */
public class SimpleExtent implements Extent
{
	private final int minimum;
	private final int preferred;
	private final int maximum;


	public SimpleExtent(int fixed)
	{
		this(fixed, fixed, fixed);
	}


	public SimpleExtent(int minimum, int preferred, int maximum)
	{
		this.minimum = minimum;
		this.preferred = preferred;
		this.maximum = maximum;
	}


	@Override
	public int extent(LayoutType layoutType)
	{
		switch (layoutType)
		{
			case MINIMUM:
				return minimum;
			case PREFERRED:
				return preferred;
			default:
				return maximum;
		}
	}
}

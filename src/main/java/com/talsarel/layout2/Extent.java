package com.talsarel.layout2;

/**
 * A space along one axis, with a size for each LayoutType.
 */
public interface Extent
{
	/**
	 * Fixed extents give the same size for every LayoutType.
	 */
	Extent FIXED = new SimpleExtent(4);
	Extent FIXED_8 = new SimpleExtent(8);
	Extent THIN = new SimpleExtent(2);
	Extent THICK = new SimpleExtent(8);
	/**
	 * Grows up to Short.MAX_VALUE, so it takes the spare room.
	 */
	Extent FAT_FILL = new SimpleExtent(8, 32, Short.MAX_VALUE);

	int extent(LayoutType layoutType);
}

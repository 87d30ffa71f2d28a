package com.talsarel.layout2;

/**
 * Where each component starts and ends along one axis, and the whole extent.
 */
public interface Layout
{
	/**
	 * Indexes follow the component list that the layout was built from.
	 */
	int start(int index);

	int end(int index);

	/**
	 * The total extent along the axis, including space after the last component.
	 */
	int end();
}

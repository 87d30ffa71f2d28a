package com.talsarel.layout2;

/**
 * Which of a component's sizes a layout is made from.
 */
public enum LayoutType
{
	/**
	 * AbstractLayout shares out room from MINIMUM through PREFERRED to MAXIMUM as the room grows.
	 */
	MINIMUM, PREFERRED, MAXIMUM
}

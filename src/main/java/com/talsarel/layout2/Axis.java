/*
 * The two directions a layout is computed along: X across, Y down.
 */
package com.talsarel.layout2;

public enum Axis
{
	X, Y
}

/*
 * A Layout read straight from the arrays it is given: start(i) and end(i) index them and end()
 * returns the stored total.
 */
package com.talsarel.layout2;

public class SimpleLayout implements Layout
{
	private final int[] starts;
	private final int[] ends;
	private final int end;


	public SimpleLayout(int[] starts, int[] ends, int end)
	{
		this.starts = starts;
		this.ends = ends;
		this.end = end;
	}


	@Override
	public int start(int index)
	{
		return starts[index];
	}


	@Override
	public int end(int index)
	{
		return ends[index];
	}


	@Override
	public int end()
	{
		return end;
	}
}

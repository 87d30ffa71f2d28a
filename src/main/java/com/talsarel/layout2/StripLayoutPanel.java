/*
 * A panel that uses `StripLayoutManager`. Its constructors and `add` overloads attach components
 * with an `Extent` of trailing space, and `makeVerticalPair` stacks two components with a fixed
 * gap.
 */
package com.talsarel.layout2;

import java.awt.Component;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class StripLayoutPanel extends JPanel
{
	public static JPanel makeVerticalPair(JComponent top, JComponent bottom)
    {
        return new StripLayoutPanel(Axis.Y, top, bottom);
    }


	/**
	 * Null means no space; `G` puts a fixed gap after a component.
	 */
	private static final Extent B = null;
	private static final Extent G = Extent.FIXED;


	public StripLayoutPanel(Axis axis)
	{
		this(axis, B);
	}


	public StripLayoutPanel(Axis axis, Extent leadingSpace)
	{
		setLayout(new StripLayoutManager(axis, leadingSpace));
	}


	public StripLayoutPanel(Axis axis, JComponent first, JComponent second)
	{
		// Lays out the first component, a fixed gap, then the second with no space after it.
		this(axis, B, first, G, second, B);
	}


    public StripLayoutPanel( Axis axis, Extent leadingSpace, JComponent first, Extent firstExtent,
                             JComponent second, Extent secondExtent )
    {
        setLayout( new StripLayoutManager(axis, leadingSpace) );
        add(first, firstExtent);
        add(second, secondExtent);
    }

    public void add(JComponent component, Extent extent)
	{
		// The casts select `Container.add(Component, Object)`, so the extent reaches the layout
		// manager as the constraint.
		add((Component) component, (Object) extent);
	}


	public void add(Action action, Extent extent)
	{
		// The action is wrapped in a new `JButton` before being added.
		add(new JButton(action), extent);
	}
}

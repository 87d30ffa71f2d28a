package com.talsarel.swing.scroll;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Scrolls up and down only, for a view that follows the viewport's width.
 */
public class VerticalScrollPane extends JScrollPane {
  public VerticalScrollPane(JComponent view) {
    // With the horizontal bar set to never, content wider than the viewport is cut off instead of
    // scrolled.
    super(view, VERTICAL_SCROLLBAR_AS_NEEDED, HORIZONTAL_SCROLLBAR_NEVER);
  }
}

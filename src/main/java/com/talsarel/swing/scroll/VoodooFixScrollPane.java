package com.talsarel.swing.scroll;

import javax.swing.JComponent;

/**
 * The directory chooser's scroll pane; it adds nothing to VerticalScrollPane.
 */
public class VoodooFixScrollPane extends VerticalScrollPane {
  public VoodooFixScrollPane(JComponent view) {
    // The view gets the same policy as its parent class: vertical bar as needed, horizontal never.
    super(view);
  }
}

/*
 * Swing helpers: a one-pixel black line border, running a task on the event thread, and wrapping a
 * component's current border inside a new outer border.
 */
package com.talsarel.swing;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class Util {
  public static final Border LINE_BORDER = new LineBorder(Color.BLACK, 1);

  public static boolean isGuiThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  public static void runInGui(Runnable runnable) {
    if (isGuiThread()) {
      runnable.run();
    }
    else {
      SwingUtilities.invokeLater(runnable);
    }
  }

  public static JComponent addBorder(JComponent component, Border outer) {
    Border inner = component.getBorder();
    // With no current border, outer is used alone. Otherwise outer is drawn outside the existing
    // one, so padding stays inside the new line. The same component is returned so calls can be
    // chained.
    Border both = inner == null
              ? outer
              : BorderFactory.createCompoundBorder(outer, inner);
    component.setBorder(both);
    return component;
  }
}

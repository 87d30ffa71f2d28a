package com.talsarel.swing;

import java.awt.Color;

import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;

public class Util {
  public static final Border LINE_BORDER = new LineBorder(Color.BLACK, 1);

  public static boolean isGuiThread() {
    return SwingUtilities.isEventDispatchThread();
  }

  /**
   * Runs at once when already on the event thread, otherwise queues it there for later.
   */
  public static void runInGui(Runnable runnable) {
    if (isGuiThread()) {
      runnable.run();
    }
    else {
      SwingUtilities.invokeLater(runnable);
    }
  }
}

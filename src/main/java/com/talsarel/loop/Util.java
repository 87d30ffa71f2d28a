/*
 * Runs a task on the Swing event thread: at once when already on it, otherwise queued with
 * invokeLater.
 */
package com.talsarel.loop;

import javax.swing.SwingUtilities;

public class Util {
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
}

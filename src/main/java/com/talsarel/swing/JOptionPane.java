package com.talsarel.swing;

/**
 * Adds an error message that may be asked for from any thread.
 */
public class JOptionPane extends javax.swing.JOptionPane {
  public static void showErrorDialog(final String message) {
    // From other threads this returns at once and does not wait for the dialog to close; on the
    // event thread it blocks until the user closes the dialog.
    Util.runInGui(new Runnable() {
      public void run() {
        showMessageDialog(null, message, "Error", ERROR_MESSAGE);
      }
    });
  }
}

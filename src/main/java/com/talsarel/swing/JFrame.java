/*
 * Frame that hides and disposes itself before the exit-on-close handling runs. It puts up to five
 * components into the content pane's BorderLayout regions by their array position, and it creates
 * a menu bar on first use when menus are added.
 */
package com.talsarel.swing;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

public class JFrame extends javax.swing.JFrame {
  /**
   * Array index i of the components goes to the region at index i here: 0 center, 1 north, 2
   * south, 3 east, 4 west.
   */
  private static final Object[] CONSTRAINTS = {
      BorderLayout.CENTER,
      BorderLayout.NORTH,
      BorderLayout.SOUTH,
      BorderLayout.EAST,
      BorderLayout.WEST
  };

  protected void processWindowEvent(WindowEvent e) {
    // hide and dispose the frame before the exit-on-close handling runs
    boolean isCloseEvent = e.getID() == WindowEvent.WINDOW_CLOSING;
    boolean isExitOnClose = getDefaultCloseOperation() == EXIT_ON_CLOSE;
    boolean aboutToExit = isCloseEvent && isExitOnClose;

    if (aboutToExit) {
      setVisible(false);
      dispose();
    }
    // Super is called last because, with EXIT_ON_CLOSE, its handling ends the JVM, so any code
    // after it would not run.
    super.processWindowEvent(e);
  }

  private WindowListener exitOnCloseListener = new WindowAdapter() {
    public void windowClosing(WindowEvent ev) {
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          System.exit(0);
        }
      });
    }
  };

  public void addComponents(JComponent center) {
    JComponent[] components = {
        center
    };
    addComponents(components);
  }

  public void addComponents(JComponent[] components) {
    if (components != null) {
      // The assert checks only when assertions are enabled. Without them, six or more entries
      // throw ArrayIndexOutOfBoundsException at CONSTRAINTS[5] before anything is added, since the
      // loop starts from the end.
      assert components.length <= CONSTRAINTS.length;

      Container contentPane = getContentPane();
      for (int i = components.length; i-- > 0;) {
        // A null entry leaves its region empty. For example, {table, null, status} fills only
        // center and south.
        if (components[i] == null) {
          continue;
        }
        contentPane.add(components[i], CONSTRAINTS[i]);
      }
    }
  }

  public void addMenu(JMenu menu) {
    if (menu == null) {
      throw new IllegalArgumentException();
    }
    JMenuBar menuBar = getJMenuBar();
    // The first call creates and installs the bar. Later calls append to it, so menus appear in
    // call order.
    if (menuBar == null) {
      menuBar = new JMenuBar();
      setJMenuBar(menuBar);
    }
    menuBar.add(menu);
  }

  public static Random random = new Random();
}

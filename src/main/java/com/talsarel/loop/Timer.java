/*
 * Shared ticker that calls each registered signalee once a second on the Swing event thread and
 * counts the finished ticks. Registration runs on the same thread, and the first one starts the
 * Swing timer.
 */
package com.talsarel.loop;

import com.talsarel.signal.Signalee;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

public class Timer {
  public static final Timer INSTANCE = new Timer();

  private long count;

  /**
   * Created without a listener. The constructor attaches doSignals, and the timer starts only on
   * the first add.
   */
  private final javax.swing.Timer timer = new javax.swing.Timer(1000, null);
  private final List<Signalee> signalees = new ArrayList<Signalee>();

  private Timer() {
    timer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doSignals();
      }
    });
  }

  private void doSignals() {
    // Iterates a copy, so a signalee that calls add during its signal (which runs at once on this
    // thread) cannot disturb the loop.
    List<Signalee> copy = new ArrayList<Signalee>(signalees);
    for (Signalee signalee : copy) {
      signalee.signal();
    }
    count++;
  }

  public long getCount() {
    return count;
  }

  public void add(final Signalee signalee) {
    if (signalee == null) {
      throw new IllegalArgumentException();
    }
    Util.runInGui(new Runnable() {
      public void run() {
        // Adding a signalee that is already listed changes nothing.
        if (!signalees.contains(signalee)) {
          signalees.add(signalee);
          if (!timer.isRunning()) {
            timer.start();
          }
        }
      }
    });
  }
}

/*
 * Passes one signal to each added signalee in the order they were added. Both methods lock the
 * instance, so an add waits for a running broadcast.
 */
package com.talsarel.signal;

import java.util.ArrayList;
import java.util.List;

public class SignalMultiplier implements Signalee {
  private List<Signalee> signalees = new ArrayList<Signalee>();

  public synchronized void signal() {
    for (Signalee s : signalees) {
      s.signal();
    }
  }

  public synchronized void add(Signalee signalee) {
    signalees.add(signalee);
  }
}

package com.talsarel.swing;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Worker base class that shares one cached pool across all its subclasses.
 */
public abstract class SwingWorker<T,V> extends javax.swing.SwingWorker<T,V> {
  private static final ExecutorService executorService = Executors.newCachedThreadPool();

  /**
   * Runs this worker on a new fixed-size thread pool instead of the default executor; the pool is
   * shut down at once, so its threads end when the worker is done.
   */
  public final void executeBugFix(int numThreads) {
    final ExecutorService pool = Executors.newFixedThreadPool(numThreads);
    pool.execute(this);
    pool.shutdown();
  }
}

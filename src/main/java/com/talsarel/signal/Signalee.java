package com.talsarel.signal;

/**
 * Receives a signal that something it watches has changed.
 */
public interface Signalee {
  /**
   * Carries no detail; the receiver reads whatever state it needs.
   */
  void signal();
}

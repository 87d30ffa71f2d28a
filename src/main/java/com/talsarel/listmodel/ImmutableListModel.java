package com.talsarel.listmodel;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model over a list that does not change, so it fires no events.
 */
public class ImmutableListModel<E> extends AbstractListModel<E> {
  private final List<E> list;

  /**
   * The list is held as given, not copied. Later changes to it reach views without any event.
   */
  public ImmutableListModel(List<E> list) {
    this.list = list;
  }

  public int getSize() {
    return list.size();
  }

  public E getElementAt(int index) {
    return list.get(index);
  }
}

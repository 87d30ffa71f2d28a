package com.talsarel.listmodel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;

/**
 * List model over a list that it owns; each change fires the matching ListDataEvent.
 */
public class ListModel<E> extends AbstractListModel<E> {
  private final List<E> list = new ArrayList<E>();

  public int getSize() {
    return list.size();
  }

  public E getElementAt(int index) {
    return list.get(index);
  }

  /**
   * The list itself, for reading; changes go through this model.
   */
  public List<E> getList() {
    // Changes made directly to this list fire no events.
    return list;
  }

  public void add(E element) {
    list.add(element);
    // Fires for the single new index at the end.
    fireIntervalAdded(this, list.size() - 1, list.size() - 1);
  }

  public void remove(int index) {
    list.remove(index);
    fireIntervalRemoved(this, index, index);
  }

  /**
   * For elements changed in place; the list itself is not touched.
   */
  public void update(int index) {
    fireContentsChanged(this, index, index);
  }

  /**
   * On an empty list, this fires with the range 0 to -1.
   */
  public void updateAll() {
    fireContentsChanged(this, 0, list.size() - 1);
  }
}

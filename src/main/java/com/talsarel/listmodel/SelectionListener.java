/*
 * Keeps counts of the selected and unselected rows of a list and signals the added signalees
 * whenever either count changes. Data events and finished selection events both lead to
 * handleChange. handleChange recounts every row by asking the selection model about each index of
 * the data model. It stores the new counts and signals only when they differ from the stored ones.
 */
package com.talsarel.listmodel;

import com.talsarel.signal.SignalMultiplier;
import com.talsarel.signal.Signalee;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SelectionListener<E> {
  private final ListModel<E> listDataModel;
  private final ListSelectionModel listSelectionModel;

  private final SignalMultiplier signalMultiplier;

  /**
   * Start at zero, so the constructor's first count of an empty list sends no signal.
   */
  private int countSelected;
  private int countUnselected;

  public SelectionListener(ListModel<E> listDataModel, ListSelectionModel listSelectionModel) {
    this.listDataModel = listDataModel;
    this.listSelectionModel = listSelectionModel;

    signalMultiplier = new SignalMultiplier();

    listDataModel.addListDataListener(new ListDataListener() {
      public void intervalAdded(ListDataEvent e) {
        handleChange();
      }

      public void intervalRemoved(ListDataEvent e) {
        handleChange();
      }

      public void contentsChanged(ListDataEvent e) {
        handleChange();
      }
    });
    listSelectionModel.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // While a drag is still adjusting the selection, recounting waits for the final event, so
        // a drag gives one recount.
        if (!e.getValueIsAdjusting()) {
          handleChange();
        }
      }
    });
    // Counts the rows the list already has, so the counts are right before the first event.
    handleChange();
  }

  private void handleChange() {
    int nSelected = 0;
    int nUnselected = 0;

    // Walks the indices from size-1 down to 0. On an empty list the body never runs, so both
    // counts become zero.
    for (int index = listDataModel.getSize(); index-- > 0;) {
      if (listSelectionModel.isSelectedIndex(index)) {
        nSelected++;
      }
      else {
        nUnselected++;
      }
    }

    // Example: with 5 rows and 2 selected the counts are 2 and 3. Moving the selection to two
    // other rows changes neither count, so no signal is sent.
    if (nSelected != countSelected() || nUnselected != countUnselected()) {
      countSelected = nSelected;
      countUnselected = nUnselected;
      signalMultiplier.signal();
    }
  }

  public void addSignalee(Signalee signalee) {
    signalMultiplier.add(signalee);
  }

  public int countSelected() {
    return countSelected;
  }

  public int countUnselected() {
    return countUnselected;
  }

  public boolean haveSelected() {
    return countSelected > 0;
  }

  public boolean haveUnselected() {
    return countUnselected > 0;
  }
}

/*
 * Label built from one text plus shorter forms of it. Each shorter form cuts characters from the
 * middle and marks the cut with three dots, so DynamicLabel can show the longest form that fits.
 */
package com.talsarel.swing.label;

import java.util.LinkedList;
import java.util.List;

public class TrimCenterDynamicLabel extends DynamicLabel {
  public TrimCenterDynamicLabel(String fullText, char tlc) {
    super(makeTexts(fullText));
    this.tlc = tlc;
  }

  private static void deleteFirstChar(StringBuilder b) {
    if (b.length() > 0) {
      b.deleteCharAt(0);
    }
  }

  private static void deleteLastChar(StringBuilder b) {
    if (b.length() > 0) {
      b.deleteCharAt(b.length() - 1);
    }
  }

  public static String[] makeTexts(String fullText) {
    List<String> result = new LinkedList<String>();
    result.add(fullText);

    // Example: "abcdef" splits into "abc" and "def". The loop yields "ab...ef", "a...f" and "...",
    // so the result is ["...", "a...f", "ab...ef", "abcdef"], shortest first.
    int center = fullText.length() / 2;
    StringBuilder half1 = new StringBuilder(fullText.substring(0, center));
    StringBuilder half2 = new StringBuilder(fullText.substring(center));
    if (half2.length() > half1.length()) {
      deleteFirstChar(half2); // drop the middle char so both halves are equally long
    }
    // An empty text skips the loop, leaving a result of just [""].
    while (half1.length() > 0) {
      deleteLastChar(half1);
      deleteFirstChar(half2);
      result.add(0, half1 + "..." + half2); // add first
    }

    return result.toArray(new String[0]);
  }
}

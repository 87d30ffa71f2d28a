/*
 * Opaque panel with a BorderLayout whose background is a vertical gradient from color0 at the top
 * edge to white at the bottom edge.
 */
package com.talsarel.swing;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

public class GradientBackgroundPanel extends JPanel {
  public static final Color ONE_SIXTEENTH_GRAY = new Color(0xf0, 0xf0, 0xf0);
  public static final Color ONE_EIGTH_GRAY = new Color(0xe0, 0xe0, 0xe0);

  public GradientBackgroundPanel() {
    // Opaque is correct because paintComponent fills every pixel itself.
    setOpaque(true);
    setLayout(new BorderLayout());
  }

  protected void paintComponent(Graphics g) {
    Graphics2D g2 = (Graphics2D)g;
    Color color0 = new Color(0xE8, 0xE8, 0xF0);
    Color color1 = Color.WHITE;

    int w = getWidth();
    int h = getHeight();

    // Cyclic paint repeats back and forth beyond its two points. Since the points sit at y 0 and y
    // h, the filled rectangle covers exactly one pass.
    boolean cyclic = true;
    GradientPaint gradient = new GradientPaint(0, 0, color0, 0, h, color1, cyclic);
    g2.setPaint(gradient);
    g2.fillRect(0, 0, w, h);
  }
}

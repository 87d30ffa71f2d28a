/*
 * Paints the parent's gradient once into an offscreen image and copies that image on later paints.
 * The image is rebuilt only when the panel's size changes.
 */
package com.talsarel.swing;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class CachedGradientBackgroundPanel extends GradientBackgroundPanel {
  private BufferedImage cachedGradientImage;

  @Override
  protected void paintComponent(Graphics g) {
    int w = getWidth();
    int h = getHeight();

    // Rebuilds when no image exists yet or either dimension differs, for example after a resize
    // from 300x200 to 300x250.
    if (cachedGradientImage == null
        || cachedGradientImage.getHeight() != h
        || cachedGradientImage.getWidth() != w) {
      cachedGradientImage = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      Graphics2D g2d = cachedGradientImage.createGraphics();
      super.paintComponent(g2d);
      g2d.dispose();
    }

    g.drawImage(cachedGradientImage, 0, 0, w, h, null);
  }
}

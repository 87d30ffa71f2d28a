package com.talsarel.swing.label;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;

/**
 * A label whose text grows larger to fill the available display width. The
 * text must be supplied in discrete preset sizes. The text must not contain any newline characters.
 */
public class DynamicLabel extends JComponent {
  // Whether and where the large preset text, if doesn't fit exactly, should be trim/centered.
  public char tlc = 'C'; // 'C'=center, 'T'=trim, 'L'=left
  // Minimum margin around the text
  public int marginAsPercentOfFontSize = 25;

  /**
   * texts[i] is what gets drawn at preset i; widest[i] is the string whose measured width decides
   * whether preset i fits. Both arrays run from shortest to longest.
   */
  private final String[] texts;
  private final String[] widest;
  private JComponent fontProvider;

  public DynamicLabel(String[] texts) {
    this(texts, texts);
  }

  public DynamicLabel(String[] texts, String[] widest) {
    this(texts, widest, null);
  }

  /**
   * Without a font provider the label uses its own font; with one, it measures and reports sizes
   * using the provider's font.
   */
  public DynamicLabel(String[] texts, String[] widest, JComponent fontProvider) {
    assert texts.length > 0;
    assert widest.length == texts.length;
    this.texts = texts;
    this.widest = widest;
    this.fontProvider = fontProvider;
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    Graphics2D g2 = (Graphics2D)g;
    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);

    // Clear background.
    g.setColor(getBackground());
    {
      int w = getWidth();
      int h = getHeight();
      g.fillRect(0, 0, w, h);
    }

    // Assume considerable duplicated work when repainting so no effort to optimize. Same goes for any syncing for
    // multi-threaded modification of given text or font - no effort for that here.
    FontMetrics fontMetrics = g.getFontMetrics();
    // The bounds assume no border, so the text spans the whole component.
    Rectangle textBounds = getTextBounds();

    // Get text that fits.
    String textString = getWidestTextThatFitsDisplayWidth(textBounds.width);
    // With the current code a null or empty result comes only from an empty texts[0]; it is then
    // shown as the full text in a tool tip.
    boolean haveText = textString != null && textString.length() > 0;
    if (!haveText) {
      // Display as much as we can as a tool tip.
      setToolTipText(texts[texts.length - 1]);
    }
    else {
      setToolTipText(null);

      // Draw the text vertically centered.
      g.setColor(getForeground());
      int maxAscent = fontMetrics.getMaxAscent();
      int maxDescent = fontMetrics.getMaxDescent();
      int ySpace = textBounds.height - (maxAscent + maxDescent);
      // Baseline puts the block made of max ascent plus max descent at mid-height, e.g. height 30,
      // ascent 12, descent 4: ySpace 14, baseline 19.
      int yStart = textBounds.y + ySpace / 2 + maxAscent;

      // Horizontally center or trim/center. Center if no trim. Else left, right or center.
      {
        int textStringWidth = fontMetrics.stringWidth(textString);
        int xSpace = textBounds.width - textStringWidth;
        int xMarginCentered = xSpace / 2;
        // The minimum margin is a quarter of the line height, capped at the centered margin, so
        // delta is never negative.
        int xMarginMinimum = Math.min(xMarginCentered, fontMetrics.getHeight() / 4);
        int delta = xMarginCentered - xMarginMinimum;
        int xMargin = xMarginCentered;
        // 'L' moves the text left to that minimum margin; 'T' pushes it right by the same amount;
        // 'C' or any other value leaves it centered.
        if (tlc == 'l' || tlc == 'L') {
          xMargin -= delta; // trim margin left
        }
        if (tlc == 't' || tlc == 'T') {
          xMargin += delta; // trim margin right
        }
        // Subclasses can move the drawn text sideways through shift.
        int xStart = textBounds.x + xMargin + shift;
        g.drawString(textString, xStart, yStart);
      }
    }
  }

  private String getWidestTextThatFitsDisplayWidth(int displayWidth) {
    // widest first; falls back to the first text when none fits
    for (int index = texts.length; index-- > 1;) {
      Dimension size = getLabelSize(index);
      int requiredWidth = size.width;
      if (requiredWidth <= displayWidth) {
        return texts[index];
      }
    }
    return texts[0];
  }

  private Dimension getTextSize(String text) {
    Font font = getFont();
    assert font != null;
    int textH = font.getSize();
    int textW = getFontMetrics(font).stringWidth(text);
    return new Dimension(textW, textH);
  }

  private Dimension getLabelSize(int index) {
    String text = widest[index];

    Dimension textDim = getTextSize(text);
    // Margin scales with the font point size, e.g. 12 point at 25 percent gives 3 pixels on each
    // side.
    int margin = textDim.height * marginAsPercentOfFontSize / 100;
    Insets insets = getInsets();
    int labelWidth = insets.left + margin + textDim.width + margin + insets.right;
    int labelHeight = insets.top + margin + textDim.height + margin + insets.bottom;
    return new Dimension(labelWidth, labelHeight);
  }

  protected int shift = 0; // shift text horizontally

  protected Rectangle getTextBounds() {
    assert getBorder() == null;
    return new Rectangle(0, 0, getWidth(), getHeight());
  }

  /**
   * Stretches horizontally without limit but stays at the widest preset's height.
   */
  public Dimension getMaximumSize() {
    int indexLast = widest.length - 1;
    Dimension sizePref = getLabelSize(indexLast);
    return new Dimension(Short.MAX_VALUE, sizePref.height);
  }

  /**
   * The smallest preset sets the minimum and the widest preset sets the preferred size.
   */
  public Dimension getMinimumSize() {
    return getLabelSize(0);
  }

  public Dimension getPreferredSize() {
    int indexLast = widest.length - 1;
    return getLabelSize(indexLast);
  }

  public Font getFont() {
    Font font = (fontProvider == null) ? super.getFont() : fontProvider.getFont();
    assert font != null;
    // Falls back to a 12 point font when no font is found and assertions are disabled.
    return (font == null) ? Font.decode("Verdana-12") : font;
  }
}

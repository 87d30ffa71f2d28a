package com.talsarel.swing.button;

import com.talsarel.swing.label.TrimCenterDynamicLabel;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;

/**
 * Button whose text, where it doesn't fit, is shown cut in the middle with "...".
 */
public class TrimCenterButton extends JButton {
	/**
	 * The text shown while painting, or null outside painting, where the full text stands.
	 */
	private String paintedText;

	@Override
	public String getText() {
		// The button's UI reads getText while it paints, so this override makes the trimmed text
		// the one drawn, while other callers still get the full text.
		return paintedText != null ? paintedText : super.getText();
	}

	@Override
	protected void paintComponent(Graphics g) {
		String fullText = super.getText();
		if (fullText != null) {
			Insets insets = getInsets();
			// Only the space inside the insets counts, so a preset must fit there to be chosen.
			int width = getWidth() - insets.left - insets.right;
			FontMetrics fontMetrics = getFontMetrics(getFont());
			String[] texts = TrimCenterDynamicLabel.makeTexts(fullText);
			// From the full text down; the shortest is taken when none fits.
			int i = texts.length - 1;
			while (i > 0 && fontMetrics.stringWidth(texts[i]) > width) {
				i--;
			}
			paintedText = texts[i];
		}
		try {
			super.paintComponent(g);
		} finally {
			// Cleared in finally so that an exception in painting never leaves getText returning
			// the trimmed text.
			paintedText = null;
		}
	}
}

/*
 * Draws each file group as a panel with one label per line of the group's text, so the header and
 * the file paths stack vertically. Selected cells use the list's selection colors. If those are
 * too close to the normal background, the list's foreground and background are swapped instead.
 * The first line, the header, gets a darker background.
 */
package keepone;

import com.talsarel.color.Util;
import com.talsarel.swing.CachedGradientBackgroundPanel;
import com.talsarel.swing.label.TrimCenterDynamicLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.EmptyBorder;

public class Renderer implements ListCellRenderer
{
    private final CachedGradientBackgroundPanel cachedGradientBackgroundPanel = new CachedGradientBackgroundPanel();


    public Renderer() {
        cachedGradientBackgroundPanel.setBorder(new EmptyBorder(1, 8, 2, 2));
    }


    public static final Color black8 = new Color(0, 0, 0, 8);
    public static final Color white8 = new Color(255, 255, 255, 16);


    public Component getListCellRendererComponent(JList l, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        final Color uiForeColor;
        final Color uiBackColor;
        if (! isSelected) {
            uiForeColor = l.getForeground();
            uiBackColor = l.getBackground();
        }
        else {
            // Selected
            final int distance = Util.distance(l.getBackground(), l.getSelectionBackground());
            // Threshold for the value from Util.distance; a smaller distance counts as too little
            // contrast.
            final int MINIMUM_CONTRAST = 64;
            if (distance >= MINIMUM_CONTRAST) {
                // Selection background stands out enough from the list background.
                uiForeColor = l.getSelectionForeground();
                uiBackColor = l.getSelectionBackground();
            }
            else {
                // Selection background is too close to the list background, so invert the list colors.
                uiForeColor = l.getBackground();
                uiBackColor = l.getForeground();
            }
        }

        final JComponent result = new JPanel();
        result.removeAll();
        // Zero rows with one column lets the grid add one row per label.
        result.setLayout(new GridLayout(0, 1));
        result.setBackground(uiBackColor);
        result.setForeground(uiForeColor);

        final FileGroup fileGroup = (FileGroup) value;
        // Splitting the group's text gives the header line first, then one line per file; for
        // example, a group of 3 files gives 4 labels.
        final String[] lines = fileGroup.toString().split("\n");
        for (String line : lines) {
            final JComponent label = new TrimCenterDynamicLabel(line, 'L');
            if (result.getComponentCount() == 0) {
                label.setBackground(uiBackColor.darker());
            }
            result.add(label);
        }
        return result;
    }
}

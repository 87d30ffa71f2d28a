/*
 * Renders each node with its default icon followed by a bar graph, and with a text of size or date
 * plus the file name. The tooltip carries the full date, time and byte count.
 */
package fenmedex;

import com.talsarel.swing.BarGraphIcon;
import com.talsarel.swing.IconRow;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class FileTreeNodeRenderer extends DefaultTreeCellRenderer {
	
	private ValueFilter valueFilter = new SlidingScale();
	
	private boolean wantRoundedUp = false;
	private boolean wantSlidingUnits = true;
	
	/**
	 * Counts the bits the value needs: 0 gives 0, 1 gives 1, and 1024 gives 11.
	 */
	private static int log2(long value) {
		int log2 = 0;
		while (value > 0) {
			value >>= 1;
			++log2;
		}
		return log2;
	}
	
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		JLabel result = (JLabel) super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		
		FileTreeNode root = (FileTreeNode) tree.getModel().getRoot();
		FileTreeNode node = (FileTreeNode) value;
		// Bit lengths are passed, not sizes: a 1024-byte node under a 1,048,576-byte root passes
		// 11 and 21.
		long numer = log2(node.size);
		long denom = log2(root.size);
		int h = result.getFont().getSize();
		Icon barGraphIcon = new BarGraphIcon(4*h, h, numer, denom);

		IconRow iconRow = new IconRow();
		if (result.getIcon() != null) iconRow.add(result.getIcon());
		iconRow.add(barGraphIcon);
		result.setIcon(iconRow);
		
		String text;
		// The SlidingScale size text is used only when sorting big to small; otherwise the day of
		// the newest file is shown.
		if (Main.INSTANCE.preferences.isSortBySize()) {
			text = valueFilter.toString(node.size);
		} else {
			text = node.dateString();
		}
		result.setText(text + " " + node.file.getName());
		result.setToolTipText(node.toString());
		
		return result;
	}
}

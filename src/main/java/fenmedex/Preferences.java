/*
 * Reads and writes the viewer's settings through a UserPreferences store: the scan directory
 * (default: home directory), the sort order as a string (default: "Big to Small") and a unit
 * (default: 1). The constructor drops any stored "groupName" entry.
 */
package fenmedex;

import com.talsarel.UserPreferences;
import com.talsarel.file.FileTreeUtil;

import java.io.File;
import java.util.Comparator;

class Preferences {
	final UserPreferences userPreferences;
	public Preferences(UserPreferences userPreferences) {
		this.userPreferences = userPreferences;
		userPreferences.remove("groupName"); 
	}
	
	public Comparator<FileTreeNode> getComparator() {
		// Only the exact string "New to Old" picks date order; any other value sorts by size.
		return "New to Old".equals(getSortBy()) ? FileTreeNode.NEW_TO_OLD : FileTreeNode.BIG_TO_SMALL; 
	}
	public boolean isSortBySize() {
		return "Big to Small".equals(getSortBy());
	}
	public File getDirectory() { return userPreferences.get("directory", FileTreeUtil.getHomeDirectory()); }
	public void setDirectory(File directory) { userPreferences.put("directory", directory); }
	public String getSortBy() { return userPreferences.get("sortBy", "Big to Small"); }
	public void toggleSortBy() { 
		// Flips between the two strings; a stored value other than "Big to Small" becomes "Big to
		// Small".
		userPreferences.put("sortBy", isSortBySize() ? "New to Old" : "Big to Small");
	}
	public int getUnit() { return userPreferences.get("unit", 1); }

	@Override 
	public String toString() {
		StringBuilder b = new StringBuilder();
		
		b.append("\n unit:\t");
		b.append(getUnit());

		b.append("\n sort:\t");
		b.append(getSortBy());
		
		return b.toString();
	}
}

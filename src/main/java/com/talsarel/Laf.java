package com.talsarel;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class Laf {
    /**
     * Attempts to install the given LAF name (compared case-insensitively),
     * and returns true if it works.
     * If not installed (or any Exception occurs while trying to install it),
     * it does nothing and returns false.
     */
    public static boolean setLaf(String lafName) {
        // lafName must not be null; lowering both sides makes "nimbus" match an installed
        // "Nimbus".
        String lafNameLowerCase = lafName.toLowerCase();
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {

                if (lafNameLowerCase.equals(info.getName().toLowerCase())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    System.out.println(lafName + ": " + info.getClassName());
                    // Logs the default label font, read only after the new look and feel is
                    // installed.
                    System.out.println(lafName + ": " + new JLabel().getFont());
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The programs' own look: Nimbus, where it is installed.
     */
    public static boolean setLafTalsaRel() {
        return setLaf("Nimbus");
    }
}

package com.talsarel.awt;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.AbstractButton;

public class Util {
    /**
     * No button at or below the component takes the focus.
     */
    public static void deepDisableButtonFocus(Component component) {
        if (component instanceof AbstractButton) {
            component.setFocusable(false);
        }
        if (component instanceof Container) {
            for (Component child : ((Container)component).getComponents()) {
                deepDisableButtonFocus(child);
            }
        }
    }

    public static void setFocusableDeep(Component component, boolean focusable) {
        component.setFocusable(focusable);
        if (component instanceof Container) {
            for (Component child : ((Container)component).getComponents()) {
                setFocusableDeep(child, focusable);
            }
        }
    }

    /**
     * Shrinks the window where needed so that it fits inside the screen less the margins, given in
     * percent of the screen's width and height on each side.
     */
    public static void resizeWindow(Window window, int marginPercentX, int marginPercentY) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int maxWidth = screen.width * (100 - 2 * marginPercentX) / 100;
        int maxHeight = screen.height * (100 - 2 * marginPercentY) / 100;
        window.setSize(Math.min(window.getWidth(), maxWidth), Math.min(window.getHeight(), maxHeight));
    }

    /**
     * Puts the given percent of the spare screen width left of the window and of the spare height
     * above it, so 50 and 50 centres it.
     */
    public static void moveWindow(Window window, int percentX, int percentY) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - window.getWidth()) * percentX / 100;
        int y = (screen.height - window.getHeight()) * percentY / 100;
        window.setLocation(x, y);
    }
}

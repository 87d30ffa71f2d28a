/*
 * Lets any DropListener wrap a component in a DropTarget panel that reports drops back to it.
 */
package com.talsarel.dnd.file;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractDropListener implements DropListener {

        public JPanel makeDropTarget(JComponent delegate) {
            return new DropTarget(delegate, this);
        }
    
}

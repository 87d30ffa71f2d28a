package com.talsarel.dnd.file;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Panel that wraps a component and makes it a target for file drops.
 * While a drop is possible, a translucent highlight is painted over it.
 */
public class DropTarget extends JPanel implements FeedbackListener {

    /**
     * Feedback flag
     */
    private boolean feedback;

    /**
     * Create feedback panel and listener.
     *
     * @param component you want to assign the listener to.
     * @param listener  you want to call on drag n' drop.
     */
    public DropTarget(JComponent component, DropListener listener) {

        // The panel is not opaque, so the wrapped component shows through and paint only adds the
        // highlight on top.
        setOpaque(false);
        
        setLayout(new BorderLayout());
        add(component, BorderLayout.CENTER);

        FileDropTargetListener fileDropTargetListener =
                new FileDropTargetListener(this, // component
                        listener, // listener
                        this); // feedback listener

        // Recursive is false, so only this panel gets an AWT drop target, not its children.
        new FileDrop(fileDropTargetListener, // listener
                false); // recursive
    }


    @Override
    public void paint(Graphics g) {
        super.paint(g);

        // This is drawn after super.paint so the tint lies over the children; an alpha of 32 out
        // of 255 is about 12% opaque.
        if (feedback) {
            // draw a transparent highlight
            g.setColor(new Color(0, 0, 255, 32));
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public void setFeedbackOff() {
        // This guard skips a needless repaint, since both dragExit and drop call it.
        if (!feedback) {
            return;
        }
        feedback = false;
        repaint();

    }

    @Override
    public void setFeedbackOn() {
        if (feedback) {
            return;
        }
        feedback = true;
        repaint();
    }
}// end DropTarget

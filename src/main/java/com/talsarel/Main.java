package com.talsarel;

import com.talsarel.action.Action;
import com.talsarel.swing.JFrame;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JComponent;

/**
 * Start shared by the programs: the Home, Help and Exit actions, and a main frame whose bounds are
 * kept in the program's preferences from one run to the next.
 */
public class Main extends UserPreferences {
    /**
     * Preference key under which the frame bounds are kept between runs.
     */
    private static final String BOUNDS = "bounds";

    private JFrame frame;

    public final Action HOME_ACTION;
    public final Action HELP_ACTION;
    /**
     * System.exit skips the window-closing handler, so Exit saves the bounds itself first.
     */
    public final Action EXIT_ACTION = new Action("Exit", "Close the window and end the program.") {
        @Override
        public void actionPerformed() {
            cleanup();
            System.exit(0);
        }
    };

    public Main(String version) {
        // On a malformed address makeUrl gives null, and that null is what makeUrlAction receives.
        URL home = makeUrl(null, "http://talsarel.com/" + getProject() + "/");
        HOME_ACTION = Action.makeUrlAction("Home", home);
        // Relative to home, giving home plus "help/<version>/"; with a null home the spec has no
        // protocol, so this is null too.
        HELP_ACTION = Action.makeUrlAction("Help", makeUrl(home, "help/" + version + "/"));
    }

    /**
     * Gives null instead of an exception, so a bad address never stops construction.
     */
    private static URL makeUrl(URL context, String spec) {
        try {
            return new URL(context, spec);
        } catch (MalformedURLException ex) {
            return null;
        }
    }

    /**
     * The frame opens where the last run left it; the first time, it fills the screen less the
     * margins, given in percent of the screen's width and height on each side.
     */
    public JFrame makeFrame(String title, JComponent content, int marginPercentX, int marginPercentY) {
        frame = new JFrame();
        frame.setTitle(title);
        frame.addComponents(content);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Example: a 1920-pixel-wide screen at 10 percent gives x = 192 and a width of 1536;
        // margins above 50 percent give a negative size.
        int x = screen.width * marginPercentX / 100;
        int y = screen.height * marginPercentY / 100;
        Rectangle defaultBounds = new Rectangle(x, y, screen.width - 2 * x, screen.height - 2 * y);
        // Saved bounds win; the default is used only when none were stored or they are not four
        // numbers.
        frame.setBounds(get(BOUNDS, defaultBounds));
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing through the window's own control comes here rather than through Exit.
                cleanup();
            }
        });
        return frame;
    }

    @Override
    public void cleanup() {
        super.cleanup();
        // cleanup can run before makeFrame, when there is no frame to save.
        if (frame != null) {
            put(BOUNDS, frame.getBounds());
        }
    }
}

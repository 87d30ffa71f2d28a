/*
 * Program entry point that builds the window on the Swing event thread, using the Nimbus look and
 * feel. It opens a frame titled Keep One that holds the View, and adds the Delete menu built by
 * that view.
 */
package keepone;

import com.talsarel.Laf;
import com.talsarel.swing.JFrame;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

public class Main extends com.talsarel.Main
{
    public static final Main INSTANCE = new Main();


    private Main() {
        super("20101122");
    }


    public void makeGui() {
        Laf.setLaf("Nimbus");
        final View view = new View();
        final JFrame mainFrame = makeFrame("Keep One", view, 10, 10);
        final JMenu deleteMenu = view.makeDeleteMenu();
        mainFrame.addMenu(deleteMenu);
        mainFrame.setVisible(true);
    }


    public static void main(final String[] args) {
        SwingUtilities.invokeLater(new Runnable() { public void run() { INSTANCE.makeGui(); }});
    }
}

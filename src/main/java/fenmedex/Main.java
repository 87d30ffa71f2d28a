/*
 * Starts the folder-size viewer: main schedules makeGui on the event thread, which sets the look
 * and feel and shows a frame titled "Folder Sizes" holding a View. The single Main instance also
 * serves as the user-preferences store behind Preferences.
 */
package fenmedex;

import com.talsarel.Laf;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class Main extends com.talsarel.Main {
	
	public static final Main INSTANCE = new Main();
	
	public final Preferences preferences = new Preferences(this);

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				Main.INSTANCE.makeGui();
			}
		});
	}

	private Main() {
		super("20101213");
	}
	
	public void makeGui() {
		assert(SwingUtilities.isEventDispatchThread());
		
		Laf.setLafTalsaRel();
		JFrame frame = makeFrame("Folder Sizes", new View(), 10, 20);
		
		frame.setVisible(true);
	}
}

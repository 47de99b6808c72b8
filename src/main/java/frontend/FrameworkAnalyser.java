/*
 * Desktop entry point: on the Swing event thread it builds a JFrame that exits on close around a
 * MainPanel. The frame is sized from the frameworkWidth setting plus 150 by frameworkHeight, which
 * defaults to 950 by 300.
 */
package frontend;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class FrameworkAnalyser {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				createAndShowGUI();
			}
		});
	}
	
	private static void createAndShowGUI(){
		JFrame frame = new JFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		MainPanel panel = new MainPanel();
		frame.getContentPane().add(panel);
		
		frame.setPreferredSize(new Dimension(Settings.getSettings().getInt("frameworkWidth", 800)+150,Settings.getSettings().getInt("frameworkHeight", 300)));

		frame.pack();
		frame.setVisible(true);
	}

}

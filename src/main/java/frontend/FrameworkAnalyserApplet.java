/*
 * Applet entry point that logs the settings, sizes itself from them (width default 1000 plus 150,
 * height default 800) and shows a MainPanel. start and stop do nothing.
 */
package frontend;

import framework.Storage;

import javax.swing.JApplet;

public class FrameworkAnalyserApplet extends JApplet {
	
	private Storage storage;
	private Settings settings;
	private Calculator calculator;
	
	@Override
	public void init() {
		
		settings = Settings.getSettings();
		System.out.println(settings.toString());
		
		setSize(settings.getInt("frameworkWidth", 1000)+150,
				settings.getInt("frameworkHeight",800));
		
		MainPanel panel = new MainPanel();
		
		add(panel);
	}
	@Override
	public void start() {	
		
	}
	
	@Override
	public void stop() {
		
	}

	private void print(String text){
		System.out.println(text);
	}
}

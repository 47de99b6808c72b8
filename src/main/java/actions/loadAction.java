/*
 * Lets the user pick an XML file, starting in the directory kept in the settings, then parses it
 * into the framework model and records its path as the current file name. A failed parse clears
 * the model and the file name and reports the error in a message box.
 */
package actions;

import framework.Storage;

import frontend.Settings;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import xmlparser.DOMReader;

public class loadAction extends AbstractAction {
	
	public loadAction(String text, String desc, Integer mnemonic){
		super(text, null);
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
	}
	
	public void actionPerformed(ActionEvent evt){
		final JFileChooser fc = new JFileChooser();
		
		
		fc.setDialogTitle("Fachwerk laden ...");
        fc.setCurrentDirectory(new File(Settings.getSettings().getString("dialogDirName")));
        FileFilter fileFilter = new FileFilter(){
        	// Shows names ending in .xml, matched case-insensitively, plus directories so the user
        	// can move between folders.
        	public boolean accept(File f) {
				if (    //accept .xml files and directories
    				    (f.getName().toLowerCase().endsWith(".xml")) 
    					||
    					(f.isDirectory())
    		        ) {
    				return true;
    			}else{
    				return false;
    			}
    		}
			public String getDescription() {
				return "Fachwerke (*.xml)";
			}	
        };
        fc.setFileFilter(fileFilter);
        try{
        	// Cancelling or closing the chooser gives null, and then nothing is parsed or changed.
        	File file = (fc.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) ? fc.getSelectedFile() : null;
        	
        	DOMReader parser = new xmlparser.DOMReader();
           
        	if ( file != null) {
        		System.out.println (file.getAbsolutePath());
        		parser.processWithDOM(file.getAbsolutePath());
        		// Runs only after processWithDOM returned without throwing, so the stored name is
        		// set only for a file that loaded.
        		Settings.getSettings().putString("fileName", file.getAbsolutePath());
        	}
        
        }catch (Exception ex){
        	System.out.println("Error:");
        	System.out.println(ex.getMessage());
        	// kein halb geladenes Fachwerk stehen lassen und die alte Datei nicht damit überschreiben
        	Storage.getStorage().reset();
        	Settings.getSettings().putString("fileName", null);
        	JOptionPane.showMessageDialog(null, "Fehler beim Laden: " + ex.getMessage());
        }
	}
	
}

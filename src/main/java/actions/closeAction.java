/*
 * Clears the current framework: resetting the shared storage empties the model, and clearing the
 * fileName setting detaches it from the last loaded file.
 */
package actions;

import framework.Storage;

import frontend.Settings;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class closeAction extends AbstractAction {
	
	public closeAction(String text, String desc, Integer mnemonic){
		super(text, null);
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
	}
	
	public void actionPerformed(ActionEvent evt){
		Storage.getStorage().reset();
		Settings.getSettings().putString("fileName", null);
	}
}

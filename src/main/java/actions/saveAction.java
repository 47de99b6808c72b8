/*
 * Saves the truss as XML. When Settings holds a file name, it writes to that file directly;
 * otherwise it asks the user through a save dialog filtered to .xml files. It then hands the
 * absolute path to a new DOMWriter.
 */
package actions;

import frontend.Settings;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import xmlparser.DOMWriter;

public class saveAction extends AbstractAction {

  public saveAction(String text, String desc, Integer mnemonic) {
    super(text, null);
    putValue(SHORT_DESCRIPTION, desc);
    putValue(MNEMONIC_KEY, mnemonic);
  }

  public void actionPerformed(ActionEvent e) {

    String fileName = Settings.getSettings().getString("fileName", null);
    File file = null;

    // A null setting means no file is known yet, so the user is asked; otherwise the stored name
    // is used with no dialog.
    if (fileName == null) {

      JFileChooser fc = new JFileChooser();
      fc.setDialogTitle("Fachwerk speichern ...");
      fc.setCurrentDirectory(new File(Settings.getSettings().getString("dialogDirName")));
      fc.setFileFilter(new FileFilter() {

        public boolean accept(File f) {
          // Directories must pass the filter, or the user could not navigate into folders.
          if (f.getName().toLowerCase().endsWith(".xml") || f.isDirectory()) {
            return (true);
          }
          return (false);
        }

        public String getDescription() {
          return "Fachwerke (*.xml)";
        }
      });

      // Cancelling or closing the dialog gives null, which the early return below handles.
      file = (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) ? fc.getSelectedFile() : null;

    } 
    else {

      file = new File(fileName);

    }

    // Dialog abgebrochen
    if (file == null) {
      return;
    }

    try {

      if (!file.exists()) {
        // Creates an empty file if none exists; an IOException from this call goes to the catch
        // block and is shown to the user.
        file.createNewFile();
      }

      System.out.println(file.getAbsolutePath());
      if (file != null) {

        // compose() runs before either save call, so both outputs come from the same composed
        // document.
        DOMWriter writer = new DOMWriter();
        writer.compose();
        writer.saveToConsole();
        writer.saveToFile(file.getAbsolutePath());

      }
      

      
    } catch (Exception ex) {
      System.out.println("Error:");
      System.out.println(ex.getMessage());
      JOptionPane.showMessageDialog(null, "Fehler beim Speichern: " + ex.getMessage());
    }
  }
}

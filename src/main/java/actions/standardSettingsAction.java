/*
 * Opens a small centred window where the user edits the default E-modulus (GPa) and cross-section
 * area (cm²) that Storage holds. The fields start with the current Storage values. OK parses each
 * field, accepting a comma as the decimal separator, and writes each value above zero straight
 * back to Storage. The window closes only when both values are accepted; Abbrechen closes it
 * without writing anything.
 */
package actions;

import framework.Storage;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Legt die Standardwerte für E-Modul und Querschnittsfläche neuer Stäbe fest.
 */
public class standardSettingsAction extends AbstractAction {
      
   /**
    * Stores the tooltip and mnemonic under the standard Action keys and uses no icon.
    */
   public standardSettingsAction(String text, String desc, Integer mnemonic) {
     super(text,null);
     putValue(SHORT_DESCRIPTION, desc);
     putValue(MNEMONIC_KEY,mnemonic);
   }
      
   public void actionPerformed(ActionEvent ae)
   {
       // Read once, when the window opens; later changes to Storage do not update fields that are
       // already shown.
       double emodulus = Storage.getStorage().getStandardEmodulus();
       double area = Storage.getStorage().getStandardArea();
       
       final JFrame  barChangeFrame = new JFrame("Standardwerte");
       
       int frameX = 320;
       int frameY = 155;
       
       int screenX = Toolkit.getDefaultToolkit().getScreenSize().width;
       int screenY = Toolkit.getDefaultToolkit().getScreenSize().height;

       barChangeFrame.setPreferredSize(new Dimension(frameX,frameY));
       // Centres the 320 by 155 window. On a 1920 by 1080 screen, for example, it lands at
       // ((1920-320)/2, (1080-155)/2) = (800, 462).
       barChangeFrame.setLocation(new Point((screenX-frameX)/2,(screenY-frameY)/2));
       barChangeFrame.setLayout(new BorderLayout());
       barChangeFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
       
       JLabel aboutLabel = new JLabel();
           aboutLabel.setPreferredSize(new Dimension(280,120));

           aboutLabel.setOpaque(true);
           aboutLabel.setBorder(new EmptyBorder(20,20,20,20));

           //Texteingabe
           String aboutText = "<html><center><font size='3'>"+"<br>Neue Standardwerte für E-Modul und Querschnittsfläche eingeben" +"</center><br><br></font></html>";
       
           //Textausgabe
           aboutLabel.setText(aboutText);
           
       JLabel emodulusInfoFieldLefthand = new JLabel("  E-Modul ");
       // The empty-string concatenation renders the double with Double.toString, so a stored value
       // of 210 appears as 210.0.
       JTextField emodulusInputField = new JTextField(""+emodulus,100);
       JLabel emodulusInfoFieldRighthand = new JLabel(" GPa ");
       
       JLabel areaInfoFieldLefthand = new JLabel("  Querschnitt ");
       JTextField areaInputField = new JTextField(""+area,100);
       JLabel areaInfoFieldRighthand = new JLabel(" cm² ");
       
       JPanel inputPanel = new JPanel();
       inputPanel.setLayout(new GridLayout(2,3));
       inputPanel.add(emodulusInfoFieldLefthand);
       inputPanel.add(emodulusInputField);
       inputPanel.add(emodulusInfoFieldRighthand);
       inputPanel.add(areaInfoFieldLefthand);
       inputPanel.add(areaInputField);
       inputPanel.add(areaInfoFieldRighthand);

       // OK reads both fields independently, so a problem in one field does not stop the other
       // from being checked and saved.
       JButton okButton = new JButton(new AbstractAction("OK") {
              public void actionPerformed(ActionEvent e) {
              
                boolean emodulus_ok = false;
                boolean area_ok = false;
                
                //Erstmal E-Modul einlesen
                double tmp_emodulus = 0;
              
                try{
                              
                  //Eingabefeld auslesen
                  String emodulusString = emodulusInputField.getText();
                  //Parsen
                  tmp_emodulus = Double.parseDouble(emodulusString.replace(',', '.'));
                  
                  //Wenn gueltig
                  if(tmp_emodulus>0)
                  {
                     // Stored as soon as it is positive, so this value is kept even if the area
                     // below is then rejected.
                     Storage.getStorage().setStandardEmodulus(tmp_emodulus);
                     emodulus_ok = true;
                  }
                  else
                  {
                      // Zero or a negative entry such as -5 shows this message and leaves
                      // emodulus_ok false, which keeps the window open.
                      JOptionPane.showMessageDialog(null, "E-Modul muss größer 0 sein!");
                  }
                }catch(NumberFormatException exc){ 
                  // Reached for text such as "abc" or an empty field. An input such as "2,1" does
                  // not end up here, because the comma was replaced by a dot before parsing.
                  JOptionPane.showMessageDialog(null, "Ungültiger E-Modulwert eingegeben!");
                  emodulus_ok = false;
                }
                
                //Jetzt Flaeche                  
                try{
                  //Eingabefeld auslesen
                  String areaString = areaInputField.getText();
                  //Parsen
                  double tmp_area = Double.parseDouble(areaString.replace(',', '.'));
                  
                  //Wenn gueltig
                  if(tmp_area>0)
                  {
                     // Same rule as the E-modulus: only a positive value is written, and it is
                     // written before the window decides whether to close.
                     Storage.getStorage().setStandardArea(tmp_area);
                     area_ok = true;
                  }
                  else
                  {
                      JOptionPane.showMessageDialog(null, "Querschnittsfläche muss größer 0 sein!");
                  }
                }catch(NumberFormatException exc){ 
                  // An empty or non-numeric area lands here, and the window stays open.
                  JOptionPane.showMessageDialog(null, "Ungültiger Querschnittswert eingegeben!");
                  area_ok = false;
                }       
                
                //Nur wenn beide eingaben gueltig waren, wird Fenster geschlossen
                if (emodulus_ok && area_ok)
                barChangeFrame.dispose();                
                 
              }
       });    
       
       JButton cancelButton = new JButton(new AbstractAction("Abbrechen") {
              public void actionPerformed(ActionEvent e) { 
                  // Storage is written only by OK, so cancelling leaves the stored defaults
                  // untouched.
                  barChangeFrame.dispose();
              }
       });    
        
       JPanel buttonPanel =  new JPanel();
       buttonPanel.add(okButton,BorderLayout.WEST);
       buttonPanel.add(cancelButton,BorderLayout.EAST);

      
       JPanel masterPanel = new JPanel();
       // Three equal rows: heading, 2 by 3 input grid and buttons; GridLayout ignores the
       // BorderLayout constants passed below.
       masterPanel.setLayout(new GridLayout(3,1));
       
       masterPanel.add(aboutLabel,BorderLayout.NORTH);
       masterPanel.add(inputPanel,BorderLayout.CENTER);
       masterPanel.add(buttonPanel,BorderLayout.SOUTH);
       
       barChangeFrame.add(masterPanel);
       // pack() uses the 320 by 155 preferred size set on the frame above.
       barChangeFrame.pack();
       barChangeFrame.setVisible(true);


      
   }
}

/*
 * Builds and shows a help window that pairs each truss-editing tool with a German explanation of
 * how to use it. Each time the action fires, actionPerformed creates a new frame and fills a
 * ten-row grid with one panel per topic. Each tool row holds a non-floatable toolbar with an
 * addAction beside an HTML label, and every addAction in the window is built on one ObjectBuilder
 * created for it. The grid is wrapped in a scroll pane above a close button. The frame is packed
 * and shown only after all children have been added.
 */
package actions;

import creation.ObjectBuilder;

import icons.BarIcon;
import icons.BarsPropertyChangerIcon;
import icons.DeleteIcon;
import icons.FixedIcon;
import icons.FloatingIcon;
import icons.ForceIcon;
import icons.JointIcon;
import icons.X_ForcesIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.border.EmptyBorder;

/**
 * Swing action that opens the operating manual; it holds no fields, so each trigger builds an
 * independent window.
 */
public class manualAction extends AbstractAction {
      
   /**
    * Stores the tooltip and mnemonic under the standard Action keys; the icon is passed as null,
    * so components built from this action show only its text.
    */
   public manualAction( String text, String desc, Integer mnemonic) {
     super(text,null );
     putValue(SHORT_DESCRIPTION, desc);
     putValue(MNEMONIC_KEY, mnemonic);
   }
      
   /**
    * Everything built here is local to the call, so firing the action twice opens two separate
    * manual windows rather than reusing one.
    */
   public void actionPerformed(ActionEvent e) {
       
       // Declared final because the anonymous close action further down captures it to call
       // dispose.
       final JFrame ManualFrame = new JFrame("Bedienhinweise");
       // pack() at the end honours this preferred size, so the window opens at 550 by 420 pixels,
       // 100 pixels in from the screen's top-left corner.
       ManualFrame.setPreferredSize(new Dimension(550,420));
       ManualFrame.setLocation(new Point(100,100));
       ManualFrame.setLayout(new BorderLayout());
       // Closing the window releases only this frame; the rest of the application keeps running.
       ManualFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
       
       JPanel MainPanel = new JPanel();     
       // Ten equal rows match the ten panels added at the end: the overview, eight tool rows and
       // the further-info row.
       MainPanel.setLayout(new GridLayout(10,1));
       
       //Überblick
       JPanel OverviewPanel = new JPanel();
       
           // HTML text lets the <br> tags break lines inside a single JLabel, which plain text
           // would not do.
           JLabel ManualLabel = new JLabel();
           ManualLabel.setOpaque(true);
           // Uses 20 pixels of padding on top and at the sides and none below, so the introduction
           // sits directly above the first tool row.
           ManualLabel.setBorder(new EmptyBorder(20,20,0,20));

           //Texteingabe
           String manualText = "<html><font size='3'>"+"Im Folgenden wird ein Überblick über die wichtigsten<br>"+"Funktionen des Programms zur Konstruktion und Berechnung<br>"+"eines statisch bestimmten oder auch unbestimmten<br>"+"Fachwerks gegeben:" + "<br></font></html>";
       
           //Textausgabe
           ManualLabel.setText(manualText);
           
       //Text zum Ueberblickpanel hinzufuegen
       OverviewPanel.add(ManualLabel);

       // One builder instance is passed to every addAction in this window, so all the tool buttons
       // shown here are constructed against the same builder.
       ObjectBuilder builder = new ObjectBuilder(); 
       
       //Loslagerpanel befuellen
       JPanel FloatingPanel = new JPanel();
           
           // JToolBar.add(Action) wraps the action in a button that shows its icon, and hides its
           // text when an icon is present; setFloatable(false) stops the user dragging the bar out
           // of this row.
           JToolBar FloatingBearingBar = new JToolBar();
           FloatingBearingBar.setFloatable(false);
           //Loslager zur ToolBar hinzufuegen
           FloatingBearingBar.add(
             new addAction(
               addAction.ElementType.FLOATING,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Los",                    //  Name (Text) des Action-Icons
                            "ein loses Auflager hinzufügen", // ToolTip Hilfetext zum Button
                            new FloatingIcon()              // Iconreferenz
             ));
           // The panel keeps its default FlowLayout, which ignores the "West" and "East" strings;
           // the toolbar appears left of the description only because it is added first.
           FloatingPanel.add(FloatingBearingBar,"West");
           
           // Tool descriptions use 5 pixels of top padding and 16 at the sides, less than the
           // overview, and every tool row below repeats this border.
           JLabel FloatingDescription = new JLabel();
           FloatingDescription.setOpaque(true);
           FloatingDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String flText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Mit diesem Befehl kann ein Loslager hinzugefügt werden.<br>"+"Wird beim Klicken die Maustaste gehalten, so kann das Lager<br>"+"noch in eine bestimmte Richtung ausgerichtet werden und wird<br>"+"beim Loslassen der Taste fixiert." + "<br></font></html>";
       
           //Textausgabe
           FloatingDescription.setText(flText);
           
       //Beschreibung zum Loslagerpanel hinzufuegen
       FloatingPanel.add(FloatingDescription,"East");

       //Festlagerpanel befuellen
       JPanel FixedPanel = new JPanel();
           
           // Same pattern as the floating-bearing row: a toolbar holding one FIXED addAction, then
           // its HTML description.
           JToolBar FixedBearingBar = new JToolBar();
           FixedBearingBar.setFloatable(false);
           //Festlager zur ToolBar hinzufuegen
          FixedBearingBar.add(
             new addAction(
               addAction.ElementType.FIXED,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Fest",                    //  Name (Text) des Action-Icons
                            "ein festes Auflager hinzufügen", // ToolTip Hilfetext zum Button
                            new FixedIcon()              // Iconreferenz
             ));
           FixedPanel.add(FixedBearingBar,"West");
           
           JLabel FixedDescription = new JLabel();
           FixedDescription.setOpaque(true);
           FixedDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String fiText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Mit diesem Befehl kann ein Festlager hinzugefügt werden.<br>"+"Durch Halten der Maustaste kann es genauso wie das Loslager<br>"+"ausgerichtet werden." + "<br></font></html>";
       
           //Textausgabe
           FixedDescription.setText(fiText);
           
       //Beschreibung zum Festlagerpanel hinzufuegen
       FixedPanel.add(FixedDescription,"East");

       //Stabpanel befuellen
       JPanel BarPanel = new JPanel();
           
           // BAR row. Its description runs to eight HTML lines, the most of any row. GridLayout
           // gives every row the height of the tallest cell, so the grid's preferred height is ten
           // times that cell, and the scroll pane below absorbs the excess.
           JToolBar BarBar = new JToolBar();
           BarBar.setFloatable(false);
           //Stab zur ToolBar hinzufuegen
          BarBar.add(
             new addAction(
               addAction.ElementType.BAR,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Stab",                    //  Name (Text) des Action-Icons
                            "einen Stab hinzufügen", // ToolTip Hilfetext zum Button
                            new BarIcon()              // Iconreferenz
             ));
           BarPanel.add(BarBar,"West");
           
           // Same label setup as the other tool rows; only the HTML text differs.
           JLabel BarDescription = new JLabel();
           BarDescription.setOpaque(true);
           BarDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String baText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Hiermit können Stäbe in das Fachwerk gezeichnet werden.<br>"+"Dabei beginnt man in einem (Auflager)Knoten und zieht dann<br>"+"entweder mit gedrückt gehaltener Maus in den Raum und lässt<br>"+"dort los, wo der Stab enden soll oder alternativ kann man<br>"+"auch die Maustaste loslassen und auf die Position des Stabendes<br>"+"erneut klicken, wofür auch ein bereits bestehender Knoten gewählt<br>"+"werden kann." + "<br></font></html>";
       
           //Textausgabe
           BarDescription.setText(baText);
           
       //Beschreibung zum Stabpanel hinzufuegen
       BarPanel.add(BarDescription,"East");
       
       //Gelenkpanel befuellen
       JPanel JointPanel = new JPanel();
           
           // JOINT row, built like the others; its text tells the user that a click on an existing
           // bar splits it at that point.
           JToolBar JointBar = new JToolBar();
           JointBar.setFloatable(false);
           //Gelenk zur ToolBar hinzufuegen
          JointBar.add(
             new addAction(
               addAction.ElementType.JOINT,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Gelenk",                    //  Name (Text) des Action-Icons
                            "ein Gelenk in einen Stab einfügen", // ToolTip Hilfetext zum Button
                            new JointIcon()              // Iconreferenz
             ));
           JointPanel.add(JointBar,"West");
           
           JLabel JointDescription = new JLabel();
           JointDescription.setOpaque(true);
           JointDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String jText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Mit dieser Funktion kann ein bereits gezeichneter Stab in zwei<br>"+"einzelne, mit einem Gelenk verbundene, Stäbe zerlegt werden.<br>"+"Der Knoten wird dort eingezeichnet, wo auf den bereits bestehenden<br>"+"Stab geklickt wird" + "<br></font></html>";
           //Textausgabe
           JointDescription.setText(jText);

       //Beschreibung zum Gelenkpanel hinzufuegen
       JointPanel.add(JointDescription,"East");
       
       //Kraftpanel befuellen
       JPanel ForcePanel = new JPanel();
           
           // FORCE row; its text tells the user to drag from the loaded node to where the arrow
           // should start, with a longer arrow meaning a larger force.
           JToolBar ForceBar = new JToolBar();
           ForceBar.setFloatable(false);
           //Kraft zur ToolBar hinzufuegen
          ForceBar.add(
             new addAction(
               addAction.ElementType.FORCE,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Kraft",                    //  Name (Text) des Action-Icons
                            "eine Kraft hinzufügen", // ToolTip Hilfetext zum Button
                            new ForceIcon()              // Iconreferenz
             ));
           ForcePanel.add(ForceBar,"West");
           
           JLabel ForceDescription = new JLabel();
           ForceDescription.setOpaque(true);
           ForceDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String fText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Das Einzeichnen von Kräften wird durch diesen Befehl ermöglicht.<br>" + "Hierbei beginnt man mit einem Klick auf den Knoten, an dem die <br>"+"Kraft angreifen soll, und zieht anschließend mit gedrückt gehaltener<br>"+"Maustaste dorthin, wo der Kraftpfeil beginnen soll.<br>" + "Ein längerer Pfeil bedeutet hierbei eine höhere Kraft." +"<br></font></html>";
       
           //Textausgabe
           ForceDescription.setText(fText);
           
       //Beschreibung zum Kraftpanel hinzufuegen
       ForcePanel.add(ForceDescription,"East");

          //EA-Panel befuellen
       JPanel EAPanel = new JPanel();
           
           // BARS_PROPERTIES row; its action name is a full phrase, but the toolbar button hides
           // the text when the icon is present.
           JToolBar EABar = new JToolBar();
           EABar.setFloatable(false);
           //Stabeigenschaften-Aktion zur ToolBar hinzufuegen
          EABar.add(
             new addAction(
               addAction.ElementType.BARS_PROPERTIES,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Eigenschaften eines Stabes ändern",                    //  Name (Text) des Action-Icons
                            "E-Modul und Querschnitt eines Stabes ändern", // ToolTip Hilfetext zum Button
                            new BarsPropertyChangerIcon()              // Iconreferenz
             ));
           EAPanel.add(EABar,"West");
           
           // The text refers the user to a separate "Standardwerte einstellen" control for default
           // values, and this window contains no such control.
           JLabel EADescription = new JLabel();
           EADescription.setOpaque(true);
           EADescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String eaText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Um den E-Modul oder die Querschnittsfläche eines bestimmten Stabes<br>"+"zu ändern, wählt man diesen Befehl und klickt anschließend den<br>"+"gewünschten Stab im Fachwerk an und es erscheint ein Dialogfenster,<br>"+"in dem man die neuen Werte eingeben kann.<br>"+"Möchte man generell die Werte für alle neu zu konstruierenden Stäbe<br>" + "festlegen, gelingt das mit einem Klick auf die Schaltfläche <br>"+"\"Standardwerte einstellen\"." + "<br></font></html>";
       
           //Textausgabe
           EADescription.setText(eaText);
           
       //Beschreibung zum EA-Panel hinzufuegen
       EAPanel.add(EADescription,"East");

       //XForce panel befuellen
       JPanel XForceCouplePanel = new JPanel();
           
           // XFORCE row. Its text applies the rule 2k < s+r. For example, with k = 4 nodes, s = 6
           // bars and r = 3 reactions, 8 < 9, so one bar has to be replaced by a force couple
           // before the system can be calculated.
           JToolBar XForceCoupleBar = new JToolBar();
           XForceCoupleBar.setFloatable(false);
           //X-Kraeftepaar zur ToolBar hinzufuegen
          XForceCoupleBar.add(
             new addAction(
               addAction.ElementType.XFORCE,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "X-Kräftepaar",                    //  Name (Text) des Action-Icons
                            "einen Stab durch ein X-Kräftepaar ersetzen", // ToolTip Hilfetext zum Button
                            new X_ForcesIcon()              // Iconreferenz
             ));
           XForceCouplePanel.add(XForceCoupleBar,"West");
           
           // Same label setup as the other tool rows.
           JLabel XForceCoupleDescription = new JLabel();
           XForceCoupleDescription.setOpaque(true);
           XForceCoupleDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String xText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+"Diese Funktion ermöglicht es statisch überbestimmte Systeme zu<br>"+"berechnen. Dazu werden entsprechende Stäbe, welche zu statischer<br>" + "Überbestimmtheit (2k kleiner s+r) führen, jeweils durch ein (virtuelles)<br>"+"Kräftepaar ersetzt. Das wird solange gemacht, bis ein statisch<br>"+"bestimmtes Ersatzsystem (=Fachwerk aus den verbleibenden Stäben)<br>" + "entsteht.<br>"+ "Danach ist die Berechnung möglich." + "<br></font></html>";
       
           //Textausgabe
           XForceCoupleDescription.setText(xText);
           
       //Beschreibung zum XForce panel hinzufuegen
       XForceCouplePanel.add(XForceCoupleDescription,"East");

        //Entfernungs-Panel befuellen
       JPanel DestructorPanel = new JPanel();
           
           // DESTRUCTOR row; like every button in this window, its action is only constructed when
           // the manual opens and runs only if the user clicks it.
           JToolBar DestructorBar = new JToolBar();
           DestructorBar.setFloatable(false);
           //Entfernen-Aktion zur ToolBar hinzufuegen
          DestructorBar.add(
             new addAction(
               addAction.ElementType.DESTRUCTOR,                // Action Typ
                           builder,                        // Action-Builder (in dem Element hinzugefügt werden soll)
                            "Element entfernen",                    //  Name (Text) des Action-Icons
                            "entfernt ein Element", // ToolTip Hilfetext zum Button
                            new DeleteIcon()              // Iconreferenz
             ));
           DestructorPanel.add(DestructorBar,"West");
           
           // Same label setup as the other tool rows.
           JLabel DestructorDescription = new JLabel();
           DestructorDescription.setOpaque(true);
           DestructorDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String lText = "<html><font size='2'>"+"________________________________________________________________________________<br>"+
                          "Hiermit können Elemente aus dem Fachwerk entfernt werden. <br>";
           
           // The removal text is built up with += line by line; the closing font and html tags
           // must be appended last so the HTML stays well formed.
           lText += "Es wird jeweils das dem Mauszeiger nächstgelegene Objekt entfernt.<br>";
           lText += "Dabei ist zu beachten, dass das Löschen von Gelenken oder Auflagern<br>";
           lText += "gleichzeitig alle damit verbundenen Stäbe löscht. Wird ein virtuelles<br>";
           lText += "Kräftepaar gelöscht, erscheint der zuvor ersetzte Stab wieder.<br>";

           // Closes the font and html tags opened in the first fragment.
           lText += "</font></html>";
                          
          
       
           //Textausgabe
           DestructorDescription.setText(lText);
           
       //Beschreibung zum Entfernungs-Panel hinzufuegen
       DestructorPanel.add(DestructorDescription,"East");
       
        //Weiteres panel
       JPanel AdditionalInfoPanel = new JPanel();
            
           // The further-info row has no toolbar, so the panel's default FlowLayout centres this
           // label on its own.
           JLabel AdditionalInfoDescription = new JLabel();
           AdditionalInfoDescription.setOpaque(true);
           AdditionalInfoDescription.setBorder(new EmptyBorder(5,16,0,16));
           
           //Texteingabe
           String arText = "<html><font size='2'>"+"Weitere Infos zum Umgang mit dem Programm sowie zur Berechnungs-<br>"+
                           "methode sind in der Dokumentation des Programms auf der Webseite <br>"+
                           "des Muster-Lehrstuhls (http://www.lehrstuhl.example/teaching/tm-applets/)<br>"+                           
                           "zu finden.<br></font></html>";
       
           //Textausgabe
           AdditionalInfoDescription.setText(arText);
           
           //Beschreibung zum weiteren panel hinzufuegen
       AdditionalInfoPanel.add(AdditionalInfoDescription,"East");
       
       
       // Calling dispose here has the same effect as closing the window from its title bar, given
       // DISPOSE_ON_CLOSE above.
       JButton closeButton = new JButton(new AbstractAction("Schließen") {
              public void actionPerformed(ActionEvent e) { 
                  
                  // Uses the frame captured from the enclosing method; only this window is
                  // released.
                  ManualFrame.dispose();
              }
       });

       // Putting the button in its own FlowLayout panel keeps it at its natural size instead of
       // stretching it across the SOUTH region.
       JPanel bottomPanel =  new JPanel();
       bottomPanel.add(closeButton);
       
       
       // GridLayout ignores these BorderLayout constants, so the rows appear on screen in exactly
       // this call order.
       MainPanel.add(OverviewPanel,BorderLayout.NORTH);
       MainPanel.add(FloatingPanel,BorderLayout.WEST);
       MainPanel.add(FixedPanel,BorderLayout.WEST);
       MainPanel.add(BarPanel,BorderLayout.WEST);
       MainPanel.add(JointPanel,BorderLayout.WEST);
       MainPanel.add(ForcePanel,BorderLayout.WEST);
       MainPanel.add(EAPanel,BorderLayout.WEST);
       MainPanel.add(XForceCouplePanel,BorderLayout.WEST);
       MainPanel.add(DestructorPanel,BorderLayout.WEST);
       MainPanel.add(AdditionalInfoPanel,BorderLayout.WEST);
       
       // With the default policy, scroll bars appear only when the grid's preferred size exceeds
       // the 550 by 355 viewport set on the next line.
       JScrollPane MainPanelScrollPane = new JScrollPane(MainPanel);
       MainPanelScrollPane.setPreferredSize(new Dimension(550,355));
       // NORTH gives the scroll pane its preferred height instead of stretching it, which leaves
       // the rest of the frame to the close-button panel in SOUTH.
       ManualFrame.add(MainPanelScrollPane,BorderLayout.NORTH);
       ManualFrame.add(bottomPanel,BorderLayout.SOUTH);
       
       // pack() must follow every add so the layout is computed with all children present;
       // setVisible comes last so the window appears fully built.
       ManualFrame.pack();
       ManualFrame.setVisible(true);
       
   }
      
}

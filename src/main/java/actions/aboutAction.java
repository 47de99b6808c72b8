/*
 * Builds and shows a new information window each time the action fires, with an HTML-formatted
 * label filling the centre and a close button at the bottom. Each invocation creates a separate
 * window, so repeated clicks open several independent windows. Each one is released by its own
 * button or by the window's close control.
 */
package actions;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class aboutAction extends AbstractAction {
	
	/**
	 * Sets only the name, tooltip and mnemonic; the icon passed to the superclass is null, so the
	 * action shows as text only.
	 */
	public aboutAction(String text, String desc, Integer mnemonic){
		super(text, null);
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		JFrame aboutFrame = new JFrame("Info");
		aboutFrame.setPreferredSize(new Dimension(300,450));
		aboutFrame.setLocation(new Point(100,100));
		aboutFrame.setLayout(new BorderLayout());
		// DISPOSE_ON_CLOSE releases just this window rather than ending the application, which
		// matches what the close button does.
		aboutFrame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		final JLabel aboutLabel = new JLabel();
		aboutLabel.setPreferredSize(new Dimension(270,380));
		aboutLabel.setOpaque(true);
		aboutLabel.setBorder(new EmptyBorder(20,20,20,20));
		// Swing renders label text that starts with <html> as HTML, which gives the centred
		// heading, the font sizes and the line breaks.
		String htmlText = 	"<html><center>" +
							"<font size='5'><b>Fachwerksanalyse 2.0</b></font><br>" +
							"<font size='3'>(c) 2008 Erika Beispiel<br>(c) 2012 Max Mustermann</font>" +
							"</center>" +
							"<br><br>" +
							"<font size='2'>Die erste Version dieses Programms (Analyse statisch bestimmter " +
							"Fachwerke) entstand im Rahmen einer Projektarbeit im Sommersemester 2008 am " +
							"Institut Beispiel der Musterhochschule Beispielstadt." +
							"<br>Während eines weiteren Projekts im Sommersemester 2012 wurde das Programm " +
							"erweitert, um auch die Lösung statisch unbestimmter Fachwerke zu ermöglichen." +
							"<br><br>Weitere Infos:<br><b>www.fachwerk.example/teaching/applets" +
							"<br><br>" +
							"Musterhochschule Beispielstadt<br>" +
							"Fakultät Beispiel<br>" +
							"Institut Beispiel<br>" +
							"Musterstraße 1<br>" +
							"D-00000 Beispielstadt<br>" +
							"<br>Tel: +00 (0) 00 000 00000" +
							"<br>Fax: +00 (0) 00 000 00001<br><br>" +
							"</font></html>";
		aboutLabel.setText(htmlText);
		JButton closeButton = new JButton(new AbstractAction("Schließen"){
			public void actionPerformed(ActionEvent e){
				aboutFrame.dispose();
			}
		});
		aboutFrame.add(aboutLabel, BorderLayout.CENTER);
		aboutFrame.add(closeButton, BorderLayout.SOUTH);
		// pack() applies the preferred sizes set above before the window is made visible.
		aboutFrame.pack();
		aboutFrame.setVisible(true);
	}
}

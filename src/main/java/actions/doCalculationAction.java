/*
 * Runs the framework calculation and, only when it yields no solution, opens a small dialog saying
 * the structure is statically indeterminate. The dialog's help button enlarges it and swaps the
 * message for an explanation. That explanation is chosen from the text the calculator recorded
 * about its latest run; otherwise it depends on whether the shared storage holds joints, bearings
 * and bars at all. A successful result is not displayed by this action.
 */
package actions;

import Jama.Matrix;

import framework.Storage;

import frontend.Calculator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class doCalculationAction extends AbstractAction {
	
	public doCalculationAction(String text, String desc, Integer mnemonic){
		super(text, null);
		putValue(SHORT_DESCRIPTION, desc);
		putValue(MNEMONIC_KEY, mnemonic);
	}
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// A null matrix is the calculator's signal that the system could not be solved; any
		// non-null result leaves this action silent.
		Matrix solution = Calculator.getCalculator().calculate();
		//open a dialog with a message if the latest calculation was not successful
		if(solution == null){
			// Declared final so the anonymous button actions below can reach it; a new dialog is
			// built for every failed calculation.
			final JDialog rankDeficiencyDialog = new JDialog();
			rankDeficiencyDialog.setTitle("Nachricht");
			rankDeficiencyDialog.setPreferredSize(new Dimension(420, 115));
			rankDeficiencyDialog.setLocation(new Point(340,200));
			rankDeficiencyDialog.setLayout(new BorderLayout());
			JPanel topPanel = new JPanel();
			final JLabel messageLabel = new JLabel(
					"<html><font size='4'><br><b>Das Fachwerk ist statisch unbestimmt.</b><br></font></html>");
			topPanel.add(messageLabel, BorderLayout.CENTER);
			JPanel bottomPanel = new JPanel();
			JButton okButton = new JButton(new AbstractAction("OK"){
				public void actionPerformed(ActionEvent e){
					// Hides the dialog rather than disposing it.
					rankDeficiencyDialog.setVisible(false);
				}
			});
			JButton helpButton = new JButton(new AbstractAction("Hilfe >>"){
				public void actionPerformed(ActionEvent e){
					// Enlarges the dialog so the longer help texts fit; setSize is used because
					// pack() has already run by the time this is clicked.
					rankDeficiencyDialog.setSize(new Dimension(570, 240));
					// Matching uses exact string equality, so this wording must stay identical to
					// the text the calculator stores. Any other text falls through to the later
					// branches.
					if(Calculator.getCalculator().getRankDeficiencyOfTheLatestCalculation().equals("Matrix is rank deficient.")){
						messageLabel.setText("<html><font size='4'>" +
								"<br><b>Das Fachwerk ist statisch überbestimmt.</b><br></font>" +
								"<font size='3'> <br>" +
								"Tipp: Um ein statisch bestimmtes Ersatzsystem festzulegen, können mit " +
								"<br>dem X-Kräftepaar-Button die Stäbe, welche zur Überbestimmtheit führen, " +
								"<br>jeweils durch ein virtuelles Kräftepaar ersetzt werden." +
								"<br>Dabei kann das Abzählkriterium 2k = s+r helfen oder die Überlegung, an" +
								"<br>ein aus Stäben bestehendes Dreieck, welches statisch bestimmt gelagert" +
								"<br>ist, wiederum nur Stab-Dreiecke anzuhängen." +
								"<br>Anschließend kann eine erneute Berechnung probiert werden. <br></font>" +							
								"</html>");
					}else if(Calculator.getCalculator().getRankDeficiencyOfTheLatestCalculation().equals("Matrix is rank deficient -> relocatable storage.")){
						messageLabel.setText("<html><font size='4'>" +
								"<br><b>Das Fachwerk bzw. Ersatzsystem ist verschieblich.</b><br></font>" +
								"<font size='3'> <br>" +
								"Tipp: Um ein unverschiebliches System zu erreichen, ist es hilfreich " +
								"<br>an den \"richtigen Stellen\" Stäbe einzufügen bzw. Auflager zu setzen " +
								"<br>oder virtuelle Kräftepaare, die einen für die statische Bestimmtheit " +
								"<br>notwendigen Stab ersetzt haben, wieder zu entfernen." +
								"<br>Eventuell kann auch ein Polplan dabei helfen die verschiebliche Stelle" +
								"<br>zu finden. Anschließend kann eine erneute Berechnung probiert werden." +
								"<br></font></html>");
					}else if(Storage.getStorage().getJointsArray().length != 0 && Storage.getStorage().getBearingsArray().size() != 0 && Storage.getStorage().getBarsArray().size() != 0){
						messageLabel.setText("<html><font size='4'>" +
								"<br><b>Hierfür ist leider keine Hilfe vorhanden.</b><br></font></html>");
					}else{
						messageLabel.setText("<html><font size='4'>" +
								"<br><b>Kein Fachwerk zur Berechnung vorhanden.</b><br></font>" +
								"<font size='3'>" +
								"<br>Zum Berechnen der auftretenden Kräfte in einem Fachwerk muss dieses" +
								"<br>zuerst konstruiert werden." +
								"<br>Hilfe zum Bedienen des Programms gibt es, wenn auf die Schaltfläche" +
								"<br>\"Bedienhinweise\" geklickt wird." +
								"<br></font></html>");
					}
				}
			});
			bottomPanel.add(okButton);
			bottomPanel.add(helpButton);
			rankDeficiencyDialog.add(topPanel, BorderLayout.NORTH);
			rankDeficiencyDialog.add(bottomPanel, BorderLayout.SOUTH);
			rankDeficiencyDialog.pack();
			rankDeficiencyDialog.setVisible(true);
		}
	}
}

/*
 * Creates a JButton bound to an action; setAction runs after setText and applies the action's
 * properties, including its name as text.
 */
package actions;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * Eine Toolleisten-Schalterschaltflaeche (enthält eine Actionreferenz).
 */
public class toolButton extends JButton {

  public toolButton(String title, javax.swing.Action action) {
    super();
    this.setText(title);
    this.setAction(action);
  }
}

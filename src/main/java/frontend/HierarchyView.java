/*
 * An empty panel; the constructor adds no components or layout.
 */
package frontend;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class HierarchyView extends JPanel{

	public HierarchyView(){
	}
	
}

/*
 * Table model listing the solved force of each bar, one row per bar in storage order. It registers
 * with storage and rebuilds its cached magnitudes only when a calculation finishes. Between
 * calculations it keeps showing the last results.
 */
package frontend;

import framework.Bar;
import framework.Storage;
import framework.StorageListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class BarTableModel extends DefaultTableModel implements StorageListener{

	private String[] columnNames = {"Stab", "", "Kraft"};
	private ArrayList<Double> magnitudes;

	public BarTableModel(){
		Storage.getStorage().addListener(this);
		magnitudes = new ArrayList<Double>();
		refresh();
	}

	public void refresh(){
		if (Storage.getStorage().isCalculated()){
			magnitudes.clear();
			ArrayList<Bar> bars = Storage.getStorage().getBarsArray();
			for (Bar bar : bars)
				magnitudes.add(new Double(bar.getMagnitude(0)));

			super.fireTableDataChanged();
		}
	}

	@Override
	public void frameworkChanged() {
	}

	@Override
	public void calculated(boolean calculated) {
		refresh();
	}

	@Override
	public void metaDataChanged(Set<Map.Entry<String, String>> entrySet) {}

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public int getRowCount() {
		// The list is null only if this is called before the constructor assigns it, for example
		// from within the superclass constructor.
		return (magnitudes != null) ? magnitudes.size() : 0;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		double mag = magnitudes.get(row).doubleValue();
		switch(column){
		case 0:
			return new Integer(row);
		case 1:
			// The sign decides the label: negative gives "Druckstab", zero gives "Nullstab" and
			// positive gives "Zugstab".
			return ((mag >= 0) ?((mag == 0) ? "Null":"Zug"):"Druck")+"stab";
		case 2:
			return mag;
		default:
			return 0;
		}
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex){		
		switch(columnIndex){
		case 0:
			// The declared classes let a JTable pick number or text renderers per column.
			return new Integer(0).getClass();
		case 1:
			return new String().getClass();
		case 2:
			return new Double(0).getClass();
		default:
			return new Object().getClass();
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}

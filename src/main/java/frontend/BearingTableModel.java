/*
 * Table model listing the solved bearing reactions, one row per force component of each bearing.
 * It listens to storage and rebuilds its name and value lists only after a calculation. It then
 * fires a data change so the view redraws.
 */
package frontend;

import framework.Bearing;
import framework.Storage;
import framework.StorageListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import javax.swing.table.DefaultTableModel;

import library.Library;

@SuppressWarnings("serial")
public class BearingTableModel extends DefaultTableModel implements StorageListener {

	private String[] columnNames = {"Lagerkomponente", "Kraft"};

	private ArrayList<String> names;
	private ArrayList<Double> magnitudes;

	public BearingTableModel() {
		Storage.getStorage().addListener(this);
		names = new ArrayList<String>();
		magnitudes = new ArrayList<Double>();
		refresh();
	}

	public void refresh(){
		if (Storage.getStorage().isCalculated()){

			names.clear();
			magnitudes.clear();

			ArrayList<Bearing> bearingsArray = Storage.getStorage().getBearingsArray();
			for (Bearing bearing : bearingsArray){

				// Components run from the highest index down, so a two-force bearing lists its x
				// row before its y row. Index 0 is always named y and every other index x. The
				// letter comes from Library.IntToUpperCaseChar applied to the bearing's storage
				// index.
				for(int i = bearing.getForceCount()-1;i >= 0; i--){
					names.add("F"+Library.IntToUpperCaseChar(Storage.getStorage().bearingIndexOf(bearing))+
							((i==0) ? "y" : "x"));
					magnitudes.add(new Double(bearing.getMagnitude(i)));
				}

			}

			super.fireTableDataChanged();
		}
	}

	@Override
	public void frameworkChanged() {
	}

	@Override
	public void metaDataChanged(Set<Map.Entry<String, String>> entrySet) { 
	}

	@Override
	public void calculated(boolean calculated) {
		refresh();
	}

	@Override
	public int getColumnCount() {
		return 2;
	}

	@Override
	public int getRowCount() {
		// names and magnitudes grow together, so either size gives the row count.
		return (names !=  null) ?names.size() : 0;
	}

	@Override
	public String getColumnName(int column) {
		return columnNames[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		switch(column){
		case 0:
			return names.get(row);
		case 1:
			return magnitudes.get(row);
		default:
			return 0;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex){		
		switch(columnIndex){
		case 0:
			return new String().getClass();
		case 1:
			return new Double(0).getClass();
		default:
			return new Object().getClass();
		}
	}
}

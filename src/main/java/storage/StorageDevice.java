package storage;

/**
 * Die Storagedevice Klasse ist ein programmtechnisches Modell zum Speichern von generischen Datenobekten.
 * Die Klasse bietet eine Schnittstelle, um ein Objekt in ein beliebiges Speichergerät zu speichern. (Datei/DB/XML/JSON...) 
 * 
 */

public interface StorageDevice {
	/**
	 * Receives one created object; the format it is kept in depends on the implementation.
	 */
	public void storeCreatedObject(Object object);
}

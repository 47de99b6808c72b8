package storage;

/**
 * Die Schnittstelle zur Speicherbarkeit beginnt mit dem Übergeben eines generischen Speichergeräts
 * und der Möglichkeit der Implementierung beliebiger Speicherstrukturen.
 * 
 */

public interface Storable {
	/**
	 * Writes this object through the given device, whatever storage format that device uses.
	 */
	public void storeTo(StorageDevice device);
}

package frontend;

import java.awt.Point;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton zur Sicherung von Einstellungen.
 */
public class Settings {

	/** wird zu 'true' beim ersten Aufrufen von getSettings() */
	private static boolean initialized = false;

	/** hält die einzige Instanz; 'null' vor dem ersten Aufruf */
	private static Settings settings = null;

	/** in diesem Objekt werden die Werte abgespeichert */
	private HashMap<String, Object> hashmap = new HashMap<String, Object>();

	/**
	 * @return Referenz auf das Settings-Objekt
	 */
	public static Settings getSettings() {

		// The first call creates the instance and fills in the defaults. Every later call returns
		// that same instance.
		if (!initialized) {

			settings = new Settings();
			settings.setDefaults();
			initialized = true;
			return settings;

		} else
			return settings;
	}

	/**
	 * Setzt die Programm-Defaults
	 */
	public void setDefaults() {
		// Calling this again resets these six keys to their defaults and leaves all other keys
		// untouched.
		this.putInt("frameworkWidth", 800);
		this.putInt("frameworkHeight", 600);
		this.putBoolean("drawBarLabels", true);
		this.putDouble("dispGridSize", 10.0);
		this.putDouble("dispScaleFactor", 2.0);
		this.putString("dialogDirName",
				"/Users/user/Development/Eclipse/FrameworkAnalyser/Brainstorm/Examples");
	}

	// ================================================================================

	/**
	 * Darf nicht im Außen-Scope instanziert werden (wg. Singleton-Pattern)!
	 */
	private Settings() {
	}

	/**
	 * @return alle in Settings abgelegten Variablen
	 */
	@Override
	public String toString() {
		// Lines follow HashMap iteration order, which is not fixed.
		String str = new String();
		for (Map.Entry<String, Object> set : hashmap.entrySet())
			str += set.getKey() + " = " + set.getValue() + "\n";
		return str;
	}

	// ================================================================================

	/**
	 * Inserts a String to the HashMap
	 * 
	 * @param key
	 *            Stringdescribtion of value
	 * @param value
	 *            String data value
	 */
	public void putString(String key, String value) {
		// A later put under the same key replaces the value, whatever its type.
		hashmap.put(key, value);
	}

	/**
	 * Inserts a boolean to the HashMap
	 * 
	 * @param key
	 *            Stringdescribtion of value
	 * @param value
	 *            boolean data value
	 */
	public void putBoolean(String key, boolean value) {
		hashmap.put(key, value);
	}

	/**
	 * Inserts an Integer to the HashMap
	 * 
	 * @param key
	 *            Stringdescribtion of value
	 * @param value
	 *            Integer data value
	 */
	public void putInt(String key, int value) {
		hashmap.put(key, value);
	}

	/**
	 * Inserts an Float to the HashMap
	 * 
	 * @param key
	 *            Stringdescribtion of value
	 * @param value
	 *            Float data value
	 */
	public void putFloat(String key, float value) {
		hashmap.put(key, value);
	}

	/**
	 * Inserts a double to the HashMap
	 * 
	 * @param key
	 *            Stringdescribtion of value
	 * @param value
	 *            Double data value
	 */
	public void putDouble(String key, double value) {
		hashmap.put(key, value);
	}

	/**
	 * Stores the given Point itself, so later changes to it show up in the setting.
	 */
	public void putPoint(String key, Point value) {
		hashmap.put(key, value);
	}

	// ================================================================================

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public String getString(String key, String defaultValue) {
		// A value stored under another type counts as missing, so the default is returned.
		Object o = hashmap.get(key);
		if (o != null && o instanceof String) {
			return (String) o;
		}
		return defaultValue;
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public String getString(String key) {
		// Returns null when the key is missing or does not hold a String.
		return getString(key, null);
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public boolean getBoolean(String key) {
		// Missing or non-Boolean values read as false.
		return getBoolean(key, false);
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public boolean getBoolean(String key, boolean defaultValue) {
		Object o = hashmap.get(key);
		if (o != null && o instanceof Boolean) {
			return ((Boolean) o).booleanValue();
		}
		return defaultValue;
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public int getInt(String key, int defaultValue) {
		// There is no conversion between types: putDouble("x", 2.0) followed by getInt("x", 7)
		// gives 7.
		Object o = hashmap.get(key);
		if (o != null && o instanceof Integer) {
			return ((Integer) o).intValue();
		}
		return defaultValue;
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public int getInt(String key) {
		return getInt(key, 0);
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public float getFloat(String key, float defaultValue) {
		// A value stored with putDouble fails this check even if it would fit in a float.
		Object o = hashmap.get(key);
		if (o != null && o instanceof Float) {
			return ((Float) o).floatValue();
		}
		return defaultValue;
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public float getFloat(String key) {
		return getFloat(key, 0);
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public double getDouble(String key, double defaultValue) {
		// Only values stored with putDouble match. A key set by putFloat or putInt returns the
		// default here.
		Object o = hashmap.get(key);
		if (o != null && o instanceof Double) {
			return ((Double) o).doubleValue();
		}
		return defaultValue;
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public double getDouble(String key) {
		return getDouble(key, 0);
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public Point getPoint(String key, Point defaultValue) {
		Object o = hashmap.get(key);
		// Returns the stored Point itself, so changes made by the caller alter the setting.
		if (o != null && o instanceof Point) {
			return ((Point) o);
		}
		return defaultValue;
	}

	/**
	 * Retrieves and possibly casts a value from the HashMap to the requested
	 * type.
	 * 
	 * @param key
	 *            Whos data is requested. Used for the HashMap to retrieve the
	 *            value.
	 * @return Retrieved data element casted to the type of the return value.
	 */
	public Point getPoint(String key) {
		return getPoint(key, null);
	}

	// ================================================================================

	/**
	 * Entfernt einen Wert aus dieser Collection
	 * 
	 * @param key
	 *            Beschreibung des Wertes
	 * @return ja oder nein (true/false)
	 */
	public boolean removeKey(String key) {
		// Returns false when the key was absent. A key holding a null value is removed but also
		// reports false.
		if (hashmap.remove(key) != null)
			return true;
		return false;
	}

}

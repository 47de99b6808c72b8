package xmlparser;

/**
 * The type Dom writeable is an interface for objects which can return there string representation in the dom xml format.
 */
public interface DOMWriteable {
	
	/**
	 * Gets dOM string.
	 *
	 * @return the dOM string
	 */
	public String getDOMString();
	
}

/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): a failed operation,
 * carrying the server's message.
 */
package javax.wbem;

public class WBEMException extends Exception {

	public WBEMException(String pMessage) {
		super(pMessage);
	}
}

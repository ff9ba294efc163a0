/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the password of a
 * client's Subject.
 */
package javax.wbem.client;

public class PasswordCredential {

	private final String password;

	public PasswordCredential(String pPassword) {
		password = pPassword;
	}

	public String getUserPassword() {
		return password;
	}
}

/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the user name of a
 * client's Subject.
 */
package javax.wbem.client;

import java.security.Principal;

public class UserPrincipal implements Principal {

	private final String name;

	public UserPrincipal(String pName) {
		name = pName;
	}

	@Override
	public String getName() {
		return name;
	}
}

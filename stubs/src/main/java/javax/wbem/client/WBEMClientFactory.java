/*
 * Stand-in for the JSR48 CIM client library (not served by any registry). The "CIM-XML" client
 * sends each operation as one HTTP POST (plain HTTP: the stand-in has no TLS) of a
 * Java-serialized request, user and password as Basic auth, and reads a Java-serialized reply.
 */
package javax.wbem.client;

import javax.wbem.WBEMException;

public class WBEMClientFactory {

	public static WBEMClient getClient(String pProtocol) throws WBEMException {
		if (!"CIM-XML".equals(pProtocol)) {
			throw new WBEMException("unsupported protocol: " + pProtocol);
		}
		return new HttpWBEMClient();
	}
}

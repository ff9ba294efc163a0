/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the members the
 * project calls, with the real work of a client done over plain HTTP (see WBEMClientFactory).
 */
package javax.cim;

import java.io.Serializable;

/** Where an object lives: scheme, host, port, namespace, class name and key properties. */
public class CIMObjectPath implements Serializable {

	private final String scheme;
	private final String host;
	private final String port;
	private final String namespace;
	private final String objectName;
	private final CIMProperty<?>[] keys;

	public CIMObjectPath(String pScheme, String pHost, String pPort, String pNamespace,
			String pObjectName, CIMProperty<?>[] pKeys) {
		scheme = pScheme;
		host = pHost;
		port = pPort;
		namespace = pNamespace;
		objectName = pObjectName;
		keys = pKeys == null ? new CIMProperty<?>[0] : pKeys;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getObjectName() {
		return objectName;
	}

	/** The value of the key property of that name, or null. */
	public Object getKeyValue(String pName) {
		for (CIMProperty<?> key : keys) {
			if (key.getName().equalsIgnoreCase(pName)) {
				return key.getValue();
			}
		}
		return null;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		if (host != null) {
			sb.append("//").append(host);
			if (port != null) {
				sb.append(':').append(port);
			}
			sb.append('/');
		}
		if (namespace != null) {
			sb.append(namespace).append(':');
		}
		sb.append(objectName);
		for (int i = 0; i < keys.length; i++) {
			sb.append(i == 0 ? "." : ",").append(keys[i].getName()).append("=\"")
					.append(keys[i].getValue()).append('"');
		}
		return sb.toString();
	}
}

/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the members the
 * project calls.
 */
package javax.cim;

import java.io.Serializable;

/** An object of a CIM class: its path and its properties. */
public class CIMInstance implements Serializable {

	private final CIMObjectPath path;
	private final CIMProperty<?>[] properties;

	public CIMInstance(CIMObjectPath pPath, CIMProperty<?>[] pProperties) {
		path = pPath;
		properties = pProperties;
	}

	public CIMObjectPath getObjectPath() {
		return path;
	}

	/** CIM names are case-insensitive: "vmhbaNo" finds "VmhbaNo". Null when there is none. */
	public CIMProperty<?> getProperty(String pName) {
		for (CIMProperty<?> property : properties) {
			if (property.getName().equalsIgnoreCase(pName)) {
				return property;
			}
		}
		return null;
	}
}

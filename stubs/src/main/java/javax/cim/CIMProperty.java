/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the members the
 * project calls.
 */
package javax.cim;

import java.io.Serializable;

/** A named, typed value of an instance. */
public class CIMProperty<E> implements Serializable {

	private final String name;
	private final CIMDataType type;
	private final E value;

	public CIMProperty(String pName, CIMDataType pType, E pValue) {
		name = pName;
		type = pType;
		value = pValue;
	}

	public String getName() {
		return name;
	}

	public E getValue() {
		return value;
	}
}

/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the members the
 * project calls.
 */
package javax.cim;

import java.io.Serializable;

/** A CIM type, named as in MOF: "uint8", "string[]"... */
public class CIMDataType implements Serializable {

	public static final CIMDataType STRING_T = new CIMDataType("string");
	public static final CIMDataType STRING_ARRAY_T = new CIMDataType("string[]");
	public static final CIMDataType UINT8_T = new CIMDataType("uint8");
	public static final CIMDataType UINT8_ARRAY_T = new CIMDataType("uint8[]");
	public static final CIMDataType UINT16_T = new CIMDataType("uint16");
	public static final CIMDataType UINT32_ARRAY_T = new CIMDataType("uint32[]");

	private final String name;

	public CIMDataType(String pName) {
		name = pName;
	}
}

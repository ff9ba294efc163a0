/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the members the
 * project calls.
 */
package javax.cim;

/** A named, typed method parameter, input or output. */
public class CIMArgument<E> extends CIMProperty<E> {

	public CIMArgument(String pName, CIMDataType pType, E pValue) {
		super(pName, pType, pValue);
	}
}

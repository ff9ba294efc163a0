/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): CIM uint16.
 */
package javax.cim;

import java.math.BigInteger;

public class UnsignedInteger16 extends UnsignedInteger {

	public UnsignedInteger16(String pValue) {
		super(new BigInteger(pValue), 16);
	}
}

/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): CIM uint32.
 */
package javax.cim;

import java.math.BigInteger;

public class UnsignedInteger32 extends UnsignedInteger {

	public UnsignedInteger32(String pValue) {
		super(new BigInteger(pValue), 32);
	}
}

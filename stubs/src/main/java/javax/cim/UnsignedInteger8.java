/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): CIM uint8.
 */
package javax.cim;

import java.math.BigInteger;

public class UnsignedInteger8 extends UnsignedInteger {

	public UnsignedInteger8(short pValue) {
		super(BigInteger.valueOf(pValue), 8);
	}

	public UnsignedInteger8(String pValue) {
		super(new BigInteger(pValue), 8);
	}
}

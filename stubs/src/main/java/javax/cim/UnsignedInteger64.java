/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): CIM uint64.
 */
package javax.cim;

import java.math.BigInteger;

public class UnsignedInteger64 extends UnsignedInteger {

	public UnsignedInteger64(String pValue) {
		super(new BigInteger(pValue), 64);
	}

	public BigInteger bigIntegerValue() {
		return value();
	}
}

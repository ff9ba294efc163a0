/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the common part of
 * UnsignedInteger8/16/32/64, range-checked, printed in decimal.
 */
package javax.cim;

import java.math.BigInteger;

abstract class UnsignedInteger extends Number {

	private final BigInteger value;

	UnsignedInteger(BigInteger pValue, int pBits) {
		if (pValue.signum() < 0 || pValue.bitLength() > pBits) {
			throw new NumberFormatException("uint" + pBits + " out of range: " + pValue);
		}
		value = pValue;
	}

	@Override
	public int intValue() {
		return value.intValue();
	}

	@Override
	public long longValue() {
		return value.longValue();
	}

	@Override
	public float floatValue() {
		return value.floatValue();
	}

	@Override
	public double doubleValue() {
		return value.doubleValue();
	}

	BigInteger value() {
		return value;
	}

	@Override
	public String toString() {
		return value.toString();
	}
}

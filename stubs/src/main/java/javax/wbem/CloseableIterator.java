/*
 * Stand-in for the JSR48 CIM client library (not served by any registry).
 */
package javax.wbem;

import java.util.Iterator;

public interface CloseableIterator<E> extends Iterator<E> {

	void close();
}

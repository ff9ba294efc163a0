/*
 * Stand-in for the sblim CIM client's trace settings (not served by any registry): where the
 * client writes a text line for each request and reply.
 */
package org.sblim.cimclient;

import java.io.OutputStream;

public class LogAndTraceManager {

	private static final LogAndTraceManager manager = new LogAndTraceManager();

	private OutputStream xmlTraceStream;

	public static LogAndTraceManager getManager() {
		return manager;
	}

	public void setXmlTraceStream(OutputStream pStream) {
		xmlTraceStream = pStream;
	}

	public OutputStream getXmlTraceStream() {
		return xmlTraceStream;
	}
}

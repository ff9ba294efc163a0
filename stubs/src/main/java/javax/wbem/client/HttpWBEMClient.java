/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the client behind
 * WBEMClientFactory.getClient("CIM-XML"). Each operation is one HTTP POST to
 * http://<host>:<port>/ of the Java-serialized Object[] {operation, path, arguments...}; the reply
 * is the Java-serialized result, or an error status with the server's message as text.
 */
package javax.wbem.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.cim.CIMArgument;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

import org.sblim.cimclient.LogAndTraceManager;

class HttpWBEMClient implements WBEMClient {

	private URL url;
	private String authorization;

	@Override
	public void initialize(CIMObjectPath pPath, Subject pSubject, Locale[] pLocales) throws WBEMException {
		try {
			url = new URL("http", pPath.getHost(), Integer.parseInt(pPath.getPort()), "/");
		} catch (IOException | NumberFormatException e) {
			throw new WBEMException("invalid host or port: " + pPath);
		}
		String user = pSubject.getPrincipals(UserPrincipal.class).iterator().next().getName();
		String password = pSubject.getPrivateCredentials(PasswordCredential.class).iterator().next()
				.getUserPassword();
		authorization = "Basic " + Base64.getEncoder()
				.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public CloseableIterator<CIMObjectPath> enumerateInstanceNames(CIMObjectPath pPath) throws WBEMException {
		return iterator((List<?>) post("enumerateInstanceNames", pPath));
	}

	@Override
	public CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath pPath, boolean pDeep,
			boolean pPropagated, boolean pIncludeClassOrigin, String[] pPropertyList) throws WBEMException {
		// pDeep, pPropagated, pIncludeClassOrigin and pPropertyList are ignored in this stub,
		// unlike the JSR48 client, which passes them to the server.
		return iterator((List<?>) post("enumerateInstances", pPath));
	}

	@Override
	public CloseableIterator<CIMInstance> associatorInstances(CIMObjectPath pObjectName, String pAssociationClass,
			String pResultClass, String pRole, String pResultRole, boolean pIncludeClassOrigin,
			String[] pPropertyList) throws WBEMException {
		// pRole, pResultRole, pIncludeClassOrigin and pPropertyList are not sent in this stub,
		// unlike the JSR48 client, which passes them on.
		return iterator((List<?>) post("associatorInstances", pObjectName, pAssociationClass, pResultClass));
	}

	/** The server's output arguments fill pOutputArguments in order; what does not fit is dropped. */
	@Override
	public Object invokeMethod(CIMObjectPath pName, String pMethodName, CIMArgument<?>[] pInputArguments,
			CIMArgument<?>[] pOutputArguments) throws WBEMException {
		Object[] reply = (Object[]) post("invokeMethod", pName, pMethodName, pInputArguments);
		CIMArgument<?>[] out = (CIMArgument<?>[]) reply[1];
		for (int i = 0; pOutputArguments != null && i < out.length && i < pOutputArguments.length; i++) {
			pOutputArguments[i] = out[i];
		}
		return reply[0];
	}

	/** Each operation has a connection of its own, so nothing stays open to be closed. */
	@Override
	public void close() {
	}

	private Object post(String pOperation, Object... pArguments) throws WBEMException {
		Object[] request = new Object[pArguments.length + 1];
		request[0] = pOperation;
		System.arraycopy(pArguments, 0, request, 1, pArguments.length);
		trace("request " + pOperation + " " + pArguments[0]);
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Authorization", authorization);
			conn.setRequestProperty("Content-Type", "application/x-java-serialized-object");
			try (ObjectOutputStream out = new ObjectOutputStream(conn.getOutputStream())) {
				out.writeObject(request);
			}
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				InputStream err = conn.getErrorStream();
				String message = err == null ? conn.getResponseMessage()
						: new String(err.readAllBytes(), StandardCharsets.UTF_8);
				trace("reply " + status + " " + message);
				throw new WBEMException(message);
			}
			try (ObjectInputStream in = new ObjectInputStream(conn.getInputStream())) {
				Object reply = in.readObject();
				trace("reply " + status);
				return reply;
			}
		} catch (IOException | ClassNotFoundException e) {
			trace("reply failed " + e);
			throw new WBEMException(pOperation + " failed: " + e);
		}
	}

	private void trace(String pLine) {
		OutputStream stream = LogAndTraceManager.getManager().getXmlTraceStream();
		if (stream != null) {
			try {
				stream.write((pLine + "\n").getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				// tracing never stops an operation
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <E> CloseableIterator<E> iterator(List<?> pList) {
		Iterator<E> it = (Iterator<E>) pList.iterator();
		return new CloseableIterator<E>() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public E next() {
				return it.next();
			}

			public void close() {
			}
		};
	}
}

/*
 * Stand-in for the ESXi host (the real host, its SDK endpoint and its HBA CIM provider cannot be
 * had): serves the CIM operations of the client stand-in on 127.0.0.1:5989 and the SDK login,
 * logout and file upload on 127.0.0.1:443 (plain HTTP, run as root), all from a model file
 * (see HostModel). Prints one journal line for every method call and every upload.
 *
 *   java -jar stubs/target/hfc-stubs.jar <model-file>
 */
package standin;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.cim.CIMArgument;
import javax.cim.CIMObjectPath;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class HostStandIn {

	public static final int CIM_PORT = 5989;
	public static final int SDK_PORT = 443;
	private static final String ADDRESS = "127.0.0.1";

	private final HostModel model;
	private final PrintStream journal;
	private final Path uploads;
	private final Set<String> sessions = Collections.synchronizedSet(new HashSet<>());
	private HttpServer cim;
	private HttpServer sdk;

	public HostStandIn(Path pModelFile, PrintStream pJournal) throws IOException {
		model = new HostModel(pModelFile);
		journal = pJournal;
		uploads = Files.createTempDirectory("hfc-host-tmp");
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.err.println("usage: java -jar hfc-stubs.jar <model-file>");
			System.exit(2);
		}
		HostStandIn host = new HostStandIn(Paths.get(args[0]), System.out);
		host.start();
		System.out.println("host stand-in: CIM on " + ADDRESS + ":" + CIM_PORT + ", SDK on " + ADDRESS + ":"
				+ SDK_PORT + ", uploads in " + host.getUploadFolder());
	}

	public void start() throws IOException {
		cim = HttpServer.create(new InetSocketAddress(ADDRESS, CIM_PORT), 0);
		cim.createContext("/", this::handleCim);
		sdk = HttpServer.create(new InetSocketAddress(ADDRESS, SDK_PORT), 0);
		sdk.createContext("/sdk", this::handleSession);
		sdk.createContext("/tmp/", this::handleUpload);
		cim.start();
		sdk.start();
	}

	public void stop() {
		cim.stop(0);
		sdk.stop(0);
	}

	/** The SDK sessions logged in and not yet logged out. */
	public int openSessions() {
		return sessions.size();
	}

	/** The host's /tmp: where uploaded files are kept. */
	public Path getUploadFolder() {
		return uploads;
	}

	private void handleCim(HttpExchange pEx) throws IOException {
		try {
			if (!authorized(pEx)) {
				send(pEx, 401, "Unauthorized");
				return;
			}
			Object[] request;
			try (ObjectInputStream in = new ObjectInputStream(pEx.getRequestBody())) {
				request = (Object[]) in.readObject();
			}
			Object reply = answer(request);
			pEx.sendResponseHeaders(200, 0);
			try (ObjectOutputStream out = new ObjectOutputStream(pEx.getResponseBody())) {
				out.writeObject(reply);
			}
		} catch (Exception e) {
			send(pEx, 500, e.getMessage() == null ? e.toString() : e.getMessage());
		}
	}

	private Object answer(Object[] pRequest) {
		String operation = (String) pRequest[0];
		CIMObjectPath path = (CIMObjectPath) pRequest[1];
		switch (operation) {
		case "enumerateInstanceNames":
			return model.enumerateInstanceNames(path);
		case "enumerateInstances":
			return model.enumerateInstances(path);
		case "associatorInstances":
			return model.associatorInstances(path, (String) pRequest[2], (String) pRequest[3]);
		case "invokeMethod":
			String method = (String) pRequest[2];
			CIMArgument<?>[] in = (CIMArgument<?>[]) pRequest[3];
			StringBuilder line = new StringBuilder(path.getObjectName()).append(' ').append(method);
			for (CIMArgument<?> arg : in == null ? new CIMArgument<?>[0] : in) {
				line.append(' ').append(arg.getName()).append('=').append(HostModel.text(arg.getValue()));
			}
			journal.println(line);
			return model.invokeMethod(path, method, in);
		default:
			throw new IllegalArgumentException("unknown operation " + operation);
		}
	}

	/** POST /sdk: "login" with Basic auth gives a session cookie; "logout" ends the session. */
	private void handleSession(HttpExchange pEx) throws IOException {
		// A real vSphere login is a SOAP SessionManager Login call that carries the user name and
		// password in the XML body and fails with a SOAP fault; here the body must be exactly
		// "login" with Basic auth, and any refusal is a 401.
		String body = new String(pEx.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (body.equals("login") && authorized(pEx)) {
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			pEx.getResponseHeaders().add("Set-Cookie", "vmware_soap_session=" + session);
			send(pEx, 200, "");
		} else if (body.equals("logout") && sessions.remove(session(pEx))) {
			send(pEx, 200, "");
		} else {
			send(pEx, 401, "Unauthorized");
		}
	}

	/** PUT /tmp/<name> within a session: keeps the file in the upload folder. */
	private void handleUpload(HttpExchange pEx) throws IOException {
		String name = Paths.get(pEx.getRequestURI().getPath()).getFileName().toString();
		byte[] data = pEx.getRequestBody().readAllBytes();
		if (!pEx.getRequestMethod().equals("PUT") || !sessions.contains(session(pEx))) {
			send(pEx, 401, "Unauthorized");
			return;
		}
		Files.write(uploads.resolve(name), data);
		journal.println("upload /tmp/" + name + " " + data.length + " bytes");
		send(pEx, 200, "");
	}

	private boolean authorized(HttpExchange pEx) {
		// Accepts only the single user and password from the model file, with no roles or
		// permissions.
		String auth = pEx.getRequestHeaders().getFirst("Authorization");
		if (auth == null || !auth.startsWith("Basic ")) {
			return false;
		}
		String[] userPassword = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8)
				.split(":", 2);
		return userPassword.length == 2 && model.checkUser(userPassword[0], userPassword[1]);
	}

	private static String session(HttpExchange pEx) {
		List<String> cookies = pEx.getRequestHeaders().get("Cookie");
		return cookies == null ? null : cookies.get(0).replaceFirst("^vmware_soap_session=", "");
	}

	private static void send(HttpExchange pEx, int pStatus, String pText) throws IOException {
		byte[] data = pText.getBytes(StandardCharsets.UTF_8);
		pEx.sendResponseHeaders(pStatus, data.length == 0 ? -1 : data.length);
		pEx.getResponseBody().write(data);
		pEx.close();
	}
}

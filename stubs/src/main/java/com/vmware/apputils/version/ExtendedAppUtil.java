/*
 * Stand-in for the vSphere SDK's ExtendedAppUtil (not served by any registry): the members the
 * project calls. connect() logs in with an HTTP POST to <url host>:<url port, 443 when absent>/sdk
 * (plain HTTP: the stand-in has no TLS) with Basic auth and keeps the session cookie it gets back;
 * disConnect() logs out; getServiceUtil3().putFilesToHostTmp PUTs a file to /tmp/<name>.
 */
package com.vmware.apputils.version;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

public class ExtendedAppUtil {

	private URL sdkUrl;
	private String user;
	private String password;
	private String cookie;

	/** Reads --url, --username, --password and --ignorecert (the stand-in has no TLS to ignore). */
	public static ExtendedAppUtil initialize(String pName, String[] pArgs) throws IOException {
		ExtendedAppUtil util = new ExtendedAppUtil();
		for (int i = 0; i + 1 < pArgs.length; i += 2) {
			switch (pArgs[i]) {
			case "--url":
				URL url = new URL(pArgs[i + 1]);
				util.sdkUrl = new URL("http", url.getHost(), url.getPort() < 0 ? 443 : url.getPort(),
						url.getPath());
				break;
			case "--username":
				util.user = pArgs[i + 1];
				break;
			case "--password":
				util.password = pArgs[i + 1];
				break;
			case "--ignorecert":
				break;
			default:
				throw new IllegalArgumentException("unknown option " + pArgs[i]);
			}
		}
		if (util.sdkUrl == null || util.user == null || util.password == null) {
			throw new IllegalArgumentException(pName + ": --url, --username and --password are required");
		}
		return util;
	}

	public void connect() throws IOException {
		HttpURLConnection conn = open(sdkUrl, "POST");
		conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder()
				.encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8)));
		conn.getOutputStream().write("login".getBytes(StandardCharsets.UTF_8));
		check(conn);
		cookie = conn.getHeaderField("Set-Cookie");
	}

	public void disConnect() throws IOException {
		HttpURLConnection conn = open(sdkUrl, "POST");
		conn.getOutputStream().write("logout".getBytes(StandardCharsets.UTF_8));
		check(conn);
		cookie = null;
	}

	public ServiceUtil3 getServiceUtil3() {
		return new ServiceUtil3();
	}

	/** File transfer to the host of the session. */
	public class ServiceUtil3 {

		public void putFilesToHostTmp(String pLocalPath, String pName) throws IOException {
			HttpURLConnection conn = open(new URL(sdkUrl, "/tmp/" + pName), "PUT");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.getOutputStream().write(Files.readAllBytes(Paths.get(pLocalPath)));
			check(conn);
		}
	}

	private HttpURLConnection open(URL pUrl, String pMethod) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) pUrl.openConnection();
		conn.setRequestMethod(pMethod);
		conn.setDoOutput(true);
		if (cookie != null) {
			conn.setRequestProperty("Cookie", cookie);
		}
		return conn;
	}

	private static void check(HttpURLConnection pConn) throws IOException {
		int status = pConn.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			throw new IOException(pConn.getRequestMethod() + " " + pConn.getURL() + ": " + status + " "
					+ pConn.getResponseMessage());
		}
	}
}

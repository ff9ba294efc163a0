/*
 * Uploads local files to a virtualization host's /tmp directory over HTTP PUT, using a
 * web-services session opened through ExtendedAppUtil. Connect must run first: it creates the
 * logger and the session object that every other method uses. PutFilesToHostTmp derives the upload
 * URL from the session's service URL and gets a PUT connection from getHTTPConnection. That
 * connection carries the session cookie, which getCookie reads from the Axis stub's message
 * context. DisConnect ends the session.
 */
package com.elbelio.hfc.WSWrapper;

import com.vmware.apputils.version.ExtendedAppUtil;
import com.vmware.vim25.VimPortType;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import org.apache.axis.MessageContext;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;

public class HFCWSAPIWrapper {
    private final static boolean DEBUG = true;
    
    /**
     * Session helper set by Connect; null until then.
     */
    private ExtendedAppUtil ecb = null;
    /**
     * Created in Connect, so any other method called before Connect fails on a null logger.
     */
    private Logger logger;
    private boolean ignoreCert = false;

    public void PutFilesToHostTmp(String pLocalFilePath, String pName) throws HFCWSAPIException {
		logger.finest("start");     
    	
		try {
			// The list serves only to check that a host exists; an empty list makes get(0) throw,
			// and the outer catch turns that into HFCWSAPIException.
			ArrayList<?> hmorList = ecb.getServiceUtil3().getDecendentMoRefs(null, "HostSystem");
			if(hmorList.get(0) == null){
				logger.severe("there is no HostSystem");
				throw new HFCWSAPIException("Upload File Failed");
			}

			// drop the trailing "/sdk" to get the host base URL
			String serviceUrl = ecb.getServiceUrl();
			serviceUrl = serviceUrl.substring(0, serviceUrl.lastIndexOf("sdk") - 1);
			
			// URLEncoder turns spaces into '+', which are replaced by %20, so "a b.iso" becomes
			// "a%20b.iso"; the next line also encodes any spaces left in the base URL.
			String httpUrl = serviceUrl + "/tmp/" + URLEncoder.encode(pName, "UTF-8").replace("+", "%20");
			httpUrl= httpUrl.replaceAll("\\ ", "%20"); 

			HttpURLConnection conn = getHTTPConnection(httpUrl);
			OutputStream out = null;
			FileInputStream in = null;
			try {
				conn.setRequestProperty("Content-Length", "1024");
				out = conn.getOutputStream();

				in = new FileInputStream(new File (pLocalFilePath));
				byte [] buf = new byte[1024];

				int len = 0;
				// Copies the file in 1024-byte chunks until read returns -1 at end of file.
				while ((len = in.read(buf)) > 0) {
					out.write(buf, 0, len);
				}

				// Reading the response completes the PUT request; the returned text itself is not
				// used.
				conn.getResponseMessage();
			} finally {
				// also when the read or the write fails
				if (in != null) try { in.close(); } catch (IOException ex) {}
				conn.disconnect();
				if (out != null) try { out.close(); } catch (IOException ex) {}
			}
			
		}catch (Exception e){
			logger.severe("Upload File Failed err:" + e.toString());
			throw new HFCWSAPIException("Upload File Failed", e);
		}	

		logger.finest("end");    		
    }

    private HttpURLConnection getHTTPConnection(String urlString) throws Exception {
		logger.finest("start");    	   	
    	
		String cookieString = getCookie();

		// Accepts every host name; it is installed only when ignoreCert is set.
		HostnameVerifier hv = new HostnameVerifier() {
			public boolean verify(String urlHostName, SSLSession session) {
				return true;
			}
		};

		URL url = new URL(urlString);
		HttpURLConnection conn = (HttpURLConnection)url.openConnection();
		if (ignoreCert && (conn instanceof HttpsURLConnection)) {
			((HttpsURLConnection)conn).setHostnameVerifier(hv);
		}

		// Output is enabled and the method set to PUT before the caller obtains the output stream.
		conn.setDoOutput(true);
		conn.setRequestProperty("Cookie", cookieString);
		conn.setRequestProperty("Content-Type", "application/octet-stream");
		conn.setRequestProperty("Expect", "100-continue");
		conn.setRequestMethod("PUT");

		logger.finest("end");    		
		
		return conn;
    }

    private String getCookie(){
		logger.finest("start");    	   	
    	
		// The cookie is taken from the message context of the stub's current call, so it exists
		// only after Connect has opened a session.
		VimPortType service = ecb.getServiceConnection3().getService();

		Stub st = (Stub) service;
		Call callObj = st._getCall();

		MessageContext msgContext = callObj.getMessageContext();
		String cookieString = (String)msgContext.getProperty("Cookie");

		logger.finest("end");    		
		
		return cookieString;
    }

    public void Connect(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert) throws HFCWSAPIException {
		 logger = Logger.getLogger("com.elbelio.hfc.vmutil");
		 logger.finest("start"); 
		 ignoreCert = ignorecert;
 	    
 		String[] appArgs;
 		// Eight slots hold the extra "--ignorecert" pair; six hold just url, user and password.
 		if (ignorecert)
 			appArgs = new String[8];
 		else
 			appArgs = new String[6];
 		
 	    appArgs[0] = "--url";
 	    appArgs[1] = pWbemUrl.getProtocol() + "://" + pWbemUrl.getHost() + "/sdk";
 	    appArgs[2] = "--username";
 	    appArgs[3] = pUser;
 	    appArgs[4] = "--password";
 	    appArgs[5] = pPassword;
 	    if (ignorecert) {
 	 	    appArgs[6] = "--ignorecert";
 	 	    appArgs[7] = "ignorecert" ;
 	    }

 		System.out.println("Connecting...");
		try{
		    // Any failure while initializing or connecting is logged and rethrown as
		    // HFCWSAPIException.
		    ecb = ExtendedAppUtil.initialize_3("HFCWSAPIWrapper", appArgs);
    	    ecb.connect();
		}catch (Exception e){
			logger.severe("Connection Failed err:" + e.toString());
			throw new HFCWSAPIException("Connection Failed", e);
		}
		System.out.println("Connect OK");
		logger.finest("end"); 
    }

    public void DisConnect() throws HFCWSAPIException{
		logger.finest("start"); 
    	
		try{
			ecb.disConnect();
		}catch (Exception e){
			logger.severe("Disconnection Failed err:" + e.toString());
			throw new HFCWSAPIException("Disconnection Failed", e);
		}
		logger.finest("end"); 
    }
}

package com.elbelio.hfc.WSWrapper;

import com.vmware.apputils.version.ExtendedAppUtil;

import java.net.URL;
import java.util.logging.Logger;

public class HFCWSAPIWrapper {

	private final static boolean DEBUG = true;
	/**
	 * The session opened by Connect, one per instance. Connect must run first, since it also sets
	 * logger for the other methods.
	 */
	private ExtendedAppUtil ecb = null;
	private Logger logger;

	public void PutFilesToHostTmp(String pLocalFilePath, String pName) throws HFCWSAPIException {
		logger.finest("start");
		try {
			ecb.getServiceUtil3().putFilesToHostTmp(pLocalFilePath, pName);
		} catch (Exception e) {
			logger.severe("Upload File Failed err:" + e.toString());
			throw new HFCWSAPIException("Upload File Failed",e);
		}
		logger.finest("end");
	}

	public void Connect(URL pWbemUrl,
						String pUser,
						String pPassword,
						boolean ignorecert) throws HFCWSAPIException {


		logger = Logger.getLogger("com.elbelio.hfc.vmutil");
		
		logger.finest("start");
		String[] args = null;

		// With ignorecert the array gets two extra slots. They are filled at 6 and 7, after the
		// six common entries set below.
		if (ignorecert) {
			args =	new String [8];
			args[6]="--ignorecert";
			args[7]="ignorecert";
		}
		else {
			args =	new String [6];
		}
		
		args[0]="--url";
		// Only protocol and host are kept; the port is dropped and the path is replaced by "/sdk".
		args[1]=pWbemUrl.getProtocol()+"://"+pWbemUrl.getHost()+"/sdk";
		args[2]="--username";
		args[3]=pUser;
		args[4]="--password";
		args[5]=pPassword;
		
		System.out.println("Connecting...");

		//-- initialize
		try {
			ecb = ExtendedAppUtil.initialize("HFCWSAPIWrapper", args);
			ecb.connect();
		} catch (Exception e) {
			logger.severe("Connection Failed err:" + e.toString());
			throw new HFCWSAPIException("Connection Failed",e);
		}
		System.out.println("Connect OK");
		logger.finest("end");
	}

	public void DisConnect() throws HFCWSAPIException {

		logger.finest("start");

		// The session is ended once; a second call, as from a command's error path and then its
		// finally block, does nothing.
		if (ecb == null) {
			return;
		}
		try {
			ecb.disConnect();
		} catch (Exception e) {
			logger.severe("Disconnection Failed err:" + e.toString());
			throw new HFCWSAPIException("Disconnection Failed",e);
		} finally {
			ecb = null;
		}
		logger.finest("end");
	}

}

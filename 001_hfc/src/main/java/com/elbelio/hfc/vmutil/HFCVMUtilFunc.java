/*
 * Contract for a utility subcommand: checkParam validates and stores arguments from the given
 * index, after which execCommand runs it against the WBEM endpoint.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;

import java.net.URL;

interface HFCVMUtilFunc {
	void checkParam(String[] argv, int num)
			throws HFCVMUtilInvalidArgException;

	void execCommand(URL pWbemUrl, String pUser, String pPassword,
			boolean ignorecert) throws HFCVMUtilException,
			HFCCimClientException, HFCWSAPIException;
}

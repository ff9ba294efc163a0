/*
 * Lists, for each HFC_FCPort instance, the SCSI targets and LUNs reachable through it. checkParam
 * accepts no extra arguments. execCommand opens a web-services session and a CIM client, runs
 * execDisplay and closes both in every case. execDisplay follows each port to its first associated
 * HFC_SCSIProtocolEndpoint initiator, then to the target endpoints, and prints each target name's
 * second field with its LUN.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMInstance;

class HFCVMUtilPortDefinitionFunc implements HFCVMUtilFunc {

	private HFCWSAPIWrapper wsApi;

	private HFCCimClientWrapper cimClient;

	private HFCVMUtilCom vmutilCom;

	private Logger logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilPortDefinitionFunc() {
		super();
		logger.finest("called");
	}

	@Override
	public void checkParam(
			String[] args, int paramIndex)
		throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// Passes only when args ends exactly at paramIndex, so any argument from there on is
		// rejected, and so is a shorter array.
		if (args.length != paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		logger.finest("end");
	}

	@Override
	public void execCommand(
			URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
		throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {

		logger.finest("start");

		HFCVMUtilCom.printTime();

		wsApi = new HFCWSAPIWrapper();
		wsApi.Connect(pWbemUrl, pUser, pPassword,ignorecert);

		try {
			cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			vmutilCom = HFCVMUtilCom.getInstance();

			try {

				this.execDisplay();

			} catch (HFCVMUtilOperationException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);

			} catch (HFCCimClientException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
		} finally {
		    if (cimClient != null) cimClient.close();

		    wsApi.DisConnect();
		}

		logger.finest("end");
	}

	private void execDisplay()
		throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		List<CIMInstance> fcPortList = cimClient.enumerateInstances(
				HFCCimClientWrapper.getHfcnamespace(),
				"HFC_FCPort");

		for (CIMInstance fcPort : fcPortList) {

			vmutilCom.displayInstanceInfo(fcPort);
			System.out.println("Connected targets and Lus:");

			List<CIMInstance> scsiInitiatorList =
			        cimClient.associators(
					fcPort.getObjectPath(),
					"HFC_DeviceSAPImplementation",
					"HFC_SCSIProtocolEndpoint");

			// A port with no initiator endpoint aborts the whole listing, including ports not yet
			// shown; only the first initiator is followed.
			if (scsiInitiatorList.isEmpty()) {
				logger.severe("there is no HFC_SCSIProtocolEndpoint initiator instance");
				throw new HFCVMUtilOperationException();
			}

			CIMInstance scsiInitiator = scsiInitiatorList.get(0);

			List<CIMInstance> scsiTargetList =
			        cimClient.associators(
					scsiInitiator.getObjectPath(),
					"HFC_SCSIInitiatorTargetStorageVolumePath",
					"HFC_SCSIProtocolEndpoint",
			        "Initiator", "Target");

			// An initiator with no targets prints this marker, and the loop then moves on to the
			// next port.
			if (scsiTargetList.isEmpty()) {
				System.out.println("  No Target");
			}

			for (CIMInstance scsiTarget : scsiTargetList) {

				String targetName =
				        scsiTarget.getProperty("Name").getValue().toString();

				// Name must split on colons into exactly three parts whose third begins with four
				// hex digits, and the second part is printed with the LUN. For a third part
				// "000a0000" the LUN parses to 10 and prints in decimal as 0010.
				String[] targetInfo = targetName.split(":");
				int lunInt;

				if (targetInfo.length == 3) {
					if(targetInfo[2].length()>=4){

						String lun = targetInfo[2].substring(0, 4);

						try {
							lunInt = Integer.parseInt(lun, 16);

						} catch (NumberFormatException e) {

							logger.severe(lun + " is not numeral");
							throw new HFCVMUtilOperationException();
						}
						System.out.printf("  %s:%04d\n", targetInfo[1], lunInt);
					}else{
						logger.severe("HFC_SCSIProtocolEndpoint target name property format error:" + targetName);
						throw new HFCVMUtilOperationException();

					}
				} else {

					logger.severe("HFC_SCSIProtocolEndpoint target name property format error:" + targetName);
					throw new HFCVMUtilOperationException();
				}
			}
		}

		logger.finest("end");
	}

}

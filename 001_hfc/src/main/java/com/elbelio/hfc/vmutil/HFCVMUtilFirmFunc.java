/*
 * Implements the firmware backup and update subcommands for one HBA port. checkParam parses
 * `<vmhbaNo> backup [force]` or `<vmhbaNo> update <filepath> [force]` into fields, so it must run
 * before execCommand, which reads them. execCommand opens a web-services connection and a CIM
 * client, dispatches through execFirmCommand, and always closes both. Backup invokes
 * BackupFlashROM on the first HFC_SoftwareInstallationService instance, passing the port's Minor
 * value. Update reads a version number from the image header, shows it next to the version
 * GetFirmVersion reports, uploads the image to the host's /tmp, then invokes UpdateFlashROM;
 * unless force was given, both operations ask for confirmation first.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

class HFCVMUtilFirmFunc implements HFCVMUtilFunc {

	private enum SubCommand {
		BACKUP, UPDATE
	}

	private static final String UpdateFileNameInHost = "HFCFLASH";
	/**
	 * The version sits in bytes 0x24 to 0x27 of the update file; 0x28 serves both as the number of
	 * header bytes read and as the exclusive end offset, giving four version bytes.
	 */
	private static final int FirmVerStartOff = 0x24;
	private static final int FirmVerEndLen = 0x28;

	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;
	private HFCVMUtilCom vmutilCom;
	/**
	 * Stays BACKUP unless checkParam sees "update"; executeForce likewise stays false unless a
	 * trailing "force" is parsed.
	 */
	private SubCommand subCmd = SubCommand.BACKUP;
	private boolean executeForce = false;
	private String targetVmhbaNo;
	private int vmhbaNoInt;
	private String UpdateFilePath;

	private Logger logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilFirmFunc() {
		logger.finest("called");

		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	@Override
	public void checkParam(String[] args, int paramIndex)
			throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// <vmhbaNo> backup [force]
		// <vmhbaNo> update <filepath> [force]
		if (args.length < (paramIndex + 2) || args.length > (paramIndex + 4)) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		// The port token must be the configured prefix followed only by digits; the numeric part
		// is then derived by getVmhbaNo.
		if (!args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix()
				+ "\\d+")) {
			logger.severe(args[paramIndex] + ":vmhbaNo format err");
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA);
		}
		this.targetVmhbaNo = args[paramIndex];
		vmhbaNoInt = this.vmutilCom.getVmhbaNo(targetVmhbaNo);
		paramIndex++;

		if (args[paramIndex].equals("backup")) {
			subCmd = SubCommand.BACKUP;
		} else if (args[paramIndex].equals("update")) {
			subCmd = SubCommand.UPDATE;
			paramIndex++;
			if (args.length < (paramIndex + 1)) {
				logger.severe("param num err:" + args.length);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}

			UpdateFilePath = args[paramIndex];
			File file = new File(UpdateFilePath);
			// isFile rejects directories and missing paths up front, so the update step does not
			// fail only after connecting.
			if (!file.isFile()) {
				logger.severe(UpdateFilePath + " is not file");
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_NO_FILE);
			}
		} else {
			logger.severe("unknown parameter:" + args[paramIndex]);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		paramIndex++;

		// If exactly one argument remains after the subcommand (and path), it must be "force".
		if (args.length == (paramIndex + 1)) {
			if (args[paramIndex].equals("force")) {
				executeForce = true;
			} else {
				logger.severe("unknown parameter:" + args[paramIndex]);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		logger.finest("end");
	}

	@Override
	public void execCommand(URL pWbemUrl, String pUser, String pPassword,
			boolean ignorecert) throws HFCVMUtilException,
			HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		// The web-services connection is made before the try, so the finally block can call
		// DisConnect unconditionally; cimClient is null-checked because its constructor may throw.
		this.wsApi = new HFCWSAPIWrapper();
		this.wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
		try {
			this.cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			try {
				execFirmCommand();
			} catch (HFCVMUtilException e) {
				// Each failure type is handed to doErrEndProc along with both open handles, before
				// the finally block closes them.
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			} catch (HFCCimClientException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			} catch (HFCWSAPIException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
		} finally {
			if (cimClient != null) cimClient.close();
			wsApi.DisConnect();
		}
		logger.finest("end");
	}

	private void execFirmCommand() throws HFCVMUtilException,
			HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		switch (subCmd) {
		case BACKUP:
			backupFirm();
			break;
		case UPDATE:
			updateFirm();
			break;
		default:
			break;
		}
		logger.finest("end");
	}

	private void backupFirm() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		CIMInstance fcPort = this.vmutilCom.getFCPortInstance(cimClient,
				vmhbaNoInt);
		if (fcPort == null) {
			logger.severe(this.targetVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}
		System.out.println("");
		System.out.println("Port : " + this.targetVmhbaNo);

		if (executeForce == false) {
			if (this.vmutilCom.confirmExecute("Do you execute it?") == false) {
				return;
			}
		}
		HFCVMUtilCom.printTime();

		// execute
		String minorNo = fcPort.getProperty("Minor").getValue().toString();

		List<CIMObjectPath> installServList = this.cimClient
				.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(),
						"HFC_SoftwareInstallationService");

		if (installServList.isEmpty()) {
			logger.severe("there is no HFC_SoftwareInstallationService instance");
			throw new HFCVMUtilOperationException();
		}
		// Only the first enumerated service instance is used, even if several are returned.
		CIMObjectPath installServ = installServList.get(0);

		// invoke method
		CIMArgument[] pInputArg = new CIMArgument[1];
		// Output slots are scanned by name rather than position, so the order in which the
		// provider fills them does not matter.
		CIMArgument[] pOutputArg = new CIMArgument[2];

		pInputArg[0] = new CIMArgument("DeviceName", CIMDataType.STRING_T,
				minorNo);

		Object retval = this.cimClient.invokeMethod(installServ,
				"BackupFlashROM", pInputArg, pOutputArg);

		// A return value of 0, compared via its string form, means success; any other value looks
		// for an ErrorMessage output.
		if (retval.toString().equals("0")) {
			System.out.println("Success.");
			for (CIMArgument<?> outArg : pOutputArg) {
				if (outArg != null) {
					if (outArg.getName().equals("BackupFilePath")) {
						System.out.println("backup file is "
								+ outArg.getValue());
					}
				}
			}
		} else {
			for (CIMArgument<?> outArg : pOutputArg) {
				if (outArg != null) {
					if (outArg.getName().equals("ErrorMessage")) {
						logger.severe(outArg.getValue().toString());
						// Newlines are stripped so the provider's message fits on one
						// "Failed.(...)" line.
						throw new HFCVMUtilOperationException(
								"Failed.("
										+ outArg.getValue().toString()
												.replaceAll("\n", "") + ")");
					}
				}
			}

			// Reached when the call failed and no ErrorMessage was returned.
			logger.severe("BackupFlashROM error:" + retval.toString());
			throw new HFCVMUtilOperationException(
					"Failed.(Operation Failed)");
		}
		logger.finest("end");
	}

	private void updateFirm() throws HFCVMUtilException,
			HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		System.out.println("Firmware update file : " + UpdateFilePath);
		System.out.println("");
		System.out.println("Port : " + this.targetVmhbaNo);

		byte[] firmVer = new byte[FirmVerEndLen];
		int readSize = 0;
		try {
			FileInputStream fs = new FileInputStream(this.UpdateFilePath);
			// A single read call is made; a file shorter than 0x28 bytes, or a short read, yields
			// a smaller count (or -1 at end of file) and is rejected below.
			readSize = fs.read(firmVer, 0, FirmVerEndLen);
			fs.close();
		} catch (Exception e) {
			logger.severe("failed read firm current version from update file:"
					+ e.toString());
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_FILE_READ, e);
		}

		if (readSize != FirmVerEndLen) {
			logger.severe("read size only " + String.valueOf(readSize)
					+ " from url");
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_FILE_FORMAT);
		}

		// new VER
		long newVer = 0;

		// Bytes are folded big-endian; for example 01 02 03 04 gives 0x01020304. A byte counter
		// suffices because 0x28 is below 127.
		for (byte i = FirmVerStartOff; i < FirmVerEndLen; i++) {
			newVer = ((firmVer[i] & 0xFF) + (newVer << 8));
		}

		// The port is looked up only after the file check, so a bad image fails before any CIM
		// query.
		CIMInstance fcPort = this.vmutilCom.getFCPortInstance(cimClient,
				vmhbaNoInt);
		if (fcPort == null) {
			logger.severe(this.targetVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}

		// minor
		String minorNo = fcPort.getProperty("Minor").getValue().toString();

		List<CIMObjectPath> installServList = this.cimClient
				.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(),
						"HFC_SoftwareInstallationService");

		if (installServList.isEmpty()) {
			logger.severe("there is no HFC_SoftwareInstallationService instance");
			throw new HFCVMUtilOperationException();
		}
		CIMObjectPath installServ = installServList.get(0);

		// current VER
		String currentVer = getCurrentFirmVer(installServ, minorNo);

		System.out.println("Current Version : " + currentVer);
		// The new version is printed in hex, while the current version is printed exactly as the
		// provider returned it.
		System.out.printf("New Version     : %x\n", newVer);

		if (executeForce == false) {
			if (this.vmutilCom.confirmExecute("Do you execute it?") == false) {
				return;
			}
		}
		HFCVMUtilCom.printTime();

		// execute UpdateFlashROM
		// put image file to host /tmp/$UpdateFileNameInHost
		wsApi.PutFilesToHostTmp(UpdateFilePath, UpdateFileNameInHost);

		CIMArgument[] pInputArg = new CIMArgument[2];
		// Only one output slot is allocated, and on failure its value is used as the error text
		// without checking its name.
		CIMArgument[] pOutputArg = new CIMArgument[1];

		pInputArg[0] = new CIMArgument("UpdateFilePath", CIMDataType.STRING_T,
				"/tmp/" + UpdateFileNameInHost);
		pInputArg[1] = new CIMArgument("DeviceName", CIMDataType.STRING_T,
				minorNo);

		Object retval = cimClient.invokeMethod(installServ, "UpdateFlashROM",
				pInputArg, pOutputArg);

		if (retval.toString().equals("0")) {
			System.out.println("Success.");
		} else {
			if (pOutputArg[0] != null) {
				logger.severe(pOutputArg[0].getValue().toString());
				throw new HFCVMUtilOperationException(
						"Failed.("
								+ pOutputArg[0].getValue().toString()
										.replaceAll("\n", "") + ")");
			}

			logger.severe("UpdateFlashROM error:" + retval.toString());
			throw new HFCVMUtilOperationException(
					"Failed.(Operation Failed)");
		}
		logger.finest("end");
	}

	/**
	 * Returns the FirmVersion output as a string when GetFirmVersion returns 0; a successful call
	 * without that output is still treated as an operation failure.
	 */
	private String getCurrentFirmVer(CIMObjectPath installServ, String minorNo)
			throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		CIMArgument[] pInputArg = new CIMArgument[1];
		CIMArgument[] pOutputArg = new CIMArgument[2];

		pInputArg[0] = new CIMArgument("DeviceName", CIMDataType.STRING_T,
				minorNo);

		Object retval = this.cimClient.invokeMethod(installServ,
				"GetFirmVersion", pInputArg, pOutputArg);

		if (retval.toString().equals("0")) {
			for (CIMArgument<?> outArg : pOutputArg) {
				if (outArg != null) {
					if (outArg.getName().equals("FirmVersion")) {
						logger.finest("end");
						return outArg.getValue().toString();
					}
				}
			}

			logger.severe("there is no FirmVersion parameter");
			throw new HFCVMUtilOperationException();
		} else {
			// Failure handling matches backupFirm: an ErrorMessage output is preferred, otherwise
			// a generic failure carrying the return code is logged.
			for (CIMArgument<?> outArg : pOutputArg) {
				if (outArg != null) {
					if (outArg.getName().equals("ErrorMessage")) {
						logger.severe(outArg.getValue().toString());
						throw new HFCVMUtilOperationException(
								"Failed.("
										+ outArg.getValue().toString()
												.replaceAll("\n", "") + ")");
					}
				}
			}

			logger.severe("FirmVersion error:" + retval.toString());
			throw new HFCVMUtilOperationException(
					"Failed.(Operation Failed)");
		}
	}

}

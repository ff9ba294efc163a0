/*
 * Checks the link reset command, which works on one target and never on "all". checkError accepts
 * only the DISP subcommand, then rewrites it to SET so that later stages see SET. It also rejects
 * a negative vmhba number on a device target and rejects debug and detail. checkOptionsSecond then
 * finds the port by vmhba number and refuses the device IDs listed in its switch.
 */
package com.elbelio.hfc.vmutil;

public class HFCVMUtilCmdLinkResetFunc extends HFCVMUtil_CmdMgr {

	public HFCVMUtilCmdLinkResetFunc(String[] arrArg, int argOffset) {
		super(arrArg, argOffset);
		logger.finest("called after constructor of super class");
	}

	@Override
	protected void checkError() throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		// Error Parameter Check
		if (cmdTgt == CmdTarget.ALL) {
			logger.severe("This command cannot be allowed \"all\".");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_ALL);
		}
		if (cmdTgt == CmdTarget.DEVICE && targetVmhbaNo < 0) {
			logger.severe("VmhbaNo illegal. vmhbaNo=" + targetVmhbaNo);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (subCmd != SubCommand.DISP) {
			logger.severe("Sub Command Type is illegal type: " + subCmd);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// The check above throws for anything but DISP, so at this point the subcommand is always
		// DISP and is always changed to SET.
		if (subCmd == SubCommand.DISP) {
			subCmd = SubCommand.SET;
		}
		if (debug) {
			logger.severe("command \"debug\" cannot execute ");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (detail) {
			logger.severe("command \"detail\" cannot execute ");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		logger.finest("end");
	}

	@Override
	protected void checkOptionsSecond(HFCVMUtil_InfoControl infoCtrl) throws HFCVMUtilInvalidArgException,
			HFCVMUtilOperationException {
		logger.finest("start");
		// A null result means no port has this vmhba number, and the command stops with
		// ERR_NO_VMHBA.
		HFCVMUtil_InfoPort infoPort = infoCtrl.getInfoPortVmhbaNo(targetVmhbaNo);
		if (infoPort == null) {
			logger.severe("Not Found Port Information.");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}
		Integer deviceIdInt = infoPort.getDeviceId();
		// The Integer device ID is unboxed for the switch. Only the six listed IDs are refused,
		// and any other ID reaches default and passes.
		switch (deviceIdInt) {
			case HFCVMUtilCom.DeviceIdFPP:
			case HFCVMUtilCom.DeviceIdFIVE1:
			case HFCVMUtilCom.DeviceIdFIVE2:
			case HFCVMUtilCom.DeviceIdFIVE4:
			case HFCVMUtilCom.DeviceIdFIVE10G:
			case HFCVMUtilCom.DeviceIdFIVE_EX:
				// ERROR
				logger.severe("This command cannot be executed this device: " + Integer.toHexString(deviceIdInt));
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			default:
				break;
		}
		logger.finest("start");
	}
}

/*
 * Checks the arguments of the firmware trace command against the selected target and turns a hex
 * trace mode into a decimal string. checkOptions reads "set" followed by an optional mode, or
 * reads "chtrc". checkError must run after it. checkError rejects a missing or bad target and any
 * unrecognised subcommand, and it also rejects the force, debug and detail options. It turns SET
 * without a mode into DISP_SET, and for SET with a mode it checks the value and rewrites it.
 */
package com.elbelio.hfc.vmutil;

public class HFCVMUtilCmdFwTraceFunc extends HFCVMUtil_CmdMgr {
	public enum SubCommandFwTrace {
		NONE,
		SET,
		DISP_SET,
		DISP,
	}

	/**
	 * Stays NONE unless checkOptions sees "set" or "chtrc", and checkError rejects NONE.
	 */
	private SubCommandFwTrace		subCmdFwTrace = SubCommandFwTrace.NONE;
	/**
	 * Holds the raw text with any "0x" removed until checkError replaces it with the decimal form
	 * of the value.
	 */
	private String					fwTraceMode = null;

	public HFCVMUtilCmdFwTraceFunc(String[] arrArg, int argOffset) {
		super(arrArg, argOffset);
		logger.finest("called after constructor of super class");
	}
	
	public SubCommandFwTrace getSubCmdFwTrace() { return this.subCmdFwTrace; }

	public String getFwTraceMode() { return this.fwTraceMode; }
	
	@Override
	protected void checkOptions() {
		logger.finest("start");
		try {
			if (getArg().equals("set")) {
				subCmdFwTrace = SubCommandFwTrace.SET;
				forward();
				String str = getArg();
				// Only a leading "0x" is removed, so "0x00ff" and "00ff" parse to the same value.
				fwTraceMode = str.replaceFirst("^0x", "");
				forward();
			} else if (getArg().equals("chtrc")) {
				subCmdFwTrace = SubCommandFwTrace.DISP;
				forward();
			}
		} catch (HFCVMUtilInvalidArgException e) {
		}
		logger.finest("end");
	}

	@Override
	protected void checkError() throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		if (cmdTgt == CmdTarget.NONE) {
			logger.severe("command target illegal. cmdTgt=" + cmdTgt);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (cmdTgt == CmdTarget.DEVICE && targetVmhbaNo < 0) {
			logger.severe("VmhbaNo illegal. vmhbaNo=" + targetVmhbaNo);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (subCmdFwTrace != SubCommandFwTrace.DISP && subCmdFwTrace != SubCommandFwTrace.DISP_SET && subCmdFwTrace != SubCommandFwTrace.SET) {
			logger.severe("sub command for FW Trace illegal. subCmdFwTrace" + subCmdFwTrace);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (subCmdFwTrace == SubCommandFwTrace.SET) {
			// A "set" with no mode after it becomes DISP_SET.
			if (fwTraceMode == null) {
				subCmdFwTrace = SubCommandFwTrace.DISP_SET;
			} else {
				try {
					// Parsing uses radix 16 and accepts a leading minus sign. "-1" gives -1, and
					// "10000" gives 65536. Both fail the range check with ERR_PARAM_RANGE. Text
					// beyond int range fails parsing and gives ERR_PARAM_NUMERAL instead.
					int fwTraceModeInt = Integer.parseInt(fwTraceMode, 16);
					if (fwTraceModeInt < 0 || fwTraceModeInt > 0xffff) {
						logger.severe("Trace Mode is range over. fwTraceMode=" + fwTraceMode);
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);
					}
					// Example: "0x1F" was stored as "1F", parses to 31, and is stored as "31".
					fwTraceMode = String.valueOf(fwTraceModeInt);
				} catch (NumberFormatException nfe) {
					logger.severe("Trace Mode is not numeric. fwTraceMode=" + fwTraceMode);
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL);
				}
			}
		}
		if (force) {
			logger.severe("command \"force\" cannot execute ");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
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
}

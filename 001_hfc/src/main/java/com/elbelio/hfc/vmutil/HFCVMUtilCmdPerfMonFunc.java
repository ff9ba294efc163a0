/*
 * Checks the performance monitor command. checkOptions reads one monitor kind (count, io, latency,
 * pkt or diag) and then the optional words persec, clear, core and "vport <no>" in that fixed
 * order. checkError checks how these combine and builds vportNoList from the vport text.
 * checkOptionsSecond needs that list: it refuses some device IDs and matches the list against the
 * port's real virtual ports. So the calls must run in the order checkOptions, checkError,
 * checkOptionsSecond.
 */
package com.elbelio.hfc.vmutil;

import java.util.ArrayList;
import java.util.List;

public class HFCVMUtilCmdPerfMonFunc extends HFCVMUtil_CmdMgr {
	public enum SubCommandPerf {
		NONE,
		COUNT,
		IO,
		LATENCY,
		PKT,
		DIAG,
	}

	/**
	 * Stays NONE when the first argument is none of the five monitor kinds, and checkError then
	 * rejects it.
	 */
	private SubCommandPerf subCmdPerf = SubCommandPerf.NONE;
	private boolean clearFlg = false;
	private boolean coreFlg = false;
	/**
	 * Raw text after "vport", either "all" or a number, and null when vport was not given.
	 */
	public String vportNoStr = null;
	/**
	 * Filled in checkError. It holds one number, or 0 to 255 for "all", and checkOptionsSecond may
	 * replace it.
	 */
	public List<Integer> vportNoList = new ArrayList<Integer>(1);
	/**
	 * Set to 1 by "persec", and checkError treats any value above 0 as the per-second mode.
	 */
	public int perSec = 0;
	
	
	public HFCVMUtilCmdPerfMonFunc(String[] arrArg, int argOffset) {
		super(arrArg, argOffset);
		logger.finest("called after constructor of super class");
	}

	public SubCommandPerf getSubCmdPerf() { return this.subCmdPerf; }
	public boolean getClearFlg() { return this.clearFlg; }
	public boolean getCoreFlg() { return this.coreFlg; }
	public String getVportNoStr() { return this.vportNoStr; }
	public List<Integer> getVportNoList() { return this.vportNoList; }

	@Override
	protected void checkOptions() throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		if (getArg().equals("count")) {
			subCmdPerf = SubCommandPerf.COUNT;
			forward();
		}
		else if (getArg().equals("io")) {
			subCmdPerf = SubCommandPerf.IO;
			forward();
		}
		else if (getArg().equals("latency")) {
			subCmdPerf = SubCommandPerf.LATENCY;
			forward();
		}
		else if (getArg().equals("pkt")) {
			subCmdPerf = SubCommandPerf.PKT;
			forward();
		}
		else if (getArg().equals("diag")) {
			subCmdPerf = SubCommandPerf.DIAG;
			forward();
		}

		// Each optional word is matched only at the current position and in this order. For "count
		// clear persec", the persec test sees "clear" and skips. clear is then taken, and the core
		// test sees "persec", so persec is not consumed here.
		if (!lastArg() && getArg().equals("persec")) {
			perSec = 1;
			forward();
		} 						
		if (!lastArg() && getArg().equals("clear")) {
			clearFlg = true;
			forward();
		} 						
		if (!lastArg() && getArg().equals("core")) {
			coreFlg = true;
			forward();
		} 						
		// Takes two arguments, the keyword and the value after it. The value is stored as text and
		// checked later.
		if (!lastArg() && getArg().equals("vport")) {
			forward();
			vportNoStr = getArg();
			forward();
		} 						

		logger.finest("end");
	}
	
	@Override
	protected void checkError() throws HFCVMUtilInvalidArgException {
		logger.finest("start");
		if (subCmd != SubCommand.DISP) {
			logger.severe("sub command illegal. sub=" + subCmd);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (cmdTgt == CmdTarget.ALL) {
			logger.severe("\"all\" cannot execute.");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_ALL);
		}
		if (cmdTgt == CmdTarget.DEVICE && targetVmhbaNo < 0) {
			logger.severe("VmhbaNo illegal. vmhbaNo=" + targetVmhbaNo);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// SubCommand Performance Monitor Check
		if (subCmdPerf != SubCommandPerf.COUNT && subCmdPerf != SubCommandPerf.IO && subCmdPerf != SubCommandPerf.LATENCY && subCmdPerf != SubCommandPerf.DIAG && subCmdPerf != SubCommandPerf.PKT) {
			logger.severe("sub command for performance monitor illegal. subCmdPerf" + subCmdPerf);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// per second option check
		if (perSec > 0) {
			// clear option
			if (clearFlg) {
				logger.severe("command \"lim\" cannot clear.");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			// force option
			if (force) {
				logger.severe("command \"lim\" cannot force.");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			// only count or io
			if (subCmdPerf == SubCommandPerf.COUNT || subCmdPerf == SubCommandPerf.IO) {
				// OK
			} else {
				logger.severe("command \"lim\" can execute only count or io.");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		// clear option check
		if (clearFlg) {
			// only count or io sub command
			if (subCmdPerf == SubCommandPerf.COUNT || subCmdPerf == SubCommandPerf.IO) {
				// OK
			} else {
				logger.severe("command \"" + subCmdPerf + "\" cannot clear.");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			// not "core" "vport" parameter
			if (coreFlg || vportNoStr != null) {
				logger.severe("command \"clear\" cannot with \"core\" and \"vport <vport no>\"");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		if (vportNoStr != null) {
			if (!vportNoStr.equals("all")) {
				// Number
				int vportNoInt = 0;
				try {
					// Integer.valueOf accepts a sign, so "-3" passes here as -3 and is only
					// checked against the port's vports in checkOptionsSecond.
					vportNoInt = Integer.valueOf(vportNoStr);
				} catch (NumberFormatException e) {
					// Not number
					logger.severe("vport no error. vport no=" + vportNoStr);
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL);
				}
				vportNoList.add(new Integer(vportNoInt));
			} else if (vportNoStr.equals("all")) {
				// Set All Range
				for (int i=0;i<256;i++) {
					vportNoList.add(new Integer(i));
				}
			}
		}
		// force is allowed only together with clear, and the persec check above already refuses
		// force in that mode.
		if (force && !clearFlg) {
			logger.severe("command \"force\" cannot execute without \"clear\"");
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

	@Override
	protected void checkOptionsSecond(HFCVMUtil_InfoControl infoCtrl)
			throws HFCVMUtilInvalidArgException, HFCVMUtilOperationException {
		logger.finest("start");
		HFCVMUtil_InfoPort infoPort = infoCtrl.getInfoPortVmhbaNo(targetVmhbaNo);
		if (infoPort == null) {
			logger.severe("Not Found Port Information.");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}
		Integer deviceIdInt = infoPort.getDeviceId();
		switch(deviceIdInt) {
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
		// Check Vport Parameter
		if (vportNoStr != null) {
			List<Integer> vportInfoList = infoPort.getVportList();
			// One entry means one number was given. For "vport 5" on a port whose vports are [0,
			// 1], this fails with ERR_NO_VPORTNO.
			if (vportNoList.size() ==  1) {
				if (!vportInfoList.contains(vportNoList.get(0))) {
					logger.severe("Not Found Virtual Port. vport no=" + vportNoList.get(0));
					throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VPORTNO);
				}
			} else {
				// "all" produced 256 entries, and these are replaced here by the vports the port
				// actually reports.
				vportNoList = vportInfoList;
			}
		} else {
			// With no vport option, the list holds only 0.
			vportNoList.add(0);
		}
		logger.finest("start");
	}
}

/*
 * Extends the command parser for driver parameter settings. checkOptions collects option tokens
 * into an EnumMap from TypeKey to value string; getOptParamType is the hook that recognises an
 * option name and returns null here, so no option is taken unless a subclass overrides it.
 * checkError validates the parsed command against the option table
 * HFCVMUtil_CmdMgrDefine.MapOptionInfo. checkOptionsSecond, which needs port data from
 * HFCVMUtil_InfoControl, resolves the device ID, converts SET values and range-checks them.
 * isReflect and isNoReflect ask the option table, for each collected option and port, whether the
 * change mode is positive.
 */
package com.elbelio.hfc.vmutil;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HFCVMUtil_CmdMgrDrvPrm extends HFCVMUtil_CmdMgr{

	/* driver parameter : TypeKey=>input 'Value'  */
	protected Map<HFCVMUtil_CmdMgrDefine.TypeKey,String> cmdOptionParamMap = null;
	
	public HFCVMUtil_CmdMgrDrvPrm(String[] args, int paramIndex) {
		super(args, paramIndex);
		logger.finest("called after constructor of super class");
		
		cmdOptionParamMap = new EnumMap<HFCVMUtil_CmdMgrDefine.TypeKey,String>(HFCVMUtil_CmdMgrDefine.TypeKey.class);
	}
	
	protected HFCVMUtil_CmdMgrDefine.TypeKey getOptParamType(String optArg) {
		logger.finest("dummy called");
		return null;
	}
	
	protected void setCmdOptionParamMap(HFCVMUtil_CmdMgrDefine.TypeKey paramType, String paramValue) {
		cmdOptionParamMap.put(paramType, paramValue);
	}
	
	public Map<HFCVMUtil_CmdMgrDefine.TypeKey,String> getCmdOptionParamMap() {
		return cmdOptionParamMap;
	}
	
	/**
	 * Returns 0 when the option has no table entry, otherwise the entry's mode for that port;
	 * callers treat a result above 0 as a change to reflect.
	 */
	public static int getChgParamMode(HFCVMUtil_CmdMgrDefine.TypeKey paramType, HFCVMUtil_InfoControl infoCtrl, int vmhbaNo) {
		int ret = 0x00;
		HFCVMUtil_CmdMgrDefine.SetOptionInfo optInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramType);
		
		if (optInfo == null) {
			return ret;
		}
		return optInfo.getChgParamMode(infoCtrl, vmhbaNo);
	}
	
	/**
	 * True as soon as any collected option has a positive change mode on any checked port; -1
	 * checks every port known to infoCtrl, any other number only that port. An empty option map
	 * gives false.
	 */
	public Boolean isReflect(HFCVMUtil_InfoControl infoCtrl, int inVmhbaNo) {
		
		for(Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String> entry : cmdOptionParamMap.entrySet() )
		{
			HFCVMUtil_CmdMgrDefine.TypeKey key = entry.getKey();
			
			List<HFCVMUtil_InfoPort> infoPortList = null;
			if (inVmhbaNo == -1) {
				infoPortList = infoCtrl.getInfoPortAll();
			} else {
				infoPortList = new ArrayList<HFCVMUtil_InfoPort>(1);
				infoPortList.add(infoCtrl.getInfoPortVmhbaNo(inVmhbaNo));
			}
			
			for (HFCVMUtil_InfoPort infoPort : infoPortList) {
				int vmhbaNo = infoPort.getVmhbaNo();
				if(getChgParamMode(key, infoCtrl, vmhbaNo) > 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Mirror of isReflect: true as soon as any option has a mode of 0 or below on a checked port,
	 * so both can be true for one command when the options differ.
	 */
	public Boolean isNoReflect(HFCVMUtil_InfoControl infoCtrl, int inVmhbaNo) {
		
		for(Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String> entry : cmdOptionParamMap.entrySet() )
		{
			HFCVMUtil_CmdMgrDefine.TypeKey key = entry.getKey();
			
			List<HFCVMUtil_InfoPort> infoPortList = null;
			if (inVmhbaNo == -1) {
				infoPortList = infoCtrl.getInfoPortAll();
			} else {
				infoPortList = new ArrayList<HFCVMUtil_InfoPort>(1);
				infoPortList.add(infoCtrl.getInfoPortVmhbaNo(inVmhbaNo));
			}
			
			for (HFCVMUtil_InfoPort infoPort : infoPortList) {
				int vmhbaNo = infoPort.getVmhbaNo();
				if(getChgParamMode(key, infoCtrl, vmhbaNo) <= 0) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Consumes option tokens until the arguments end or a token is not an option name; that token
	 * is left for the force and switch checks in createParamInfo.
	 */
	@Override
	protected void checkOptions() throws HFCVMUtilInvalidArgException {
		logger.finest("called");
		
		/* check command options */
		while(true) {
			if (super.lastArg()) {
				break;
			}
			String optArg = super.getArg();
			HFCVMUtil_CmdMgrDefine.TypeKey paramType = getOptParamType(optArg);
			if (paramType == null) {
				break;
			} else {
				/* found! set it. */
				super.forward();
			}

			// A normal option reads one value token after its name, so with tokens OPT 5 and no
			// delete, OPT maps to "5" and the position moves past both. Under DELETE only the name
			// is stored, with a null value; extended value types leave token reading to
			// extendSetCmdOptionParamList.
			if(HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramType).valueType != HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeExtend) {
				
				/* default is "get value" */
				String valArg = null;
				if (subCmd != SubCommand.DELETE) {
					// getArg throws a syntax error if the option name was the last token.
					valArg = super.getArg();
					super.forward();
				}
				setCmdOptionParamMap(paramType, valArg);
			} else {
				/* parameter is processing by the extended self need */
				extendSetCmdOptionParamList(paramType);
			}
			
			// Any option turns a display or unset command into SET, so "all OPT 5" becomes a SET
			// on all ports; DELETE stays DELETE.
			if (subCmd != SubCommand.DELETE) {
				subCmd = SubCommand.SET;
			}
		}
	}
	
	/**
	 * Checks one value against the parameter's allowed values. The value table comes from the
	 * per-port definitions for a DEVICE target and from the global definitions otherwise, and the
	 * radix comes from the option's value type. A failed lookup gives a syntax error, a rejected
	 * value ERR_PARAM_RANGE, and an unparsable number ERR_PARAM_NUMERAL.
	 */
	protected void checkValue(Integer deviceId, HFCVMUtil_CmdMgrDefine.TypeKey paramType, String valueStr) throws HFCVMUtilInvalidArgException {
		
		HFCVMUtil_CmdMgrDefine.SetOptionInfo setOptInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramType);
		if (setOptInfo == null) {
			logger.severe("not found data in Option Information map. paramType=" + paramType);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		
		HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = null;
		if (cmdTgt == CmdTarget.DEVICE) {
			// A device target needs the device ID that checkOptionsSecond resolves from the port.
			if (deviceId == null) {
				logger.severe("func parameter error. nothing device id. typeValue=" + paramType);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			try{
				valueInfo = HFCVMUtil_InfoPort.getDriverParamValueSet(paramType);
			} catch(Exception e) {
				logger.severe("getDriverParamValueSet exception. paramType=" + paramType);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		} else {
			try{
				valueInfo = HFCVMUtil_InfoGlobal.getDriverParamValueSet(paramType);
			} catch(Exception e) {
				logger.severe("getDriverParamValueSet exception. paramType=" + paramType);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		if (valueInfo == null) {
			logger.severe("This parameter is no value information. paramType=" + paramType);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		
		Integer radix = null;
		// For example, a hex-typed option given "1f" is parsed with radix 16; string types fall
		// back to radix 10.
		if (setOptInfo.valueType == HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeIntD) {
			radix = new Integer(10);
		} else if (setOptInfo.valueType == HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeIntH) {
			radix = new Integer(16);
		} else {	/* valTypeString etc */
			radix = new Integer(10);
		}
		try{
			if (!valueInfo.checkAllowValue(deviceId, valueStr, radix)){
				logger.severe("value out of range:" + valueStr + " param=" +paramType);
				throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);
			}
		} catch(NumberFormatException e) {
			logger.severe("catch NumberFormatException paramType=" + paramType + " valueStr=" + valueStr);
			throw new HFCVMUtilInvalidArgException(
				HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL);
		}
	}
	
	/**
	 * Runs after all tokens are consumed, in three stages: the command's shape, each option
	 * against its table entry, then the force switch.
	 */
	@Override
	protected void checkError() throws HFCVMUtilInvalidArgException {
		logger.finest("called");
		
		/* 1st check error */
		if (subCmd == SubCommand.NONE || cmdTgt == CmdTarget.NONE) {
			logger.severe("sub command or command target illegal. sub=" + subCmd + " target=" +cmdTgt);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		
		if (cmdTgt == CmdTarget.DEVICE) {
			//check display.
			if (targetVmhbaNo < 0) {
				logger.severe("VmhbaNo illegal. vmhbaNo=" + targetVmhbaNo);
				throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		// SET is only reached through options, so in practice this rejects a DELETE that names no
		// option.
		if ( subCmd == SubCommand.DELETE || subCmd == SubCommand.SET ) {
			if (getCmdOptionParamMap().isEmpty()) {
				logger.severe("empty option.");
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
		
		// extend check error proc.
		// this code must be placed under empty check.
		extendCheckError();
		
		/* 2nd check error */
		Set<Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String>> entrySet = cmdOptionParamMap.entrySet();
		for (Iterator<Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String>> it = entrySet.iterator(); it.hasNext(); ) {
			Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String> entry = it.next();
			HFCVMUtil_CmdMgrDefine.TypeKey key = entry.getKey();
			HFCVMUtil_CmdMgrDefine.SetOptionInfo optInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(key);
			
			if (optInfo == null) {
				logger.severe("Not found option information. paramType=" + key);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			// Each option table entry states whether that option may be deleted.
			if (subCmd == SubCommand.DELETE) {
				if (!optInfo.delete) {
					logger.severe("Disable delete. paramType=" + key);
					throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_DELETE);
				}
			}
			/* target mask: bit 0 = all, bit 1 = port */
			if (cmdTgt == CmdTarget.ALL) {
				// An ALL command needs the option's all-target bit and a DEVICE command its device
				// bit; an option masked for ports only fails with ERR_PARAM_ALL when used with
				// "all".
				if ((optInfo.maskOptTarget & HFCVMUtil_CmdMgrDefine.maskTgtAll) == 0) {
					logger.severe("Disable Target. paramType=" + key + " target=" + cmdTgt);
					throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_ALL);
				}
			} else {
				if ((optInfo.maskOptTarget & HFCVMUtil_CmdMgrDefine.maskTgtDev) == 0) {
					logger.severe("Disable Target. paramType=" + key + " target=" + cmdTgt);
					throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_PORT);
				}
			}
			
			// extend category
			// after target check
			extendCheckErrorOpt(key);
		}
		
		/* 3rd check error */
		// "display" or "set" and "force" ?
		// cannot use "force" parameter.
		if ((subCmd == SubCommand.DISP) || (subCmd == SubCommand.SET)) {
			// Only a DELETE may carry "force".
			if (force) {
				logger.severe("cannot use \"force\" parameter:" + subCmd);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
	}
	
	protected void extendCheckError() throws HFCVMUtilInvalidArgException {
		logger.finest("dummy called");
		return;
	}
	
	protected void extendCheckErrorOpt(HFCVMUtil_CmdMgrDefine.TypeKey key) throws HFCVMUtilInvalidArgException {
		logger.finest("dummy called");
		return;
	}
	
	/**
	 * Second validation pass, run once port data is available, and only after createParamInfo,
	 * because it relies on the parsed target and option map. It looks up the target port's device
	 * ID, checks for SET and DELETE that each option is allowed on that device, and for SET
	 * replaces each value with its converted form before range-checking it.
	 */
	@Override
	protected void checkOptionsSecond(HFCVMUtil_InfoControl infoCtrl) throws HFCVMUtilInvalidArgException, HFCVMUtilOperationException {
		logger.finest("called");

		/* bind Device ID */
		Integer deviceIdInt = null;
		if (cmdTgt == CmdTarget.DEVICE) {
			HFCVMUtil_InfoPort infoPort = infoCtrl.getInfoPortVmhbaNo(targetVmhbaNo);
			if (infoPort == null) {
				logger.severe("Not Found Port Information.");
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
			}
			deviceIdInt = infoPort.getDeviceId();
			
			// The detail switch is refused with a syntax error for the listed device IDs.
			if (getDetail()) {
				/* detail display is not allowed for these devices */
				switch(deviceIdInt) {
				case HFCVMUtilCom.DeviceIdFPP:
				case HFCVMUtilCom.DeviceIdFIVE1:
				case HFCVMUtilCom.DeviceIdFIVE2:
				case HFCVMUtilCom.DeviceIdFIVE4:
				case HFCVMUtilCom.DeviceIdFIVE10G:
				case HFCVMUtilCom.DeviceIdFIVE_EX:
					throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				default:
					break;
				}
			}
		}
		
		/* set / delete */
		if (subCmd == SubCommand.SET || subCmd == SubCommand.DELETE) {
			Set<Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String>> entrySet = cmdOptionParamMap.entrySet();
			for (Iterator<Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String>> it = entrySet.iterator(); it.hasNext(); ) {
				Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String> entry = it.next();
				HFCVMUtil_CmdMgrDefine.TypeKey key = entry.getKey();
				String valueStr = entry.getValue();

				/* check allow bind */
				if (cmdTgt == CmdTarget.DEVICE) {
					// Skipped for an ALL target, where there is no device ID.
					if(!checkAllowDevice(deviceIdInt, key)) {
						logger.severe("This parameter denies. deviceID=" + String.format("0x%x", deviceIdInt) + " paramType=" +key);
						throw new HFCVMUtilInvalidArgException(
							HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}
				}
				if (subCmd == SubCommand.SET) {
					/* convert value code */
					String cnvStr = convertValue(key, valueStr);
					// A null conversion keeps the value as typed; otherwise the map entry is
					// overwritten, so later readers of the map see the converted value.
					if (cnvStr!=null) {
						entry.setValue(cnvStr);
					}
					/* check value range */
					String value = entry.getValue();
					checkValue(deviceIdInt, key, value);
				}
			}
		}
	}
	
	/**
	 * Delegates to the option's table entry; the caller keeps the original value when this returns
	 * null.
	 */
	protected String convertValue(HFCVMUtil_CmdMgrDefine.TypeKey paramType, String valueStr) throws HFCVMUtilInvalidArgException {
		HFCVMUtil_CmdMgrDefine.SetOptionInfo setOptInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramType);
		return setOptInfo.convertValue(paramType, valueStr);
	}
	
	protected void extendSetCmdOptionParamList(HFCVMUtil_CmdMgrDefine.TypeKey paramType) throws HFCVMUtilInvalidArgException {
		logger.finest("dummy called");
		return;
	}
	
	/**
	 * Static so it works without a parsed command; an option missing from the table is a syntax
	 * error, not a false result.
	 */
	public static Boolean checkAllowDevice(Integer deviceId, HFCVMUtil_CmdMgrDefine.TypeKey paramType) throws HFCVMUtilInvalidArgException {
		HFCVMUtil_CmdMgrDefine.SetOptionInfo setOptInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramType);
		if (setOptInfo == null) {
			HFCVMUtilCom.getLogger().severe("not found data in Option Information map. paramType=" + paramType);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		return setOptInfo.checkAllowDevice(deviceId);
	}
}

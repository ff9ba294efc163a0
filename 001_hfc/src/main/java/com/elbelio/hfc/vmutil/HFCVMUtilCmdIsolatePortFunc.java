/*
 * Maps short option keywords to driver parameter TypeKeys and gives the superclass, through
 * overrides, the keyword lookup and two ordered key lists. The device list has eight keys and
 * includes IsolCmd. The other list is the same but leaves IsolCmd out. extendCheckError adds one
 * rule on top of the superclass checks: debug and detail are rejected.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgrDefine.TypeKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HFCVMUtilCmdIsolatePortFunc extends HFCVMUtil_CmdMgrDrvPrm {
	
	/**
	 * The tables are built once in the static block and wrapped as unmodifiable, so every instance
	 * shares the same read-only data.
	 */
	private static final Map<String, TypeKey> MapOptStrInfo;
	private static final List<TypeKey> ListDisplayDevParam;
	private static final List<TypeKey> ListDisplayAllParam;
	
	static {
		Map<String, TypeKey> mapTmp = new HashMap<String, TypeKey>();
		mapTmp.put("ld", TypeKey.LdErrLimS);
		mapTmp.put("fc", TypeKey.IfErrLim);
		mapTmp.put("sc", TypeKey.ToErrLim);
		mapTmp.put("rc", TypeKey.RtErrEnable);
		mapTmp.put("tl", TypeKey.ToResetRetry);
		mapTmp.put("isol", TypeKey.IsolCmd);
		mapTmp.put("ast", TypeKey.AbortTotalTime);
		mapTmp.put("trt", TypeKey.TargetTotalTime);
		MapOptStrInfo = Collections.unmodifiableMap(mapTmp);
		
		List<TypeKey> listTmp = new ArrayList<TypeKey>();
		// Keys are listed in the same order as the keywords in the map, and this order is the
		// order of the list returned by getListDisplayDevParam.
		listTmp.add(TypeKey.LdErrLimS);
		listTmp.add(TypeKey.IfErrLim);
		listTmp.add(TypeKey.ToErrLim);
		listTmp.add(TypeKey.RtErrEnable);
		listTmp.add(TypeKey.ToResetRetry);
		listTmp.add(TypeKey.IsolCmd);
		listTmp.add(TypeKey.AbortTotalTime);
		listTmp.add(TypeKey.TargetTotalTime);
		ListDisplayDevParam = Collections.unmodifiableList(listTmp);
		// Same as the device list, but without IsolCmd.
		List<TypeKey> listTmp2 = new ArrayList<TypeKey>();
		listTmp2.add(TypeKey.LdErrLimS);
		listTmp2.add(TypeKey.IfErrLim);
		listTmp2.add(TypeKey.ToErrLim);
		listTmp2.add(TypeKey.RtErrEnable);
		listTmp2.add(TypeKey.ToResetRetry);
		listTmp2.add(TypeKey.AbortTotalTime);
		listTmp2.add(TypeKey.TargetTotalTime);
		ListDisplayAllParam = Collections.unmodifiableList(listTmp2);
	}

	public HFCVMUtilCmdIsolatePortFunc(String[] arrArg, int argOffset) {
		super(arrArg, argOffset);
		logger.finest("called after constructor of super class");
	}

	// ***** OVERRIDE *****
	@Override
	protected TypeKey getOptParamType(String optStr) {
		// The match is exact and case-sensitive, and any keyword not in the table, such as "LD",
		// returns null.
		return MapOptStrInfo.get(optStr);
	}
	protected List<TypeKey> getListDisplayDevParam() {
		return ListDisplayDevParam;
	}
	protected List<TypeKey> getListDisplayParam() {
		return ListDisplayAllParam;
	}
	
	@Override
	protected void extendCheckError() throws HFCVMUtilInvalidArgException {
		// This check comes on top of the superclass checks. With either flag set it throws
		// ERR_PARAM_SYNTAX, whatever the subcommand is.
		if (getDebug() || getDetail()) {
			logger.severe("cannot use parameter \"debug\" or \"detail\". SubCommand=" + getSubCmd());
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		return;
	}
}

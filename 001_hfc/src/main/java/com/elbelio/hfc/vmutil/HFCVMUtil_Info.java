/*
 * A process-wide singleton that holds one HFCVMUtil_InfoControl under the fixed map key 0, so
 * setInfoCtrl replaces any earlier instance and getInfoCtrl returns null until one is set.
 */
package com.elbelio.hfc.vmutil;

import java.util.HashMap;
import java.util.Map;

public class HFCVMUtil_Info {
	
	private static HFCVMUtil_Info instance = new HFCVMUtil_Info();
	private Map<Integer, HFCVMUtil_InfoControl> infoCtrlMap = null;
	
	private HFCVMUtil_Info() {
		infoCtrlMap = new HashMap<Integer, HFCVMUtil_InfoControl>();
	}
	
	public static HFCVMUtil_Info getInstance() {
		return instance;
	}
	
	public void setInfoCtrl(HFCVMUtil_InfoControl ins) {
		infoCtrlMap.put(new Integer(0), ins);
	}
	
	public HFCVMUtil_InfoControl getInfoCtrl() {
		return infoCtrlMap.get(new Integer(0));
	}

}

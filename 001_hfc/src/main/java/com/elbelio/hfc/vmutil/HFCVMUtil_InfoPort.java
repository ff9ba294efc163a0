/*
 * Wraps one Fibre Channel HBA port read over CIM: the two factories build instances from the FC
 * port CIM instances, give each its own CIM control rebuilt for its vmhba number via
 * remakeInstance, and then have setInformation copy fields from the FC port instance and the
 * physical package instance. Later calls go through that per-port cimCtrl to read live state
 * (ECID, virtual ports, status, counters, traces) and to push driver parameter changes. The
 * parameter methods turn a TypeKey-to-value map into "name=value" strings, split by set type: CONF
 * names are rewritten per minor, and FLASH keys are filtered by device ID. immediateApply turns
 * the same kind of map into parallel mode/operation/value arrays. cimCtrl must be set before
 * setInformation or any other instance method runs, and both factories set it first.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.cim.CIMInstance;

/**
 * ポート情報を保持するクラス
 *
 */
public class HFCVMUtil_InfoPort {
	
	/**
	 * コア情報を保持するクラス
	 *
	 */
	public static class CoreInfo{
		public byte phyCoreNo;				/* 物理コア番号 */
		public byte logCoreNo;				/* 論理コア番号 */
		
		/**
		 * Both numbers start at -1; setInformation overwrites them for every core it builds.
		 */
		CoreInfo() {
			this.phyCoreNo = -1;
			this.logCoreNo = -1;
		}
	}
	
	/**
	 * Shared information control; immediateApply uses it for mode lookups and to reach the global
	 * settings' CIM control.
	 */
	private HFCVMUtil_InfoControl infoCtrl;

	/**
	 * Set by the factories after construction, not by the constructor; every CIM read and write of
	 * this port goes through it.
	 */
	private HFCVMUtil_CimControl cimCtrl;	/* CIMControlインスタンス */
	/**
	 * Starts at -1 and takes its value from the port's VmhbaNo property in setInformation, not
	 * from the constructor argument.
	 */
	private int vmhbaNo;			/* vmhbaNo */
	private int minor;				/* マイナー番号 */
	private int busDevFunc[];		/* Bus:Device:Functionの16進数を10進数に変換したint配列、busDevFunc[0]:bus, busDevFunc[1]:device, busDevFunc[2]:function */
	private String wwn;				/* WWN */
	private int deviceId;			/* デバイスID */
	/**
	 * Becomes -1 when the CoreNo property is missing; the core array is then empty.
	 */
	private int coreMax;			/* HBAコア数 */
	private CoreInfo core[];		/* HBAコア情報 */
	/**
	 * 0 until setInformation runs, then -1 if the NPIVMode property is missing.
	 */
	private int npivMode;			/* NPIVモード */

	/**
	 * hfcvmutil_PortInfo　コンストラクタ
	 * 
	 * @param infoCtrlIns 情報管理クラスインスタンス
	 * @param vmhbaNo  vmhba No
	 */	
	private HFCVMUtil_InfoPort(HFCVMUtil_InfoControl infoCtrlIns, int vmhbaNo) {
		infoCtrl = infoCtrlIns;
		// The vmhbaNo argument is not stored here; setInformation fills this field later.
		this.vmhbaNo = -1;
		this.minor = -1;
		this.busDevFunc = new int[3];
		this.busDevFunc[0] = -1;
		this.busDevFunc[1] = -1;
		this.busDevFunc[2] = -1;
		this.wwn = null;
		// Becomes -1 after setInformation if the DeviceID property is missing; the FLASH methods
		// pass this value to checkAllowDevice.
		this.deviceId = 0;
		this.coreMax = 0;
		this.core = null;
		this.npivMode = 0;
	}

	/**
	 * 初期化処理
	 * 
	 * @param infoCtrlIns 情報管理クラスインスタンス
	 * 
	 * @return  ポート情報インスタンスリスト
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException
	 */
	public static List<HFCVMUtil_InfoPort> createInstanceAll(HFCVMUtil_InfoControl infoCtrlIns) throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
		// The capacity of 4 is only a sizing hint; the list grows with the number of ports.
		List<HFCVMUtil_InfoPort> outList = new ArrayList<HFCVMUtil_InfoPort>(4);
		
        // Ports are listed through the shared CIM control; each port then gets its own control
        // below.
        List<CIMInstance> fcPortInsList = infoCtrlIns.getCimCtrl().getFCPortInsList();
        
    	for(CIMInstance fcPortIns : fcPortInsList) {
	        // The property is named "vmhbaNo" here, unlike "VmhbaNo" in setInformation. A
	        // non-numeric value throws NumberFormatException, which is not caught here and ends
	        // the whole call.
	        int vmhbaNo = Integer.valueOf(fcPortIns.getProperty("vmhbaNo").getValue().toString());
	        HFCVMUtil_InfoPort ins = new HFCVMUtil_InfoPort(infoCtrlIns, vmhbaNo);
	        
	        // The port's control must exist before setInformation, which reads the physical
	        // package through it.
	        ins.cimCtrl = infoCtrlIns.getCimCtrl().remakeInstance(infoCtrlIns.getCimClient(), vmhbaNo);
	        
	        ins.setInformation(fcPortIns);
	        outList.add(ins);
    	}

        HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
        
		return outList;
	}
	
	/**
	 * 初期化処理
	 * 
	 * @param infoCtrlIns  情報管理クラスインスタンス
	 * @param vmhbaNo  vmhba No
	 * 
	 * @return  ポート情報インスタンス
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException
	 */
	public static HFCVMUtil_InfoPort createInstance(HFCVMUtil_InfoControl infoCtrlIns, int vmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
        HFCVMUtil_InfoPort ins = new HFCVMUtil_InfoPort(infoCtrlIns, vmhbaNo);
        
        ins.cimCtrl = infoCtrlIns.getCimCtrl().remakeInstance(infoCtrlIns.getCimClient(), vmhbaNo);
        
        // The FC port instance comes from the freshly rebuilt control, so it belongs to the
        // requested vmhba.
        CIMInstance fcPortIns = ins.getCimCtrl().getFCPortIns();
        // A vmhba with no FC port instance fails the whole creation rather than returning a
        // half-filled object.
        if (fcPortIns == null) {
        	HFCVMUtilCom.getLogger().severe("cannot get HFC-FCPort.");
        	throw new HFCVMUtilOperationException();
        }
        ins.setInformation(fcPortIns);
        
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
        return ins;
	}
	
	/**
	 * ポート情報を設定する
	 * 
	 * @param fcPortIns FCポートのCIMインスタンス
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	
	private void setInformation(CIMInstance fcPortIns) throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
		String valStr = null;
		int vmhbaNum;
		
		// getPropValueStr gives null for an absent value, and each null is mapped to -1 below; a
		// non-numeric string throws NumberFormatException.
		valStr = cimCtrl.getPropValueStr(fcPortIns, "VmhbaNo");
		vmhbaNum = (valStr == null)?-1:Integer.valueOf(valStr);

		// BusDevFunc and DeviceID come from this package instance; all other fields come from the
		// FC port instance.
		CIMInstance phyPkgIns = cimCtrl.getPhysicalPackageIns();
				
		String busDevFuncStr[] = null;
		int idx;

		// The value is split on ':' into bus, device and function text, each still hexadecimal.
		valStr = cimCtrl.getPropValueStr(phyPkgIns, "BusDevFunc");
		busDevFuncStr = (valStr == null)?null:valStr.split(":");
		
		// Hex fields, so "0a:1f:3" gives {10, 31, 3}. Only the first three fields are taken, and a
		// missing property leaves all three at -1. This must run before the core loop below, which
		// reads busDevFunc[2].
		for (idx = 0; busDevFuncStr != null && idx < busDevFuncStr.length && idx < busDevFunc.length; idx++) busDevFunc[idx] = Integer.valueOf(busDevFuncStr[idx], 16);

		// Assigned only after the bus/device/function parse, so the field stays -1 if that parse
		// throws.
		this.vmhbaNo = vmhbaNum;
		
		valStr = cimCtrl.getPropValueStr(fcPortIns, "Minor");
		this.minor = (valStr == null)?-1:Integer.valueOf(valStr);
		
		valStr = cimCtrl.getPropValueStr(phyPkgIns, "DeviceID");
		this.deviceId = (valStr == null)?-1:Integer.valueOf(valStr);
		
		// Kept as the raw string, or null when missing; createWwnParameterString adds the "0x"
		// prefix.
		valStr = cimCtrl.getPropValueStr(fcPortIns, "PermanentAddress");
		this.wwn = valStr;

		valStr = cimCtrl.getPropValueStr(fcPortIns, "NPIVMode");
		this.npivMode = (valStr == null)?-1:Integer.valueOf(valStr);
		
		valStr = cimCtrl.getPropValueStr(fcPortIns, "CoreNo");
		this.coreMax = (valStr == null)?-1:Integer.valueOf(valStr);
			
		// A missing CoreNo (-1) gives no cores.
		CoreInfo coreList[] = new CoreInfo[Math.max(this.coreMax, 0)];
		
		for(int coreIndex = 0; coreIndex < this.coreMax; coreIndex++) {
			// With two cores the logical numbers skip by two: coreMax 2 gives 0 and 2, while
			// coreMax 3 gives 0, 1 and 2.
			int lCoreNo = (this.coreMax == 2) ? (coreIndex * 2) : coreIndex;
			// The PCI function number is added as an offset: coreMax 2 on function 1 gives
			// physical cores 1 and 3. With the function left at -1 the first physical number is
			// -1.
			int pCoreNo = lCoreNo + busDevFunc[2];
			
			coreList[coreIndex] = new CoreInfo();
			// Byte.valueOf parses the decimal text, so a number outside -128..127 throws
			// NumberFormatException.
			coreList[coreIndex].logCoreNo = Byte.valueOf(Integer.toString(lCoreNo));
			coreList[coreIndex].phyCoreNo = Byte.valueOf(Integer.toString(pCoreNo));
		}
		// Replaces the array as a whole; it is empty when coreMax is 0 or -1.
		this.core = coreList;

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}
	
	/**
	 * CIMCTRLインスタンスを取得する
	 * 
	 * @return  CIMCTRLインスタンス
	 */
	public HFCVMUtil_CimControl getCimCtrl() {
		return this.cimCtrl;
	}

	/**
	 * INFOCTRLインスタンスを取得する
	 * 
	 * @return  INFOCTRLインスタンス
	 */
	public HFCVMUtil_InfoControl getInfoCtrl() {
		return this.infoCtrl;
	}
	
	/**
	 * vmhbaNoを取得する
	 * 
	 * @return  vmhbaNo
	 */
	public int getVmhbaNo() {
		return this.vmhbaNo;
	}

	/**
	 * マイナー番号を取得する
	 * 
	 * @return  マイナー番号
	 */
	public int getMinor() {
		return this.minor;
	}
	
	/**
	 * BusDevFuncを取得する
	 * 
	 * @return  busDevFunc[3]
	 */
	public int[] getBusDevFunc() {
		// Returns the internal array itself, so a caller's changes show up in this object.
		return this.busDevFunc;
	}
	
	/**
	 * デバイスIDを取得する
	 * 
	 * @return  デバイスID
	 */
	public int getDeviceId() {
		return this.deviceId;
	}
	
	/**
	 * コア数を取得する
	 * 
	 * @return  コア数
	 */
	public int getCoreMax() {
		return this.coreMax;
	}
	
	/**
	 * NPIVモードを取得する
	 * 
	 * @return NPIVモード
	 */
	public int getNpivMode() {
		return this.npivMode;
	}
	
	
	/**
	 * コア情報を全て取得する
	 * 
	 * @return コア情報(全コア)
	 */
	public CoreInfo[] getCoreInfoAll() {
		// Returns the internal array; it has coreMax entries, or none when coreMax is not
		// positive.
		return this.core;
	}
	
	/**
	 * ECIDを取得する
	 * 
	 * @return ECID
	 * 
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	public String getEcid() throws HFCVMUtilException, HFCCimClientException {
		CIMInstance phyPackageIns = cimCtrl.getPhysicalPackageIns();
		String valStr;
		// A port without a physical package instance reports no ECID.
		if(phyPackageIns == null) {
			return null;
		}

		valStr = cimCtrl.getPropValueStr(phyPackageIns, "Ecid");
		
		// Only a value of exactly 128 characters is accepted; any other length gives null, as a
		// missing value does.
		if(valStr == null || (valStr.length() != 128)) {
			return null;
		}
		
		return valStr;
	}
	
	
	/**
	 * 仮想ポートの情報を全て取得する
	 * 
	 * @return 仮想ポート情報（全ポート）
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException
	 */
	
	public String[] getVirtualPorts() throws HFCCimClientException, HFCVMUtilException {
		// The SCSI protocol endpoint instance is passed straight to the array read; getVportList
		// relies on this list.
		CIMInstance scsiPrtclEndpointIns = cimCtrl.getSCSIProtocolEndpointIns();
		return cimCtrl.getPropValuesArrayStr(scsiPrtclEndpointIns, "VirtualPorts");
	}
	
	/**
	 * ポートの状態を取得する
	 * 
	 *  @return ポートの状態
	 *  
	 *  @throws HFCCimClientException
	 *  @throws HFCVMUtilException
	 */
	
	public int getPortStatusInt() throws HFCCimClientException, HFCVMUtilException {
		// FCポートの状態を取得する
		CIMInstance fcPortIns = cimCtrl.getFCPortIns();
		// -1 means no FC port instance; the same -1 is returned when the status is not numeric.
		if (fcPortIns == null) {
			return -1;
		} else {
			try {
				String valStr;
				int val;
				valStr = cimCtrl.getPropValueStr(fcPortIns, "FCPortStatus");
				// Integer.valueOf also throws NumberFormatException on null, so a missing
				// FCPortStatus lands in the catch and gives -1.
				val = Integer.valueOf(valStr);
				return val;
			} catch (NumberFormatException e) {
				return -1;
			}
		}
	}
	

	/**
	 * 指定された、hfc/hfclドライバパラメータ設定用のparamNameのmajor_deviceNumを置換する（adaptorモード用）。
	 * 
	 * @param paramNameBase パラメータ名
	 * @param minor 対象のminor
	 * 
	 * @return 置換されたパラメータ名
	 */
	public static String convertParamNameDev(String paramNameBase, int minor) {
		String cnvName = null;
		
	    // The minor number is inserted as decimal text, such as "3" for minor 3.
	    String minorStr = String.valueOf(minor);
	    
		// The WWN parameter uses the second prefix pair and a "-" separator; every other name uses
		// the first pair and "_". Names that lack the matching prefix are returned unchanged.
		if (paramNameBase.equals(HFCVMUtil_InfoParamDefine.ParamNameT.WwnParamName)) {
			if (paramNameBase.startsWith(HFCVMUtilCom.HfcPrmNamePrefix2) == false) {
				cnvName = paramNameBase;
			} else {
				// replaceFirst takes the prefix as a regular expression. For minor 3,
				// HfcPrmNamePrefix2 + "x" becomes HfcPrefix2Str + "3-x".
				cnvName = HFCVMUtilCom.HfcPrefix2Str + minorStr + "-" + paramNameBase.replaceFirst(HFCVMUtilCom.HfcPrmNamePrefix2, "");
			}
		} else {
			if (paramNameBase.startsWith(HFCVMUtilCom.HfcPrmNamePrefix1) == false) {
				cnvName = paramNameBase;
			} else {
				// For minor 3, HfcPrmNamePrefix1 + "x" becomes HfcPrefix1Str + "3_x".
				cnvName = HFCVMUtilCom.HfcPrefix1Str + minorStr + "_" + paramNameBase.replaceFirst(HFCVMUtilCom.HfcPrmNamePrefix1, "");
			}
		}

		return cnvName;
	}

	/**
	 * 設定変更対象の値情報をポート用のマップから取得する(デバイス用)
	 * 
	 * @param paramKey パラメータキー
	 * 
	 * @return HFCVMUtil_InfoParamDefine.ValueInfoT インスタンス
	 * @throws HFCVMUtilOperationException 
	 * @throws HFCCimClientException 
	 */
	public static HFCVMUtil_InfoParamDefine.ValueInfoT getDriverParamValueSet(
			HFCVMUtil_CmdMgrDefine.TypeKey paramKey) throws HFCVMUtilOperationException, HFCCimClientException {
		HFCVMUtil_InfoParamDefine.ValueInfoT out;
	    
		// Looks the key up in the port-level map only; global keys come from
		// HFCVMUtil_InfoGlobal's map instead.
		out = HFCVMUtil_InfoParamDefine.MapDriverParamPortCimValue.get(paramKey);

		// A key absent from the map throws; immediateApply catches this and treats it as "no
		// stored value".
		if (out == null) {
			throw new HFCVMUtilOperationException();
		}
		
		return out;
	}

	/**
	 * 
	 * restore時のHBAインスタンスに対するhfc/hfclドライバパラメータ設定用のWWNのパラメータ文字列を取得する.
	 * wwnのprefixに"0x"を付けて、文字列を生成する。
	 * 
	 * @return paramName
	 */
	public String createWwnParameterString() {
	
		// A port with no WWN has no WWN parameter string.
		if (wwn == null) {
			return null;
		}
		
	    /* パラメータ名作成 */
		String paramName = convertParamNameDev(HFCVMUtil_InfoParamDefine.ParamNameT.WwnParamName, minor);

		/* 文字列作成 */
		return paramName + "=" + "0x" + wwn;
	}
	
	/**
	 * driver param set用のパラメータ文字列を生成する。
	 * 
	 * @param cmdOptMap 生成条件マップ
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void setDriverParam(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) 
		throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());

    	List<String> paramList = new ArrayList<String>(1);
		
	    // The loop is bounded by both the map size and hasNext, and keys come in the map's own
	    // iteration order.
	    int paramNum = cmdOptMap.size();
	    /* 設定変更対象のループ */
	    Set<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeySet = cmdOptMap.keySet();
	    Iterator<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeyIte = setParamKeySet.iterator();
	    for (int i = 0; i < paramNum; i++) {
	    	if (setParamKeyIte.hasNext()) {
	    		HFCVMUtil_CmdMgrDefine.TypeKey paramType = setParamKeyIte.next();
	    		// Only CONF keys are collected; FLASH keys in the same map are left to
	    		// setDriverParamFlash.
	    		if (HFCVMUtil_InfoParamDefine.getParamSetType(paramType) == HFCVMUtil_InfoParamDefine.SetTypeE.CONF) {
	  			    HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = getDriverParamValueSet(paramType);
	    			String paramName = convertParamNameDev(valueInfo.getDrvParamName(), this.minor);
	  			    // createCimSendString turns the user's value into the text sent over CIM; the
	  			    // value itself comes from the map.
	  			    String paramValue = valueInfo.createCimSendString(cimCtrl, cmdOptMap.get(paramType));
					paramList.add(paramName + "=" + paramValue);
	    		}
	    	} else {
	    		break;
	    	}
	    }

		// The WWN entry is appended last, and only when at least one CONF parameter was collected
		// and the port has a WWN. With no CONF parameter, nothing is sent to the daemon.
		if (paramList.isEmpty() == false) {
			
			/* wwnの設定を追加 (WWNが無いポートでは追加しない) */
			if (this.wwn != null) paramList.add(createWwnParameterString());
			
			/* WBEMデーモンへのパラメータ配列をリストから生成 */
		    String param[] = paramList.toArray(new String[paramList.size()]);
			// Every collected entry goes out in a single call addressed by the port's minor
			// number.
			cimCtrl.setDriverParamDev(this.minor, param);
		}
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}
	
	/**
	 * パラメータ削除時の　driver param delete用のパラメータ文字列を生成する。
	 * 
	 * @param cmdOptMap 生成条件マップ
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void deleteDriverParam(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) 
		throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
	    List<String> paramList = new ArrayList<String>(1);
		
	    int paramNum = cmdOptMap.size();
	    
	    /* 設定変更対象のループ */
	    Set<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeySet = cmdOptMap.keySet();
	    Iterator<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeyIte = setParamKeySet.iterator();
	    for (int i = 0; i < paramNum; i++) {
	    	if (setParamKeyIte.hasNext()) {
	    		HFCVMUtil_CmdMgrDefine.TypeKey paramType = setParamKeyIte.next();
	    		if (HFCVMUtil_InfoParamDefine.getParamSetType(paramType) == HFCVMUtil_InfoParamDefine.SetTypeE.CONF) {
	    			HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = getDriverParamValueSet(paramType);
	    			String paramName = convertParamNameDev(valueInfo.getDrvParamName(), this.minor);
	    			// Deletion sends names only, with no values and no WWN entry.
	    			paramList.add(paramName);
	    		}
	    	} else {
	    		break;
	    	}
	    }

		// An empty list, when no CONF key is present, means no CIM call at all.
		if (paramList.isEmpty() == false) {
			String param[] = paramList.toArray(new String[paramList.size()]);
			cimCtrl.deleteDriverParamDev(this.minor, param);
		}
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}

	/**
	 * driver param set用のパラメータ設定文字列(-f)を生成する。
	 * 
	 * @param cmdOptMap 生成条件マップ
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void setDriverParamFlash(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) 
		throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
	    List<String> paramList = new ArrayList<String>(1);

		int paramNum = cmdOptMap.size();

	    /* 設定変更対象のループ */
	    Set<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeySet = cmdOptMap.keySet();
	    Iterator<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeyIte = setParamKeySet.iterator();
	    for (int i = 0; i < paramNum; i++) {
	    	if (setParamKeyIte.hasNext()) {
	    		HFCVMUtil_CmdMgrDefine.TypeKey paramType = setParamKeyIte.next();
	    		// FLASH keys count only when checkAllowDevice accepts them for this port's device
	    		// ID; other keys are skipped without error.
	    		if (HFCVMUtil_InfoParamDefine.getParamSetType(paramType) == HFCVMUtil_InfoParamDefine.SetTypeE.FLASH && 
	    			HFCVMUtil_CmdMgrDrvPrm.checkAllowDevice(this.deviceId, paramType) == true) {
	    			/* デバイス対応がとれ、FLASH設定のみだけ行う */
	    			HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = getDriverParamValueSet(paramType);
	    			// FLASH names are used as defined, without the per-minor rewrite, though the
	    			// minor still addresses the call below.
	    			String paramName = valueInfo.getDrvParamName();
	    			String paramValue = valueInfo.createCimSendString(cimCtrl, cmdOptMap.get(paramType));
	    			paramList.add(paramName + "=" + paramValue);
	    		}
	    	} else {
	    		break;
	    	}
	    }

		if (paramList.isEmpty() == false) {
			String param[] = paramList.toArray(new String[paramList.size()]);
			// The BIOS parameters are sent only when at least one key qualified.
			cimCtrl.setSetBiosParameter(this.minor, param);
		}
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}
	
	/**
	 * driver param delete用のパラメータ削除文字列(-f)を生成する。
	 * 
	 * @param cmdOptMap 生成条件マップ
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void deleteDriverParamFlash(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) 
		throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
	    List<String> paramList = new ArrayList<String>(1);

		int paramNum = cmdOptMap.size();

	    /* 設定変更対象のループ */
	    Set<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeySet = cmdOptMap.keySet();
	    Iterator<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeyIte = setParamKeySet.iterator();
	    for (int i = 0; i < paramNum; i++) {
	    	if (setParamKeyIte.hasNext()) {
	    		HFCVMUtil_CmdMgrDefine.TypeKey paramType = setParamKeyIte.next();
	    		if (HFCVMUtil_InfoParamDefine.getParamSetType(paramType) == HFCVMUtil_InfoParamDefine.SetTypeE.FLASH && 
	    			HFCVMUtil_CmdMgrDrvPrm.checkAllowDevice(this.deviceId, paramType) == true) {
	    			/* デバイス対応がとれ、FLASH設定のみだけ行う */
	    			HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = getDriverParamValueSet(paramType);
	    			String paramName = valueInfo.getDrvParamName();
	    			// The value is built from null instead of the user's input, so each entry
	    			// still has a "name=value" form.
	    			String paramValue = valueInfo.createCimSendString(cimCtrl, null);
	    			paramList.add(paramName + "=" + paramValue);
	    		}
	    	} else {
	    		break;
	    	}
	    }

		// Nothing is sent when no key passed the FLASH and device checks.
		if (paramList.isEmpty() == false) {
			String param[] = paramList.toArray(new String[paramList.size()]);
			// フラッシュ削除処理呼び出し
			cimCtrl.deleteDeleteBiosParameter(this.minor, param);
		}
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}
	
	
	/**
	 * immediate 実行
	 * 
	 * @param cmdOptMap　変更値マップ
	 * @param subCmd サブコマンド
	 * @param cmdTgt コマンドターゲット
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void immediateApply(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap, HFCVMUtil_CmdMgr.SubCommand subCmd, HFCVMUtil_CmdMgr.CmdTarget cmdTgt) 
	    throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
		Set<Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String>> entrySet = cmdOptMap.entrySet(); 
		Iterator<Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String>> it = entrySet.iterator();
		
		List<Integer> modeList = new ArrayList<Integer>(1);
		List<Integer> opeList = new ArrayList<Integer>(1);
		List<Long> valList = new ArrayList<Long>(1);
		
		Map.Entry<HFCVMUtil_CmdMgrDefine.TypeKey, String> entry;
		HFCVMUtil_CmdMgrDefine.TypeKey key;
		int modeInt, ope;
		int setCnt = 0;
		String value;
		HFCVMUtil_InfoParamDefine.ValueInfoT valueInfoIns; 
		
		while (it.hasNext()) {
			/* エントリリストのループ */
			entry = it.next();
			key = entry.getKey();
			// A mode of 0 or below drops the key entirely, so it adds nothing to any of the three
			// arrays.
			modeInt = HFCVMUtil_CmdMgrDrvPrm.getChgParamMode(key, this.infoCtrl, this.vmhbaNo);
			if (modeInt <= 0) continue;
			ope = 0;
			// Defaults before the branches; a FLASH delete keeps the value "0".
			value="0";
			
			// CONF keys pick an operation by command and target: delete on the device falls back
			// to the global value, delete on a port falls back to the port value, set on the
			// device uses the new value, and set on a port prefers the stored port value.
			if (HFCVMUtil_InfoParamDefine.getParamSetType(key) == HFCVMUtil_InfoParamDefine.SetTypeE.CONF) {
				if (subCmd == HFCVMUtil_CmdMgr.SubCommand.DELETE) {
					if (cmdTgt == HFCVMUtil_CmdMgr.CmdTarget.DEVICE) {
						/* deviceからのconfのdelete. Global設定を照らし合わせ */
				    	String globalValue = null;
				    	try {
				    		// A key missing from the global map throws
				    		// HFCVMUtilOperationException, which counts as "no global value" and
				    		// leads to a delete (ChgParamOpeDEL).
				    		valueInfoIns = HFCVMUtil_InfoGlobal.getDriverParamValueSet(key);
				    		// The global value is read through the global information's CIM
				    		// control, not this port's.
				    		globalValue = valueInfoIns.getSetValueStr(this.infoCtrl.getInfoGlobal().getCimCtrl());
				    	} catch (HFCVMUtilOperationException e) {
				    		globalValue = null;
				    	}
				    	if (globalValue != null && globalValue.isEmpty() == false) {
				    		/* グローバル設定があれば、設定 */
				    		ope = HFCVMUtil_InfoParamDefine.ChgParamOpeSET;
				    		// The value re-applied is the global setting, so the port returns to
				    		// the device-wide value.
				    		value = globalValue;
				    	} else {
				    		/* グローバル設定がなければ、削除 */
				    		ope = HFCVMUtil_InfoParamDefine.ChgParamOpeDEL;
				    	}
					} else {
						/* portからのconfのdelete. port設定を照らし合わせ */
				    	String portValue = null;
				    	try {
				    		// Deleting from a port re-applies the port's own stored value (ChgParamOpeSET)
				    		// when there is one, and deletes only when it is absent or empty.
				    		valueInfoIns = getDriverParamValueSet(key);
				    		portValue = valueInfoIns.getSetValueStr(this.cimCtrl);
				    	} catch (HFCVMUtilOperationException e) {
				    		portValue = null;
				    	}
				    	if (portValue != null && portValue.isEmpty() == false) {
				    		/* ポート設定があれば、設定 */
							ope = HFCVMUtil_InfoParamDefine.ChgParamOpeSET;
				    		value = portValue;
				    	} else {
				    		/* ポート設定がなければ、削除 */
				    		ope = HFCVMUtil_InfoParamDefine.ChgParamOpeDEL;
				    	}
					}
				} else {
					/* 設定 */
					if (cmdTgt == HFCVMUtil_CmdMgr.CmdTarget.DEVICE) {
						/* deviceからのconfの設定 */
						ope = HFCVMUtil_InfoParamDefine.ChgParamOpeSET;
						// The value from the command map is sent as is.
						value = entry.getValue();
					} else {
						/* portからのconfの設定 */
						String oldValue = null;
						try {
							valueInfoIns = getDriverParamValueSet(key);
							// An existing port value wins over the requested one: with "8" stored
							// and "16" requested, 8 is sent.
							oldValue = valueInfoIns.getSetValueStr(this.cimCtrl);
						} catch (HFCVMUtilOperationException e) {
							oldValue = null;
						}
						if (oldValue != null &&
							oldValue.isEmpty() == false) {
							/* ポート設定があれば、その値で設定 */
							ope = HFCVMUtil_InfoParamDefine.ChgParamOpeSET;
							value = oldValue;
						} else {
							/* ポート設定がなければ、変更値で設定 */
							ope = HFCVMUtil_InfoParamDefine.ChgParamOpeSET;
							// The requested value is used only when the port has no value of its
							// own.
							value = entry.getValue();
						}
					}
				}
			} else {
				/* flash扱い */
				ope = subCmd == HFCVMUtil_CmdMgr.SubCommand.DELETE ? HFCVMUtil_InfoParamDefine.ChgParamOpeDEL : HFCVMUtil_InfoParamDefine.ChgParamOpeSET;
				// FLASH keys take their operation straight from the subcommand, with "0" as the
				// value on delete.
				value = subCmd == HFCVMUtil_CmdMgr.SubCommand.DELETE ? "0" : entry.getValue();
			}
			
			modeList.add(Integer.valueOf(modeInt));
			opeList.add(Integer.valueOf(ope));
			// Long.valueOf throws NumberFormatException on non-decimal text, so every chosen value
			// must be an integer string.
			valList.add(Long.valueOf(value));
			// The three lists grow together, so index i in each describes the same parameter.
			setCnt++;
		}
		
		// When every key was skipped, no change request is sent.
		if (setCnt > 0) {
		    Integer modeArray[] = modeList.toArray(new Integer[modeList.size()]);
		    Integer opeArray[] = opeList.toArray(new Integer[opeList.size()]);
		    Long valArray[] = valList.toArray(new Long[valList.size()]);
	
			// The three parallel arrays go out in one request for this port.
			this.cimCtrl.changeDriverParam(modeArray, opeArray, valArray);
		}
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
		return;
	}
	
	/**
	 * パケットカウンタを取得する
	 * 
	 * @param vportNo 取得対象のvPortNo
	 *  
	 * @return パケットカウンタリスト
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public List<HFCVMUtil_CimDefine.CimPerfPacket> getPerfPacketInfo(int vportNo)
		throws HFCCimClientException, HFCVMUtilException {
		// Delegates to this port's CIM control.
		return this.cimCtrl.getPerfPacketInfo(vportNo);
	}
	
	/**
	 * Diagカウンタを取得する
	 * 
	 * @param vportNo 取得対象のvPortNo
	 * @param sleepSec 実行待ち秒
	 *  
	 * @return diagカウンタリスト
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public List<HFCVMUtil_CimDefine.CimPerfDiag> getPerfDiagInfo(int vportNo, int sleepSec)
		throws HFCCimClientException, HFCVMUtilException {
		return this.cimCtrl.getPerfCountInfo(vportNo, sleepSec);
	}
	
	/**
	 * I/Oカウンタを取得する
	 * 
	 * @param vportNo 取得対象のvPortNo
	 * @param sleepSec 実行待ち秒
	 *  
	 * @return I/Oカウンタリスト
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public List<HFCVMUtil_CimDefine.CimPerfDiag> getPerfIoInfo(int vportNo, int sleepSec)
		throws HFCCimClientException, HFCVMUtilException {
		return this.cimCtrl.getPerfCountInfo(vportNo, sleepSec);
	}
	
	/**
	 * IOPS処理を開始する
	 * 
	 * @param vportNo 取得対象のvPortNo
	 *  
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void startIOPS(int vportNo)
		throws HFCCimClientException, HFCVMUtilException {
		// Delegates to this port's CIM control for the given vport number.
		this.cimCtrl.startIOPS(vportNo);
	}
	
	/**
	 * IOPS情報を取得する
	 * 
	 * @param vportNo 取得対象のvPortNo
	 *  
	 * @return IOPS情報リスト
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public List<HFCVMUtil_CimDefine.CimIOPS> getIOPS(int vportNo)
		throws HFCCimClientException, HFCVMUtilException {
		return this.cimCtrl.getIOPS(vportNo);
	}
	
	/**
	 * Diagカウンタをクリアする
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void clearPerfCountInfo()
		throws HFCCimClientException, HFCVMUtilException {
		// Delegates to this port's CIM control; no vport number is involved.
		this.cimCtrl.clearPerfCountInfo();
	}
	
	/**
	 * I/Oカウンタをクリアする
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void clearPerfIoInfo()
		throws HFCCimClientException, HFCVMUtilException {
		this.cimCtrl.clearPerfIoInfo();
	}
	
	/**
	 * 稼働中のクロック数情報を取得する
	 * 
	 * @return クロック数情報
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public String getCurrentClockSpeed()
		throws HFCCimClientException, HFCVMUtilException {
		return this.cimCtrl.getCurrentClockSpeed();
	}
	
	/**
	 * トレースモードを設定する
	 * 
	 * @param fwTraceMode ファームウェアトレースモード
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void setTraceMode(String fwTraceMode)
		throws HFCCimClientException, HFCVMUtilException {
		// The mode string is passed through without checking.
		this.cimCtrl.setTraceMode(fwTraceMode);
	}

	/**
	 * トレースモードを取得する
	 * 
	 * @return トレースモード
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public String getTraceMode()
		throws HFCCimClientException, HFCVMUtilException {
		return this.cimCtrl.getTraceMode();
	}
	
	/**
	 * ファームウェアトレースを取得する
	 *
	 * @param lcoreNo   論理コア番号
	 * 
	 * @return ファームウェアトレースポインタ
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public HFCVMUtil_InfoParamDefine.LdChTrace getCimLdChTrace(int lcoreNo)
		throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());
		
		HFCVMUtil_CimDefine.CimLdChTrace cimLdChTrace = new HFCVMUtil_CimDefine.CimLdChTrace();
		
		// The trace data comes from this port's CIM control for the given logical core.
		cimLdChTrace = this.cimCtrl.getLdChTrace(lcoreNo);
		
		HFCVMUtil_InfoParamDefine.LdChTrace ldChTrace = new HFCVMUtil_InfoParamDefine.LdChTrace();
		// Four entries are taken from each per-core pointer array; an array shorter than four
		// throws ArrayIndexOutOfBoundsException.
		for (int index = 0; index < 4; index++){
			// Each value is copied by parsing its text, so a value out of range for Integer or
			// Short throws NumberFormatException.
			ldChTrace.trcPtrCp.add(new Integer(cimLdChTrace.TrcPtrCp[index].toString()));
			ldChTrace.trcPtrEp.add(new Integer(cimLdChTrace.TrcPtrEp[index].toString()));
			ldChTrace.trcPtrSp.add(new Integer(cimLdChTrace.TrcPtrSp[index].toString()));
			ldChTrace.trcPtrCtl.add(new Short(cimLdChTrace.TrcPtrCtl[index].toString()));
			ldChTrace.frmTrcPtrCp = new Integer(cimLdChTrace.FrmTrcPtrCp.toString());
			ldChTrace.frmTrcPtrEp = new Integer(cimLdChTrace.FrmTrcPtrEp.toString());
			ldChTrace.frmTrcPtrSp = new Integer(cimLdChTrace.FrmTrcPtrSp.toString());
			ldChTrace.frmTrcPtrCtl = new Short(cimLdChTrace.FrmTrcPtrCtl.toString());
		}
		// The trace info object is shared with the CIM result, not copied.
		ldChTrace.trcInfo = cimLdChTrace.trcInfo;
		
		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
		
		return ldChTrace;
	}
	
	/**
	 * ドライバリンクリセットをかける
	 * 
	 * @param connType コネクションタイプ
	 * @param linkSpeed リンク速度
	 * @param mportId mportId
	 * @param npivMode NPIVモード
	 * 
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException 
	 */
	public void resetLink(int connType, int linkSpeed, int mportId, int npivMode)
		throws HFCCimClientException, HFCVMUtilException {
		// The NPIV mode passed in is used, not the one stored in this object.
		this.cimCtrl.resetLink(connType, linkSpeed, mportId, npivMode);
	}
	
	/**
	 * vport情報リストを取得する
	 * 
	 * @return vport情報リスト vport0のみの場合は、vport0のみのリストが返る
	 */
	public List<Integer> getVportList() {
		List<Integer> list = new ArrayList<Integer>(1);
		// vport 0 always comes first, even when the CIM reads fail.
		list.add(Integer.valueOf(0));
		String vports[] = null;
		try {
			// Any CIM or utility failure gives back the list holding only vport 0.
			vports = getVirtualPorts();
		} catch (HFCCimClientException e) {
			/* vport0追加してreturn */
			return list;
		} catch (HFCVMUtilException e) {
			/* vport0追加してreturn */
			return list;
		}
		String vportInfo[];
		if (vports != null && vports.length > 0) {
			for (int index = 0; index < vports.length; index++) {
				// The text before the first ':' is taken as a hex vport number: "1a:..." gives 26.
				vportInfo = vports[index].split(":");
				try {
					Integer vportNoInt = Integer.valueOf(vportInfo[0], 16);
					list.add(vportNoInt);
				} catch (NumberFormatException e) {
					// Entries whose number does not parse are skipped; the others are still added.
					continue;	/* 何もしない */
				}
			}
			// Duplicates are not removed, so an entry listing vport 0 adds a second 0.
			return list;
		}

		/* vport0のみのリストを返す */
		return list;
	}
}

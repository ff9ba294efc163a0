/*
 * Shared helpers for the vmhba utility commands, kept in one eagerly built singleton. Lookup
 * tables built by the constructor turn numeric port-status, connection-type, interrupt, logging
 * and filtering codes into display text, with "-" or "---" for unknown codes. Static prompts read
 * console answers through one shared reader and loop until the input is valid; they report cancel
 * or read failure as HFCVMUtilInvalidArgException. Parsers check WWNs, ranged numbers and vmhba or
 * minor-number names, and map loop indexes to core numbers. CIM helpers pick HFC_FCPort and
 * HFC_SoftwareIdentity instances from a client's enumeration, and doErrEndProc closes connections
 * before rethrowing.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.cim.CIMInstance;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger8;

class HFCVMUtilCom {
	/**
	 * While true, getDbgLogStart and getDbgLogEnd record and report timings; when false, both
	 * return "".
	 */
	public static final boolean DEBUG = true;
	
	/**** Constant ****/
    /* hfc ModuleName */
	public static final String HfcPrefix1Str = "hfc";
    /**
     * Parameter names built from these are "hfc_" and "hfcl-"; getMinorNoFromParamName accepts a
     * minor number between the prefix and the separator, as in "hfc0_" or "hfcl2-".
     */
    public static final String HfcPrmNamePrefix1 = HfcPrefix1Str + "_";
	public static final String HfcPrefix2Str = "hfcl";
	public static final String HfcPrmNamePrefix2 = HfcPrefix2Str + "-";

	
	/* for DeviceInfo */
    private static final String HfcModuleName = "hfcldd";
    private static final String HfcVmhbaNoPrefix = "vmhba";
    private static final String HfcMinorNoPrefix = "hfcldd";
	public static final int DeviceIdFPP = 0x3009;
	public static final int DeviceIdFIVE1 = 0x300a;
	public static final int DeviceIdFIVE2 = 0x300b;
	public static final int DeviceIdFIVE4 = 0x300c;
	public static final int DeviceIdFIVE10G = 0x300d;
	public static final int DeviceIdFIVE_EX = 0x3020;
	public static final int DeviceIdFIVE_FX = 0x3070;


	/* for PortStatus */
	//UI表示用の定数定義
	public static final int PortStatusLinkUp = 0;
	public static final int PortStatusWaitLinkUp = 1;
	public static final int PortStatusLinkDown = 2;
	public static final int PortStatusIsolateC = 3;
	public static final int PortStatusIsolateE = 4;
	public static final int PortStatusSfpFail = 5;
	public static final int PortStatusSfpNotSupport = 6;
	public static final int PortStatusSfpDown = 7;
	public static final int PortStatusChkStpE = 8;
	
	/* for PortStatus */
	private Map<Integer, String> PortStatusMap;
	/**
	 * Holds the same keys as PortStatusMap, but every isolate state (codes 3 to 8) shows as
	 * "LinkDown" for a virtual port.
	 */
	private Map<Integer, String> VportStatusMap;
	/**
	 * Built during class initialization, before static fields declared further down are set; this
	 * works because the constructor uses only instance fields.
	 */
	private static HFCVMUtilCom instance = new HFCVMUtilCom();

	public static HFCVMUtilCom getInstance() {
		return instance;
	}

	public static String getHfcmodulename() {
		return HfcModuleName;
	}

	public static String getHfcVmhbaNoPrefix() {
		return HfcVmhbaNoPrefix;
	}

	public static int getPortstatuschkstpe() {
		return PortStatusChkStpE;
	}

	/* for core number */
	public static final int CoreNumMax = 4;


	/* for PortStatus */
	public String getPortStatus(int portStatus) {

		logger.finest("called");

		String portStatusStr;

		// Any code not in the constructor's table, e.g. 9 or -1, shows as "---".
		if(PortStatusMap.containsKey(portStatus)){
			portStatusStr = PortStatusMap.get(portStatus);
		}else{
			portStatusStr = "---";
		}


		return portStatusStr;

	}

	/* for VportStatus */
	public String getVportStatus(int vportStatus) {

		logger.finest("called");

		String vportStatusStr;

		// Example: code 5 (SFP fail) gives "LinkDown" here but "Isolate(SFPFail)" from
		// getPortStatus.
		if(VportStatusMap.containsKey(vportStatus)){
			vportStatusStr = VportStatusMap.get(vportStatus);
		}else{
			vportStatusStr = "---";
		}

		return vportStatusStr;

	}

	/* for ConnectType */
	private static final int ConTypPtoPF = 2;
	private static final int ConTypPtoP = 3;
	private static final int ConTypFcAlF = 4;
	private static final int ConTypFcAl = 5;
	
	/* for ConnectType */
	private Map<Integer, String> ConTypMap;
	public String getConnectionType(int connectionType) {
		
		logger.finest("called");
		
		String connectionTypeStr;
		
		// Only codes 2 to 5 have names; 0, 1 or any other value gives "-".
		if(ConTypMap.containsKey(connectionType)){
			connectionTypeStr = ConTypMap.get(connectionType);
		}else{
			connectionTypeStr = "-";
		}
		
		
		return connectionTypeStr;
	}
	
	/* for Interrupt */
	private static final int InterruptLegacyType = 0;
	private static final int InterruptMsiType = 1;
	private static final int InterruptMsiXType = 2;
	
	/* for Interrupt Table */
	private Map<Integer, String> InterruptMap;

	public String getInterruptType(int interruptType) {
		String interruptTypeStr;
		// Codes 0, 1 and 2 map to Legacy, MSI and MSI-X; anything else gives "-".
		if(InterruptMap.containsKey(interruptType)) {
			interruptTypeStr = InterruptMap.get(interruptType);
		} else {
			interruptTypeStr = "-";
		}
		return interruptTypeStr;
	}

	/* for Logging mode */
	private static final int LoggingModeDefault = 0;
	private static final int LoggingModeDisable = 1;

	/* for Logging Table */
	private Map<Integer, String> LoggingModeMap;

	public String getLoggingMode(int loggingMode) {
		String loggingModeStr;
		// Only 0 ("default") and 1 ("disable") are named; other values give "-".
		if(LoggingModeMap.containsKey(loggingMode)) {
			loggingModeStr = LoggingModeMap.get(loggingMode);
		} else {
			loggingModeStr = "-";
		}
		return loggingModeStr;
	}

	/* for Filtering mode */
	private static final int FilterTargetDefault = 0;
	private static final int FilterTargetPid = 1;

	/* for Filtering Table */
	private Map<Integer, String> FilteringModeMap;

	public String getFilteringMode(int filteringMode) {
		String filteringModeStr;
		// Only 0 ("none") and 1 ("pid") are named; other values give "-".
		if(FilteringModeMap.containsKey(filteringMode)) {
			filteringModeStr = FilteringModeMap.get(filteringMode);
		} else {
			filteringModeStr = "-";
		}
		return filteringModeStr;
	}

	/* WWN Check */
	public static boolean checkFormWWN(String wwnStr) {
		try {
			// wwnStr must not be null, because only NumberFormatException is caught.
			// Hex digits only: Long.parseLong below would also take a leading '+' or '-'.
			if( wwnStr.length() != 16 || !wwnStr.matches("[0-9a-fA-F]*") ) {
				return false;
			}
			// Example: "0123456789abcdef" splits into "01234567" and "89abcdef"; each half parsed
			// in base 16 fits in a long.
			String wwnStrUpper = wwnStr.substring(0,8);
			String wwnStrLower = wwnStr.substring(8);
			Long.parseLong(wwnStrUpper, 16);
			Long.parseLong(wwnStrLower, 16);
		} catch(NumberFormatException e) {
			return false;
		}

		return true;
	}
	
	/* for Transition replaceable */
	private List<Integer> ReplaceablePortStatus;
	
	public String getTransReplacement(int portStatus){
		
		
		logger.finest("called");
		
		String transReplaceableStr;
		
		// Only Isolate(C) (3) and Isolate(CHK-STP) (8) are listed in ReplaceablePortStatus, so
		// every other status, including unknown codes, is "not replaceable".
		if(ReplaceablePortStatus.contains(new Integer(portStatus))){
			transReplaceableStr = "replaceable";
		}else{
			transReplaceableStr = "not replaceable";
		}
		
		
		return transReplaceableStr;
		
	}

	public static Logger getLogger() {
		return Logger.getLogger("com.elbelio.hfc.vmutil");
	}

	/**
	 * Instance field initializers run before the constructor body, so logger is already set when
	 * the constructor logs "start".
	 */
	private Logger logger = getLogger();


	/**
	 * Constructor
	 *
	 *
	 */
	private HFCVMUtilCom() {
		// Fills every lookup table used by the getters; they are never changed afterwards, and
		// each getter relies on its map being non-null.
		logger.finest("start");

		//Port Status Map
		PortStatusMap = new HashMap<Integer, String>();
		PortStatusMap.put(new Integer(PortStatusLinkUp), "LinkUp");
		PortStatusMap.put(new Integer(PortStatusWaitLinkUp), "WaitLinkUp");
		PortStatusMap.put(new Integer(PortStatusLinkDown), "LinkDown");
		PortStatusMap.put(new Integer(PortStatusIsolateC), "Isolate(C)");
		PortStatusMap.put(new Integer(PortStatusIsolateE), "Isolate(E)");
		PortStatusMap.put(new Integer(PortStatusSfpFail), "Isolate(SFPFail)");
		PortStatusMap.put(new Integer(PortStatusSfpNotSupport), "Isolate(SFPNotSupport)");
		PortStatusMap.put(new Integer(PortStatusSfpDown), "Isolate(SFPDown)");
		PortStatusMap.put(new Integer(PortStatusChkStpE), "Isolate(CHK-STP)");

		VportStatusMap = new HashMap<Integer, String>();
		VportStatusMap.put(new Integer(PortStatusLinkUp), "LinkUp");
		VportStatusMap.put(new Integer(PortStatusWaitLinkUp), "WaitLinkUp");
		VportStatusMap.put(new Integer(PortStatusLinkDown), "LinkDown");
		// From here on, each isolate state is deliberately collapsed to "LinkDown" for virtual
		// ports.
		VportStatusMap.put(new Integer(PortStatusIsolateC), "LinkDown");
		VportStatusMap.put(new Integer(PortStatusIsolateE), "LinkDown");
		VportStatusMap.put(new Integer(PortStatusSfpFail), "LinkDown");
		VportStatusMap.put(new Integer(PortStatusSfpNotSupport), "LinkDown");
		VportStatusMap.put(new Integer(PortStatusSfpDown), "LinkDown");
		VportStatusMap.put(new Integer(PortStatusChkStpE), "LinkDown");

		//
		//Connect Type Map
		//
		ConTypMap = new HashMap<Integer, String>();
		ConTypMap.put(new Integer(ConTypPtoPF), "Point to Point (fabric)");
		ConTypMap.put(new Integer(ConTypPtoP), "Point to Point");
		ConTypMap.put(new Integer(ConTypFcAlF), "FC-AL (fabric)");
		ConTypMap.put(new Integer(ConTypFcAl), "FC-AL");

		//
		// Interrupt Map
		//
		InterruptMap = new HashMap<Integer, String>();
		InterruptMap.put(new Integer(InterruptLegacyType), "Legacy Mode");
		InterruptMap.put(new Integer(InterruptMsiType), "MSI Mode");
		InterruptMap.put(new Integer(InterruptMsiXType), "MSI-X Mode");

		//
		// Logging Mode Map
		//
		LoggingModeMap = new HashMap<Integer, String>();
		LoggingModeMap.put(new Integer(LoggingModeDefault), "default");
		LoggingModeMap.put(new Integer(LoggingModeDisable), "disable");

		//
		// Filtering Mode Map
		//
		FilteringModeMap = new HashMap<Integer, String>();
		FilteringModeMap.put(new Integer(FilterTargetDefault), "none");
		FilteringModeMap.put(new Integer(FilterTargetPid), "pid");

		//
		//Replaceable Port Status List
		//
		ReplaceablePortStatus = new ArrayList<Integer>();
		// The only statuses getTransReplacement reports as replaceable.
		ReplaceablePortStatus.add(new Integer(PortStatusIsolateC));
		ReplaceablePortStatus.add(new Integer(PortStatusChkStpE));
		logger.finest("end");
	}

	/**
	 * All prompts read standard input through one reader, so lines it has read ahead are kept for
	 * the next prompt. A new reader is made only when System.in has been replaced.
	 */
	private static InputStream stdin;
	private static BufferedReader stdinReader;

	private static BufferedReader getStdinReader() {
		if (stdin != System.in) {
			stdin = System.in;
			stdinReader = new BufferedReader(new InputStreamReader(stdin));
		}
		return stdinReader;
	}

	/**
	 * Input confirm data for execute
	 *
	 *
	 *
	 * @return y:execute, n:cancel
	 */
	public boolean confirmExecute(String confirmMsg) throws HFCVMUtilInvalidArgException{

		logger.finest("start");

		boolean returnVal = true;
		String res;

		// Repeats the prompt until the answer is exactly "y" or "n"; the match is case-sensitive
		// and untrimmed, so "Y" or " y" is rejected.
		while(true) {
			//標準入力からの読み込み
			BufferedReader r = getStdinReader();
			System.out.println();
			System.out.printf(confirmMsg + "(y/n) > ");
			try {
				res = r.readLine();
				// The end of the input is a read error, like any other.
				if (res == null) throw new EOFException();
			} catch (Exception e) {
				// ロギング
				logger.severe("read input data error:" + e.toString());
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_READ_INPUT_DATA, e);
			}
			if( res.equals("y")){
				returnVal = true;
				System.out.println();
				break;
			}
			else if( res.equals("n") ){
				System.out.println("Canceled.");
				returnVal = false;
				break;
			}
			System.out.println();
			System.out.println("Invalid input value.");
		}

		logger.finest("end");

		return returnVal;
	}

	/**
	 * Input a WWPN (16 hex digits), q cancels
	 *
	 *
	 *
	 * @return wwn
	 */

	public static String confirmWWPN(String confirmMsg) throws HFCVMUtilInvalidArgException{

		getLogger().finest("start");

		String res;

		while(true) {
			//標準入力からの読み込み
			BufferedReader r = getStdinReader();
			System.out.println();
			System.out.printf(confirmMsg + "(q:Cancel) > ");
			try {
				res = r.readLine();
				if (res == null) throw new EOFException();
			} catch (Exception e) {
				// ロギング
				getLogger().severe("read input data error:" + e.toString());
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_READ_INPUT_DATA, e);
			}

			// "q" is checked before the WWN format, so it cancels instead of being reported as
			// invalid.
			if( "q".equals(res) ) {
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.CANCEL);
			}
			// 入力文字列チェック
			if(checkFormWWN(res)) {
				break;
			} else {
				System.out.println();
				System.out.println("Invalid input characters");
			}
		}

		return res;
	}

	/**
	 * Input a number in (0, min-max); 0 cancels
	 *
	 *
	 *
	 * @return number within min-max
	 */

	public static int confirmExecuteNumber(String confirmMsg, int min, int max) throws HFCVMUtilInvalidArgException{

		getLogger().finest("start");

		int returnVal = -1;
		String res;

		while(true) {
			//標準入力からの読み込み
			BufferedReader r = getStdinReader();
			System.out.println();
			// Example: min 1, max 4 prints "(0, 1-4) > "; min 3, max 3 prints "(0, 3) > ".
			if(min == max) {
				System.out.printf(confirmMsg + "(0, %d) > ", min);
			} else {
				System.out.printf(confirmMsg + "(0, %d-%d) > ", min, max);
			}
			try {
				res = r.readLine();
				if (res == null) throw new EOFException();
			} catch (Exception e) {
				// ロギング
				getLogger().severe("read input data error:" + e.toString());
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_READ_INPUT_DATA, e);
			}
			try {
				// Parses decimal only, with no trimming: "2" is accepted, but " 2" or "0x2"
				// reprompts.
				returnVal = Integer.valueOf(res);
			} catch (NumberFormatException e) {
				System.out.println("Invalid input value.");
				continue;
			}
			// 0:Cancel
			if ( returnVal == 0 ) {
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.CANCEL);
			// 入力値が Min-Maxの範囲外を指定の場合、ループ
			} else if ( (returnVal < min) || (returnVal > max) ){
				System.out.println();
				System.out.println("Invalid input value.");
			} else {
				break;
			}
		}

		return returnVal;
	}

    /**
     * For debug
     */
    public static void printTime() {
		Calendar c = new GregorianCalendar();
    	// Calendar.MONTH is zero-based, hence the +1 before printing.
    	System.out.printf("Time:%04d/%02d/%02d %02d:%02d:%02d\n",
    						c.get(Calendar.YEAR),
    						c.get(Calendar.MONTH)+1,
    						c.get(Calendar.DATE),
    						c.get(Calendar.HOUR_OF_DAY),
    						c.get(Calendar.MINUTE),
    						c.get(Calendar.SECOND)

    						);
     }

    /**
     * for debug
     */
	private static class DbgTimeInfo{
		public String classMethodName = null;
		public Long nanosec = null;
		DbgTimeInfo(String classMethodName, Long nanosec){
			this.classMethodName = classMethodName;
			this.nanosec = nanosec;
		}
	}

	/**
	 * Stack of open timings shared by all callers; getDbgLogStart pushes and getDbgLogEnd pops, so
	 * nested timed methods must end in reverse order.
	 */
	private static List<DbgTimeInfo> usecTimeList = new ArrayList<DbgTimeInfo>();
	public static String getDbgLogStart() {
		if(! DEBUG) return "";
		// Frame 2 of the stack trace is taken as the method that called this one; it is stored
		// with the start time in nanoseconds.
		usecTimeList.add(new DbgTimeInfo(
			Thread.currentThread().getStackTrace()[2].getClassName() + "." +
			Thread.currentThread().getStackTrace()[2].getMethodName(), System.nanoTime()));
		return "[MethodTime START]";
	}

	public static String getDbgLogEnd() {
		Long endtime;
		endtime = System.nanoTime();
		String ret = "[MethodTime END  ]";
		if(! DEBUG) return "";
		// With no matching start, the END marker is returned without a time and the stack is left
		// unchanged.
		if(usecTimeList.isEmpty()) return ret;
		DbgTimeInfo dbgTimeInfo = usecTimeList.get(usecTimeList.size() - 1);
		// If the newest entry belongs to another method, it is kept and no time is reported; so an
		// end call without its start leaves the stack as it was.
		if(! dbgTimeInfo.classMethodName.equals(
			Thread.currentThread().getStackTrace()[2].getClassName() + "." + Thread.currentThread().getStackTrace()[2].getMethodName())) return ret;
		// Nanoseconds to microseconds by integer division: 2,500,900 ns gives 2500 usec.
		Long time = (endtime - dbgTimeInfo.nanosec) / 1000;
		usecTimeList.remove(usecTimeList.size() - 1);
		ret = ret + " " + time + " usec";

		return ret;
	}

	/**
	 * get CIMInstance that belong to HFC_FCPort
	 * parameter is vmhba no
	 *
	 */
	public CIMInstance getFCPortInstance(HFCCimClientWrapper pCimClient, int pVmhbaNo) throws HFCCimClientException{

		logger.finest("called");

		CIMInstance fcPort = null;
		CIMInstance fcPortCim = null;
		int vmhbaNum = 0;
		List<CIMInstance> fcPortList = null;
		Iterator iterator = null;

		//HFC_FcPortのCIMInstanceを取得

		fcPortList = pCimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");

		iterator = fcPortList.iterator();

		while(iterator.hasNext()) {

			fcPortCim = (CIMInstance)iterator.next();

			// The cast expects VmhbaNo to be an unsigned 16-bit CIM value.
			UnsignedInteger16 vmhbaNumInt = (UnsignedInteger16)(fcPortCim.getProperty("VmhbaNo").getValue());
			vmhbaNum = vmhbaNumInt.intValue();
			if(vmhbaNum == pVmhbaNo) {
				fcPort = fcPortCim;
				break;
			}

		}

		return fcPort;
	}

	/**
	 * get CIMInstance that belong to HFC_SoftwareIdentity for Driver Info
	 *
	 */
	public CIMInstance getDriverSIDInstance(HFCCimClientWrapper pCimClient) throws HFCCimClientException {

		logger.finest("called");

		CIMInstance sIDIns = null;
		CIMInstance sIDInsCim = null;
		// Classification value 2 identifies the driver entry.
		int sIDDriverCId = 2;
		int classID = 0;
		List<CIMInstance> sIDList = null;
		Iterator iterator;

		//HFC_SoftwareIdentityのCIMInstanceを全て取得
		sIDList = pCimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareIdentity");
		iterator = sIDList.iterator();

		//HFC_SoftwareIdentityのCIMInstanceの中からClassifications=2(Driver)を取得
		while(iterator.hasNext()) {

			sIDInsCim = (CIMInstance)iterator.next();

			// Only the first Classifications element is checked; an empty array classifies nothing
			// and is skipped. Returns null if no instance is a driver.
			UnsignedInteger16[] classIDInt = (UnsignedInteger16[])(sIDInsCim.getProperty("Classifications").getValue());
			if(classIDInt.length == 0) continue;
			classID = classIDInt[0].intValue();
			if(classID == sIDDriverCId) {
				sIDIns = sIDInsCim;
				break;
			}
		}

		return sIDIns;
	}


	/**
	 * Print a header line with vmhba no, minor no, WWPN and port status
	 *
	 */

	public void displayInstanceInfo(CIMInstance pFcPort){

		logger.finest("start");

		// Reads the VmhbaNo, Minor, PermanentAddress and FCPortStatus properties, casting each
		// numeric one to its CIM type; the status is turned into text through getPortStatus.
		UnsignedInteger16 vmhbaNumInt = (UnsignedInteger16)(pFcPort.getProperty("VmhbaNo").getValue());
		int vmhbaNum = vmhbaNumInt.intValue();

		UnsignedInteger8 minorNoInt = (UnsignedInteger8)(pFcPort.getProperty("Minor").getValue());
		int minorNo = minorNoInt.intValue();

		String wwpn = (pFcPort.getProperty("PermanentAddress").getValue().toString());

		UnsignedInteger8 portStatusInt = (UnsignedInteger8)(pFcPort.getProperty("FCPortStatus").getValue());
		int portStatus = portStatusInt.intValue();
		String portStatusStr = getPortStatus(portStatus);

		System.out.println("------------------------------------------------------------");
		// Example: vmhba 2, minor 0, status 0 prints "vmhba2 (hfcldd0)  WWPN: <address>
		// [LinkUp]".
		System.out.printf("vmhba%d (hfcldd%d)  WWPN: %s  [%s]\n", vmhbaNum, minorNo, wwpn, portStatusStr);

		System.out.println("------------------------------------------------------------");

		logger.finest("end");

	}

	/**
	 * Check Range Parameter
	 *
	 * Throws an exception if chkStr is not a number or is outside valMin-valMax
	 *
	 */

	public void chkStrValRange(String chkStr, int radix, int valMin, int valMax) throws HFCVMUtilInvalidArgException {

		logger.finest("start");

		int val;
		try{
			// radix picks the base: "1F" with radix 16 gives 31. A string that does not parse,
			// overflows an int or is null raises NumberFormatException, which becomes
			// ERR_PARAM_NUMERAL.
			val = Integer.parseInt(chkStr, radix);
		}catch(NumberFormatException e){
			logger.severe(chkStr + " is not numeral");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL, e);
		}

		// Both bounds are inclusive: with 0 to 31, 31 passes and 32 raises ERR_PARAM_RANGE.
		if(valMin <= val && val <= valMax){
			logger.finest("end");
			return;
		}
		logger.severe(val + " is out of range");
		throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);


	}

	//////////////////////// for static check Method ////////////////////////
	public static void chkStrValRangeGlobal(String chkStr, int radix, int valMin, int valMax) throws HFCVMUtilInvalidArgException{
		int val;
		try{
			val = Integer.parseInt(chkStr, radix);
		}catch(NumberFormatException e){
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL, e);
		}

		if(valMin <= val && val <= valMax){
			return;
		}
		throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);


	}
	//////////////////////// for static check Method ////////////////////////

	/**
	 * Create vmhbaNo
	 * input:"vmhba63" output:63
	 *
	 * @param pVmhbaStr -- vmhba63
	 *
	 * @return vmhbaNo -- 63
	 */
	public int getVmhbaNo(String pVmhbaStr) throws HFCVMUtilInvalidArgException{

		logger.finest("start");

		//Regular Expression Check
		if(! pVmhbaStr.matches(HfcVmhbaNoPrefix + "\\d+")){
			logger.severe(pVmhbaStr + ":vmhbaNo format err");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA);
		}

		// Only the prefix is removed, so "vmhba63" leaves "63".
		String vmhbaNoStr = pVmhbaStr.replaceFirst(HfcVmhbaNoPrefix,"");
		int vmhbaNoInt;

		try{
			// The regex allows any number of digits, so a value too large for an int still fails
			// here and is reported as ERR_PARAM_VMHBA.
			vmhbaNoInt = Integer.parseInt(vmhbaNoStr);
		}catch(NumberFormatException e){
			logger.severe(vmhbaNoStr + ":vmhbaNo format err");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA, e);
		}

		logger.finest("end");
		return vmhbaNoInt;
	}



	/**
	 * Create MinorNo
	 * input: hfcldd0 output: 0
	 * @param pMinorStr -- hfcldd10
	 * @return minorNo -- int(10)
	 */
	public int getMinorNo(String pMinorStr) throws HFCVMUtilOperationException {

		logger.finest("start");

		//Regular Expression Check
		if(! pMinorStr.matches(HfcMinorNoPrefix + "\\d+")){
			logger.severe("Minor No format error:" + pMinorStr);
			throw new HFCVMUtilOperationException();

		}

		String minorNoStr = pMinorStr.replaceFirst(HfcMinorNoPrefix,"");
		int minorNoInt;

		try{
			minorNoInt = Integer.parseInt(minorNoStr);
		}catch(NumberFormatException e){
			logger.severe("Minor No format error:" + pMinorStr);
			throw new HFCVMUtilOperationException();

		}

		logger.finest("end");
		return minorNoInt;
	}

	public int getMinorNoFromParamName(	String paramName ){
		logger.finest("start");

		//Regurar Expression
		String regexp = null;
		String[] wk = null;

		// "hfc" followed by optional digits and then "_" is tried first; "hfcl..." cannot match
		// it, because "l" is neither a digit nor "_".
		if( paramName.matches("^" + HfcPrefix1Str + "[0-9]*_.*") ){
			regexp = "^" + HfcPrefix1Str;
			wk = paramName.split("_");
		} else if(  paramName.matches("^" + HfcPrefix2Str + "[0-9]*-.*") ){
			regexp = "^" + HfcPrefix2Str;
			wk = paramName.split("-");
		} else{
			return -1;
		}

		// Example: "hfc3_name" splits to "hfc3", which becomes "3", giving 3; for "hfc_name", ""
		// is left and the parse below returns -1.
		String minorStr = wk[0].replaceFirst(regexp, "");
		int minorNoInt;

		try{
			minorNoInt = Integer.parseInt( minorStr );
		} catch (NumberFormatException e) {
			// On the -1 returns the "end" log line is skipped.
			return -1;
		}

		logger.finest("end");
		return( minorNoInt );
	}
	public int convertLoopIndexToLogicalCoreNo(int coreMax, int index) throws HFCVMUtilOperationException{
		// Index must be below coreMax, or HFCVMUtilOperationException is thrown.
		if( index >= coreMax ){
			logger.severe("Loop index is over core num. Index=" + index + " core num=" + coreMax);
			throw new HFCVMUtilOperationException();
		}
		// With two cores, loop indexes 0 and 1 become logical cores 0 and 2; any other core count
		// keeps the index unchanged.
		return (coreMax == 2)? index * 2: index;
	}

	public int convertCoreNoLog2Phy(int func , int logical_coreno){
		int physical_coreno = -1;

		// Cores are numbered 0 to CoreNumMax-1 (0 to 3); -1 means there is no valid core.
		if( 0 > logical_coreno || logical_coreno >= CoreNumMax ){
			return physical_coreno;
		}

		// The physical core is offset by func: func 1 and logical 2 give 3, while func 1 and
		// logical 3 give 4, which is out of range and becomes -1.
		physical_coreno = ( logical_coreno + func);
		if( 0 > physical_coreno || physical_coreno >= CoreNumMax ){
			physical_coreno = -1;
		}

		return physical_coreno;
	}

    // Exception処理 WSAPIに依存
    public void doErrEndProc(HFCWSAPIWrapper pWsApi, HFCCimClientWrapper pCimClient, HFCVMUtilException e) throws HFCVMUtilException{
    	logger.finest("called");
    	// Closes the CIM client before disconnecting the WS API. Whether or not these calls
    	// succeed, e itself is rethrown, and any exception from close or DisConnect is dropped.
    	try{
    		pCimClient.close();
    		pWsApi.DisConnect();
    		throw e;
    	}catch(Exception ex){
    		throw e;
    	}
    }

    // Exception処理 WSAPIに依存
    public void doErrEndProc(HFCWSAPIWrapper pWsApi, HFCCimClientWrapper pCimClient, HFCCimClientException e) throws HFCCimClientException{
    	logger.finest("called");
    	// Same close-then-rethrow sequence for CIM client errors; the caller always receives e.
    	try{
    		pCimClient.close();
    		pWsApi.DisConnect();
    		throw e;
    	}catch(Exception ex){
    		throw e;
    	}
    }

    // Exception処理 WSAPIに依存
    public void doErrEndProc(HFCWSAPIWrapper pWsApi, HFCCimClientWrapper pCimClient, HFCWSAPIException e) throws HFCWSAPIException{
    	logger.finest("called");
    	// Same close-then-rethrow sequence for WS API errors; the caller always receives e.
    	try{
    		pCimClient.close();
    		pWsApi.DisConnect();
    		throw e;
    	}catch(Exception ex){
    		throw e;
    	}
    }



}

/*
 * Sends driver parameter and logging requests to an HFC_PortControlService instance through a CIM
 * client. Each public method enumerates the service instances in the HFC namespace, fails if there
 * are none, and uses only the first one. It then packs its input into CIMArgument values, invokes
 * one CIM method, and treats any return value whose text is not "0" as failure. The key-phrase
 * table built by the constructor turns parameter types into the names used in the string arrays
 * that setDriverParam and deleteDriverParam send.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger8;

class HFCVMUtilDriverParam {
	
	/** ロガー */
	private Logger logger = HFCVMUtilCom.getLogger();
	/**
	 * Filled once in the constructor with every HFCVMUtilDriverParamType constant and only read
	 * afterwards, so a lookup by any enum value returns a key phrase rather than null.
	 */
	private Map<HFCVMUtilDriverParamType, String> AllInsParamNameList;

	// 項目のキーフレーズ定義
	private static final String MaxTransParamName = "hfc_max_transfer";
	private static final String LinkDownParamName = "hfc_link_down";
	private static final String ResetDelayParamName = "hfc_reset_delay";
	private static final String MckRetryParamName = "hfc_mck_retry";
	private static final String ResetTimeoutParamName = "hfc_reset_timeout";
	private static final String AbortTimeoutParamName = "hfc_abort_timeout";
	private static final String QueuedepthParamName = "hfc_queue_depth";
	private static final String MsiEnableParamName = "hfc_msi_enable";
	private static final String HbaIsolationParamName = "hfc_hba_isolation";
	private static final String LdErrLimSParamName = "hfc_ld_err_limit_s";
	private static final String IfErrLimParamName = "hfc_if_err_limit";
	private static final String ToErrLimParamName = "hfc_to_err_limit";
	private static final String ToResetRetryParamName = "hfc_to_reset_retry";
	private static final String RtErrEnableParamName = "hfc_rt_err_enable";
	private static final String LimitLogParamName = "hfc_limit_log";
	private static final String FilterTargetParamName = "hfc_filter_target";

	/**
	 * コンストラクタ(テーブル作成)
	 */
	public HFCVMUtilDriverParam(){
		logger.finest("start");
		// An EnumMap keeps its entries in enum declaration order, which also makes the table easy
		// to check against the enum.
		AllInsParamNameList =
				new EnumMap<HFCVMUtilDriverParamType, String>(HFCVMUtilDriverParamType.class);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.MaxTrans, MaxTransParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.LinkDown, LinkDownParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.ResetDelay, ResetDelayParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.MckRetry, MckRetryParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.ResetTimeout, ResetTimeoutParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.AbortTimeout, AbortTimeoutParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.Queuedepth, QueuedepthParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.MsiEnable, MsiEnableParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.HbaIsolation, HbaIsolationParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.LdErrLimS, LdErrLimSParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.IfErrLim, IfErrLimParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.ToErrLim, ToErrLimParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.ToResetRetry, ToResetRetryParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.RtErrEnable, RtErrEnableParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.LimitLog, LimitLogParamName);
		AllInsParamNameList.put(HFCVMUtilDriverParamType.FilterTarget, FilterTargetParamName);
		
		logger.finest("end");
	}

	/** 
	 * ドライバパラメータ設定関数を呼び出します。
	 * 
	 * @param cimClient
	 */
	public void setDriverParam(HFCCimClientWrapper cimClient,
			Map<HFCVMUtilDriverParamType, String> setParamList)
					throws HFCCimClientException, HFCVMUtilOperationException {
		logger.finest("start");
		// A CIM or connection failure here surfaces as HFCCimClientException before any argument
		// is built.
		List<CIMObjectPath> portCtrlServList =
				cimClient.enumerateInstanceNames(
						HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
		if (portCtrlServList.isEmpty()) {
			logger.severe("there is no HFC_PortControlService instance");
			throw new HFCVMUtilOperationException("No hfcldd port");
		}
		// Only the first enumerated instance receives the request; any further instances are
		// ignored.
		CIMObjectPath portCtrlServ = portCtrlServList.get(0);
		CIMArgument[] pInputArg = new CIMArgument[1];
		
		// The array is sized from the map, so an empty map still sends an empty "Param" array and
		// relies on the service's return code.
		int paramNum =setParamList.size();
		String[] param = new String[paramNum];
		Set<HFCVMUtilDriverParamType> setParamKeySet  = setParamList.keySet();
		Iterator<HFCVMUtilDriverParamType> setParamKeyIte = setParamKeySet.iterator();
		
		// Array order follows the caller's map iteration order. For example, a map holding
		// MaxTrans to "512" and LinkDown to "15" yields "hfc_max_transfer=512" and
		// "hfc_link_down=15", in that map's order.
		for(int i =0;i<paramNum && setParamKeyIte.hasNext();i++){
			HFCVMUtilDriverParamType paramType = setParamKeyIte.next();
			String paramName = AllInsParamNameList.get(paramType);
			String paramValue = setParamList.get(paramType);
			// Values are joined as given without checks, so a null value produces the text "null"
			// after the equals sign.
			param[i] = paramName+"="+paramValue;
		}
		pInputArg[0] = new CIMArgument("Param",
				CIMDataType.STRING_ARRAY_T, param);
		// No output arguments are requested, so only the return code is available to report a
		// failure.
		Object retval = cimClient.invokeMethod(
				portCtrlServ, "SetDriverParam", pInputArg,null);
		// Comparing the text form avoids depending on which unsigned integer type the service
		// returns.
		if (!retval.toString().equals("0")) {
			logger.severe("SetDriverParam method fail ret:"+retval.toString());
			throw new HFCVMUtilOperationException();
		}
		logger.finest("end");
	}

	/** 
	 * ドライバパラメータ削除関数を呼び出します。
	 * 
	 * @param cimClient
	 */
	public void deleteDriverParam(HFCCimClientWrapper cimClient,
			Set<HFCVMUtilDriverParamType> deleteParamList)
					throws HFCCimClientException, HFCVMUtilOperationException {
		logger.finest("start");
		List<CIMObjectPath> portCtrlServList =
				cimClient.enumerateInstanceNames(
						HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
		if (portCtrlServList.isEmpty()) {
			logger.severe("there is no HFC_PortControlService instance");
			throw new HFCVMUtilOperationException("No hfcldd port");
		}
		CIMObjectPath portCtrlServ = portCtrlServList.get(0);
		CIMArgument[] pInputArg = new CIMArgument[1];
		
		// Unlike setDriverParam, only bare key phrases are sent, with no "=value" part.
		int paramNum =deleteParamList.size();
		String[] param = new String[paramNum];
		Iterator<HFCVMUtilDriverParamType> deleteParamIte = deleteParamList.iterator();
		
		for(int i =0;i<paramNum && deleteParamIte.hasNext();i++){
			HFCVMUtilDriverParamType paramType = deleteParamIte.next();
			String paramName = AllInsParamNameList.get(paramType);
			param[i] = paramName;
		}
		pInputArg[0] = new CIMArgument("Param",
				CIMDataType.STRING_ARRAY_T, param);
		Object retval=cimClient.invokeMethod(
				portCtrlServ, "DeleteDriverParam", pInputArg,null);
		if(!retval.toString().equals("0")){
			logger.severe("DeleteDriverParam method fail ret:"+retval.toString());
			throw new HFCVMUtilOperationException();
		}
		logger.finest("end");
	}

	/**
	 * ドライバログ即時適用関数を呼び出します。
	 * 
	 * @param cimClient
	 * @param mode - ログ種別
	 * @param opr - OR/AND
	 * @param value - ログ設定値
	 * @throws Exception
	 */
	public void immediateApply(
			HFCCimClientWrapper cimClient,
			short mode,
			short opr,
			short value)
					throws HFCCimClientException, HFCVMUtilOperationException {
		logger.finest("start");
		logger.finest("mode=" + mode + "  opr=" + opr
				+ "  val=" + value);
		List<CIMObjectPath> portCtrlServList =
				cimClient.enumerateInstanceNames(
						HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
		if (portCtrlServList.isEmpty()) {
			logger.severe("there is no HFC_PortControlService instance");
			throw new HFCVMUtilOperationException("No hfcldd port");
		}
		CIMObjectPath portCtrlServ = portCtrlServList.get(0);
		// The three inputs are sent as uint8, so mode, opr and value must lie between 0 and 255
		// for the UnsignedInteger8 constructor to accept them.
		CIMArgument[] pInputArg = new CIMArgument[3];
		// The call may fill the two output slots, and slots it leaves empty stay null, which the
		// loop below skips.
		CIMArgument[] pOutputArg = new CIMArgument[2];
		pInputArg[0] = new CIMArgument("Mode",
				CIMDataType.UINT8_T, new UnsignedInteger8(mode));
		pInputArg[1] = new CIMArgument("Opr",
				CIMDataType.UINT8_T, new UnsignedInteger8(opr));
		pInputArg[2] = new CIMArgument("Val",
				CIMDataType.UINT8_T, new UnsignedInteger8(value));
		Object retval=cimClient.invokeMethod(
				portCtrlServ, "SetLoggingMode", pInputArg,pOutputArg);
		// On success the result goes to standard output as well as the log, and no output
		// arguments are read.
		if (retval.toString().equals("0")) {
			System.out.println("Succeeded.");
			logger.finest("end");
			return;
		}
		// The first recognised output argument decides the exception. For ErrorMessage, its text
		// is wrapped in the message with newlines removed. For DetailedMessage, each line is
		// printed, followed by a blank line, and a plain "Failed." is thrown.
		for (CIMArgument<?> outArg : pOutputArg) {
			if (outArg == null) {
				continue;
			}
			if (outArg.getName().equals("ErrorMessage")) {
				logger.severe(outArg.getValue().toString());
				throw new HFCVMUtilOperationException("Failed.("
						+ outArg.getValue().toString().replaceAll("\n", "") + ")");
			}
			if (outArg.getName().equals("DetailedMessage")) {
				// The cast assumes the service returns DetailedMessage as a string array.
				String[] detailedMessage = (String[]) outArg.getValue();
				for (String errMsg : detailedMessage) {
					System.out.println(errMsg);
					logger.severe(errMsg);
				}
				System.out.println("");
				throw new HFCVMUtilOperationException("Failed.");
			}
		}
		// This is reached when neither named output argument is present, so only the return code
		// can be logged.
		logger.severe("LoggingMode or Login Target Filter error:"+retval.toString());
		throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
	}
}

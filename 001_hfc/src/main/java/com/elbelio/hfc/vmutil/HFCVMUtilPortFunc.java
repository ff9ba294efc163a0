/*
 * Runs the driver-parameter subcommands for HBA ports: it displays, sets or deletes parameter
 * values, either globally for all ports or for one port picked by its vmhba number. checkParam
 * must run first, because it builds the parsed parameter object that every later step reads.
 * execCommand then opens a WSAPI connection and a CIM client, loads port and adapter information
 * through HFCVMUtil_InfoControl, runs a second option check plus an NPIV/connection-type check,
 * and dispatches on subcommand and target. Results are printed to standard output. Both
 * connections are closed on every path that gets past the WSAPI connect.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;
import com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgr.SubCommand;
import com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgrDefine.TypeKey;
import com.elbelio.hfc.vmutil.HFCVMUtil_InfoParamDefine.ValueInfoT;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.cim.CIMInstance;
import javax.cim.UnsignedInteger8;

/**
 * Holds per-command state in fields, so one instance serves one checkParam/execCommand sequence;
 * the display, set and delete helpers read paramInfo and infoCtrl instead of taking them as
 * arguments.
 */
class HFCVMUtilPortFunc implements HFCVMUtilFunc {
	//
	// ----- constant -----------------------------------------------
	// ----- self data ----------------------------------------------
	//
	private HFCVMUtilCmdPortFunc paramInfo = null;
	/**
	 * Built from cimClient at the start of execPortCommand; every helper below reads it, so none
	 * of them may be called before that point.
	 */
	private HFCVMUtil_InfoControl infoCtrl = null;

	/**
	 * Printed in place of a value that is null, or in most display paths empty, so an unset
	 * parameter shows as "-" rather than a blank column.
	 */
	private static final String ParamUnsetting = "-";

	// logger
	private Logger logger;

	/**
	 * Connected at the start of execCommand and disconnected in its finally block.
	 */
	private HFCWSAPIWrapper wsApi;
	/**
	 * Stays null if its constructor throws, which is why the finally block checks it before
	 * closing.
	 */
	private HFCCimClientWrapper cimClient;

	/**
	 * Shared helper object, used for error-end handling, the confirmation prompt and printing the
	 * FC port instance header.
	 */
	private HFCVMUtilCom vmutilCom;


	//
	// ----- construct ----------------------------------------------
	public HFCVMUtilPortFunc() {
		// create logger
		this.logger = HFCVMUtilCom.getLogger();
		this.logger.finest("called");

		// Taken once here, so every helper in this object uses the same shared instance.
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}


	//
	// ----- interface ----------------------------------------------
	@Override
	public void checkParam(String[] args, int paramIndex)
			throws HFCVMUtilInvalidArgException {
		this.logger.finest("start");

		// Replaces any earlier parse result, so calling checkParam again resets the command this
		// object will run.
		this.paramInfo = new HFCVMUtilCmdPortFunc(args, paramIndex);
		// Argument errors surface here as HFCVMUtilInvalidArgException, before any connection is
		// opened.
		this.paramInfo.createParamInfo();

		this.logger.finest("end");
	}

	@Override
	public void execCommand(URL pWbemUrl, String pUser, String pPassword,
			boolean ignorecert) throws HFCVMUtilException,
			HFCCimClientException, HFCWSAPIException
	{
		this.logger.finest("start");
		HFCVMUtilCom.printTime();

		// WSAPI接続
		this.wsApi = new HFCWSAPIWrapper();
		// Sits outside the try, so if connecting fails, neither the CIM close nor the WSAPI
		// disconnect below runs.
		this.wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		// CIM接続
		try {
			// Opened against the same URL and credentials as WSAPI. A failure here still reaches
			// the finally block, so WSAPI gets disconnected.
			this.cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			// 実行
			try {
				// Only these two exception types get the doErrEndProc handling. In every case the
				// CIM client is closed and WSAPI disconnected below.
				this.execPortCommand();
			}catch(HFCVMUtilException e){
				// What doErrEndProc does with the connections and the exception is defined in
				// HFCVMUtilCom. Any other exception from execPortCommand propagates once the
				// finally block has run.
				this.vmutilCom.doErrEndProc(this.wsApi, this.cimClient, e);
			}catch(HFCCimClientException e){
				this.vmutilCom.doErrEndProc(this.wsApi, this.cimClient, e);
			}
		} finally {
			// CIM切断
			if (this.cimClient != null) this.cimClient.close();

			// WSAPI切断
			this.wsApi.DisConnect();
		}

		this.logger.finest("end");
		return;
	}

	// Port用処理実行
	private void execPortCommand() throws HFCVMUtilException,
			HFCCimClientException {
		this.logger.finest("start");

		// 情報取得
		this.infoCtrl = HFCVMUtil_InfoControl.createInstance(this.cimClient);
		// オプションのチェック
		this.paramInfo.checkOptionsSecond(this.infoCtrl);

		// 追加のオプションチェック
		this.extendCheckOption();

		// There is no default branch, so a subcommand other than DISP, SET or DELETE does nothing
		// and returns normally.
		switch (this.paramInfo.getSubCmd()) {
		case DISP:
			// The detail flag splits each target into a fixed hard-coded parameter list (detail)
			// or the list supplied by paramInfo.
			if (this.paramInfo.getCmdTgt() == HFCVMUtil_CmdMgr.CmdTarget.ALL) {
				if (this.paramInfo.getDetail()) {
					// "Display Driver Parameter Setting(All)" #1
					this.dispDriverParamAllDetail();
				} else {
					// "Display Driver Parameter Setting(All)"
					this.dispDriverParamAll();
				}
			} else {
				if (this.paramInfo.getDetail()) {
					// "Display a Driver Parameter Setting(Device)" #2
					this.dispDriverParamDevDetail(this.paramInfo.getTargetVmhbaNo());
				} else {
					// "Display a Driver Parameter Setting(Device)"
					this.dispDriverParamDev(this.paramInfo.getTargetVmhbaNo());
				}
			}
			break;
		case SET:
			if (this.paramInfo.getCmdTgt() == HFCVMUtil_CmdMgr.CmdTarget.ALL) {
				//"Setting Driver Parameter(All)"
				this.setDriverParamAll();
			} else {
				//"Setting Driver Parameter(Device)"
				this.setDriverParamDev(this.paramInfo.getTargetVmhbaNo());
			}
			break;
		case DELETE:
			if (this.paramInfo.getCmdTgt() == HFCVMUtil_CmdMgr.CmdTarget.ALL) {
				//"Deleting Driver Parameter(All)"
		 		this.deleteDriverParamAll();
			} else {
				//"Deleting Driver Parameter(Device)"
				this.deleteDriverParamDev(this.paramInfo.getTargetVmhbaNo());
			}
			break;
		}

		this.logger.finest("end");
		return;
	}

	// 追加のオプションチェックを行う
	private void extendCheckOption() throws HFCCimClientException, HFCVMUtilException {
		// Runs after checkOptionsSecond and before the dispatch switch, so a rejected NPIV request
		// fails before any parameter is written.
		Map<TypeKey, String> cmdOptMap = this.paramInfo.getCmdOptionParamMap();
		if( cmdOptMap.containsKey(TypeKey.NpivMode)
				&& this.paramInfo.getSubCmd() ==  SubCommand.SET  ) {
			//Npivがイネーブルに設定される場合のみ
			String value = cmdOptMap.get(TypeKey.NpivMode);
			// Only the exact string "1" triggers the check; other values, or a DISP or DELETE
			// subcommand, skip it entirely.
			if( value.equals("1") ) {
				//ConnTypeのSettingが"Auto"かつCurrentが"FC-AL"だとエラー
				ValueInfoT valueInfoIns
						= HFCVMUtil_InfoPort.getDriverParamValueSet(TypeKey.ConnType);

				// Only ports whose device ID is 0x3070 and whose port status is LinkUp are checked. The
				// first such port with a setting of "Auto" and a current value of "FC-AL" rejects
				// the whole command.
				for( HFCVMUtil_InfoPort infoPort : this.infoCtrl.getInfoPortAll() ) {
					//Device IDの条件を設定
					if(infoPort.getDeviceId() != HFCVMUtilCom.DeviceIdFIVE_FX) {
						continue;
					}
					//Port Statusの条件を設定
					int portStatus = infoPort.getPortStatusInt();
					if( portStatus != HFCVMUtilCom.PortStatusLinkUp ) {
						continue;
					}
					//ConnTypeの値を取得
					String valueS = valueInfoIns.getConvertSetValueStr( infoPort.getCimCtrl() );
					String valueC = valueInfoIns.getConvertCurValueStr( infoPort.getCimCtrl() );
					// Both strings are compared with equals on the left-hand value, so they must
					// be non-null here. For example, setting "Auto" with current "FC-AL" throws,
					// while setting "Auto" with current "Point-to-Point" moves on to the next
					// port.
					if( valueS.equals("Auto") && valueC.equals("FC-AL") ) {
						//エラー処理
						this.logger.severe(
								"cannot set enable for npiv. "
									+ "ConnTypeS=" + valueS + " ConnTypeC=" + valueC);
						throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NPIV_ENABLE);
					}
				}
			}
		}

		return;
	}

	// "Display Driver Parameter Setting(All)"
	private void dispDriverParamAll() throws HFCCimClientException,
			HFCVMUtilException {
		this.logger.finest("start");

		// 出力するパラメータのリストを取得
		List<TypeKey> displayList = this.paramInfo.getListDisplayParam();

		System.out.println("--------------------------------------------------------");
		System.out.println("Settings for all HBA ports");
		System.out.println("--------------------------------------------------------");
		// Unlike the per-port display, no device filter is applied here; every key in the list is
		// printed from the global information.
		for (TypeKey paramKey : displayList) {
			ValueInfoT valueInfoIns = HFCVMUtil_InfoGlobal
					.getDriverParamValueSet(paramKey);
			String name = valueInfoIns.getDispParamName();
			String value = valueInfoIns.getConvertSetValueStr(this.infoCtrl.getInfoGlobal().getCimCtrl());
			String unit = valueInfoIns.getUnit();

			int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
			// The name is left-justified and padded to the shared field width, so the colons line
			// up. With a width of 20, value "10" and unit "sec", the line reads the name padded to
			// 20, then ": 10 sec"; an empty value prints "-" with no unit space added only when
			// unit is null.
			String dispStr = String.format("%-" + field + "s: " + "%s%s",
					name,
					(value==null || value.isEmpty()) ? ParamUnsetting : value,
					(unit != null) ? " " + unit : "");
			System.out.println(dispStr);
		}

		this.logger.finest("end");
		return;
	}

	// "Display a Driver Parameter Setting(Device)"のDisplay
	private void dispDriverParamDev(int vmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		List<TypeKey> displayList;
		displayList = this.paramInfo.getListDisplayDevParam();

		// Throws or fails inside InfoControl if vmhbaNo matches no port; the target number was
		// validated earlier by checkOptionsSecond.
		CIMInstance fcPort = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl().getFCPortIns();
		this.vmutilCom.displayInstanceInfo(fcPort);

		//  出力
		for (TypeKey paramKey : displayList) {

			ValueInfoT valueInfoIns = HFCVMUtil_InfoPort
					.getDriverParamValueSet(paramKey);

			//対応するデバイスかどうか
			Integer deviceId = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getDeviceId();
			HFCVMUtil_CmdMgrDefine.SetOptionInfo setOptInfo;
			// Each key needs an entry in MapOptionInfo; checkAllowDevice then drops parameters
			// this port's device ID does not support, so the list printed varies by adapter model.
			setOptInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramKey);
			if( !setOptInfo.checkAllowDevice(deviceId) ){
				continue;
			}

			String name = valueInfoIns.getDispParamName();
			String valueS = valueInfoIns
					.getConvertSetValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String valueC = valueInfoIns
					.getConvertCurValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String unit = valueInfoIns.getUnit();

			int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
			//FilterTargetFuncは(Setting)を表示しない
			if( paramKey == HFCVMUtil_CmdMgrDefine.TypeKey.FilterTargetFunc ) {
				// FilterTargetFunc shows only its current value. Every other parameter prints
				// current, then unit, then the setting in parentheses, e.g. "4 sec (8)" when
				// current 4 differs from setting 8.
				String dispStr = String.format("%-" + field + "s: " + "%s%s",
						name,
						(valueC==null || valueC.isEmpty()) ? ParamUnsetting:valueC,
						(unit!=null) ? " "+unit : "");
				System.out.println(dispStr);
			} else {
				String dispStr = String.format("%-" + field + "s: " + "%s%s (%s)",
						name,
						(valueC==null || valueC.isEmpty()) ? ParamUnsetting:valueC,
						(unit!=null) ? " "+unit : "",
						(valueS==null || valueS.isEmpty()) ? ParamUnsetting:valueS);
				System.out.println(dispStr);
			}

		}

		//Debug用パラメータを表示
		if(this.paramInfo.getDebug()) {
			// Reads the port from paramInfo's target vmhba number, which here equals the vmhbaNo
			// this method received.
			this.dispDriverParamDevDebug();
		}

		this.logger.finest("end");
		return;
	}

	// "Display Driver Parameter Setting(All)"の詳細モード
	private void dispDriverParamAllDetail() throws HFCCimClientException,
			HFCVMUtilException {
		this.logger.finest("start");

		// 出力するパラメータのリストを取得
		List<TypeKey> displayList = new ArrayList<TypeKey>();
		// Detail mode for all ports shows only NpivMode from the global information.
		displayList.add(TypeKey.NpivMode);

		// 出力
		System.out.println("--------------------------------------------------------");
		System.out.println("Settings for all HBA ports");
		System.out.println("--------------------------------------------------------");

		for (TypeKey paramKey : displayList) {
			ValueInfoT valueInfoIns = null;
			String name = null;
			String value = null;
			String unit = null;

			int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
			valueInfoIns = HFCVMUtil_InfoGlobal.getDriverParamValueSet(paramKey);
			name = valueInfoIns.getDispParamName();
			value = valueInfoIns.getConvertSetValueStr(this.infoCtrl.getInfoGlobal().getCimCtrl());
			unit = valueInfoIns.getUnit();
			// Same layout as dispDriverParamAll, but written with printf and an explicit newline.
			System.out.printf("%-" + field + "s: " + "%s%s\n",
					name,
					(value==null || value.isEmpty()) ? ParamUnsetting:value,
					(unit!=null) ? " "+unit : "");
		}

		this.logger.finest("end");
		return;
	}

	// "Display a Driver Parameter Setting(Device)"のDisplay 詳細モード
	private void dispDriverParamDevDetail(int vmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		// Order matters: the mailbox group block prints where MbGrpBase sits in this list, after
		// NpivMode.
		List<TypeKey> displayList = new ArrayList<TypeKey>();
		displayList.add(TypeKey.CoreDeg);
		displayList.add(TypeKey.RftIdSkip);
		displayList.add(TypeKey.IntDisable);
		displayList.add(TypeKey.IntEnable);
		displayList.add(TypeKey.MbForceRetry);
		displayList.add(TypeKey.NpivMode);
		displayList.add(TypeKey.MbGrpBase);
		displayList.add(TypeKey.MailboxBase);

		CIMInstance fcPort = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl().getFCPortIns();
		this.vmutilCom.displayInstanceInfo(fcPort);

		//  出力
		for (TypeKey paramKey : displayList) {

			// MbGrpBase is a marker that prints all seven groups with their mailbox delays.
			// MailboxBase is skipped because those delays are already printed inside that block.
			if( paramKey == TypeKey.MbGrpBase ) {
				this.dispDriverParamMbGrp(vmhbaNo);
				continue;
			} else if( paramKey == TypeKey.MailboxBase ) {
				continue;
			}

			// The remaining keys follow the same device filter and current/(setting) layout as
			// dispDriverParamDev, but with no FilterTargetFunc special case and no debug block.
			ValueInfoT valueInfoIns = HFCVMUtil_InfoPort
					.getDriverParamValueSet(paramKey);

			//対応するデバイスかどうか
			Integer deviceId = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getDeviceId();
			HFCVMUtil_CmdMgrDefine.SetOptionInfo setOptInfo;
			setOptInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramKey);
			if( !setOptInfo.checkAllowDevice(deviceId) ){
				continue;
			}

			String name = valueInfoIns.getDispParamName();
			String valueS = valueInfoIns
					.getConvertSetValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String valueC = valueInfoIns
					.getConvertCurValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String unit = valueInfoIns.getUnit();

			int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
			String dispStr = String.format("%-" + field + "s: " + "%s%s (%s)",
					name,
					(valueC==null || valueC.isEmpty()) ? ParamUnsetting:valueC,
					(unit!=null) ? " "+unit : "",
					(valueS==null || valueS.isEmpty()) ? ParamUnsetting:valueS);
			System.out.println(dispStr);

		}

		this.logger.finest("end");
		return;
	}

	// "Display a Driver Parameter Setting(Device)"のMailbox Group
	private void dispDriverParamMbGrp(int vmhbaNo) throws HFCCimClientException,
			HFCVMUtilException {
		this.logger.finest("start");

		//MailboxGroupに属するMailbox Delay以外のコマンドリスト
		List<TypeKey> rspList = new ArrayList<TypeKey>();
		// The three lists below are indexed by group number 0 to 6, so each must keep exactly
		// seven entries in group order.
		rspList.add(TypeKey.MbGrpRsp0);
		rspList.add(TypeKey.MbGrpRsp1);
		rspList.add(TypeKey.MbGrpRsp2);
		rspList.add(TypeKey.MbGrpRsp3);
		rspList.add(TypeKey.MbGrpRsp4);
		rspList.add(TypeKey.MbGrpRsp5);
		rspList.add(TypeKey.MbGrpRsp6);
		List<TypeKey> retryList = new ArrayList<TypeKey>();
		retryList.add(TypeKey.MbGrpRetry0);
		retryList.add(TypeKey.MbGrpRetry1);
		retryList.add(TypeKey.MbGrpRetry2);
		retryList.add(TypeKey.MbGrpRetry3);
		retryList.add(TypeKey.MbGrpRetry4);
		retryList.add(TypeKey.MbGrpRetry5);
		retryList.add(TypeKey.MbGrpRetry6);
		List<TypeKey> redelayList = new ArrayList<TypeKey>();
		redelayList.add(TypeKey.MbGrpReDelay0);
		redelayList.add(TypeKey.MbGrpReDelay1);
		redelayList.add(TypeKey.MbGrpReDelay2);
		redelayList.add(TypeKey.MbGrpReDelay3);
		redelayList.add(TypeKey.MbGrpReDelay4);
		redelayList.add(TypeKey.MbGrpReDelay5);
		redelayList.add(TypeKey.MbGrpReDelay6);
		//Mailbox Delay
		List<TypeKey> mbDelayList = new ArrayList<TypeKey>();
		mbDelayList.add(TypeKey.MailboxDelay0);
		mbDelayList.add(TypeKey.MailboxDelay1);
		mbDelayList.add(TypeKey.MailboxDelay2);
		mbDelayList.add(TypeKey.MailboxDelay3);
		mbDelayList.add(TypeKey.MailboxDelay4);
		mbDelayList.add(TypeKey.MailboxDelay5);
		mbDelayList.add(TypeKey.MailboxDelay6);
		mbDelayList.add(TypeKey.MailboxDelay7);
		mbDelayList.add(TypeKey.MailboxDelay8);
		mbDelayList.add(TypeKey.MailboxDelay9);
		mbDelayList.add(TypeKey.MailboxDelay10);
		mbDelayList.add(TypeKey.MailboxDelay11);
		mbDelayList.add(TypeKey.MailboxDelay12);
		mbDelayList.add(TypeKey.MailboxDelay13);
		mbDelayList.add(TypeKey.MailboxDelay14);
		mbDelayList.add(TypeKey.MailboxDelay15);
		mbDelayList.add(TypeKey.MailboxDelay16);
		mbDelayList.add(TypeKey.MailboxDelay17);
		mbDelayList.add(TypeKey.MailboxDelay18);
		mbDelayList.add(TypeKey.MailboxDelay19);
		mbDelayList.add(TypeKey.MailboxDelay20);
		mbDelayList.add(TypeKey.MailboxDelay21);
		mbDelayList.add(TypeKey.MailboxDelay22);
		mbDelayList.add(TypeKey.MailboxDelay23);
		mbDelayList.add(TypeKey.MailboxDelay24);

		//MailboxGroup毎のMailbox Numberの定義
		List<Integer> mbgrpMbList = new ArrayList<Integer>();
		// Each entry is the exclusive upper bound of the mailbox index for that group, not a
		// count. Group 1 prints indices 0 and 1 (Mailbox1-2), group 2 index 2, group 3 indices
		// 3-4, group 4 indices 5-6, group 5 indices 7-17, and group 6 indices 18-24.
		mbgrpMbList.add(2);
		mbgrpMbList.add(3);
		mbgrpMbList.add(5);
		mbgrpMbList.add(7);
		mbgrpMbList.add(18);
		mbgrpMbList.add(25);
		// A bound of 0 is never above mbIdx, which is already 25 by then, so group 7 prints its
		// header and values but no mailboxes.
		mbgrpMbList.add(0);	//finish

		// Declared outside the group loop so it carries over: each group resumes at the first
		// mailbox the previous group did not print.
		int mbIdx=0;
		for (int grpIdx = 0; grpIdx < 7; grpIdx++) {
			//MbGrp Response
			ValueInfoT valueInfoIns = HFCVMUtil_InfoPort
					.getDriverParamValueSet(rspList.get(grpIdx));
			String rspValueS = valueInfoIns
					.getConvertSetValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String rspValueC = valueInfoIns
					.getConvertCurValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());

			//MbGrp Retry
			valueInfoIns = HFCVMUtil_InfoPort
					.getDriverParamValueSet(retryList.get(grpIdx));
			String retryValueS = valueInfoIns
					.getConvertSetValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String retryValueC = valueInfoIns
					.getConvertCurValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());

			//MbGrp Retry Delay
			valueInfoIns = HFCVMUtil_InfoPort
					.getDriverParamValueSet(redelayList.get(grpIdx));
			String redelayValueS = valueInfoIns
					.getConvertSetValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
			String redelayValueC = valueInfoIns
					.getConvertCurValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());

			//  出力
			System.out.printf("[Mailbox Group %d]\n", grpIdx+1);
			// Only a null setting is replaced by "-" here; an empty string is printed as it is.
			System.out.printf("Response, Retry, RetryDelay : %s (%s) ,%s (%s), %s (%s) ,\n",
					rspValueC, (rspValueS==null)? ParamUnsetting:rspValueS,
					retryValueC, (retryValueS==null)? ParamUnsetting:retryValueS,
					redelayValueC, (redelayValueS==null)? ParamUnsetting:redelayValueS);

			//Mailbox Delay
			for( ; mbIdx < 25; mbIdx++ ) {
				// The bounds rise across groups, so a bound at or below mbIdx ends that group's
				// mailboxes; the outer cap of 25 matches the size of mbDelayList.
				if( mbIdx >= mbgrpMbList.get(grpIdx) ) {
					//グループ変更
					break;
				}

				valueInfoIns = HFCVMUtil_InfoPort
						.getDriverParamValueSet(mbDelayList.get(mbIdx));
				String name = valueInfoIns.getDispParamName();
				String valueS = valueInfoIns
						.getConvertSetValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
				String valueC = valueInfoIns
						.getConvertCurValueStr(this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());

				// The mailbox number is printed one-based in a two-character left-justified field,
				// e.g. index 6 prints "Mailbox7 " before the padded name.
				System.out.printf("Mailbox%-2d  %-17s Mailbox Delay:  %s (%s)\n",
					mbIdx+1, name,
					(valueC==null) ? ParamUnsetting:valueC,
					(valueS==null) ? ParamUnsetting:valueS );
			}
		}

		this.logger.finest("end");
		return;
	}


	// "Display a Driver Parameter Setting(Device)"のDebugパラメータのDisplay
	private void dispDriverParamDevDebug() throws HFCVMUtilOperationException, HFCCimClientException {
		this.logger.finest("start");

		// Property values come straight from the FC port CIM instance, not through the ValueInfoT
		// conversion the other display paths use.
		CIMInstance fcPort = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getCimCtrl().getFCPortIns();

		// 表示
		UnsignedInteger8 alpaNumInt = (UnsignedInteger8) fcPort.getProperty("PreferredALPANumber").getValue();
		// PreferredALPANumber is read as an unsigned 8-bit CIM value, so the int fits in 0 to 255
		// and prints as two hex digits, e.g. 1 as "01".
		int alpaNum = alpaNumInt.intValue();
		String enableMsg  = fcPort.getProperty("EnableMessage").getValue().toString();
		String loginDelayMck = fcPort.getProperty("LinkDownTimeMCK").getValue().toString();
		String maxTargetNum = fcPort.getProperty("MaxTargetNumber").getValue().toString();
		String maxXobNum = fcPort.getProperty("MaxXobNumber").getValue().toString();
		String maxXrbNum = fcPort.getProperty("MaxXrbNumber").getValue().toString();
		String maxSoftLogNum = fcPort.getProperty("MaxSoftLogNumber").getValue().toString();
		String maxTraceNum = fcPort.getProperty("MaxTraceNumber").getValue().toString();
		String maxPktNum = fcPort.getProperty("MaxPktNumber").getValue().toString();
		String maxCanQueue = fcPort.getProperty("MaxCanQueue").getValue().toString();
		String maxSgTblSize = fcPort.getProperty("MaxSgTablesize").getValue().toString();
		String maxCmndNum = fcPort.getProperty("MaxCmndNumber").getValue().toString();
		String minusTimeout = fcPort.getProperty("MinusTimeout").getValue().toString();
		String scsiAllowed = fcPort.getProperty("ScsiAllowed").getValue().toString();
		String maxCmdPerLun = fcPort.getProperty("MaxCmdPerLun").getValue().toString();
		String maxSectors = fcPort.getProperty("MaxSectors").getValue().toString();
		String targetRest = fcPort.getProperty("TargetResetFlag").getValue().toString();
		String scsiTimeoutParam = fcPort.getProperty("ScsiTimeoutParameter").getValue().toString();

		int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
		// Field labels are fixed literals here rather than display names from the parameter
		// definitions.
		System.out.printf("%-" + field + "s: " + "%02x\n","Preferred AL-PA Number", alpaNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Enable Message", enableMsg);
		System.out.printf("%-" + field + "s: " + "%s sec\n","Link Down Time (MCK)", loginDelayMck);
		System.out.printf("%-" + field + "s: " + "%s\n","Max target number", maxTargetNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Max xob number", maxXobNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Max xrb number", maxXrbNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Max soft log number", maxSoftLogNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Max trace number", maxTraceNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Max pkt number", maxPktNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Max can queue", maxCanQueue);
		System.out.printf("%-" + field + "s: " + "%s\n","Max sg tablesize", maxSgTblSize);
		System.out.printf("%-" + field + "s: " + "%s\n","Max cmnd number", maxCmndNum);
		System.out.printf("%-" + field + "s: " + "%s\n","Minus timeout", minusTimeout);
		System.out.printf("%-" + field + "s: " + "%s\n","Scsi allowed", scsiAllowed);
		System.out.printf("%-" + field + "s: " + "%s\n","Max cmd per lun", maxCmdPerLun);
		System.out.printf("%-" + field + "s: " + "%s\n","Max sectors", maxSectors);
		System.out.printf("%-" + field + "s: " + "%s\n","Target reset flag", targetRest);
		System.out.printf("%-" + field + "s: " + "%s\n","Scsi timeout parameter", scsiTimeoutParam);

		this.logger.finest("end");
		return;
	}

	/**
	 * Writes the global values first to Setting, then to Flash, both from the same option map. The
	 * reboot and immediate-apply messages are chosen by isNoReflect and isReflect, which get -1 in
	 * place of a port number for the all-ports target; both messages can print for one command.
	 */
	private void setDriverParamAll() throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		//  設定値の設定(Setting)
		this.infoCtrl.getInfoGlobal().setDriverParam(this.paramInfo.getCmdOptionParamMap());
		//  設定値の設定(Flash)
		this.infoCtrl.getInfoGlobal().setDriverParamFlash(this.paramInfo.getCmdOptionParamMap());

		//  結果の表示
		System.out.println("Succeeded.");

		//reboot message
		if( this.paramInfo.isNoReflect(this.infoCtrl, -1) ) {
			System.out.println("You must reboot your host for the changes to take effect.");
		}

		//immediate message
		if( this.paramInfo.isReflect(this.infoCtrl, -1) ) {
			// The immediate apply gets the subcommand and target too, so the same call handles set
			// and delete requests.
			System.out.println("Applying parameters setting to the driver....");

			// 即時反映
			this.infoCtrl.getInfoGlobal().immediateApply(
					this.paramInfo.getCmdOptionParamMap(),
					this.paramInfo.getSubCmd(),
					this.paramInfo.getCmdTgt() );

			System.out.println("Succeeded.");
		}

		this.logger.finest("end");
		return;
	}

	/**
	 * Same Setting-then-Flash order as the global path, applied to one port; then
	 * IntDisable/IntEnable values are copied to the other ports on the same adapter before the
	 * result messages print.
	 */
	private void setDriverParamDev(int vmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		//  設定値の設定(Setting)
		this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).setDriverParam(this.paramInfo.getCmdOptionParamMap());
		//  設定値の設定(Flash)
		this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).setDriverParamFlash(this.paramInfo.getCmdOptionParamMap());

		// 追加の処理
		this.extendSetDriverParam();

		//  結果の表示
		System.out.println("Succeeded.");

		//reboot message
		if( this.paramInfo.isNoReflect(this.infoCtrl, vmhbaNo) ) {
			System.out.println("You must reboot your host for the changes to take effect.");
		}

		//immediate message
		if( this.paramInfo.isReflect(this.infoCtrl, vmhbaNo) ) {
			System.out.println("Applying parameters setting to the driver....");
			// This port's apply is followed by extendImmediateApply, which this code runs on both
			// the set and delete paths.
			this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).immediateApply(
					this.paramInfo.getCmdOptionParamMap(),
					this.paramInfo.getSubCmd(), this.paramInfo.getCmdTgt());

			//  追加の処理
			this.extendImmediateApply();

			System.out.println("Succeeded.");
		}

		this.logger.finest("end");
		return;
	}

	// IntDisable/IntEnableの場合に同一アダプタの他ポートにも同じ値を設定する処理
	private void extendSetDriverParam() throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		// Each key is copied with its own one-entry map, so no other option from the command
		// spreads to the sibling ports.
		Map<TypeKey, String> cmdOptMap = this.paramInfo.getCmdOptionParamMap();
		if( cmdOptMap.containsKey(TypeKey.IntDisable) ) {
			//IntDisable
			String value = cmdOptMap.get(TypeKey.IntDisable);
			// The adapter is found from the target port's bus and device numbers (the first two
			// elements of busDevFunc), so every port sharing them gets the value.
			Map<TypeKey, String> map = new HashMap<TypeKey, String>(1);
			map.put(TypeKey.IntDisable, value);
			// バスデバイスファンクション取得
			int[] busDevFunc = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getBusDevFunc();
			// InfoPortリスト取得
			for (HFCVMUtil_InfoPort infoPort : this.infoCtrl.getInfoAdapter(busDevFunc[0], busDevFunc[1]).getInfoPortList()) {
				// The target port is skipped because setDriverParamDev has already written it.
				// Sibling ports get only the Setting write, not the Flash write.
				if (infoPort.getVmhbaNo()==this.paramInfo.getTargetVmhbaNo()) {
					continue;
				}
				//Setting値の設定
				infoPort.setDriverParam(map);
			}
		}

		if( cmdOptMap.containsKey(TypeKey.IntEnable) ) {
			//IntEnable
			String value = cmdOptMap.get(TypeKey.IntEnable);
			Map<TypeKey, String> map = new HashMap<TypeKey, String>(1);
			map.put(TypeKey.IntEnable, value);
			// バスデバイスファンクション取得
			int[] busDevFunc = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getBusDevFunc();
			// InfoPortリスト取得
			for (HFCVMUtil_InfoPort infoPort : this.infoCtrl.getInfoAdapter(busDevFunc[0], busDevFunc[1]).getInfoPortList()) {
				if (infoPort.getVmhbaNo()==this.paramInfo.getTargetVmhbaNo()) {
					continue;
				}

				//Setting値の設定
				infoPort.setDriverParam(map);
			}
		}

		this.logger.finest("end");
		return;
	}

	// IntDisable/IntEnableを削除する場合に同一アダプタの他ポートからも削除する
	private void extendDeleteDriverParam() throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		// Mirrors extendSetDriverParam for deletion, so sibling ports on the same adapter lose the
		// same IntDisable/IntEnable entries as the target port.
		Map<TypeKey, String> cmdOptMap = this.paramInfo.getCmdOptionParamMap();
		if( cmdOptMap.containsKey(TypeKey.IntDisable) ) {
			//IntDisable
			Map<TypeKey, String>  map = new HashMap<TypeKey, String>(1);
			// The one-entry map names which key to delete. The command's own value for it is not
			// copied, and null is stored instead.
			map.put(TypeKey.IntDisable, null);
			// バスデバイスファンクション取得
			int[] busDevFunc = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getBusDevFunc();
			// InfoPortリスト取得
			for (HFCVMUtil_InfoPort infoPort : this.infoCtrl.getInfoAdapter(busDevFunc[0], busDevFunc[1]).getInfoPortList()) {
				// The target port was already cleared in Setting and Flash by
				// deleteDriverParamDev; siblings get only deleteDriverParam, not the Flash delete.
				if (infoPort.getVmhbaNo()==this.paramInfo.getTargetVmhbaNo()) {
					continue;
				}

				//Setting値の削除
				infoPort.deleteDriverParam(map);
			}
		}

		if( cmdOptMap.containsKey(TypeKey.IntEnable) ) {
			//IntEnable
			Map<TypeKey, String>  map = new HashMap<TypeKey, String>(1);
			map.put(TypeKey.IntEnable, null);
			// バスデバイスファンクション取得
			int[] busDevFunc = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getBusDevFunc();
			// InfoPortリスト取得
			for (HFCVMUtil_InfoPort infoPort : this.infoCtrl.getInfoAdapter(busDevFunc[0], busDevFunc[1]).getInfoPortList()) {
				if (infoPort.getVmhbaNo()==this.paramInfo.getTargetVmhbaNo()) {
					continue;
				}

				//Setting値の削除
				infoPort.deleteDriverParam(map);
			}
		}

		this.logger.finest("end");
		return;
	}


	// 即時反映後の追加処理（IntDisable/IntEnableに対する処理は現在なし）
	private void extendImmediateApply() throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		Map<TypeKey, String> cmdOptMap = this.paramInfo.getCmdOptionParamMap();
		if( cmdOptMap.containsKey(TypeKey.IntDisable) ) {
		}

		if( cmdOptMap.containsKey(TypeKey.IntEnable) ) {
		}

		this.logger.finest("end");
		return;
	}

	// "Deleting Driver Parameter(All)"Delete
	private void deleteDriverParamAll() throws HFCVMUtilException, HFCCimClientException {
		// Deletion needs confirmation unless the force option is set.
		this.logger.finest("start");

		// 確認メッセージ
		if (this.paramInfo.getForce()==false && this.vmutilCom.confirmExecute("Do you execute it?")==false) {
			// Declining returns before anything is deleted or printed. With force set,
			// confirmExecute is not called at all because the && short-circuits.
			return;
		}

		// Setting is cleared before Flash, in the same order as the set path, and then the same
		// reboot and immediate-apply logic runs with -1 for the all-ports target.
		this.infoCtrl.getInfoGlobal().deleteDriverParam(this.paramInfo.getCmdOptionParamMap());
		this.infoCtrl.getInfoGlobal().deleteDriverParamFlash(this.paramInfo.getCmdOptionParamMap());

		System.out.println("Succeeded.");
		//reboot message
		if( this.paramInfo.isNoReflect(this.infoCtrl, -1) ) {
			System.out.println("You must reboot your host for the changes to take effect.");
		}

		//immediate message
		if( this.paramInfo.isReflect(this.infoCtrl, -1) ) {
			System.out.println("Applying parameters setting to the driver....");

			// 即時反映
			this.infoCtrl.getInfoGlobal().immediateApply(
					this.paramInfo.getCmdOptionParamMap(),
					this.paramInfo.getSubCmd(),
					this.paramInfo.getCmdTgt() );

			System.out.println("Succeeded.");
		}

		this.logger.finest("end");
		return;
	}

	// "Deleting Driver Parameter(Device)"Delete
	private void deleteDriverParamDev(int vmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		this.logger.finest("start");

		// 確認メッセージ
		if (this.paramInfo.getForce()==false && this.vmutilCom.confirmExecute("Do you execute it?")==false) {
			// Same confirmation rule as deleteDriverParamAll; declining leaves the port and its
			// sibling ports unchanged.
			return;
		}

		//  設定値の削除(Setting)
		this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).deleteDriverParam(this.paramInfo.getCmdOptionParamMap());
		//  設定値の削除(Flash)
		this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).deleteDriverParamFlash(this.paramInfo.getCmdOptionParamMap());

		// 追加の処理
		this.extendDeleteDriverParam();

		//  結果の表示
		System.out.println("Succeeded.");

		//reboot message
		if( this.paramInfo.isNoReflect(this.infoCtrl, vmhbaNo) ) {
			System.out.println("You must reboot your host for the changes to take effect.");
		}

		//immediate message
		if( this.paramInfo.isReflect(this.infoCtrl, vmhbaNo) ) {
			System.out.println("Applying parameters setting to the driver....");

			// The apply covers only this port; its siblings were changed in Setting only, by
			// extendDeleteDriverParam.
			this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).immediateApply(
					this.paramInfo.getCmdOptionParamMap(),
					this.paramInfo.getSubCmd(), this.paramInfo.getCmdTgt());

			//  追加の処理
			this.extendImmediateApply();

			System.out.println("Succeeded.");
		}

		this.logger.finest("end");
		return;
	}
}

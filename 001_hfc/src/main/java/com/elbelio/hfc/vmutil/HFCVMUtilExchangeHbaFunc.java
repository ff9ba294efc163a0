/*
 * Runs the "exchangehba" command, which either points an HBA parameter in the configuration at a
 * new WWPN (set) or removes one (delete). checkParam must run first, because it builds paramInfo,
 * which every later step reads. execCommand then opens a web-service API connection and a CIM
 * client. Next, execExchangeHba loads the WWN-to-parameter map, asks the user for any WWN that was
 * not given, checks the options and dispatches on the subcommand. Both connections are released in
 * a finally block once the web-service connection has succeeded.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * <p>実行コマンドが"exchangehba"時の実処理クラス</p>
 *
 *
 */
class HFCVMUtilExchangeHbaFunc implements HFCVMUtilFunc {
	private HFCVMUtilCmdExchangeHbaFunc 				paramInfo = null;	/** 引数情報  */
	private HFCVMUtil_InfoControl 						infoCtrl = null;	/** configファイルのWWNとParamNameの組(例:<"wwn", "hfc.0.param">) */
	/**
	 * Keyed by WWN with the first "0x" removed and valued by parameter name; filled by
	 * setWwnParamList before any lookup or menu uses it.
	 */
	private Map<String, String> 						wwnParamList = null;	/** WebServiceAPIラッパークラス */
	private HFCWSAPIWrapper 							wsApi;		/** CIMクライアントラッパークラス */
	private HFCCimClientWrapper 						cimClient;		/** ツールユーティリティ共通クラス */
	private HFCVMUtilCom								vmutilCom;		/** Logger*/
	private Logger 										logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilExchangeHbaFunc() {
		logger.finest("called");
		vmutilCom = HFCVMUtilCom.getInstance();
	}

	/**
	 * <p>コマンドライン引数チェック処理(1回目)</p>
	 * <p>サブコマンド及びオプションチェックを行う
	 *
	 * @param 	args				コマンドライン引数
	 * @param 	beginIndex			args中のクラスの呼び出し元にあたるコマンド(configure, fltdr等)のIndex
	 * @throws 	HFCVMUtilInvalidArgException 無効な引数
	 */
	@Override
	public void checkParam(String[] args, int beginIndex)
			throws HFCVMUtilInvalidArgException  {
		logger.finest("start");

		// A new parse result replaces any earlier one, so each checkParam call starts from fresh
		// argument state.
		paramInfo = new HFCVMUtilCmdExchangeHbaFunc(args, beginIndex);
		try {
			// オプションパラメータを設定
			paramInfo.createParamInfo();
		}
		catch (HFCVMUtilInvalidArgException excep) {
			// 上記、パラメータ形式エラーはNOパラメータの場合のみ以降の処理を実施
			if (excep.getErrType() != HFCVMUtilInvalidArgExceptionType.ERR_NO_PARAMETER) {
				// Only a missing-parameter error is tolerated here; any other argument error stops
				// the command.
				throw excep;
			}
			// With no parameters given, anything other than DELETE becomes SET, so checkSettingWwn
			// will later prompt for the WWNs instead of failing.
			if (paramInfo.subCmd != HFCVMUtil_CmdMgr.SubCommand.DELETE ) {
				// サブコマンドが"delete"以外の場合は"set"とする。
				// 引数の存在チェックをしない。
				paramInfo.subCmd = HFCVMUtil_CmdMgr.SubCommand.SET;
			}
		}
		logger.finest("end");
	}

/**
	 * <p>exchangehbaコマンド実処理</p>
	 *
	 * @param 	pWbemUrl 	URL of SVP
	 * @param 	pUser 		user name
	 * @param 	pPassword 	password
	 * @param 	ignorecert 	証明書検証を行わない場合true
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 * @throws HFCWSAPIException
	 */
	@Override
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
	throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException
	{
		logger.finest("start");

		vmutilCom.printTime();
		// SVPにConnect()
		wsApi = new HFCWSAPIWrapper();
		// Connect runs outside the try, so a failed connection skips the finally block and there
		// is nothing to disconnect.
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
		try {
			cimClient =  new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			try {
				execExchangeHba();
			}
			catch(HFCVMUtilException exeep) {
				// Both connections are handed over so the error path can use them before the
				// finally block releases them.
				vmutilCom.doErrEndProc(wsApi, cimClient, exeep);
			}
			catch(HFCCimClientException exeep) {
				vmutilCom.doErrEndProc(wsApi, cimClient, exeep);
			}
		} finally {
			if (cimClient != null) cimClient.close();
			wsApi.DisConnect();
		}

		logger.finest("end");

	}

	/**
	 * <p>exchangehbaの実処理</p>
	 * <p>infoCtrlクラスを生成、configファイルのWWN一覧を取得。
	 * オプション引数が不足していた場合の対処を行う。
	 *
	 * @throws  HFCVMUtilOperationException 発行条件不一致
	 * @throws  HFCVMUtilInvalidArgException 無効パラメータ
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void execExchangeHba() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		// Order matters: infoCtrl must exist before setWwnParamList reads the configuration, and
		// the map must be filled before checkSettingWwn builds its menu from it.
		infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);

		setWwnParamList();

		// 対象のWWNが指定されているか検査し、未指定なら選択させる。
		checkSettingWwn();

		// オプションの整合性チェックを行う
		paramInfo.checkOptionsSecond(infoCtrl);

		switch (paramInfo.subCmd) {
		case SET:
			setExchangeHba();
			break;
		case DELETE:
			deleteExchangeHba();
			break;
		// Any other subcommand does nothing here.
		default:
			break;
		}

		logger.finest("end");
		return;

	}

	/**
	 * <p>選択対象として、wwnParamListのWWNのListを作成して返す</p>
	 *
	 * @return WWN(16進数文字長)リスト
	 */
	private List<String> createSelectWwnList() {
		List<String> list = new ArrayList<>(1);
		// The list follows HashMap iteration order, so the numbered menu is not sorted by WWN.
		Set<Map.Entry<String , String>> entrySet = wwnParamList.entrySet();
		Iterator<Map.Entry<String, String>> it = entrySet.iterator();
		while (it.hasNext()) {
			// １つ取り出し
			Map.Entry<String, String> entry = it.next();
			String key = entry.getKey();
			list.add(key);
		}
		return list;
	}


	/**
	 * <p>対象WWNの指定チェック</p>
	 * <p>WWNが指定されていない場合、選択肢を表示して選択(入力)させる。
	 *
	 * @throws  HFCVMUtilInvalidArgException 発行条件不一致
	 */
	private void checkSettingWwn()  throws HFCVMUtilInvalidArgException  {

		if (paramInfo.subCmd == HFCVMUtil_CmdMgr.SubCommand.SET) {
			// The menu appears only when both WWNs are missing; if just one was given, the values
			// pass unchanged to checkOptionsSecond.
			if ((paramInfo.getExchangeFromWWN() == null) & (paramInfo.getExchangeToWWN() == null)) {
				// 変更後、変更前のWWNが共に指定されていないので選択させる。

				// 選択肢生成
				List<String> list = createSelectWwnList();

				// メニュー表示
				System.out.println();
				System.out.println("Select old WWPN");
				for (int ix = 0; ix < list.size(); ix++) {
					System.out.printf(" %3d: WWPN:%s\n", ix+1,  list.get(ix));
				}
				System.out.printf(" %3d: Cancel\n", 0);

				// 選択する。
				int idx = vmutilCom.confirmExecuteNumber("Enter number", 1, list.size()) - 1;

				// The entered number is 1-based, so entering 2 selects list.get(1), the second
				// WWPN shown.
				paramInfo.setExchangeFromWWN(list.get(idx));
				// 新しいWWNの入力
				String newWwn = vmutilCom.confirmWWPN("Enter new WWPN");
				paramInfo.setExchangeToWWN(newWwn);
			}
		}
		else if (paramInfo.subCmd == HFCVMUtil_CmdMgr.SubCommand.DELETE) {
			if ((paramInfo.getDeleteWWN() == null)) {
				// 削除するWWNが指定されていないので選択させる。

				// 選択肢生成
				List<String> list = createSelectWwnList();

				// メニュー表示
				System.out.println();
				System.out.println("Select unused WWPN");
				for (int ix = 0; ix < list.size(); ix++) {
					System.out.printf(" %3d: WWPN:%s\n", ix + 1, list.get(ix));
				}
				System.out.printf(" %3d: Cancel\n", 0);

				// 選択する。
				int idx = vmutilCom.confirmExecuteNumber("Enter number", 1, list.size()) - 1;

				// Same 1-based mapping as the set menu; entering 1 picks list.get(0).
				paramInfo.setDeleteWWN(list.get(idx));
			}
		}
		return;
	}

	/**
	 * <p>configファイルよりHBAのWWNとParamNameの組(例:<"wwn", "hfc.0.param">)を取得しwwnParamListに設定</p>
	 *
	 * @throws HFCCimClientException
	 * @throws HFCVMUtilException
	 */
	private void setWwnParamList() throws HFCCimClientException, HFCVMUtilException {

		logger.finest("start");

		// HBAのWWNを取得する。
		String outStr =	infoCtrl.getInfoGlobal().getWwnSettingList();
		// A null or empty setting list means the configuration holds no WWN, which is reported as
		// ERR_NOWWN_CONF.
		if ((outStr == null) || (outStr.isEmpty())) {
			// 指定されたWWNはconfigurationファイルに存在しません.
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NOWWN_CONF);
		}

		wwnParamList = new HashMap<String, String>(1);
		// Expected form is entries joined by ":", each "name=value", e.g.
		// "hfc.0.param=0x3333333333333333"; that entry yields key "3333333333333333" and value
		// "hfc.0.param".
		String[] wwnPrms = outStr.split(":");
		for (int cnt = 0; cnt < wwnPrms.length; cnt++) {
			String[] wwnPrm = wwnPrms[cnt].split("=");
			// An entry without "=" cannot be split into name and value, so the whole load fails.
			if (wwnPrm.length < 2) {
				logger.severe("no exist \"=\" charactor. wwnprm=" + wwnPrms[cnt]);
				throw new HFCVMUtilOperationException();
			}
			String paramName = wwnPrm[0];					// パラメータ名（例：hfc.0.param）
			// replaceFirst treats "0x" as a regular expression and removes only its first match,
			// so the keys match WWNs entered without the prefix.
			String paramValue = wwnPrm[1].replaceFirst("0x",""); // WWN値（例：3333333333333333）
			// The minor number is only checked here, not stored; a parameter name it cannot parse
			// aborts the load.
			int minorInt = vmutilCom.getMinorNoFromParamName(paramName);
			if (minorInt == -1) {
				logger.severe("no exist minor no. wwnprm=" + wwnPrms[cnt]);
				throw  new HFCVMUtilOperationException();
			}
			// A WWN that appears twice keeps only the parameter name of its last entry.
			wwnParamList.put(paramValue, paramName);
		}

        logger.finest("end");
		return;
	}

	/**
	 * <p>exchangehba(set)の実処理</p>
	 *
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void setExchangeHba() throws HFCCimClientException, HFCVMUtilException  {
		logger.finest("start");

		// 変更前のWWNが登録されているかチェックする。
		String paramName = wwnParamList.get(paramInfo.getExchangeFromWWN());
		// The old WWN must already be configured and the new one must not be, so one WWN never
		// ends up mapped to two parameters.
		if (paramName == null) {
			logger.severe("no exist FromWWN in configure file. wwn=" + paramInfo.getExchangeFromWWN());
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NOWWN_CONF);
		}

		// 変更後のWWNがすでに登録されていないかチェックする
		if (wwnParamList.get(paramInfo.getExchangeToWWN()) != null) {
			logger.severe("exist ToWWN in configure file. wwn=" + paramInfo.getExchangeToWWN());
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_EXIST_WWN_CONF);
		}

		// For parameter "hfc.0.param" and new WWN "4444444444444444", this builds
		// "hfc.0.param=0x4444444444444444", restoring the prefix that setWwnParamList stripped.
		String setParamStr = paramName + "=" + "0x" + paramInfo.getExchangeToWWN();
		String[] valueStr = new String[1];
		valueStr[0] = setParamStr;
		// ミノ番号を取得する
		int minor = vmutilCom.getMinorNoFromParamName(setParamStr);

		infoCtrl.getInfoGlobal().setHbaParameter(minor, valueStr);

		// 上書きしました。
		System.out.println("Old WWPN:" + paramInfo.getExchangeFromWWN() +
				" setting value exchange for a New WWPN:" + paramInfo.getExchangeToWWN());
		System.out.println("Succeeded.");
		System.out.println("You must reboot your host for the changes to take effect." );
		logger.finest("end");
		return;
	}

	/**
	 * <p>exchangehba(delete)の実処理</p>
	 *
	 * @throws HFCVMUtilException
	 * @throws HFCCimClientException
	 */
	private void deleteExchangeHba() throws HFCCimClientException, HFCVMUtilException  {
		logger.finest("start");

		String paramName = wwnParamList.get(paramInfo.getDeleteWWN());
		if (paramName == null) {
			logger.severe("no exist wwn in configure file. wwn=" + paramInfo.getDeleteWWN());
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NOWWN_CONF);
		}

		// The force option skips the prompt; if the user declines, the method returns quietly and
		// prints no success message.
		if ((paramInfo.getForce()) ||vmutilCom.confirmExecute("Do you execute it?")) {
			// ミノ番号を取得する
			int minor = vmutilCom.getMinorNoFromParamName(paramName);
			// The parameter is removed by the minor number derived from its configured name.
			infoCtrl.getInfoGlobal().deleteHbaParameter(minor);
		}
		else {
			return;
		}

		// 削除しました。
		System.out.println("Old WWPN:"+paramInfo.getDeleteWWN() + " setting value deleted");
		System.out.println("Succeeded.");
		System.out.println("You must reboot your host for the changes to take effect." );
		logger.finest("end");
		return;
	}
}

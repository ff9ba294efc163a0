/*
 * Supplies the port-function variant of the command manager: a table from short option strings to
 * TypeKey values, two fixed key lists handed out for display, extra argument checks, and parsers
 * for the three options whose syntax spans several tokens. getOptParamType, extendCheckError and
 * extendSetCmdOptionParamList override hooks of HFCVMUtil_CmdMgrDrvPrm. When the key is
 * IntCoalescing, MbGrpBase or MailboxBase, extendSetCmdOptionParamList hands parsing to a private
 * method. That method reads tokens with getArg, steps with forward and stores results through
 * setCmdOptionParamMap. Under the DELETE subcommand those parsers read no value tokens and store
 * null for the affected keys.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgrDefine.TypeKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HFCVMUtilCmdPortFunc extends HFCVMUtil_CmdMgrDrvPrm {

	//拡張パラメータ一覧
	private static final Map<String, TypeKey> MapOptStrInfo;
	static {
		Map<String, TypeKey> map = new HashMap<String, TypeKey>();

		//command parameter keys
		map.put("ct", TypeKey.ConnType);
		map.put("sp", TypeKey.LinkSpeed);
		map.put("mt", TypeKey.MaxTrans);
		map.put("lo", TypeKey.LoginDelay);
		map.put("ld", TypeKey.LinkDown);
		map.put("rd", TypeKey.ResetDelay);
		map.put("mc", TypeKey.MckRetry);
		map.put("rt", TypeKey.ResetTimeout);
		map.put("at", TypeKey.AbortTimeout);
		map.put("qd", TypeKey.Queuedepth);
		map.put("ir", TypeKey.MsiEnable);
		map.put("lm", TypeKey.LimitLog);
		map.put("tf", TypeKey.FilterTarget);
		map.put("npiv", TypeKey.NpivMode);
		map.put("tfx", TypeKey.FilterTargetFx);
		map.put("ldm", TypeKey.MckLinkDown);
		map.put("lr", TypeKey.LinkResetMode);
		map.put("lit", TypeKey.InitResetNego);
		map.put("vp", TypeKey.VportNum);
		map.put("trs", TypeKey.TgtRst);
		map.put("ic", TypeKey.IntCoalescing);
		map.put("cc", TypeKey.CoreCtrl);
		map.put("cc-ex", TypeKey.CCtrlEx);
		map.put("cc-size", TypeKey.CCtrlSize);
		map.put("mpid", TypeKey.MportId);
		map.put("ioex", TypeKey.ExchgPerCore);
		map.put("pm", TypeKey.AddPerf);
		map.put("core_ctl", TypeKey.OldCCtrl);
		map.put("rft", TypeKey.RftIdSkip);
		map.put("mbgrp", TypeKey.MbGrpBase);
		map.put("mb", TypeKey.MailboxBase);
		map.put("mbfr", TypeKey.MbForceRetry);
		map.put("core_deg", TypeKey.CoreDeg);
		map.put("intdisable", TypeKey.IntDisable);
		map.put("intenable", TypeKey.IntEnable);
		map.put("mque", TypeKey.MultiQueue);

		MapOptStrInfo = Collections.unmodifiableMap(map);
	}

	//device表示可能パラメータ
	private static final List<TypeKey> ListDisplayDevParam;
	static {
		List<TypeKey> list = new ArrayList<TypeKey>();

		list.add(TypeKey.ConnType);
		list.add(TypeKey.MportId);
		list.add(TypeKey.LinkSpeed);
		list.add(TypeKey.LoginDelay);
		list.add(TypeKey.MaxTrans);
		list.add(TypeKey.LinkDown);
		list.add(TypeKey.ResetDelay);
		list.add(TypeKey.MckRetry);
		list.add(TypeKey.ResetTimeout);
		list.add(TypeKey.AbortTimeout);
		list.add(TypeKey.TgtRst);
		list.add(TypeKey.Queuedepth);
		list.add(TypeKey.MsiEnable);
		list.add(TypeKey.LimitLog);
		list.add(TypeKey.FilterTarget);
		list.add(TypeKey.FilterTargetFx);
		list.add(TypeKey.FilterTargetFunc);
		list.add(TypeKey.MckLinkDown);
		list.add(TypeKey.LinkResetMode);
		list.add(TypeKey.InitResetNego);
		list.add(TypeKey.VportNum);
		list.add(TypeKey.CoreCtrl);
		list.add(TypeKey.CCtrlSize);
		list.add(TypeKey.ExchgPerCore);
		list.add(TypeKey.IntCoalescing);
		list.add(TypeKey.AddPerf);
		list.add(TypeKey.MultiQueue);


		ListDisplayDevParam = Collections.unmodifiableList(list);
	}

	/**
	 * Shorter key list returned by getListDisplayParam, wrapped unmodifiable the same way.
	 */
	private static final List<TypeKey> ListDisplayAllParam;
	static {
		List<TypeKey> list = new ArrayList<TypeKey>();

		list.add(TypeKey.MaxTrans);
		list.add(TypeKey.LinkDown);
		list.add(TypeKey.ResetDelay);
		list.add(TypeKey.MckRetry);
		list.add(TypeKey.ResetTimeout);
		list.add(TypeKey.AbortTimeout);
		list.add(TypeKey.TgtRst);
		list.add(TypeKey.Queuedepth);
		list.add(TypeKey.MsiEnable);
		list.add(TypeKey.LimitLog);
		list.add(TypeKey.FilterTarget);
		list.add(TypeKey.LinkResetMode);
		list.add(TypeKey.VportNum);
		list.add(TypeKey.ExchgPerCore);
		list.add(TypeKey.AddPerf);
		list.add(TypeKey.MultiQueue);

		ListDisplayAllParam = Collections.unmodifiableList(list);
	}

	public HFCVMUtilCmdPortFunc(
			String[] args,
			int parseStartPos)
	{
		// All parsing state is set up by the superclass from args and the start position; this
		// class adds no instance fields.
		super(args,parseStartPos);
		logger.finest("called after constructor of super class");

	}

	@Override
	protected TypeKey getOptParamType(String optStr) {
		
		// Plain map lookup, so any string not in the table yields null rather than an exception.
		return MapOptStrInfo.get(optStr);
	}

	protected List<TypeKey> getListDisplayDevParam() {
		return ListDisplayDevParam;
	}

	protected List<TypeKey> getListDisplayParam() {
		return ListDisplayAllParam;
	}

	//drv参照、表示系サブコマンドでdebugパラメータ、detailパラメータが指定されたときのエラーチェック
	@Override
	protected void extendCheckError()
			throws HFCVMUtilInvalidArgException
	{
		//表示サブコマンドの時のみ有効なパラメータ
		if (getSubCmd() != SubCommand.DISP) {
			
			// debug and detail are accepted only with the DISP subcommand; any other subcommand
			// with either flag fails as a syntax error.
			if (getDebug() == true || getDetail() == true) {
				logger.severe("cannot use parameter \"debug\" or \"detail\". SubCommand="
						+ getSubCmd());
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}

		// Even under DISP, debug also requires the DEVICE target, so debug on any other target is
		// rejected here.
		if (getDebug() == true) {
			if (getCmdTgt() != CmdTarget.DEVICE) {
				logger.severe("cannot use parameter \"debug\". CmdTarget ="
						+ getCmdTgt());
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
		}
	}

	//intcoalescing
	private void extendOptionParamIntCoalescing(
			TypeKey key)
					throws HFCVMUtilInvalidArgException
	{
		// The value is not stored under the IntCoalescing key itself; it is split into an encoded
		// time under the intdisable key and a flag under the intenable key.
		TypeKey key_disable = getOptParamType("intdisable");
		TypeKey key_enable = getOptParamType("intenable");
		String wk = null;
		int tw = 0;

		// Only non-DELETE commands carry a value token; under DELETE nothing is consumed here.
		if (subCmd != SubCommand.DELETE) {
			wk = getArg();
			forward();
		}

		if (subCmd != SubCommand.DELETE) {
			try {
				tw = Integer.valueOf(wk);
				// Accepted values are 0 to 300 in steps of 10, or above 300 up to 3000 in steps of
				// 100. For example 250 passes, 255 fails with ERR_PARAM_INVALID, 3500 with
				// ERR_PARAM_RANGE and a non-number with ERR_PARAM_NUMERAL.
				if (tw >= 0 && tw <= 300) {
					if ((tw % 10) != 0) {
						logger.severe(
								"Interrupt coalescing value error. not interval 10. value="
										+ tw);
						throw new HFCVMUtilInvalidArgException(
								HFCVMUtilInvalidArgExceptionType.ERR_PARAM_INVALID);

					}
				} else if (tw > 300 && tw <= 3000) {
					if ((tw % 100) != 0) {
						logger.severe(
								"Interrupt coalescing value error. not interval 100. value="
										+ tw);
						throw new HFCVMUtilInvalidArgException(
								HFCVMUtilInvalidArgExceptionType.ERR_PARAM_INVALID);
					}
				} else {
					logger.severe(
							"Interrupt coalescing value error. out of range. value="
									+ tw);
					throw new HFCVMUtilInvalidArgException(
							HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);
				}
			} catch (NumberFormatException e) {
				logger.severe(
						"Interrupt coalescing value error. not numeric. value="
								+ wk);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL);
			}
			// Replaces the decimal text with its encoded hex form, e.g. 250 becomes "39".
			wk = convertIntDisEnableValue(wk);
		} else {
			wk = null;
		}
		// Under DELETE both keys receive null.
		setCmdOptionParamMap(key_disable, wk);

		if (subCmd != SubCommand.DELETE) {
			// The enable flag is always "1" whenever a value was given.
			wk = "1";
		} else {
			wk = null;
		}
		setCmdOptionParamMap(key_enable, wk);
	}

	//mbgrp
	private void extendOptionParamMailboxGrp(
			TypeKey key)
					throws HFCVMUtilInvalidArgException
	{
		String wk = null;
		int tw = 0;

		// Each array holds one key per group 1 to 7, indexed by group number minus one.
		TypeKey[] rsplist = { TypeKey.MbGrpRsp0, TypeKey.MbGrpRsp1,
				TypeKey.MbGrpRsp2, TypeKey.MbGrpRsp3, TypeKey.MbGrpRsp4,
				TypeKey.MbGrpRsp5, TypeKey.MbGrpRsp6 };
		TypeKey[] retrylist = { TypeKey.MbGrpRetry0, TypeKey.MbGrpRetry1,
				TypeKey.MbGrpRetry2, TypeKey.MbGrpRetry3, TypeKey.MbGrpRetry4,
				TypeKey.MbGrpRetry5, TypeKey.MbGrpRetry6 };
		TypeKey[] redelaylist = { TypeKey.MbGrpReDelay0, TypeKey.MbGrpReDelay1,
				TypeKey.MbGrpReDelay2, TypeKey.MbGrpReDelay3,
				TypeKey.MbGrpReDelay4, TypeKey.MbGrpReDelay5,
				TypeKey.MbGrpReDelay6 };

		wk = getArg();
		// The syntax must begin with the keyword grp_no, followed by the group number.
		if (wk.equals("grp_no") == false) {
			logger.severe("no grp_no. paramType=" + key);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		forward();

		wk = getArg();
		try {
			// Bounds 1 and 7 match the seven entries in each array, so tw - 1 below indexes them;
			// a failure is logged and rethrown unchanged.
			HFCVMUtilCom.chkStrValRangeGlobal(wk, 10, 1, 7);
		} catch (HFCVMUtilInvalidArgException e) {
			logger.severe("grp_no is not numeric or out of range. value=" + wk);
			throw e;
		}
		forward();
		tw = Integer.valueOf(wk);

		TypeKey paramType = null;
		boolean setflg = false;

		// Consumes keyword and value pairs until the arguments run out or an unknown token
		// appears; the loop breaks without calling forward past that token.
		while (lastArg() == false) {
			paramType = null;
			wk = getArg();
			if (wk.equals("rsp")) {
				paramType = rsplist[tw - 1];
				forward();
				if (subCmd != SubCommand.DELETE) {
					wk = getArg();
					forward();
				} else {
					wk = null;
				}
			} else if (wk.equals("retry")) {
				paramType = retrylist[tw - 1];
				forward();
				if (subCmd != SubCommand.DELETE) {
					String wksec = getArg();
					forward();
					int wktw = 0x00;
					if (wksec.equals("time")) {
						wktw = 0x00;
					} else if (wksec.equals("count")) {
						// count sets bit 7 (128) on top of the number, while time leaves it clear;
						// e.g. "retry count 5" stores "133" and "retry time 5" stores "5".
						wktw = 0x01 << 7;
					} else {
						logger.severe(
								"mbgrp retry parameter error. no count or time. param="
										+ wksec);
						throw new HFCVMUtilInvalidArgException(
								HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
					}

					wk = getArg();
					forward();

					try {
						int wk_val = Integer.valueOf(wk);
						// Values 0 to 60 fit in the low seven bits, so the count flag never
						// overlaps the number.
						if (wk_val < 0 || wk_val > 60) {
							logger.severe("parameter range error. mbgrp retry value="
									+ wk_val);
							throw new HFCVMUtilInvalidArgException(
									HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);
						} else {
							wk = Integer
									.toString(Integer.valueOf(wk) | wktw);
						}
					} catch (NumberFormatException e) {
						logger.severe("non-numeric argument. param=" + wksec);
						throw new HFCVMUtilInvalidArgException(
								HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL);
					}
				} else {
					wk = null;
				}
			} else if (wk.equals("redelay")) {
				paramType = redelaylist[tw - 1];
				forward();
				if (subCmd != SubCommand.DELETE) {
					wk = getArg();
					forward();
				} else {
					wk = null;
				}
			} else {
				break;
			}
			setCmdOptionParamMap(paramType, wk);
			setflg = true;
		}
		// Without DELETE at least one pair is required. DELETE with only grp_no clears all three
		// keys of that group.
		if (setflg == false) {
			if (subCmd != SubCommand.DELETE) {
				logger.severe("no rsp, retry or redelay. paramType=" + key);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			} else {
				setCmdOptionParamMap(rsplist[tw - 1], null);
				setCmdOptionParamMap(retrylist[tw - 1], null);
				setCmdOptionParamMap(redelaylist[tw - 1], null);
			}
		}
	}


	//mailbox
	private void extendOptionParamMailbox(
			TypeKey key)
					throws HFCVMUtilInvalidArgException
	{
		String wk = null;
		int tw = 0;

		// One key per mailbox number 1 to 25, indexed by number minus one.
		TypeKey[] delaylist = { TypeKey.MailboxDelay0, TypeKey.MailboxDelay1,
				TypeKey.MailboxDelay2, TypeKey.MailboxDelay3,
				TypeKey.MailboxDelay4, TypeKey.MailboxDelay5,
				TypeKey.MailboxDelay6, TypeKey.MailboxDelay7,
				TypeKey.MailboxDelay8, TypeKey.MailboxDelay9,
				TypeKey.MailboxDelay10, TypeKey.MailboxDelay11,
				TypeKey.MailboxDelay12, TypeKey.MailboxDelay13,
				TypeKey.MailboxDelay14, TypeKey.MailboxDelay15,
				TypeKey.MailboxDelay16, TypeKey.MailboxDelay17,
				TypeKey.MailboxDelay18, TypeKey.MailboxDelay19,
				TypeKey.MailboxDelay20, TypeKey.MailboxDelay21,
				TypeKey.MailboxDelay22, TypeKey.MailboxDelay23,
				TypeKey.MailboxDelay24 };

		wk = getArg();
		if (wk.equals("mb_no") == false) {
			logger.severe("no mb_no. paramType=" + key);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		forward();

		wk = getArg();
		try {
			// Bounds 1 and 25 match the length of delaylist.
			HFCVMUtilCom.chkStrValRangeGlobal(wk, 10, 1, 25);
		} catch (HFCVMUtilInvalidArgException e) {
			logger.severe("mb_no is not numeric or out of range. value=" + wk);
			throw e;
		}
		forward();
		tw = Integer.valueOf(wk);

		TypeKey paramType = null;
		boolean setflg = false;

		// Same loop shape as mbgrp but with only the delay keyword; the delay value is stored as
		// given, with no range check in this method.
		while (lastArg() == false) {
			paramType = null;
			wk = getArg();
			if (wk.equals("delay")) {
				paramType = delaylist[tw - 1];
				forward();
				if (subCmd != SubCommand.DELETE) {
					wk = getArg();
					forward();
				} else {
					wk = null;
				}
			} else {
				break;
			}
			setCmdOptionParamMap(paramType, wk);
			setflg = true;
		}
		// DELETE with only mb_no clears that mailbox's delay key.
		if (setflg == false) {
			if (subCmd != SubCommand.DELETE) {
				logger.severe("no delay. paramType=" + key);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			} else {
				setCmdOptionParamMap(delaylist[tw - 1], null);
			}
		}
	}


	// option parameter, value セット
	@Override
		protected void extendSetCmdOptionParamList(
				TypeKey key)
						throws HFCVMUtilInvalidArgException
		{
			logger.finest("dummy called");
			// Only the three keys with multi-token syntax are handled here; any other key reaching
			// this hook is reported as a syntax error.
			if (key == TypeKey.IntCoalescing) {
				extendOptionParamIntCoalescing(key);
			} else if (key == TypeKey.MbGrpBase) {
				extendOptionParamMailboxGrp(key);
			} else if (key == TypeKey.MailboxBase) {
				extendOptionParamMailbox(key);
			} else {
				// fatal error
				logger.severe("not extend parameter. paramType=" + key);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
	}

	/**
	 * Packs a time into one byte: bits 5 to 7 hold a scale n and the low five bits hold value /
	 * 10^n. The ranges overlap and the first match wins, so 30 stays at scale 0 (0x1e). 250 goes
	 * to scale 1: (1<<5)|25 = 57, giving "39". 3000 goes to scale 2: (2<<5)|30 = 94, giving "5e".
	 * Values outside every range raise ERR_PARAM_RANGE, and non-numbers raise ERR_PARAM_SYNTAX.
	 */
	private String convertIntDisEnableValue(
			String intbase_ms)
					throws HFCVMUtilInvalidArgException
	{
		String tw;

		try {
			long time_value = Long.valueOf(intbase_ms);
			long out_data = 0;

			if (time_value >= 0 && time_value <= 31) {
				out_data = out_data | (0x0 << 5);
				out_data = out_data | time_value;
			} else if (time_value >= 10 && time_value <= 310) {
				out_data = out_data | (0x1 << 5);
				out_data = out_data | (time_value / 10);
			} else if (time_value >= 100 && time_value <= 3100) {
				out_data = out_data | (0x2 << 5);
				out_data = out_data | (time_value / 100);
			} else if (time_value >= 1000 && time_value <= 31000) {
				out_data = out_data | (0x3 << 5);
				out_data = out_data | (time_value / 1000);
			} else if (time_value >= 10000 && time_value <= 310000) {
				out_data = out_data | (0x4 << 5);
				out_data = out_data | (time_value / 10000);
			} else if (time_value >= 100000 && time_value <= 3100000) {
				out_data = out_data | (0x5 << 5);
				out_data = out_data | (time_value / 100000);
			} else if (time_value >= 1000000 && time_value <= 31000000) {
				out_data = out_data | (0x6 << 5);
				out_data = out_data | (time_value / 1000000);
			} else if (time_value >= 10000000 && time_value <= 310000000) {
				out_data = out_data | (0x7 << 5);
				out_data = out_data | (time_value / 10000000);
			} else {
				logger.severe("parameter range error. value=" + intbase_ms);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_RANGE);
			}

			// %x yields lowercase hex without leading zeros, e.g. 20 at scale 0 becomes "14".
			tw = String.format("%x", out_data);
		} catch (NumberFormatException e) {
			logger.severe("non-numeric argument.");
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		return tw;
	}
}

/*
 * Builds a fixed table that maps each option key to a shared SetOptionInfo object describing how a
 * raw option argument is converted and where the option may be applied. SetOptionInfo turns an
 * argument string into a normalised string, either through a word-to-code lookup map or through
 * integer parsing. It also keeps a per-option map of device IDs that accept the option. Subclasses
 * override convertValue to choose the conversion and setAllowDevice to choose the device set, and
 * the constructor calls setAllowDevice so the set exists before checkAllowDevice is used. Static
 * instances, tuned by instance initialiser blocks and static loops, are collected in textual order
 * into the read-only MapOptionInfo keyed by TypeKey.
 */
package com.elbelio.hfc.vmutil;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * set option infomation class
 */
public class HFCVMUtil_CmdMgrDefine {
	
	/** Option type */
	public enum TypeKey{
		/** extension wwnn/wwpn type info */
		WwnType,
		/** extension conn type info */
		ConnType,
		/** extension link speed info */
		LinkSpeed,
		/** extension max transfer size info */
		MaxTrans,
		/** extension login delay time info */
		LoginDelay,
		/** extension linkdown time info */
		LinkDown,
		/** extension reset delay time info */
		ResetDelay,
		/** extension mck retry count info */
		MckRetry,
		/** extension reset timeout info */
		ResetTimeout,
		/** extension abort timeout info */
		AbortTimeout,
		/** extension queue depth info */
		Queuedepth,
		/** extension interrupt type info */
		MsiEnable,
		/** extension logging mode info */
		LimitLog,
		/** extension filter target info */
		FilterTarget,
		/** extension npiv mode info */
		NpivMode,
		/** extension filter target fx info */
		FilterTargetFx,
		/** extension mck linkdown info */
		MckLinkDown,
		/** extension link reset mode info */
		LinkResetMode,
		/** extension init reset nego info */
		InitResetNego,
		/** extension vport num info */
		VportNum,
		/** extension target reset info */
		TgtRst,
		/** extension interrupt coalescing info */
		IntCoalescing,
		/** extension core ctrl info */
		CoreCtrl,
		/** extension core ctrl ex info */
		CCtrlEx,
		/** extension core ctrl size info */
		CCtrlSize,
		/** extension mport id info */
		MportId,
		/** extension exchg per core info */
		ExchgPerCore,
		/** extension add perf info */
		AddPerf,
		/** extension multi queue info */
		MultiQueue,
		/** old core ctrl size info */
		OldCCtrl,
		/** extension rft id skip info */
		RftIdSkip,
		/** extension mbox grp base addr info */
		MbGrpBase,
		/** extension mbox grp0 response delay info */
		MbGrpRsp0,
		/** extension mbox grp1 response delay info */
		MbGrpRsp1,
		/** extension mbox grp2 response delay info */
		MbGrpRsp2,
		/** extension mbox grp3 response delay info */
		MbGrpRsp3,
		/** extension mbox grp4 response delay info */
		MbGrpRsp4,
		/** extension mbox grp5 response delay info */
		MbGrpRsp5,
		/** extension mbox grp6 response delay info */
		MbGrpRsp6,
		/** extension mbox grp0 retry & delay info */
		MbGrpRetry0,
		/** extension mbox grp1 retry & delay info */
		MbGrpRetry1,
		/** extension mbox grp2 retry & delay info */
		MbGrpRetry2,
		/** extension mbox grp3 retry & delay info */
		MbGrpRetry3,
		/** extension mbox grp4 retry & delay info */
		MbGrpRetry4,
		/** extension mbox grp5 retry & delay info */
		MbGrpRetry5,
		/** extension mbox grp6 retry & delay info */
		MbGrpRetry6,
		/** extension mbox grp0 relay & delay info */
		MbGrpReDelay0,
		/** extension mbox grp1 relay & delay info */
		MbGrpReDelay1,
		/** extension mbox grp2 relay & delay info */
		MbGrpReDelay2,
		/** extension mbox grp3 relay & delay info */
		MbGrpReDelay3,
		/** extension mbox grp4 relay & delay info */
		MbGrpReDelay4,
		/** extension mbox grp5 relay & delay info */
		MbGrpReDelay5,
		/** extension mbox grp6 relay & delay info */
		MbGrpReDelay6,
		/** extension mbox base addr info */
		MailboxBase,
		/** extension mbox0 delay info */
		MailboxDelay0,
		/** extension mbox1 delay info */
		MailboxDelay1,
		/** extension mbox2 delay info */
		MailboxDelay2,
		/** extension mbox3 delay info */
		MailboxDelay3,
		/** extension mbox4 delay info */
		MailboxDelay4,
		/** extension mbox5 delay info */
		MailboxDelay5,
		/** extension mbox6 delay info */
		MailboxDelay6,
		/** extension mbox7 delay info */
		MailboxDelay7,
		/** extension mbox8 delay info */
		MailboxDelay8,
		/** extension mbox9 delay info */
		MailboxDelay9,
		/** extension mbox10 delay info */
		MailboxDelay10,
		/** extension mbox11 delay info */
		MailboxDelay11,
		/** extension mbox12 delay info */
		MailboxDelay12,
		/** extension mbox13 delay info */
		MailboxDelay13,
		/** extension mbox14 delay info */
		MailboxDelay14,
		/** extension mbox15 delay info */
		MailboxDelay15,
		/** extension mbox16 delay info */
		MailboxDelay16,
		/** extension mbox17 delay info */
		MailboxDelay17,
		/** extension mbox18 delay info */
		MailboxDelay18,
		/** extension mbox19 delay info */
		MailboxDelay19,
		/** extension mbox20 delay info */
		MailboxDelay20,
		/** extension mbox21 delay info */
		MailboxDelay21,
		/** extension mbox22 delay info */
		MailboxDelay22,
		/** extension mbox23 delay info */
		MailboxDelay23,
		/** extension mbox24 delay info */
		MailboxDelay24,
		/** extension mailbox retery info */
		MbForceRetry,
		/** extension core degradation info */
		CoreDeg,
		/** extension int disable info */
		IntDisable,
		/** extension int enable info */
		IntEnable,
		/** extension filter target func info */
		FilterTargetFunc,
		/** extension hba isolation info */
		HbaIsolation,
		/** extension ld err limit ex info */
		LdErrLimS,
		/** extension if err limit info */
		IfErrLim,
		/** extension timeout error limit info */
		ToErrLim,
		/** extension routine error enable info */
		RtErrEnable,
		/** extension timeout error reset retry info */
		ToResetRetry,
		/** extension isolation command info */
		IsolCmd,
		/** extension abort total time info */
		AbortTotalTime,
		/** extension target total time info */
		TargetTotalTime,
		/** extension bios info */
		Bios,
		/** extension boot priority info */
		BootPriority,
		/** extension boot device list info */
		BootDeviceList,
		/** extension spinup delay info */
		SpinupDelay,
		/** extension forced default param info */
		ForcedDefPrm,
		/** extension additional/unlimited wwpn info */
		AdditionalWWPN,
		/** extension pre-configure info */
		PreConfigure,
		/** extension other info */
		Extra,
		/** unregister info */
		OTHER
	}
	
	/** Option Value type */
	public enum ValTypeE{
		/** no value */
		valTypeNone,
		/** numeral value */
		valTypeIntD,
		/** hexadecimal numeral value */
		valTypeIntH,
		/** string value */
		valTypeStr,
		/** extension value */
		valTypeExtend,
		/** other value */
		valTypeOther
	}
	
	/**
	 * maskTgtAll (0x01) and maskTgtDev (0x02) occupy separate bits, so the option objects below
	 * combine them with | into 0x03 to mark an option for both targets, while maskTgtNone leaves
	 * both bits clear.
	 */
	public static final byte maskTgtNone = 0x00;
	public static final byte maskTgtDev  = 0x02;
	/**
	 * All three are static final with constant initialisers, so maskTgtAll | maskTgtDev is a
	 * compile-time constant that fits in a byte and can be assigned to the byte field
	 * maskOptTarget without a cast; if they stopped being constants those assignments would no
	 * longer compile.
	 */
	public static final byte maskTgtAll  = 0x01;
	
	/**
	 * extention set option information base class
	 */
	public static class SetOptionInfo{
		/** execute mask hba/instance command */
		public byte maskOptTarget = maskTgtNone;
		/** setting delete */
		public Boolean delete = false;
		/** execute value argument */
		public int chgParamMode = 0;
		/** extension type */
		public ValTypeE valueType = ValTypeE.valTypeNone;
		/** extension option flag */
		public Boolean extend = false;
		/**
		 * Maps a device ID to whether this option may be set on it. It starts null, but the
		 * constructor replaces it through setAllowDevice. checkAllowDevice treats a null map, a
		 * missing ID and a false entry alike as not allowed.
		 */
		public Map<Integer, Boolean> allowDevice = null;
		/**
		 * Fetched once per instance at construction, so the static option objects below obtain it
		 * during class initialisation; convertValue uses it to log rejected input before throwing.
		 */
		protected Logger logger = HFCVMUtilCom.getLogger();
		
		/**
		 * Constructor
		 */
		public SetOptionInfo() {
			// Runs the most-derived override of setAllowDevice during construction, before a
			// subclass's own field initialisers such as index = -1 have run. This works because
			// every override only writes allowDevice, a field of this class whose null initialiser
			// has already run, and reads HFCVMUtilCom constants. Anonymous-subclass initialiser
			// blocks run after this constructor returns, so they can still adjust the other
			// fields.
			setAllowDevice();
		}
		
		/**
		 * Convert argument value string charactor type
		 * @param paramType the type of parameter
		 * @param valueStr the value of before convert
		 * @param map char type value & convert value map
		 * @return string value of after convert
		 * @throws HFCVMUtilInvalidArgException
		 */
		public String convertValue(TypeKey paramType, String valueStr,
				Map<String, String> map)
						throws HFCVMUtilInvalidArgException {
			// With a table, the raw string must match one of its keys exactly, and the lookup is
			// case-sensitive: for ConnTypeSetOptInfo "auto" becomes "0", while "Auto" or " auto"
			// is rejected.
			if (null != map) {
				String cnvStr = map.get(valueStr);
				// A missing key means the word is not one the option accepts, so it is logged and
				// rejected as a syntax error rather than a numeric one. A null valueStr ends here
				// too, because HashMap.get returns null for a null key that was never stored.
				if (null == cnvStr) {
					logger.severe("value info convert table error. paramType=" + paramType + " value=" + valueStr);
					throw new HFCVMUtilInvalidArgException(
							HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				}
				return cnvStr;
			}
			// With no table, the input comes back unchanged and is not checked at all.
			return valueStr;
		}
		
		/**
		 * Convert argument value string charactor type
		 * @param paramType the type of parameter
		 * @param valueStr the value of before convert
		 * @return string value of after convert
		 * @throws HFCVMUtilInvalidArgException
		 */
		public String convertValue(TypeKey paramType, String valueStr, int radix)
				throws HFCVMUtilInvalidArgException {
			String out = null;
			// Round-tripping through Integer.parseInt both validates the text and normalises it to
			// plain decimal: "007" gives "7" with radix 10, and "0x1F" gives "31" with radix 16.
			try{
				if (radix == 16) {
					// Only a lower-case 0x at the very start is removed, so "0x1f" parses to 31
					// while "0X1F" keeps its X and fails as non-numeric. A null valueStr throws
					// NullPointerException here, which the NumberFormatException catch does not
					// handle.
					valueStr = valueStr.replaceFirst("^0x", "");
				}
				// parseInt accepts a leading sign and rejects empty text and anything outside the
				// int range; hex "80000000" (2147483648), for example, is one past
				// Integer.MAX_VALUE. Every such failure is a NumberFormatException. The output is
				// always decimal, whatever radix was used to read the input.
				out = String.valueOf(Integer.parseInt(valueStr, radix));
			} catch (NumberFormatException e){
				// Every parse failure, including a null string read with radix 10, is reported as
				// a numeral error. The logged value is the string after any 0x prefix was
				// stripped.
				logger.severe("Non-numeric argument. paramType=" + paramType + " value=" + valueStr);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_NUMERAL);
			}
			return out;
		}
		
		/**
		 * Convert argument value string charactor type
		 * @param paramType the type of parameter
		 * @param valueStr the value of before convert
		 * @return string value of after convert
		 * @throws HFCVMUtilInvalidArgException
		 */
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			// Subclasses that do not override this overload inherit plain decimal integer
			// checking, which is how options such as max transfer size or queue depth validate
			// their values. The subclasses that need word tables or hexadecimal call the other
			// overloads directly.
			return convertValue(paramType, valueStr, 10);
		}
		
		/** device IDs allowed for this option */
		public void setAllowDevice() {
			// The base set allows all six listed device IDs. Each override repeats the same six
			// keys with its own true or false values, so checkAllowDevice gets an explicit answer
			// for each of them and false for any other ID.
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
		
		/**
		 * Answers whether deviceId may receive this option. It returns false rather than throwing
		 * when the map is absent or the ID has no entry, for example an ID outside the six listed
		 * constants.
		 */
		public Boolean checkAllowDevice(Integer deviceId) {
			if (this.allowDevice == null) {
				return false;
			}
			Boolean out = this.allowDevice.get(deviceId);
			if (out == null) {
				return false;
			}
			return (out == null) ? false : out.booleanValue();
		}
		
		/**
		 * The base version ignores both arguments and returns the stored chgParamMode.
		 * TargetFilterFxSetOptInfo overrides it and can return 0 instead, depending on the target.
		 */
		public int getChgParamMode(HFCVMUtil_InfoControl infoCtrl, int vmhbaNo) {
			return this.chgParamMode;
		}
	}
	
	/** connect type infomation */
	public static class ConnTypeSetOptInfo extends SetOptionInfo{
		/**
		 * Builds the word table on every call and passes it to the table overload, which skips
		 * numeric parsing entirely. Only auto, ptop and loop are accepted, mapping to 0, 1 and 3,
		 * so no input produces 2 and a typed "0" is refused.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("auto", "0");
			map.put("ptop", "1");
			map.put("loop", "3");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** link speed infomation */
	public static class LinkSpeedSetOptInfo extends SetOptionInfo{
		/**
		 * Numeric speeds are also matched as exact strings, so "8" passes while "08", "3" or "32"
		 * fail with a syntax error instead of being parsed. "auto" is the only word and maps to 0.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("auto", "0");
			map.put("1", "1");
			map.put("2", "2");
			map.put("4", "4");
			map.put("8", "8");
			map.put("16", "16");

			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** max transfer size infomation */
	public static class MaxTransSetOptInfo extends SetOptionInfo{
	};
	
	/** login delay time infomation */
	public static class LoginDelayTimeSetOptInfo extends SetOptionInfo{
	};
	
	/** linkdown time infomation */
	public static class LinkDownTimeSetOptInfo extends SetOptionInfo{
	};
	
	/** reset delay time infomation */
	public static class ResetDelayTimeSetOptInfo extends SetOptionInfo{
	};
	
	/** mck retry count infomation */
	public static class MckRetryCountSetOptInfo extends SetOptionInfo{
	};
	
	/** reset timeout infomation */
	public static class ResetTimeoutSetOptInfo extends SetOptionInfo{
	};
	
	/** abort timeout infomation */
	public static class AbortTimeoutSetOptInfo extends SetOptionInfo{
	};
	
	/** queue depth infomation */
	public static class QueueDepthSetOptInfo extends SetOptionInfo{
	};
	
	/** interrupt type infomation */
	public static class InterruptTypeSetOptInfo extends SetOptionInfo{
		/**
		 * Accepts int, msi, msix and mque, mapped in that order to 0 through 3; any other text,
		 * digits included, is rejected.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("int", "0");
			map.put("msi", "1");
			map.put("msix", "2");
			map.put("mque", "3");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** logging mode infomation */
	public static class LoggingModeSetOptInfo extends SetOptionInfo{
		/**
		 * def, disable and verbose map to 0, 1 and 2; a numeric argument such as "1" is not a key
		 * and is refused.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("def", "0");
			map.put("disable", "1");
			map.put("verbose", "2");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** filter target infomation */
	public static class TargetFilterSetOptInfo extends SetOptionInfo{
		/**
		 * Here no maps to 0 and pid to 1, the reverse of TargetFilterFxSetOptInfo, so the same
		 * word yields a different code depending on which option key selected the object.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("no", "0");
			map.put("pid", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		/**
		 * Allows the first five listed device IDs and denies DeviceIdFIVE_FX, the opposite of most
		 * device-restricted options further down.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, false);
		}
	};
	
	/** npiv enable infomation */
	public static class NpivEnableSetOptInfo extends SetOptionInfo{
		/**
		 * disable and enable map to 0 and 1; no other spelling and no digit is accepted.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** filter target fx infomation */
	public static class TargetFilterFxSetOptInfo extends SetOptionInfo{
		/**
		 * pid maps to 0 and no to 1, the reverse of the TargetFilterSetOptInfo table.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("pid", "0");
			map.put("no", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		/**
		 * Keeps the stored mode only for a command aimed at one vmhba whose device ID equals
		 * DeviceIdFIVE_FX. An instance-wide command (vmhbaNo of -1), any other device ID, or any
		 * exception while looking up the port all yield 0. For targetFilterFxOptInfo, whose stored
		 * mode is 0x85, the result is therefore either 0x85 or 0.
		 */
		@Override
		public int getChgParamMode(HFCVMUtil_InfoControl infoCtrl, int vmhbaNo) {
			int outChgParamMode = this.chgParamMode;
			
			try {
				// -1 is tested first, so infoCtrl is never queried for an instance command.
				if (-1 == vmhbaNo) {
					/* instance command */
					outChgParamMode = 0;
				} else if (HFCVMUtilCom.DeviceIdFIVE_FX != infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getDeviceId()) {
					/* mask hba command & device ID is not 12400 */
					outChgParamMode = 0;
				} else {
					// nop
				}
			} catch(Exception e) {
				// Catching Exception turns a null infoCtrl, a failed lookup or a null port entry
				// into mode 0 instead of aborting the command.
				outChgParamMode = 0;
			}
			
			return outChgParamMode;
		}
	};
	
	/** filter target func infomation */
	public static class TargetFilterFuncSetOptInfo extends SetOptionInfo{
	};
	
	/** mck linkdown infomation */
	public static class MckLinkDownSetOptInfo extends SetOptionInfo{
		/**
		 * Delegates to the radix overload with base 10, the same path the inherited two-argument
		 * overload takes, so values are checked and normalised as decimal integers.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			return super.convertValue(paramType, valueStr, 10);
		}
		
		/**
		 * Only DeviceIdFIVE_FX accepts this option; the other five listed IDs are explicitly
		 * false.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** link reset mode infomation */
	public static class LinkResetModeSetOptInfo extends SetOptionInfo{
		/**
		 * multi maps to 0 and single to 1; no other value is accepted.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("multi", "0");
			map.put("single", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		/**
		 * Same FX-only device set as the link-down option above.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** init reset nego infomation */
	public static class LinkResetNegoSetOptInfo extends SetOptionInfo{
		/**
		 * No convertValue override, so values go through the inherited decimal parse; this device
		 * set limits the option to DeviceIdFIVE_FX.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** vport num infomation */
	public static class VportNumSetOptInfo extends SetOptionInfo{
		/**
		 * Also inherits decimal parsing and is limited to DeviceIdFIVE_FX.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** target reset infomation */
	public static class TgtRstSetOptInfo extends SetOptionInfo{
		/**
		 * disable and enable map to 0 and 1.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		/**
		 * Only DeviceIdFIVE_FX is allowed.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** interrupt coalescing infomation */
	public static class IntCoalescingSetOptInfo extends SetOptionInfo{
		/**
		 * Inherits decimal parsing; the value is checked only for being an int, not for a range.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** core ctrl infomation */
	public static class CoreCtrlSetOptInfo extends SetOptionInfo{
		/**
		 * minq, ex and iosize map to 0, 1 and 3, so no word produces 2.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("minq", "0");
			map.put("ex", "1");
			map.put("iosize", "3");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		/**
		 * Only DeviceIdFIVE_FX is allowed.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** core ctrl ex infomation */
	public static class CCtrlExSetOptInfo extends SetOptionInfo{
		/**
		 * Inherits decimal parsing and is limited to DeviceIdFIVE_FX.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** core ctrl size infomation */
	public static class CCtrlSizeSetOptInfo extends SetOptionInfo{
		/**
		 * Inherits decimal parsing and is limited to DeviceIdFIVE_FX.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mport id infomation */
	public static class MportIdSetOptInfo extends SetOptionInfo{
		/**
		 * disable and enable map to 0 and 1.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** exchg per core infomation */
	public static class ExchgPerCoreSetOptInfo extends SetOptionInfo{
		/**
		 * off gives 0 but on gives 192 rather than 1, so the emitted string is the numeric setting
		 * itself. Typing "192" directly is rejected, because only the words are keys.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("off", "0");
			map.put("on", "192");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		/**
		 * Only DeviceIdFIVE_FX is allowed.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** add perf infomation */
	public static class AddPerfSetOptInfo extends SetOptionInfo{
		/**
		 * off and on map to 0 and 1.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("off", "0");
			map.put("on", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** multi queue infomation */
	public static class MultiQueueSetOptInfo extends SetOptionInfo{
		/**
		 * disable and enable map to 0 and 1.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** rft id skip infomation */
	public static class RftIdSkipSetOptInfo extends SetOptionInfo{
		/**
		 * off and on map to 0 and 1.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("off", "0");
			map.put("on", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/***** Mailbox Section *****/
	/** mailbox group base address infomation */
	public static class MbgrpBaseOptInfo extends SetOptionInfo{
		/**
		 * No convertValue override, so the base-address value must be a decimal int; a 0x-prefixed
		 * address fails as non-numeric because radix 10 does no prefix stripping.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mailbox group n response delay infomation */
	public static class MbgrpRspSetOptInfo extends SetOptionInfo{
		/**
		 * Group number this object is tied to. It stays -1 until setGrpNo is called, which the
		 * static loop below does with 0 to 6 to match the MbGrpRsp0 to MbGrpRsp6 keys.
		 */
		private int index = -1;
		
		public void setGrpNo(int no) {
			this.index = no;
		}
		
		public int getGrpNo() {
			return this.index;
		}
		
		/**
		 * The response-delay value itself inherits decimal parsing; only DeviceIdFIVE_FX is
		 * allowed.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mailbox group n retry func infomation */
	public static class MbgrpRetryFuncSetOptInfo extends SetOptionInfo{
		/**
		 * Group number, -1 until the static loop assigns 0 to 6 for the MbGrpRetry0 to MbGrpRetry6
		 * keys.
		 */
		private int index = -1;
		
		public void setGrpNo(int no) {
			this.index = no;
		}
		
		public int getGrpNo() {
			return this.index;
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mailbox group n delay func infomation */
	public static class MbgrpReDelayFuncSetOptInfo extends SetOptionInfo{
		/**
		 * Group number, -1 until the static loop assigns 0 to 6 for the MbGrpReDelay0 to
		 * MbGrpReDelay6 keys.
		 */
		private int index = -1;
		
		public void setGrpNo(int no) {
			this.index = no;
		}
		
		public int getGrpNo() {
			return this.index;
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mailbox base address infomation */
	public static class MbBaseOptInfo extends SetOptionInfo{
		/**
		 * Like the group base address, this value inherits decimal-only parsing with no hex prefix
		 * handling.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mailbox n delay infomation */
	public static class MbDelaySetOptInfo extends SetOptionInfo{
		/**
		 * Mailbox number, -1 until setMbNo is called; the static loop assigns 0 to 24, matching
		 * MailboxDelay0 to MailboxDelay24.
		 */
		private int index = -1;
		
		public void setMbNo(int no) {
			this.index = no;
		}
		
		public int getMbNo() {
			return this.index;
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** mailbox force retry infomation */
	public static class MbForceRetrySetOptInfo extends SetOptionInfo{
		/**
		 * on maps to 1 and off to 0; no other value is accepted.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("on", "1");
			map.put("off", "0");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** core degradation info */
	public static class CoreDegSetOptInfo extends SetOptionInfo{
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** int disable info */
	public static class IntDisableSetOptInfo extends SetOptionInfo{
		/**
		 * Reads the value as hexadecimal with an optional lower-case 0x prefix and returns it in
		 * decimal: "0xff" and "ff" both become "255", and a plain "10" is read as hex and yields
		 * "16".
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			return super.convertValue(paramType, valueStr, 16);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** int enable info */
	public static class IntEnableSetOptInfo extends SetOptionInfo{
		/**
		 * Same hexadecimal-in, decimal-out conversion as IntDisableSetOptInfo, so "0x8" becomes
		 * "8" and "0x10" becomes "16".
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			return super.convertValue(paramType, valueStr, 16);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** bios info */
	public static class BiosSetOptInfo extends SetOptionInfo{
		/**
		 * disable and enable map to 0 and 1. No setAllowDevice override, so all six listed device
		 * IDs keep the base permission.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** boot priority info */
	public static class BootPrioritySetOptInfo extends SetOptionInfo{
		/**
		 * disable and enable map to 0 and 1.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** boot device list info */
	public static class BootDeviceSetOptInfo extends SetOptionInfo{
		/**
		 * Returns the argument as given, with no table, parse or format check, so any text,
		 * including empty text or null, reaches the caller unchanged.
		 */
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			return valueStr;
		}
	};
	
	/** spinup delay info */
	public static class SpinupDelaySetOptInfo extends SetOptionInfo{
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** forced default param info */
	public static class ForcedDefParamSetOptInfo extends SetOptionInfo{
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
	};
	
	/** add wwn info */
	public static class AddWwnSetOptInfo extends SetOptionInfo{
		@Override
		public String convertValue(TypeKey paramType, String valueStr) throws HFCVMUtilInvalidArgException {
			// Strips one leading lower-case 0x and validates the rest with
			// HFCVMUtilCom.checkFormWWN. Unlike the numeric paths, it returns the stripped text
			// itself rather than a reparsed number, so leading zeros are kept.
			String cnvValueStr = valueStr.replaceFirst("^0x", "");
			if (!HFCVMUtilCom.checkFormWWN(cnvValueStr)) {
				// The log records the argument exactly as given, before the prefix was stripped.
				logger.severe("WWN format error. paramType=" + paramType + " value=" + valueStr);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_WWN_FORMAT);
			}
			return cnvValueStr;
		}
	};
	
	/** pre-configure info */
	public static class PreConfigSetOptInfo extends SetOptionInfo{
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			// disable and enable map to 0 and 1.
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		/**
		 * All six listed IDs are false, and unlisted IDs have no entry, so checkAllowDevice
		 * returns false for every device ID this option is checked against.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, false);
		}
	};
	
	/** ld error limit info */
	public static class LdErrLimSSetOptInfo extends SetOptionInfo{
		/**
		 * All six true, the same set the base class builds, so the permission result is unchanged
		 * from the default.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** if error limit info */
	public static class IfErrLimSetOptInfo extends SetOptionInfo{
		/**
		 * Allows every listed device, as the base class does.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** timeout error limit info */
	public static class ToErrLimSetOptInfo extends SetOptionInfo{
		/**
		 * Allows every listed device, as the base class does.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** routine error enable info */
	public static class RtErrEnableSetOptInfo extends SetOptionInfo{
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			// disable and enable map to 0 and 1.
			Map<String, String> map = new HashMap<String, String>();
			map.put("disable", "0");
			map.put("enable", "1");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** timeout error reset retry info */
	public static class ToResetRetrySetOptInfo extends SetOptionInfo{
		/**
		 * Allows the first five listed IDs and denies DeviceIdFIVE_FX, the same split as
		 * TargetFilterSetOptInfo.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, true);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, false);
		}
	};
	
	/** isolation command info */
	public static class IsolCmdSetOptInfo extends SetOptionInfo{
		@Override
		public String convertValue(TypeKey paramType, String valueStr)
				throws HFCVMUtilInvalidArgException {
			// on maps to 1 and off to 0.
			Map<String, String> map = new HashMap<String, String>();
			map.put("on", "1");
			map.put("off", "0");
			
			return super.convertValue(paramType, valueStr, map);
		}
		
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** abort total time info */
	public static class AbortTotalTimeSetOptInfo extends SetOptionInfo{
		/**
		 * Inherits decimal parsing; only DeviceIdFIVE_FX is allowed.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** target total time info */
	public static class TargetTotalTimeSetOptInfo extends SetOptionInfo{
		/**
		 * Inherits decimal parsing; only DeviceIdFIVE_FX is allowed.
		 */
		@Override
		public void setAllowDevice() {
			this.allowDevice = new HashMap<Integer, Boolean>(6);
			
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE1, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE2, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE4, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE10G, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_EX, false);
			this.allowDevice.put(HFCVMUtilCom.DeviceIdFIVE_FX, true);
		}
	};
	
	/** extra option info */
	public static class DummySetOptInfo extends SetOptionInfo{
		
	};
	
	/** ConnectType setting info */
	public final static HFCVMUtil_CmdMgrDefine.ConnTypeSetOptInfo connTypeOptInfo =
			new HFCVMUtil_CmdMgrDefine.ConnTypeSetOptInfo() {{
		// These assignments sit in an instance initialiser of an anonymous subclass, so they run
		// after the SetOptionInfo constructor has built allowDevice and they override the field
		// defaults. The runtime class is the anonymous subclass, though instanceof
		// ConnTypeSetOptInfo still holds.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** LinkSpeed setting info */
	public final static HFCVMUtil_CmdMgrDefine.LinkSpeedSetOptInfo LinkSpeedOptInfo =
			new HFCVMUtil_CmdMgrDefine.LinkSpeedSetOptInfo() {{
		// Device-only target; chgParamMode is not assigned and keeps its default of 0.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** MaxTransferSize setting info */
	public final static HFCVMUtil_CmdMgrDefine.MaxTransSetOptInfo maxTransOptInfo =
			new HFCVMUtil_CmdMgrDefine.MaxTransSetOptInfo() {{
		// maskTgtAll | maskTgtDev is 0x01 | 0x02 = 0x03, so both target bits are set.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		extend = false;
	}};
	
	/** LoginDelayTime setting info */
	public final static HFCVMUtil_CmdMgrDefine.LoginDelayTimeSetOptInfo loginDelayTimeOptInfo =
			new HFCVMUtil_CmdMgrDefine.LoginDelayTimeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// A device-only option that still carries a non-zero mode; the inherited getChgParamMode
		// returns 0x89 unchanged for every target.
		chgParamMode = 0x89;
		extend = false;
	}};
	
	/** LinkDownTime setting info */
	public final static HFCVMUtil_CmdMgrDefine.LinkDownTimeSetOptInfo linkDownTimeOptInfo =
			new HFCVMUtil_CmdMgrDefine.LinkDownTimeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// This mode and those of the next three entries (0x07, 0x08, 0x09, 0x0a) are independent
		// literals that nothing here derives or checks.
		chgParamMode = 0x06;
		extend = false;
	}};
	
	/** ResetDelayTime setting info */
	public final static HFCVMUtil_CmdMgrDefine.ResetDelayTimeSetOptInfo resetDelayTimeOptInfo =
			new HFCVMUtil_CmdMgrDefine.ResetDelayTimeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x07;
		extend = false;
	}};
	
	/** MckRetryCount setting info */
	public final static HFCVMUtil_CmdMgrDefine.MckRetryCountSetOptInfo MckRetryCountOptInfo =
			new HFCVMUtil_CmdMgrDefine.MckRetryCountSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x08;
		extend = false;
	}};
	
	/** ResetTimeout setting info */
	public final static HFCVMUtil_CmdMgrDefine.ResetTimeoutSetOptInfo resetTimeoutOptInfo =
			new HFCVMUtil_CmdMgrDefine.ResetTimeoutSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x09;
		extend = false;
	}};
	
	/** AbortTimeout setting info */
	public final static HFCVMUtil_CmdMgrDefine.AbortTimeoutSetOptInfo abortTimeoutOptInfo =
			new HFCVMUtil_CmdMgrDefine.AbortTimeoutSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x0a;
		extend = false;
	}};
	
	/** QueueDepth setting info */
	public final static HFCVMUtil_CmdMgrDefine.SetOptionInfo queueDepthOptInfo =
			new HFCVMUtil_CmdMgrDefine.QueueDepthSetOptInfo() {{
		// Declared with the base type, unlike its neighbours, so code reading this field sees only
		// SetOptionInfo members, although the object is a QueueDepthSetOptInfo.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		extend = false;
	}};
	
	/** InterruptType setting info */
	public final static HFCVMUtil_CmdMgrDefine.InterruptTypeSetOptInfo interruptTypeOptInfo =
			new HFCVMUtil_CmdMgrDefine.InterruptTypeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		extend = false;
	}};
	
	/** LoggingMode setting info */
	public final static HFCVMUtil_CmdMgrDefine.LoggingModeSetOptInfo loggingModeOptInfo =
			new HFCVMUtil_CmdMgrDefine.LoggingModeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// Mode 0x01, with the word table def, disable and verbose converting the argument.
		chgParamMode = 0x01;
		extend = false;
	}};
	
	/** TargetFilter setting info */
	public final static HFCVMUtil_CmdMgrDefine.TargetFilterSetOptInfo targetFilterOptInfo =
			new HFCVMUtil_CmdMgrDefine.TargetFilterSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x02;
		extend = false;
	}};
	
	/** NpivEnable setting info */
	public final static HFCVMUtil_CmdMgrDefine.NpivEnableSetOptInfo npivEnableOptInfo =
			new HFCVMUtil_CmdMgrDefine.NpivEnableSetOptInfo() {{
		// Only the maskTgtAll bit is set; this is the one entry here with maskTgtAll but without
		// maskTgtDev.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll;
		delete = true;
		extend = false;
	}};
	
	/** TargetFilterFx setting info */
	public final static HFCVMUtil_CmdMgrDefine.TargetFilterFxSetOptInfo targetFilterFxOptInfo =
			new HFCVMUtil_CmdMgrDefine.TargetFilterFxSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		// 0x85 is returned only when TargetFilterFxSetOptInfo.getChgParamMode finds a
		// DeviceIdFIVE_FX vmhba; every other target gets 0.
		chgParamMode = 0x85;
		extend = false;
	}};
	
	/** TargetFilterFunc setting info */
	public final static HFCVMUtil_CmdMgrDefine.TargetFilterFuncSetOptInfo targetFilterFuncOptInfo =
			new HFCVMUtil_CmdMgrDefine.TargetFilterFuncSetOptInfo() {{
	}};
	
	/** MckLinkDown setting info */
	public final static HFCVMUtil_CmdMgrDefine.MckLinkDownSetOptInfo MckLinkDownOptInfo =
			new HFCVMUtil_CmdMgrDefine.MckLinkDownSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// Mode 0x50, used together with the FX-only device set of MckLinkDownSetOptInfo.
		chgParamMode = 0x50;
		extend = false;
	}};
	
	/** LinkResetMode setting info */
	public final static HFCVMUtil_CmdMgrDefine.LinkResetModeSetOptInfo LinkResetModeOptInfo =
			new HFCVMUtil_CmdMgrDefine.LinkResetModeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x05;
		extend = false;
	}};
	
	/** LinkResetNego setting info */
	public final static HFCVMUtil_CmdMgrDefine.LinkResetNegoSetOptInfo LinkResetNegoOptInfo =
			new HFCVMUtil_CmdMgrDefine.LinkResetNegoSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x54;
		extend = false;
	}};
	
	/** VportNum setting info */
	public final static HFCVMUtil_CmdMgrDefine.VportNumSetOptInfo VportNumOptInfo =
			new HFCVMUtil_CmdMgrDefine.VportNumSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		extend = false;
	}};
	
	/** TgtRst setting info */
	public final static HFCVMUtil_CmdMgrDefine.TgtRstSetOptInfo TgtRstOptInfo =
			new HFCVMUtil_CmdMgrDefine.TgtRstSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x1d;
		extend = false;
	}};
	
	/** IntCoalescing setting info */
	public final static HFCVMUtil_CmdMgrDefine.IntCoalescingSetOptInfo IntCoalescingOptInfo =
			new HFCVMUtil_CmdMgrDefine.IntCoalescingSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		// Marked as an extended value, with valTypeExtend, extend true and chgParamMode -1 instead
		// of a mode code; the group and mailbox base-address entries use the same combination.
		valueType = HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeExtend;
		delete = true;
		chgParamMode = -1;
		extend = true;
	}};
	
	/** CoreCtrl setting info */
	public final static HFCVMUtil_CmdMgrDefine.CoreCtrlSetOptInfo CoreCtrlOptInfo =
			new HFCVMUtil_CmdMgrDefine.CoreCtrlSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// Device-only target with mode 0x04; the argument must be one of minq, ex or iosize.
		chgParamMode = 0x04;
		extend = false;
	}};
	
	/** CCtrlEx setting info */
	public final static HFCVMUtil_CmdMgrDefine.CCtrlExSetOptInfo CCtrlExOptInfo =
			new HFCVMUtil_CmdMgrDefine.CCtrlExSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x18;
		extend = false;
	}};
	
	/** CCtrlSize setting info */
	public final static HFCVMUtil_CmdMgrDefine.CCtrlSizeSetOptInfo CCtrlSizeOptInfo =
			new HFCVMUtil_CmdMgrDefine.CCtrlSizeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x19;
		extend = false;
	}};
	
	/** MportId setting info */
	public final static HFCVMUtil_CmdMgrDefine.MportIdSetOptInfo MportIdOptInfo =
			new HFCVMUtil_CmdMgrDefine.MportIdSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		// delete stays false and chgParamMode is left at 0.
		delete = false;
		extend = false;
	}};
	
	/** ExchgPerCore setting info */
	public final static HFCVMUtil_CmdMgrDefine.ExchgPerCoreSetOptInfo ExchgPerCoreOptInfo =
			new HFCVMUtil_CmdMgrDefine.ExchgPerCoreSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x1b;
		extend = false;
	}};
	
	/** AddPerf setting info */
	public final static HFCVMUtil_CmdMgrDefine.AddPerfSetOptInfo AddPerfOptInfo =
			new HFCVMUtil_CmdMgrDefine.AddPerfSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x13;
		extend = false;
	}};
	
	/** MultiQueue setting info */
	public final static HFCVMUtil_CmdMgrDefine.MultiQueueSetOptInfo MultiQueueOptInfo =
			new HFCVMUtil_CmdMgrDefine.MultiQueueSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		extend = false;
	}};
	
	/** RftIdSkip setting info */
	public final static HFCVMUtil_CmdMgrDefine.RftIdSkipSetOptInfo RftIdSkipOptInfo =
			new HFCVMUtil_CmdMgrDefine.RftIdSkipSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		// delete is false while a mode of 0x52 is still set.
		chgParamMode = 0x52;
		extend = false;
	}};
	
	/***** Mailbox Section *****/
	/** MbGrpBase setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbgrpBaseOptInfo MbgrpBaseOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbgrpBaseOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		// Same extended-value combination as IntCoalescingOptInfo, but with both target bits set.
		valueType = HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeExtend;
		delete = true;
		chgParamMode = -1;
		extend = true;
	}};
	
	/** MbGrpRsp setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbgrpRspSetOptInfo[] MbGrpRspOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbgrpRspSetOptInfo[7];
	
	static {
		// Fills all seven slots during class initialisation with fresh objects, giving group i the
		// mode 0x55 + i (0x55 to 0x5b) and the group number i. The array length has to match the
		// MbGrpRsp0 to MbGrpRsp6 keys that the map block reads.
		for(int i = 0; i < MbGrpRspOptInfo.length; i++) {
			HFCVMUtil_CmdMgrDefine.MbgrpRspSetOptInfo optInfo = new HFCVMUtil_CmdMgrDefine.MbgrpRspSetOptInfo();
			// Fields are set directly rather than through an anonymous initialiser, so these
			// objects are plain MbgrpRspSetOptInfo instances.
			optInfo.maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
			optInfo.delete = true;
			optInfo.chgParamMode = 0x55 + i;
			// extend is true while valueType stays valTypeNone, unlike the base-address entries,
			// which also set valTypeExtend.
			optInfo.extend = true;
			
			optInfo.setGrpNo(i);
			MbGrpRspOptInfo[i] = optInfo;
		}
	}
	
	/** MbgrpRetryFunc setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncSetOptInfo[] MbgrpRetryFuncOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncSetOptInfo[7];
	
	static {
		// Modes continue from the previous block: 0x5c + i gives 0x5c to 0x62 for groups 0 to 6,
		// so the group ranges meet without overlapping.
		for(int i = 0; i < MbgrpRetryFuncOptInfo.length; i++) {
			HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncSetOptInfo optInfo = new HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncSetOptInfo();
			optInfo.maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
			optInfo.delete = true;
			optInfo.chgParamMode = 0x5c + i;
			optInfo.extend = true;
			
			optInfo.setGrpNo(i);
			MbgrpRetryFuncOptInfo[i] = optInfo;
		}
	}
	
	/** MbgrpReDelayFunc setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncSetOptInfo[] MbgrpReDelayFuncOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncSetOptInfo[7];
	
	static {
		// 0x63 + i covers 0x63 to 0x69, ending just below the 0x6a start of the mailbox-delay
		// range.
		for(int i = 0; i < MbgrpReDelayFuncOptInfo.length; i++) {
			HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncSetOptInfo optInfo = new HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncSetOptInfo();
			optInfo.maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
			optInfo.delete = true;
			optInfo.chgParamMode = 0x63 + i;
			optInfo.extend = true;
			
			optInfo.setGrpNo(i);
			MbgrpReDelayFuncOptInfo[i] = optInfo;
		}
	}
	
	/** MbBase setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbBaseOptInfo MbBaseOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbBaseOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		valueType = HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeExtend;
		delete = true;
		chgParamMode = -1;
		extend = true;
	}};
	
	/** MbDelay setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbDelaySetOptInfo[] MbDelayOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbDelaySetOptInfo[25];
	
	static {
		// The 25 mailboxes get modes 0x6a + i, so mailbox 0 is 0x6a (106) and mailbox 24 is 0x82
		// (130); MbForceRetryOptInfo uses 0x84 after that.
		for(int i = 0; i < MbDelayOptInfo.length; i++) {
			HFCVMUtil_CmdMgrDefine.MbDelaySetOptInfo optInfo = new HFCVMUtil_CmdMgrDefine.MbDelaySetOptInfo();
			optInfo.maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
			optInfo.delete = true;
			optInfo.chgParamMode = 0x6a + i;
			optInfo.extend = true;
			
			// Slot i carries mailbox number i, which is what lets the MailboxDelayN key and the
			// stored number agree.
			optInfo.setMbNo(i);
			MbDelayOptInfo[i] = optInfo;
		}
	}
	
	/** MbForceRetry setting info */
	public final static HFCVMUtil_CmdMgrDefine.MbForceRetrySetOptInfo MbForceRetryOptInfo =
			new HFCVMUtil_CmdMgrDefine.MbForceRetrySetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		// delete is false with mode 0x84; the argument is limited to on or off.
		chgParamMode = 0x84;
		extend = false;
	}};
	
	/** CoreDeg setting info */
	public final static HFCVMUtil_CmdMgrDefine.CoreDegSetOptInfo CoreDegOptInfo =
			new HFCVMUtil_CmdMgrDefine.CoreDegSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		chgParamMode = 0x51;
		extend = false;
	}};
	
	/** IntDisable setting info */
	public final static HFCVMUtil_CmdMgrDefine.IntDisableSetOptInfo IntDisableOptInfo =
			new HFCVMUtil_CmdMgrDefine.IntDisableSetOptInfo() {{
		// Device-only target with mode 0x14; the argument is read as hexadecimal.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x14;
		extend = false;
	}};
	
	/** IntEnable setting info */
	public final static HFCVMUtil_CmdMgrDefine.IntEnableSetOptInfo IntEnableOptInfo =
			new HFCVMUtil_CmdMgrDefine.IntEnableSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x15;
		extend = false;
	}};
	
	/**** stand alone Mode info ****/
	/** Bios Mode info */
	public final static HFCVMUtil_CmdMgrDefine.BiosSetOptInfo BiosOptInfo =
			new HFCVMUtil_CmdMgrDefine.BiosSetOptInfo() {{
		// Entries from here through PreConfigOptInfo set only the device bit, keep delete false
		// and leave chgParamMode at 0.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** BootPriority Mode info */
	public final static HFCVMUtil_CmdMgrDefine.BootPrioritySetOptInfo BootPriorityOptInfo =
			new HFCVMUtil_CmdMgrDefine.BootPrioritySetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** BootDevice Mode info */
	public final static HFCVMUtil_CmdMgrDefine.BootDeviceSetOptInfo BootDeviceOptInfo =
			new HFCVMUtil_CmdMgrDefine.BootDeviceSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		// Marked as extended with valTypeExtend, while its convertValue passes the text through
		// unchecked.
		valueType = HFCVMUtil_CmdMgrDefine.ValTypeE.valTypeExtend;
		delete = false;
		extend = true;
	}};
	
	/** SpinupDelay Mode info */
	public final static HFCVMUtil_CmdMgrDefine.SpinupDelaySetOptInfo SpinupDelayOptInfo =
			new HFCVMUtil_CmdMgrDefine.SpinupDelaySetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** ForcedDefParam Mode info */
	public final static HFCVMUtil_CmdMgrDefine.ForcedDefParamSetOptInfo ForcedDefParamOptInfo =
			new HFCVMUtil_CmdMgrDefine.ForcedDefParamSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** AddWWN Mode info */
	public final static HFCVMUtil_CmdMgrDefine.AddWwnSetOptInfo AddWwnOptInfo =
			new HFCVMUtil_CmdMgrDefine.AddWwnSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** PreConfig Mode info */
	public final static HFCVMUtil_CmdMgrDefine.PreConfigSetOptInfo PreConfigOptInfo =
			new HFCVMUtil_CmdMgrDefine.PreConfigSetOptInfo() {{
		// Combined with the all-false device set of PreConfigSetOptInfo, checkAllowDevice rejects
		// every device for this entry.
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		extend = false;
	}};
	
	/** LdErrLimS setting info */
	public final static HFCVMUtil_CmdMgrDefine.LdErrLimSSetOptInfo LdErrLimSOptInfo =
			new HFCVMUtil_CmdMgrDefine.LdErrLimSSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// This and the next three entries use the consecutive modes 0x0d, 0x0e, 0x0f and 0x10.
		chgParamMode = 0x0d;
		extend = false;
	}};
	
	/** IfErrLim setting info */
	public final static HFCVMUtil_CmdMgrDefine.IfErrLimSetOptInfo IfErrLimOptInfo =
			new HFCVMUtil_CmdMgrDefine.IfErrLimSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x0e;
		extend = false;
	}};
	
	/** ToErrLim setting info */
	public final static HFCVMUtil_CmdMgrDefine.ToErrLimSetOptInfo ToErrLimOptInfo =
			new HFCVMUtil_CmdMgrDefine.ToErrLimSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x0f;
		extend = false;
	}};
	
	/** RtErrEnable setting info */
	public final static HFCVMUtil_CmdMgrDefine.RtErrEnableSetOptInfo RtErrEnableOptInfo =
			new HFCVMUtil_CmdMgrDefine.RtErrEnableSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x10;
		extend = false;
	}};
	
	/** ToResetRetry setting info */
	public final static HFCVMUtil_CmdMgrDefine.ToResetRetrySetOptInfo ToResetRetryOptInfo =
			new HFCVMUtil_CmdMgrDefine.ToResetRetrySetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// No mode is assigned, so chgParamMode stays 0, and the device set excludes
		// DeviceIdFIVE_FX.
		extend = false;
	}};
	
	/** IsolCmd setting info */
	public final static HFCVMUtil_CmdMgrDefine.IsolCmdSetOptInfo IsolCmdOptInfo =
			new HFCVMUtil_CmdMgrDefine.IsolCmdSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = false;
		// Mode -1 without the extended flags, unlike the other -1 entries, which also set extend
		// true.
		chgParamMode = -1;
		extend = false;
	}};
	
	/** AbortTotalTime setting info */
	public final static HFCVMUtil_CmdMgrDefine.AbortTotalTimeSetOptInfo AbortTotalTimeOptInfo =
			new HFCVMUtil_CmdMgrDefine.AbortTotalTimeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		// Modes 0x16 here and 0x17 on the next entry, both FX-only by their device sets.
		chgParamMode = 0x16;
		extend = false;
	}};
	
	/** TargetTotalTime setting info */
	public final static HFCVMUtil_CmdMgrDefine.TargetTotalTimeSetOptInfo TargetTotalTimeOptInfo =
			new HFCVMUtil_CmdMgrDefine.TargetTotalTimeSetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtAll | HFCVMUtil_CmdMgrDefine.maskTgtDev;
		delete = true;
		chgParamMode = 0x17;
		extend = false;
	}};
	
	/** Dummy setting info */
	public final static HFCVMUtil_CmdMgrDefine.DummySetOptInfo DummySetOptInfo =
			new HFCVMUtil_CmdMgrDefine.DummySetOptInfo() {{
		maskOptTarget = HFCVMUtil_CmdMgrDefine.maskTgtNone;
		// valueType is set to null rather than valTypeNone, so code reading valueType from the
		// Extra entry gets null.
		valueType = null;
		delete = false;
		extend = false;
	}};
	
	/**
	 * Lookup table from option key to its shared settings object. WwnType, OldCCtrl, HbaIsolation
	 * and OTHER are never put, so get returns null for those keys.
	 */
	public final static Map<TypeKey, SetOptionInfo> MapOptionInfo;
	static {
		// An EnumMap iterates in TypeKey declaration order, not insertion order, and rejects null
		// keys.
		Map<TypeKey, SetOptionInfo> map = new EnumMap<TypeKey, SetOptionInfo>(TypeKey.class);
		
		map.put(TypeKey.ConnType, HFCVMUtil_CmdMgrDefine.connTypeOptInfo);
		map.put(TypeKey.LinkSpeed, HFCVMUtil_CmdMgrDefine.LinkSpeedOptInfo);
		map.put(TypeKey.MaxTrans, HFCVMUtil_CmdMgrDefine.maxTransOptInfo);
		map.put(TypeKey.LoginDelay, HFCVMUtil_CmdMgrDefine.loginDelayTimeOptInfo);
		map.put(TypeKey.LinkDown, HFCVMUtil_CmdMgrDefine.linkDownTimeOptInfo);
		map.put(TypeKey.ResetDelay, HFCVMUtil_CmdMgrDefine.resetDelayTimeOptInfo);
		map.put(TypeKey.MckRetry, HFCVMUtil_CmdMgrDefine.MckRetryCountOptInfo);
		map.put(TypeKey.ResetTimeout, HFCVMUtil_CmdMgrDefine.resetTimeoutOptInfo);
		map.put(TypeKey.AbortTimeout, HFCVMUtil_CmdMgrDefine.abortTimeoutOptInfo);
		map.put(TypeKey.Queuedepth, HFCVMUtil_CmdMgrDefine.queueDepthOptInfo);
		map.put(TypeKey.MsiEnable, HFCVMUtil_CmdMgrDefine.interruptTypeOptInfo);
		map.put(TypeKey.LimitLog, HFCVMUtil_CmdMgrDefine.loggingModeOptInfo);
		map.put(TypeKey.FilterTarget, HFCVMUtil_CmdMgrDefine.targetFilterOptInfo);
		map.put(TypeKey.NpivMode, HFCVMUtil_CmdMgrDefine.npivEnableOptInfo);
		map.put(TypeKey.FilterTargetFx, HFCVMUtil_CmdMgrDefine.targetFilterFxOptInfo);
		// This entry keeps every field default: no target bits, delete and extend false, mode 0
		// and valueType valTypeNone.
		map.put(TypeKey.FilterTargetFunc, HFCVMUtil_CmdMgrDefine.targetFilterFuncOptInfo);
		map.put(TypeKey.MckLinkDown, HFCVMUtil_CmdMgrDefine.MckLinkDownOptInfo);
		map.put(TypeKey.LinkResetMode, HFCVMUtil_CmdMgrDefine.LinkResetModeOptInfo);
		map.put(TypeKey.InitResetNego, HFCVMUtil_CmdMgrDefine.LinkResetNegoOptInfo);
		map.put(TypeKey.VportNum, HFCVMUtil_CmdMgrDefine.VportNumOptInfo);
		map.put(TypeKey.TgtRst, HFCVMUtil_CmdMgrDefine.TgtRstOptInfo);
		map.put(TypeKey.IntCoalescing, HFCVMUtil_CmdMgrDefine.IntCoalescingOptInfo);
		map.put(TypeKey.CoreCtrl, HFCVMUtil_CmdMgrDefine.CoreCtrlOptInfo);
		map.put(TypeKey.CCtrlEx, HFCVMUtil_CmdMgrDefine.CCtrlExOptInfo);
		map.put(TypeKey.CCtrlSize, HFCVMUtil_CmdMgrDefine.CCtrlSizeOptInfo);
		map.put(TypeKey.MportId, HFCVMUtil_CmdMgrDefine.MportIdOptInfo);
		map.put(TypeKey.ExchgPerCore, HFCVMUtil_CmdMgrDefine.ExchgPerCoreOptInfo);
		map.put(TypeKey.AddPerf, HFCVMUtil_CmdMgrDefine.AddPerfOptInfo);
		map.put(TypeKey.MultiQueue, HFCVMUtil_CmdMgrDefine.MultiQueueOptInfo);
		map.put(TypeKey.RftIdSkip, HFCVMUtil_CmdMgrDefine.RftIdSkipOptInfo);
		map.put(TypeKey.MbGrpBase, HFCVMUtil_CmdMgrDefine.MbgrpBaseOptInfo);
		// Array slots are read here, which depends on the static blocks above having already
		// filled them. Java runs static initialisers in textual order, so moving this block above
		// them would store nulls.
		map.put(TypeKey.MbGrpRsp0, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[0]);
		map.put(TypeKey.MbGrpRsp1, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[1]);
		map.put(TypeKey.MbGrpRsp2, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[2]);
		map.put(TypeKey.MbGrpRsp3, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[3]);
		map.put(TypeKey.MbGrpRsp4, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[4]);
		map.put(TypeKey.MbGrpRsp5, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[5]);
		map.put(TypeKey.MbGrpRsp6, HFCVMUtil_CmdMgrDefine.MbGrpRspOptInfo[6]);
		map.put(TypeKey.MbGrpRetry0, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[0]);
		map.put(TypeKey.MbGrpRetry1, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[1]);
		map.put(TypeKey.MbGrpRetry2, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[2]);
		map.put(TypeKey.MbGrpRetry3, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[3]);
		map.put(TypeKey.MbGrpRetry4, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[4]);
		map.put(TypeKey.MbGrpRetry5, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[5]);
		map.put(TypeKey.MbGrpRetry6, HFCVMUtil_CmdMgrDefine.MbgrpRetryFuncOptInfo[6]);
		map.put(TypeKey.MbGrpReDelay0, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[0]);
		map.put(TypeKey.MbGrpReDelay1, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[1]);
		map.put(TypeKey.MbGrpReDelay2, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[2]);
		map.put(TypeKey.MbGrpReDelay3, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[3]);
		map.put(TypeKey.MbGrpReDelay4, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[4]);
		map.put(TypeKey.MbGrpReDelay5, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[5]);
		map.put(TypeKey.MbGrpReDelay6, HFCVMUtil_CmdMgrDefine.MbgrpReDelayFuncOptInfo[6]);
		map.put(TypeKey.MailboxBase, HFCVMUtil_CmdMgrDefine.MbBaseOptInfo);
		// Each MailboxDelayN key takes slot N, so the key index and the setMbNo value agree, 0
		// through 24.
		map.put(TypeKey.MailboxDelay0, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[0]);
		map.put(TypeKey.MailboxDelay1, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[1]);
		map.put(TypeKey.MailboxDelay2, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[2]);
		map.put(TypeKey.MailboxDelay3, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[3]);
		map.put(TypeKey.MailboxDelay4, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[4]);
		map.put(TypeKey.MailboxDelay5, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[5]);
		map.put(TypeKey.MailboxDelay6, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[6]);
		map.put(TypeKey.MailboxDelay7, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[7]);
		map.put(TypeKey.MailboxDelay8, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[8]);
		map.put(TypeKey.MailboxDelay9, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[9]);
		map.put(TypeKey.MailboxDelay10, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[10]);
		map.put(TypeKey.MailboxDelay11, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[11]);
		map.put(TypeKey.MailboxDelay12, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[12]);
		map.put(TypeKey.MailboxDelay13, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[13]);
		map.put(TypeKey.MailboxDelay14, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[14]);
		map.put(TypeKey.MailboxDelay15, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[15]);
		map.put(TypeKey.MailboxDelay16, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[16]);
		map.put(TypeKey.MailboxDelay17, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[17]);
		map.put(TypeKey.MailboxDelay18, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[18]);
		map.put(TypeKey.MailboxDelay19, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[19]);
		map.put(TypeKey.MailboxDelay20, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[20]);
		map.put(TypeKey.MailboxDelay21, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[21]);
		map.put(TypeKey.MailboxDelay22, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[22]);
		map.put(TypeKey.MailboxDelay23, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[23]);
		map.put(TypeKey.MailboxDelay24, HFCVMUtil_CmdMgrDefine.MbDelayOptInfo[24]);
		map.put(TypeKey.MbForceRetry, HFCVMUtil_CmdMgrDefine.MbForceRetryOptInfo);
		map.put(TypeKey.CoreDeg, HFCVMUtil_CmdMgrDefine.CoreDegOptInfo);
		map.put(TypeKey.IntDisable, HFCVMUtil_CmdMgrDefine.IntDisableOptInfo);
		map.put(TypeKey.IntEnable, HFCVMUtil_CmdMgrDefine.IntEnableOptInfo);
		map.put(TypeKey.LdErrLimS, HFCVMUtil_CmdMgrDefine.LdErrLimSOptInfo);
		map.put(TypeKey.IfErrLim, HFCVMUtil_CmdMgrDefine.IfErrLimOptInfo);
		map.put(TypeKey.ToErrLim, HFCVMUtil_CmdMgrDefine.ToErrLimOptInfo);
		map.put(TypeKey.RtErrEnable, HFCVMUtil_CmdMgrDefine.RtErrEnableOptInfo);
		map.put(TypeKey.ToResetRetry, HFCVMUtil_CmdMgrDefine.ToResetRetryOptInfo);
		map.put(TypeKey.IsolCmd, HFCVMUtil_CmdMgrDefine.IsolCmdOptInfo);
		map.put(TypeKey.AbortTotalTime, HFCVMUtil_CmdMgrDefine.AbortTotalTimeOptInfo);
		map.put(TypeKey.TargetTotalTime, HFCVMUtil_CmdMgrDefine.TargetTotalTimeOptInfo);
		map.put(TypeKey.Bios, HFCVMUtil_CmdMgrDefine.BiosOptInfo);
		map.put(TypeKey.BootPriority, HFCVMUtil_CmdMgrDefine.BootPriorityOptInfo);
		map.put(TypeKey.BootDeviceList, HFCVMUtil_CmdMgrDefine.BootDeviceOptInfo);
		map.put(TypeKey.SpinupDelay, HFCVMUtil_CmdMgrDefine.SpinupDelayOptInfo);
		map.put(TypeKey.ForcedDefPrm, HFCVMUtil_CmdMgrDefine.ForcedDefParamOptInfo);
		map.put(TypeKey.AdditionalWWPN, HFCVMUtil_CmdMgrDefine.AddWwnOptInfo);
		map.put(TypeKey.PreConfigure, HFCVMUtil_CmdMgrDefine.PreConfigOptInfo);
		// Extra maps to the maskTgtNone entry, the only object in the table with no target bit
		// set.
		map.put(TypeKey.Extra, HFCVMUtil_CmdMgrDefine.DummySetOptInfo);
		
		// Wrapping blocks put and remove on the table, but the values are the shared option
		// objects, whose public fields stay writable through any reference.
		MapOptionInfo = Collections.unmodifiableMap(map);
	}
}

/*
 * Describes each adapter driver parameter as a descriptor object. A descriptor knows its display
 * name, driver parameter name, unit and CIM property names. It knows how to read the parameter's
 * configured and current values through an HFCVMUtil_CimControl, how to turn them into display
 * text, how to check a new value, and how to build the string sent over CIM. ValueInfoT holds the
 * shared fields and the range and list checks, ValueInfoConfT and ValueInfoFlashT supply the read
 * logic for the two set types, and each parameter subclass overrides checking and conversion. A
 * static block builds one global (All) and one per-port (Dev) descriptor per parameter, plus
 * arrays for the mailbox group and mailbox delay entries, and indexes them by
 * HFCVMUtil_CmdMgrDefine.TypeKey in two unmodifiable maps. Callers look a descriptor up by key,
 * validate with checkAllowValue, send with createCimSendString, and display through the getConvert
 * methods, which call the plain get methods first.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.cim.UnsignedInteger64;

/**
 * Every member is static and every nested type is a static class, so the outer class serves only
 * as a namespace and holder of shared descriptor instances.
 */
public class HFCVMUtil_InfoParamDefine {
    
    // set Param Operation
    public static final int ChgParamOpeSET = 1;
    public static final int ChgParamOpeDEL = 2;

    /**
     * Fixed display width returned by getDispFieldLength; it is 30 and nothing here changes it.
     */
    private static final int dispFieldLength = 30;

    /* Value Information instances (All = global, Dev = each port) */
    public static final ValueInfoUndefT ValueInfoUndefAll;
    public static final ValueInfoUndefT ValueInfoUndefDev;
    /**
     * Each parameter has an All descriptor, which the static block gives only a CIM set-parameter
     * name, and a Dev descriptor, which also gets a CIM current-parameter name; both are of the
     * same subclass, so checks and conversions match.
     */
    public static final ValueInfoMaxTransT ValueInfoMaxTransAll;
    public static final ValueInfoMaxTransT ValueInfoMaxTransDev;
    public static final ValueInfoLinkDownT ValueInfoLinkDownAll;
    public static final ValueInfoLinkDownT ValueInfoLinkDownDev;
    public static final ValueInfoResetDelayT ValueInfoResetDelayAll;
    public static final ValueInfoResetDelayT ValueInfoResetDelayDev;
    public static final ValueInfoMckRetryT ValueInfoMckRetryAll;
    public static final ValueInfoMckRetryT ValueInfoMckRetryDev;
    public static final ValueInfoResetTimeoutT ValueInfoResetTimeoutAll;
    public static final ValueInfoResetTimeoutT ValueInfoResetTimeoutDev;
    public static final ValueInfoAbortTimeoutT ValueInfoAbortTimeoutAll;
    public static final ValueInfoAbortTimeoutT ValueInfoAbortTimeoutDev;
    public static final ValueInfoQueueDepthT ValueInfoQueueDepthAll;
    public static final ValueInfoQueueDepthT ValueInfoQueueDepthDev;
    public static final ValueInfoMsiEnableT ValueInfoMsiEnableAll;
    public static final ValueInfoMsiEnableT ValueInfoMsiEnableDev;
    public static final ValueInfoFilterTargetT ValueInfoFilterTargetAll;
    public static final ValueInfoFilterTargetT ValueInfoFilterTargetDev;
    public static final ValueInfoLimitLogT ValueInfoLimitLogAll;
    public static final ValueInfoLimitLogT ValueInfoLimitLogDev;
    public static final ValueInfoLinkResetModeT ValueInfoLinkResetModeAll;
    public static final ValueInfoLinkResetModeT ValueInfoLinkResetModeDev;
    public static final ValueInfoMaxVportCountT ValueInfoMaxVportCountAll;
    public static final ValueInfoMaxVportCountT ValueInfoMaxVportCountDev;
    public static final ValueInfoTargetRestrainT ValueInfoTargetRestrainAll;
    public static final ValueInfoTargetRestrainT ValueInfoTargetRestrainDev;
    public static final ValueInfoIntCoalescingT ValueInfoIntCoalescingAll;
    public static final ValueInfoIntCoalescingT ValueInfoIntCoalescingDev;
    public static final ValueInfoCoreCtrlModeT ValueInfoCoreCtrlModeAll;
    public static final ValueInfoCoreCtrlModeT ValueInfoCoreCtrlModeDev;
    public static final ValueInfoCoreCtrlCntT ValueInfoCoreCtrlCntAll;
    public static final ValueInfoCoreCtrlCntT ValueInfoCoreCtrlCntDev;
    public static final ValueInfoCoreCtrlSizeT ValueInfoCoreCtrlSizeAll;
    public static final ValueInfoCoreCtrlSizeT ValueInfoCoreCtrlSizeDev;
    public static final ValueInfoPerfMonEnableT ValueInfoPerfMonEnableAll;
    public static final ValueInfoPerfMonEnableT ValueInfoPerfMonEnableDev;
    /**
     * IntDisable, IntEnable, ConnType and LinkSpeed have only a Dev descriptor, so they are
     * reachable through the per-port map and these fields but not through the global map.
     */
    public static final ValueInfoIntDisableT ValueInfoIntDisableDev;
    public static final ValueInfoIntEnableT ValueInfoIntEnableDev;
    public static final ValueInfoNpivModeT ValueInfoNpivModeAll;
    public static final ValueInfoNpivModeT ValueInfoNpivModeDev;
    public static final ValueInfoMultiQueueT ValueInfoMultiQueueAll;
    public static final ValueInfoMultiQueueT ValueInfoMultiQueueDev;
    public static final ValueInfoMaxIOT ValueInfoMaxIOAll;
    public static final ValueInfoMaxIOT ValueInfoMaxIODev;
    public static final ValueInfoConnTypeT ValueInfoConnTypeDev;
    public static final ValueInfoLinkSpeedT ValueInfoLinkSpeedDev;
    public static final ValueInfoLoginDelayT ValueInfoLoginDelayAll;
    public static final ValueInfoLoginDelayT ValueInfoLoginDelayDev;
    public static final ValueInfoFilterTargetFxT ValueInfoFilterTargetFxAll;
    public static final ValueInfoFilterTargetFxT ValueInfoFilterTargetFxDev;
    public static final ValueInfoMckLinkDownTimeT ValueInfoMckLinkDownTimeAll;
    public static final ValueInfoMckLinkDownTimeT ValueInfoMckLinkDownTimeDev;
    public static final ValueInfoInitNegoTimeT ValueInfoInitNegoTimeAll;
    public static final ValueInfoInitNegoTimeT ValueInfoInitNegoTimeDev;
    public static final ValueInfoMportIDT ValueInfoMportIDAll;
    public static final ValueInfoMportIDT ValueInfoMportIDDev;
    public static final ValueInfoRftIdSkipT ValueInfoRftIdSkipAll;
    public static final ValueInfoRftIdSkipT ValueInfoRftIdSkipDev;
    /**
     * These arrays hold 7 mailbox-group entries and 25 mailbox-delay entries; each element's index
     * equals the grpNo or mbNo stored in it, and that number plus one is what createCimSendString
     * puts before the value.
     */
    public static final ValueInfoMbgrpRspT[] ValueInfoMbgrpRspAll;
    public static final ValueInfoMbgrpRspT[] ValueInfoMbgrpRspDev;
    public static final ValueInfoMbgrpRetryT[] ValueInfoMbgrpRetryAll;
    public static final ValueInfoMbgrpRetryT[] ValueInfoMbgrpRetryDev;
    public static final ValueInfoMbgrpRetryDelayT[] ValueInfoMbgrpRetryDelayAll;
    public static final ValueInfoMbgrpRetryDelayT[] ValueInfoMbgrpRetryDelayDev;
    public static final ValueInfoMbDelayT[] ValueInfoMbDelayAll;
    public static final ValueInfoMbDelayT[] ValueInfoMbDelayDev;
    public static final ValueInfoMbForceRetryT ValueInfoMbForceRetryAll;
    public static final ValueInfoMbForceRetryT ValueInfoMbForceRetryDev;
    public static final ValueInfoCoreDegT ValueInfoCoreDegAll;
    public static final ValueInfoCoreDegT ValueInfoCoreDegDev;
    public static final ValueInfoFilterTargetFuncT ValueInfoFilterTargetFuncAll;
    public static final ValueInfoFilterTargetFuncT ValueInfoFilterTargetFuncDev;
    public static final ValueInfoLdErrLimST ValueInfoLdErrLimSAll;
    public static final ValueInfoLdErrLimST ValueInfoLdErrLimSDev;
    public static final ValueInfoIfErrLimT ValueInfoIfErrLimAll;
    public static final ValueInfoIfErrLimT ValueInfoIfErrLimDev;
    public static final ValueInfoToErrLimT ValueInfoToErrLimAll;
    public static final ValueInfoToErrLimT ValueInfoToErrLimDev;
    public static final ValueInfoRtErrEnableT ValueInfoRtErrEnableAll;
    public static final ValueInfoRtErrEnableT ValueInfoRtErrEnableDev;
    public static final ValueInfoToResetRetryT ValueInfoToResetRetryAll;
    public static final ValueInfoToResetRetryT ValueInfoToResetRetryDev;
    public static final ValueInfoAbortTotalTimeoutT ValueInfoAbortTotalTimeoutAll;
    public static final ValueInfoAbortTotalTimeoutT ValueInfoAbortTotalTimeoutDev;
    public static final ValueInfoResetTotalTimeoutT ValueInfoResetTotalTimeoutAll;
    public static final ValueInfoResetTotalTimeoutT ValueInfoResetTotalTimeoutDev;
    /**
     * IsolCmd and the BIOS, boot, spin-up, forced-default, WWPN and pre-configure descriptors
     * exist only as Dev instances; ValueInfoOriginalWwpnDev is reached through its field, as
     * neither map holds it.
     */
    public static final ValueInfoIsolCmdT ValueInfoIsolCmdDev;
    public static final ValueInfoBiosT ValueInfoBiosDev;
    public static final ValueInfoBootPriorityT ValueInfoBootPriorityDev;
    public static final ValueInfoBootT ValueInfoBootDev;
    public static final ValueInfoSpinupDelayT ValueInfoSpinupDelayDev;
    public static final ValueInfoForcedDefaultParameterT ValueInfoForcedDefaultParameterDev;
    public static final ValueInfoOriginalWwpnT ValueInfoOriginalWwpnDev;
    public static final ValueInfoAdditionalWwpnT ValueInfoAdditionalWwpnDev;
    public static final ValueInfoPreConfigureT ValueInfoPreConfigureDev;
    public static final ValueInfoDummyNameT ValueInfoDummyNameAll;
    public static final ValueInfoDummyNameT ValueInfoDummyNameDev;
    /**
     * Lookup tables from command key to descriptor, one for driver-wide and one for per-port
     * parameters; the maps themselves are wrapped unmodifiable, but the descriptors inside are
     * shared objects whose public setters still change them for every caller.
     */
    public static final Map<HFCVMUtil_CmdMgrDefine.TypeKey, ValueInfoT> MapDriverParamGlobalCimValue;
    public static final Map<HFCVMUtil_CmdMgrDefine.TypeKey, ValueInfoT> MapDriverParamPortCimValue;

    static {
        // Runs once at class initialisation; all descriptors are created before the two maps
        // because the map entries store references to these exact objects and array elements.
        ValueInfoUndefAll = new ValueInfoUndefT();
        // The Undef pair gets no CIM names and keeps set type NONE; neither map holds it.
        ValueInfoUndefDev = new ValueInfoUndefT();

        ValueInfoMaxTransAll = new ValueInfoMaxTransT();
        // All descriptors get only the set-parameter name, which ValueInfoConfT uses to read the
        // driver-wide setting when getVmhbaNo() is negative; their CIM current name stays null.
        ValueInfoMaxTransAll.setCimSetParamName("MaxTransfer");
        ValueInfoMaxTransDev = new ValueInfoMaxTransT();
        ValueInfoMaxTransDev.setCimSetParamName("MaxTransfer");
        // The Dev descriptor adds the current-parameter name, which can differ from the set name
        // (MaxTransfer versus MaxTransferSize here); getCurValueStr looks current values up by
        // this second name.
        ValueInfoMaxTransDev.setCimCurParamName("MaxTransferSize");

        ValueInfoLinkDownAll = new ValueInfoLinkDownT();
        ValueInfoLinkDownAll.setCimSetParamName("LinkDown");
        ValueInfoLinkDownDev = new ValueInfoLinkDownT();
        ValueInfoLinkDownDev.setCimSetParamName("LinkDown");
        ValueInfoLinkDownDev.setCimCurParamName("LinkDownTime");

        ValueInfoResetDelayAll = new ValueInfoResetDelayT();
        ValueInfoResetDelayAll.setCimSetParamName("ResetDelay");
        ValueInfoResetDelayDev = new ValueInfoResetDelayT();
        ValueInfoResetDelayDev.setCimSetParamName("ResetDelay");
        ValueInfoResetDelayDev.setCimCurParamName("ResetDelayTime");

        ValueInfoMckRetryAll = new ValueInfoMckRetryT();
        ValueInfoMckRetryAll.setCimSetParamName("MckRetry");
        ValueInfoMckRetryDev = new ValueInfoMckRetryT();
        ValueInfoMckRetryDev.setCimSetParamName("MckRetry");
        ValueInfoMckRetryDev.setCimCurParamName("MachineCheckRetryCount");

        ValueInfoResetTimeoutAll = new ValueInfoResetTimeoutT();
        ValueInfoResetTimeoutAll.setCimSetParamName("ResetTimeout");
        ValueInfoResetTimeoutDev = new ValueInfoResetTimeoutT();
        ValueInfoResetTimeoutDev.setCimSetParamName("ResetTimeout");
        ValueInfoResetTimeoutDev.setCimCurParamName("ResetTimeout");

        ValueInfoAbortTimeoutAll = new ValueInfoAbortTimeoutT();
        ValueInfoAbortTimeoutAll.setCimSetParamName("AbortTimeout");
        ValueInfoAbortTimeoutDev = new ValueInfoAbortTimeoutT();
        ValueInfoAbortTimeoutDev.setCimSetParamName("AbortTimeout");
        ValueInfoAbortTimeoutDev.setCimCurParamName("AbortTimeout");

        ValueInfoQueueDepthAll = new ValueInfoQueueDepthT();
        ValueInfoQueueDepthAll.setCimSetParamName("QueueDepth");
        ValueInfoQueueDepthDev = new ValueInfoQueueDepthT();
        ValueInfoQueueDepthDev.setCimSetParamName("QueueDepth");
        ValueInfoQueueDepthDev.setCimCurParamName("QueueDepth");

        ValueInfoMsiEnableAll = new ValueInfoMsiEnableT();
        ValueInfoMsiEnableAll.setCimSetParamName("MsiEnable");
        ValueInfoMsiEnableDev = new ValueInfoMsiEnableT();
        ValueInfoMsiEnableDev.setCimSetParamName("MsiEnable");
        ValueInfoMsiEnableDev.setCimCurParamName("CurrentInterruptType");

        ValueInfoFilterTargetAll = new ValueInfoFilterTargetT();
        ValueInfoFilterTargetAll.setCimSetParamName("FilterTarget");
        ValueInfoFilterTargetDev = new ValueInfoFilterTargetT();
        ValueInfoFilterTargetDev.setCimSetParamName("FilterTarget");
        ValueInfoFilterTargetDev.setCimCurParamName("FilterTarget");

        ValueInfoLimitLogAll = new ValueInfoLimitLogT();
        ValueInfoLimitLogAll.setCimSetParamName("LimitLog");
        ValueInfoLimitLogDev = new ValueInfoLimitLogT();
        ValueInfoLimitLogDev.setCimSetParamName("LimitLog");
        ValueInfoLimitLogDev.setCimCurParamName("LimitLog");

        ValueInfoLinkResetModeAll = new ValueInfoLinkResetModeT();
        ValueInfoLinkResetModeAll.setCimSetParamName("LinkResetMode");
        ValueInfoLinkResetModeDev = new ValueInfoLinkResetModeT();
        ValueInfoLinkResetModeDev.setCimSetParamName("LinkResetMode");
        ValueInfoLinkResetModeDev.setCimCurParamName("LinkResetMode");

        ValueInfoMaxVportCountAll = new ValueInfoMaxVportCountT();
        ValueInfoMaxVportCountAll.setCimSetParamName("MaxVportCount");
        ValueInfoMaxVportCountDev = new ValueInfoMaxVportCountT();
        ValueInfoMaxVportCountDev.setCimSetParamName("MaxVportCount");
        ValueInfoMaxVportCountDev.setCimCurParamName("MaxVportCount");

        ValueInfoTargetRestrainAll = new ValueInfoTargetRestrainT();
        ValueInfoTargetRestrainAll.setCimSetParamName("TargetRestrain");
        ValueInfoTargetRestrainDev = new ValueInfoTargetRestrainT();
        ValueInfoTargetRestrainDev.setCimSetParamName("TargetRestrain");
        ValueInfoTargetRestrainDev.setCimCurParamName("TargetRestrain");

        ValueInfoIntCoalescingAll = new ValueInfoIntCoalescingT();
        // Interrupt Coalescing gets empty CIM names because its plain reads throw and its
        // conversions derive the value from the IntDisable and IntEnable descriptors rather than
        // from a property of its own.
        ValueInfoIntCoalescingAll.setCimSetParamName("");
        ValueInfoIntCoalescingDev = new ValueInfoIntCoalescingT();
        ValueInfoIntCoalescingDev.setCimSetParamName("");
        ValueInfoIntCoalescingDev.setCimCurParamName("");

        ValueInfoCoreCtrlModeAll = new ValueInfoCoreCtrlModeT();
        ValueInfoCoreCtrlModeAll.setCimSetParamName("CoreCtrlMode");
        ValueInfoCoreCtrlModeDev = new ValueInfoCoreCtrlModeT();
        ValueInfoCoreCtrlModeDev.setCimSetParamName("CoreCtrlMode");
        ValueInfoCoreCtrlModeDev.setCimCurParamName("CoreCtrlMode");

        ValueInfoCoreCtrlCntAll = new ValueInfoCoreCtrlCntT();
        ValueInfoCoreCtrlCntAll.setCimSetParamName("CoreCtrlCnt");
        ValueInfoCoreCtrlCntDev = new ValueInfoCoreCtrlCntT();
        ValueInfoCoreCtrlCntDev.setCimSetParamName("CoreCtrlCnt");
        ValueInfoCoreCtrlCntDev.setCimCurParamName("CoreCtrlCnt");

        ValueInfoCoreCtrlSizeAll = new ValueInfoCoreCtrlSizeT();
        ValueInfoCoreCtrlSizeAll.setCimSetParamName("CoreCtrlSize");
        ValueInfoCoreCtrlSizeDev = new ValueInfoCoreCtrlSizeT();
        ValueInfoCoreCtrlSizeDev.setCimSetParamName("CoreCtrlSize");
        ValueInfoCoreCtrlSizeDev.setCimCurParamName("CoreCtrlSize");

        ValueInfoPerfMonEnableAll = new ValueInfoPerfMonEnableT();
        ValueInfoPerfMonEnableAll.setCimSetParamName("PerfMonEnable");
        ValueInfoPerfMonEnableDev = new ValueInfoPerfMonEnableT();
        ValueInfoPerfMonEnableDev.setCimSetParamName("PerfMonEnable");
        ValueInfoPerfMonEnableDev.setCimCurParamName("PerfMonEnable");

        ValueInfoIntDisableDev = new ValueInfoIntDisableT();
        ValueInfoIntDisableDev.setCimSetParamName("IntDisable");
        // IntDisable and IntEnable read their own CIM properties; ValueInfoIntCoalescingT reads
        // both of these Dev descriptors to build its combined display value.
        ValueInfoIntDisableDev.setCimCurParamName("IntDisable");

        ValueInfoIntEnableDev = new ValueInfoIntEnableT();
        ValueInfoIntEnableDev.setCimSetParamName("IntEnable");
        ValueInfoIntEnableDev.setCimCurParamName("IntEnable");

        ValueInfoNpivModeAll = new ValueInfoNpivModeT();
        ValueInfoNpivModeAll.setCimSetParamName("NpivMode");
        ValueInfoNpivModeDev = new ValueInfoNpivModeT();
        ValueInfoNpivModeDev.setCimSetParamName("NpivMode");
        ValueInfoNpivModeDev.setCimCurParamName("NpivMode");

        ValueInfoMultiQueueAll = new ValueInfoMultiQueueT();
        ValueInfoMultiQueueAll.setCimSetParamName("MultiQueueMode");
        ValueInfoMultiQueueDev = new ValueInfoMultiQueueT();
        ValueInfoMultiQueueDev.setCimSetParamName("MultiQueueMode");
        ValueInfoMultiQueueDev.setCimCurParamName("MultiQueueMode");

        ValueInfoMaxIOAll = new ValueInfoMaxIOT();
        ValueInfoMaxIOAll.setCimSetParamName("MaxIO");
        ValueInfoMaxIODev = new ValueInfoMaxIOT();
        ValueInfoMaxIODev.setCimSetParamName("MaxIO");
        ValueInfoMaxIODev.setCimCurParamName("MaxIO");

        ValueInfoConnTypeDev = new ValueInfoConnTypeT();
        ValueInfoConnTypeDev.setCimSetParamName("ConnType");
        // ConnType and LinkSpeed are Flash types whose current values come under other CIM names,
        // ConnectionType and Speed, which hold codes and a bit rate rather than the set strings.
        ValueInfoConnTypeDev.setCimCurParamName("ConnectionType");

        ValueInfoLinkSpeedDev = new ValueInfoLinkSpeedT();
        ValueInfoLinkSpeedDev.setCimSetParamName("LinkSpeed");
        ValueInfoLinkSpeedDev.setCimCurParamName("Speed");

        ValueInfoLoginDelayAll = new ValueInfoLoginDelayT();
        ValueInfoLoginDelayAll.setCimSetParamName("LoginDelay");
        ValueInfoLoginDelayDev = new ValueInfoLoginDelayT();
        ValueInfoLoginDelayDev.setCimSetParamName("LoginDelay");
        ValueInfoLoginDelayDev.setCimCurParamName("LoginDelay");

        ValueInfoFilterTargetFxAll = new ValueInfoFilterTargetFxT();
        ValueInfoFilterTargetFxAll.setCimSetParamName("FilterTargetFx");
        ValueInfoFilterTargetFxDev = new ValueInfoFilterTargetFxT();
        ValueInfoFilterTargetFxDev.setCimSetParamName("FilterTargetFx");
        ValueInfoFilterTargetFxDev.setCimCurParamName("FilterTargetFx");

        ValueInfoMckLinkDownTimeAll = new ValueInfoMckLinkDownTimeT();
        ValueInfoMckLinkDownTimeAll.setCimSetParamName("MckLinkDownTime");
        ValueInfoMckLinkDownTimeDev = new ValueInfoMckLinkDownTimeT();
        ValueInfoMckLinkDownTimeDev.setCimSetParamName("MckLinkDownTime");
        ValueInfoMckLinkDownTimeDev.setCimCurParamName("MckLinkDownTime");

        ValueInfoInitNegoTimeAll = new ValueInfoInitNegoTimeT();
        ValueInfoInitNegoTimeAll.setCimSetParamName("InitNegoTime");
        ValueInfoInitNegoTimeDev = new ValueInfoInitNegoTimeT();
        ValueInfoInitNegoTimeDev.setCimSetParamName("InitNegoTime");
        ValueInfoInitNegoTimeDev.setCimCurParamName("InitNegoTime");

        ValueInfoMportIDAll = new ValueInfoMportIDT();
        ValueInfoMportIDAll.setCimSetParamName("MportID");
        ValueInfoMportIDDev = new ValueInfoMportIDT();
        ValueInfoMportIDDev.setCimSetParamName("MportID");
        ValueInfoMportIDDev.setCimCurParamName("MportID");

        ValueInfoRftIdSkipAll = new ValueInfoRftIdSkipT();
        ValueInfoRftIdSkipAll.setCimSetParamName("RftIdSkip");
        ValueInfoRftIdSkipDev = new ValueInfoRftIdSkipT();
        ValueInfoRftIdSkipDev.setCimSetParamName("RftIdSkip");
        ValueInfoRftIdSkipDev.setCimCurParamName("RftIdSkip");

        // Each loop stores the index as grpNo, which later selects the element of the array CIM
        // returns for MbgrpRsp; all seven entries share one CIM property name and differ only in
        // that index.
        ValueInfoMbgrpRspAll = new ValueInfoMbgrpRspT[7];
        for (int index = 0; index < 7; index++) {
            ValueInfoMbgrpRspT info = new ValueInfoMbgrpRspT();
            info.setGrpNo(index);
            info.setCimSetParamName("MbgrpRsp");
            ValueInfoMbgrpRspAll[index] = info;
        }
        // The Dev loop also sets the current-parameter name; the All loop leaves it null, like the
        // other All descriptors.
        ValueInfoMbgrpRspDev = new ValueInfoMbgrpRspT[7];
        for (int index = 0; index < 7; index++) {
            ValueInfoMbgrpRspT info = new ValueInfoMbgrpRspT();
            info.setGrpNo(index);
            info.setCimSetParamName("MbgrpRsp");
            info.setCimCurParamName("MbgrpRsp");
            ValueInfoMbgrpRspDev[index] = info;
        }

        // The retry and retry-delay groups follow the same pattern as MbgrpRsp: 7 entries, grpNo
        // equal to the index, one shared CIM property per kind.
        ValueInfoMbgrpRetryAll = new ValueInfoMbgrpRetryT[7];
        for (int index = 0; index < 7; index++) {
            ValueInfoMbgrpRetryT info = new ValueInfoMbgrpRetryT();
            info.setGrpNo(index);
            info.setCimSetParamName("MbgrpRetry");
            ValueInfoMbgrpRetryAll[index] = info;
        }
        ValueInfoMbgrpRetryDev = new ValueInfoMbgrpRetryT[7];
        for (int index = 0; index < 7; index++) {
            ValueInfoMbgrpRetryT info = new ValueInfoMbgrpRetryT();
            info.setGrpNo(index);
            info.setCimSetParamName("MbgrpRetry");
            info.setCimCurParamName("MbgrpRetry");
            ValueInfoMbgrpRetryDev[index] = info;
        }

        ValueInfoMbgrpRetryDelayAll = new ValueInfoMbgrpRetryDelayT[7];
        for (int index = 0; index < 7; index++) {
            ValueInfoMbgrpRetryDelayT info = new ValueInfoMbgrpRetryDelayT();
            info.setGrpNo(index);
            info.setCimSetParamName("MbgrpRetryDelay");
            ValueInfoMbgrpRetryDelayAll[index] = info;
        }
        ValueInfoMbgrpRetryDelayDev = new ValueInfoMbgrpRetryDelayT[7];
        for (int index = 0; index < 7; index++) {
            ValueInfoMbgrpRetryDelayT info = new ValueInfoMbgrpRetryDelayT();
            info.setGrpNo(index);
            info.setCimSetParamName("MbgrpRetryDelay");
            info.setCimCurParamName("MbgrpRetryDelay");
            ValueInfoMbgrpRetryDelayDev[index] = info;
        }

        // The 25 mailbox-delay entries are indexed by mbNo instead of grpNo, and their All copies
        // keep the constructor's display name "Mailbox".
        ValueInfoMbDelayAll = new ValueInfoMbDelayT[25];
        for (int index = 0; index < 25; index++) {
            ValueInfoMbDelayT info = new ValueInfoMbDelayT();
            info.setMbNo(index);
            info.setCimSetParamName("MbDelay");
            ValueInfoMbDelayAll[index] = info;
        }
        ValueInfoMbDelayDev = new ValueInfoMbDelayT[25];
        // Display labels for the 25 mailbox-delay entries; position in this array gives mbNo, so
        // reordering it changes which CIM array element each label is shown against.
        String[] dispName = {"Core_Start", "Link_ini", "FLOGI", "PLOGI", "PDISC", "CANCEL_SCSI", "Offline_mb", "PRLI",
                "PRLO", "SCR", "LOGO", "AUTH_Reject", "AUTH_Negotiate", "DHCHAP_Challenge", "DHCHAP_Reply",
                "DHCHAP_Success", "EVFP_SYNC", "EVFP_COMMIT", "GCS_ID", "GID_PN", "GPN_ID", "GID_FT", "RFT_ID",
                "RFF_ID", "GPN_FT"};
        // Only the Dev entries receive a per-entry display name, taken from dispName at the same
        // index, e.g. index 2 is labelled FLOGI and sends "3,<value>".
        for (int index = 0; index < 25; index++) {
            ValueInfoMbDelayT info = new ValueInfoMbDelayT();
            info.setDispParamName(dispName[index]);
            info.setMbNo(index);
            info.setCimSetParamName("MbDelay");
            info.setCimCurParamName("MbDelay");
            ValueInfoMbDelayDev[index] = info;
        }

        ValueInfoMbForceRetryAll = new ValueInfoMbForceRetryT();
        ValueInfoMbForceRetryAll.setCimSetParamName("MbForceRetry");
        ValueInfoMbForceRetryDev = new ValueInfoMbForceRetryT();
        ValueInfoMbForceRetryDev.setCimSetParamName("MbForceRetry");
        ValueInfoMbForceRetryDev.setCimCurParamName("MbForceRetry");

        ValueInfoCoreDegAll = new ValueInfoCoreDegT();
        ValueInfoCoreDegAll.setCimSetParamName("CoreDeg");
        ValueInfoCoreDegDev = new ValueInfoCoreDegT();
        ValueInfoCoreDegDev.setCimSetParamName("CoreDeg");
        ValueInfoCoreDegDev.setCimCurParamName("CoreDeg");

        ValueInfoFilterTargetFuncAll = new ValueInfoFilterTargetFuncT();
        // FilterTargetFunc gets no CIM names because its current value is computed from the
        // FilterTarget and FilterTargetFx descriptors, and it has no set value of its own.
        ValueInfoFilterTargetFuncDev = new ValueInfoFilterTargetFuncT();

        ValueInfoLdErrLimSAll = new ValueInfoLdErrLimST();
        ValueInfoLdErrLimSAll.setCimSetParamName("LdErrLimitS");
        ValueInfoLdErrLimSDev = new ValueInfoLdErrLimST();
        ValueInfoLdErrLimSDev.setCimSetParamName("LdErrLimitS");
        ValueInfoLdErrLimSDev.setCimCurParamName("LdErrLimitS");

        ValueInfoIfErrLimAll = new ValueInfoIfErrLimT();
        ValueInfoIfErrLimAll.setCimSetParamName("IfErrLimit");
        ValueInfoIfErrLimDev = new ValueInfoIfErrLimT();
        ValueInfoIfErrLimDev.setCimSetParamName("IfErrLimit");
        ValueInfoIfErrLimDev.setCimCurParamName("IfErrLimit");

        ValueInfoToErrLimAll = new ValueInfoToErrLimT();
        ValueInfoToErrLimAll.setCimSetParamName("ToErrLimit");
        ValueInfoToErrLimDev = new ValueInfoToErrLimT();
        ValueInfoToErrLimDev.setCimSetParamName("ToErrLimit");
        ValueInfoToErrLimDev.setCimCurParamName("ToErrLimit");

        ValueInfoRtErrEnableAll = new ValueInfoRtErrEnableT();
        ValueInfoRtErrEnableAll.setCimSetParamName("RtErrEnable");
        ValueInfoRtErrEnableDev = new ValueInfoRtErrEnableT();
        ValueInfoRtErrEnableDev.setCimSetParamName("RtErrEnable");
        ValueInfoRtErrEnableDev.setCimCurParamName("RtErrEnable");

        ValueInfoToResetRetryAll = new ValueInfoToResetRetryT();
        ValueInfoToResetRetryAll.setCimSetParamName("ToResetRetry");
        ValueInfoToResetRetryDev = new ValueInfoToResetRetryT();
        ValueInfoToResetRetryDev.setCimSetParamName("ToResetRetry");
        ValueInfoToResetRetryDev.setCimCurParamName("ToResetRetry");

        ValueInfoAbortTotalTimeoutAll = new ValueInfoAbortTotalTimeoutT();
        ValueInfoAbortTotalTimeoutAll.setCimSetParamName("AbortTotalTimeout");
        ValueInfoAbortTotalTimeoutDev = new ValueInfoAbortTotalTimeoutT();
        ValueInfoAbortTotalTimeoutDev.setCimSetParamName("AbortTotalTimeout");
        ValueInfoAbortTotalTimeoutDev.setCimCurParamName("AbortTotalTimeout");

        ValueInfoResetTotalTimeoutAll = new ValueInfoResetTotalTimeoutT();
        ValueInfoResetTotalTimeoutAll.setCimSetParamName("ResetTotalTimeout");
        ValueInfoResetTotalTimeoutDev = new ValueInfoResetTotalTimeoutT();
        ValueInfoResetTotalTimeoutDev.setCimSetParamName("ResetTotalTimeout");
        ValueInfoResetTotalTimeoutDev.setCimCurParamName("ResetTotalTimeout");

        // HBAIsol is used as both the set and the current name; only a Dev instance exists.
        ValueInfoIsolCmdDev = new ValueInfoIsolCmdT();
        ValueInfoIsolCmdDev.setCimSetParamName("HBAIsol");
        ValueInfoIsolCmdDev.setCimCurParamName("HBAIsol");

        // These Dev-only descriptors keep null CIM names; their display and driver names, allowed
        // values and send conversions come entirely from their constructors and overrides.
        ValueInfoBiosDev = new ValueInfoBiosT();
        ValueInfoBootPriorityDev = new ValueInfoBootPriorityT();
        ValueInfoBootDev = new ValueInfoBootT();
        ValueInfoSpinupDelayDev = new ValueInfoSpinupDelayT();
        ValueInfoForcedDefaultParameterDev = new ValueInfoForcedDefaultParameterT();
        ValueInfoOriginalWwpnDev = new ValueInfoOriginalWwpnT();
        ValueInfoAdditionalWwpnDev = new ValueInfoAdditionalWwpnT();
        ValueInfoPreConfigureDev = new ValueInfoPreConfigureT();

        ValueInfoDummyNameAll = new ValueInfoDummyNameT();
        // The dummy pair gets empty CIM names and an empty display name, and both maps leave it
        // out.
        ValueInfoDummyNameAll.setCimSetParamName("");
        ValueInfoDummyNameDev = new ValueInfoDummyNameT();
        ValueInfoDummyNameDev.setCimSetParamName("");
        ValueInfoDummyNameDev.setCimCurParamName("");

        // global (driver-wide) parameters
        Map<HFCVMUtil_CmdMgrDefine.TypeKey, ValueInfoT> globalMap = new HashMap<HFCVMUtil_CmdMgrDefine.TypeKey, ValueInfoT>();
        // Keys for ordinary driver-wide parameters map to the All descriptors, all ValueInfoConfT
        // types, which read the global setting when no port is selected.
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MaxTrans, ValueInfoMaxTransAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LinkDown, ValueInfoLinkDownAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ResetDelay, ValueInfoResetDelayAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckRetry, ValueInfoMckRetryAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ResetTimeout, ValueInfoResetTimeoutAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AbortTimeout, ValueInfoAbortTimeoutAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.Queuedepth, ValueInfoQueueDepthAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MsiEnable, ValueInfoMsiEnableAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LimitLog, ValueInfoLimitLogAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTarget, ValueInfoFilterTargetAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LinkResetMode, ValueInfoLinkResetModeAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.VportNum, ValueInfoMaxVportCountAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.TgtRst, ValueInfoTargetRestrainAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IntCoalescing, ValueInfoIntCoalescingAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ExchgPerCore, ValueInfoMaxIOAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CoreCtrl, ValueInfoCoreCtrlModeAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CCtrlEx, ValueInfoCoreCtrlCntAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CCtrlSize, ValueInfoCoreCtrlSizeAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AddPerf, ValueInfoPerfMonEnableAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.NpivMode, ValueInfoNpivModeAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MultiQueue, ValueInfoMultiQueueAll);
        // From MckLinkDown through CoreDeg the global map stores the Dev descriptors, all Flash
        // types, so a lookup in either map returns the same object for those keys.
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckLinkDown, ValueInfoMckLinkDownTimeDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LoginDelay, ValueInfoLoginDelayDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTargetFx, ValueInfoFilterTargetFxDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.InitResetNego, ValueInfoInitNegoTimeDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.RftIdSkip, ValueInfoRftIdSkipDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckLinkDown, ValueInfoMckLinkDownTimeDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckLinkDown, ValueInfoMckLinkDownTimeDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckLinkDown, ValueInfoMckLinkDownTimeDev);
        // Each numbered key is paired with the array element of the same index, e.g. MbGrpRsp3
        // maps to ValueInfoMbgrpRspDev[3], whose grpNo is 3 and which sends "4,<value>".
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp0, ValueInfoMbgrpRspDev[0]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp1, ValueInfoMbgrpRspDev[1]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp2, ValueInfoMbgrpRspDev[2]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp3, ValueInfoMbgrpRspDev[3]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp4, ValueInfoMbgrpRspDev[4]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp5, ValueInfoMbgrpRspDev[5]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp6, ValueInfoMbgrpRspDev[6]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry0, ValueInfoMbgrpRetryDev[0]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry1, ValueInfoMbgrpRetryDev[1]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry2, ValueInfoMbgrpRetryDev[2]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry3, ValueInfoMbgrpRetryDev[3]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry4, ValueInfoMbgrpRetryDev[4]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry5, ValueInfoMbgrpRetryDev[5]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry6, ValueInfoMbgrpRetryDev[6]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay0, ValueInfoMbgrpRetryDelayDev[0]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay1, ValueInfoMbgrpRetryDelayDev[1]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay2, ValueInfoMbgrpRetryDelayDev[2]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay3, ValueInfoMbgrpRetryDelayDev[3]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay4, ValueInfoMbgrpRetryDelayDev[4]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay5, ValueInfoMbgrpRetryDelayDev[5]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay6, ValueInfoMbgrpRetryDelayDev[6]);
        // MailboxDelay0..24 map to the 25 labelled Dev entries, so the key number, the array index
        // and mbNo all agree.
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay0, ValueInfoMbDelayDev[0]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay1, ValueInfoMbDelayDev[1]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay2, ValueInfoMbDelayDev[2]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay3, ValueInfoMbDelayDev[3]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay4, ValueInfoMbDelayDev[4]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay5, ValueInfoMbDelayDev[5]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay6, ValueInfoMbDelayDev[6]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay7, ValueInfoMbDelayDev[7]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay8, ValueInfoMbDelayDev[8]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay9, ValueInfoMbDelayDev[9]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay10, ValueInfoMbDelayDev[10]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay11, ValueInfoMbDelayDev[11]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay12, ValueInfoMbDelayDev[12]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay13, ValueInfoMbDelayDev[13]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay14, ValueInfoMbDelayDev[14]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay15, ValueInfoMbDelayDev[15]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay16, ValueInfoMbDelayDev[16]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay17, ValueInfoMbDelayDev[17]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay18, ValueInfoMbDelayDev[18]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay19, ValueInfoMbDelayDev[19]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay20, ValueInfoMbDelayDev[20]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay21, ValueInfoMbDelayDev[21]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay22, ValueInfoMbDelayDev[22]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay23, ValueInfoMbDelayDev[23]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay24, ValueInfoMbDelayDev[24]);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbForceRetry, ValueInfoMbForceRetryDev);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CoreDeg, ValueInfoCoreDegDev);
        // The auto-isolation and total-timeout keys go back to All descriptors, which are
        // ValueInfoConfT types.
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LdErrLimS, ValueInfoLdErrLimSAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IfErrLim, ValueInfoIfErrLimAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ToErrLim, ValueInfoToErrLimAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.RtErrEnable, ValueInfoRtErrEnableAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ToResetRetry, ValueInfoToResetRetryAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AbortTotalTime, ValueInfoAbortTotalTimeoutAll);
        globalMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.TargetTotalTime, ValueInfoResetTotalTimeoutAll);
        // Wrapping the map stops puts through this field, so the key set is fixed once the static
        // block ends.
        MapDriverParamGlobalCimValue = Collections.unmodifiableMap(globalMap);

        // per-port parameters
        Map<HFCVMUtil_CmdMgrDefine.TypeKey, ValueInfoT> portMap = new HashMap<HFCVMUtil_CmdMgrDefine.TypeKey, ValueInfoT>();
        // Every key in the per-port map resolves to a Dev descriptor, whose reads go through the
        // per-port CIM calls.
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MaxTrans, ValueInfoMaxTransDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LinkDown, ValueInfoLinkDownDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ResetDelay, ValueInfoResetDelayDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckRetry, ValueInfoMckRetryDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ResetTimeout, ValueInfoResetTimeoutDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AbortTimeout, ValueInfoAbortTimeoutDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.Queuedepth, ValueInfoQueueDepthDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MsiEnable, ValueInfoMsiEnableDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LimitLog, ValueInfoLimitLogDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTarget, ValueInfoFilterTargetDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTargetFx, ValueInfoFilterTargetFxDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LinkResetMode, ValueInfoLinkResetModeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.VportNum, ValueInfoMaxVportCountDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.TgtRst, ValueInfoTargetRestrainDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IntCoalescing, ValueInfoIntCoalescingDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ExchgPerCore, ValueInfoMaxIODev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CoreCtrl, ValueInfoCoreCtrlModeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CCtrlEx, ValueInfoCoreCtrlCntDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CCtrlSize, ValueInfoCoreCtrlSizeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AddPerf, ValueInfoPerfMonEnableDev);
        // IntDisable and IntEnable appear only here, so getParamSetType finds them only on its
        // second, per-port lookup.
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IntDisable, ValueInfoIntDisableDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IntEnable, ValueInfoIntEnableDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.NpivMode, ValueInfoNpivModeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MultiQueue, ValueInfoMultiQueueDev);
        // FilterTargetFunc maps to a descriptor that extends ValueInfoT directly, so
        // getParamSetType reports NONE for it.
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTargetFunc, ValueInfoFilterTargetFuncDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ConnType, ValueInfoConnTypeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LinkSpeed, ValueInfoLinkSpeedDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LoginDelay, ValueInfoLoginDelayDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTargetFx, ValueInfoFilterTargetFxDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MckLinkDown, ValueInfoMckLinkDownTimeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.InitResetNego, ValueInfoInitNegoTimeDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MportId, ValueInfoMportIDDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.RftIdSkip, ValueInfoRftIdSkipDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp0, ValueInfoMbgrpRspDev[0]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp1, ValueInfoMbgrpRspDev[1]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp2, ValueInfoMbgrpRspDev[2]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp3, ValueInfoMbgrpRspDev[3]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp4, ValueInfoMbgrpRspDev[4]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp5, ValueInfoMbgrpRspDev[5]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRsp6, ValueInfoMbgrpRspDev[6]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry0, ValueInfoMbgrpRetryDev[0]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry1, ValueInfoMbgrpRetryDev[1]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry2, ValueInfoMbgrpRetryDev[2]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry3, ValueInfoMbgrpRetryDev[3]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry4, ValueInfoMbgrpRetryDev[4]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry5, ValueInfoMbgrpRetryDev[5]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpRetry6, ValueInfoMbgrpRetryDev[6]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay0, ValueInfoMbgrpRetryDelayDev[0]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay1, ValueInfoMbgrpRetryDelayDev[1]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay2, ValueInfoMbgrpRetryDelayDev[2]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay3, ValueInfoMbgrpRetryDelayDev[3]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay4, ValueInfoMbgrpRetryDelayDev[4]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay5, ValueInfoMbgrpRetryDelayDev[5]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbGrpReDelay6, ValueInfoMbgrpRetryDelayDev[6]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay0, ValueInfoMbDelayDev[0]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay1, ValueInfoMbDelayDev[1]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay2, ValueInfoMbDelayDev[2]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay3, ValueInfoMbDelayDev[3]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay4, ValueInfoMbDelayDev[4]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay5, ValueInfoMbDelayDev[5]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay6, ValueInfoMbDelayDev[6]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay7, ValueInfoMbDelayDev[7]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay8, ValueInfoMbDelayDev[8]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay9, ValueInfoMbDelayDev[9]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay10, ValueInfoMbDelayDev[10]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay11, ValueInfoMbDelayDev[11]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay12, ValueInfoMbDelayDev[12]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay13, ValueInfoMbDelayDev[13]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay14, ValueInfoMbDelayDev[14]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay15, ValueInfoMbDelayDev[15]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay16, ValueInfoMbDelayDev[16]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay17, ValueInfoMbDelayDev[17]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay18, ValueInfoMbDelayDev[18]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay19, ValueInfoMbDelayDev[19]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay20, ValueInfoMbDelayDev[20]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay21, ValueInfoMbDelayDev[21]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay22, ValueInfoMbDelayDev[22]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay23, ValueInfoMbDelayDev[23]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MailboxDelay24, ValueInfoMbDelayDev[24]);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.MbForceRetry, ValueInfoMbForceRetryDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.CoreDeg, ValueInfoCoreDegDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.LdErrLimS, ValueInfoLdErrLimSDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IfErrLim, ValueInfoIfErrLimDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ToErrLim, ValueInfoToErrLimDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.RtErrEnable, ValueInfoRtErrEnableDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ToResetRetry, ValueInfoToResetRetryDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AbortTotalTime, ValueInfoAbortTotalTimeoutDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.TargetTotalTime, ValueInfoResetTotalTimeoutDev);
        // IsolCmd and the BIOS and boot-area keys are per-port only; AdditionalWWPN maps to the
        // Dev WWPN descriptor while the original-WWPN descriptor has no key at all.
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.IsolCmd, ValueInfoIsolCmdDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.Bios, ValueInfoBiosDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.BootPriority, ValueInfoBootPriorityDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.BootDeviceList, ValueInfoBootDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.SpinupDelay, ValueInfoSpinupDelayDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.ForcedDefPrm, ValueInfoForcedDefaultParameterDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.AdditionalWWPN, ValueInfoAdditionalWwpnDev);
        portMap.put(HFCVMUtil_CmdMgrDefine.TypeKey.PreConfigure, ValueInfoPreConfigureDev);
        // The unmodifiable wrapper is assigned last, after every put, so readers of the field see
        // the complete set.
        MapDriverParamPortCimValue = Collections.unmodifiableMap(portMap);
    }

    /* Parameter Name Definitions */
    public static class ParamNameT {
        /**
         * Driver-side parameter names that the descriptor constructors store through
         * setDrvParamName; they are independent of the CIM property names assigned in the static
         * block.
         */
        public static final String WwnParamName       = "hfcl-wwpn";
        public static final String MaxTransParamName  = "hfc_max_transfer";
    	public static final String LinkDownParamName  = "hfc_link_down";
    	public static final String ResetDelayParamName = "hfc_reset_delay";
    	public static final String MckRetryParamName  = "hfc_mck_retry";
    	public static final String ResetTimeoutParamName  = "hfc_reset_timeout";
    	public static final String AbortTimeoutParamName  = "hfc_abort_timeout";
    	public static final String QueuedepthParamName  = "hfc_queue_depth";
    	public static final String LimitLogParamName  = "hfc_limit_log";
    	public static final String FilterTargetParamName  = "hfc_filter_target";

    	public static final String MsiEnableParamName  = "hfc_msi_enable";
    	public static final String NpivModeParamName  = "hfc_npiv_enable";
    	public static final String LinkResetModeParamName  = "hfc_link_reset";
    	public static final String VportCountParamName  = "hfc_vport_count";
    	public static final String TargetRestrainParamName  = "hfc_tgtrst_restrain";
    	/**
    	 * CoreControlParamName and OldCoreControlParamName hold the same string, so a comparison
    	 * against the driver name cannot tell them apart.
    	 */
    	public static final String CoreControlParamName  = "hfc_core_control";
    	public static final String CCtrlExCountParamName  = "hfc_cc_cnt";
    	public static final String CCtrlIoSizeParamName  = "hfc_cc_size";
    	public static final String ExchgPerCoreParamName  = "hfc_maxio";
    	public static final String AddPerfMonParamName  = "hfc_rdtsc";
    	public static final String MultiQueueParamName  = "hfc_mq_enable";
    	public static final String OldCoreControlParamName  = "hfc_core_control";
    	public static final String IntDisableParamName  = "hfc_intdisable";
    	public static final String IntEnableParamName  = "hfc_intenable";
    	
    	/**
    	 * Names from here on use a different naming style from the hfc_ entries above; the
    	 * Flash-type descriptors take their driver names from this group.
    	 */
    	public static final String ConnTypeParamName  = "connection_type";
    	public static final String LinkSpeedParamName  = "data_rate";
    	public static final String LoginDelayParamName  = "login_delay_time";
    	public static final String MckLinkdownParamName  = "mck_linkup_timer";
    	public static final String RftIdSkipParamName  = "rft_id_skip";
    	public static final String LinkInitTimeParamName  = "link_init_timer";
    	public static final String MbForceRetryParamName  = "mailbox_force_retry";
    	public static final String TargetFilterFxParamName  = "login_filter";
    	/**
    	 * The four mailbox names end in x; the code here stores them as given, and the entry
    	 * number is sent separately by createCimSendString as "<number>,<value>".
    	 */
    	public static final String MbgrpRspParamName  = "mailbox_rsp_timerx";
    	public static final String MbgrpRetryParamName  = "mailbox_retry_funcx";
    	public static final String MbgrpRetryDelayParamName  = "mailbox_retry_delayx";
    	public static final String MbDelayParamName  = "mailbox_delayx";
    	public static final String CoreDegParamName  = "core_degradation_mode";
    	public static final String MportIdParamName  = "multiple_port_id";
    	
    	/**
    	 * Names used by the BIOS and boot-area descriptors, which convert "0" and "1" into disable
    	 * and enable before sending.
    	 */
    	public static final String BiosParamName = "bios";
    	public static final String BootPriorityParamName = "boot_priority";
    	public static final String BootDeviceParamName = "boot_device";
    	public static final String BootDeviceClearParamName = "boot_device_clear";

    	public static final String SpinupDelayParamName = "spinup_delay";

    	public static final String ForceDefPrmParamName = "force_default_parameter";
    	public static final String WwnOfHbaParamName = "wwn_of_hba";
    	public static final String PreConfigParamName = "pre_configure";
    	

    	/* Hidden parameter HBA Isolation */
    	public static final String HbaIsolationParamName  = "hfc_hba_isolation";
    	/* Auto Isolation parameter */
    	public static final String LdErrLimSParamName  = "hfc_ld_err_limit_s";
    	public static final String IfErrLimParamName = "hfc_if_err_limit";
    	public static final String ToErrLimParamName = "hfc_to_err_limit";
    	public static final String ToResetRetryParamName = "hfc_to_reset_retry";
    	public static final String RtErrEnableParamName = "hfc_rt_err_enable";

    	/* Total timeout parameter */
    	public static final String AbortTotalTimeParamName  = "hfc_total_abort_to";
    	public static final String ResetTotalTimeParamName  = "hfc_total_tgtrst_to";
    	
    	/* HBA Isol CMD */
    	public static final String HbaIsolCmdParamName = "hba_isol_cmd";
    }

    // getDispFieldLength
    //   output : field length
    public static int getDispFieldLength() {
        // Returns the fixed width held in dispFieldLength, 30.
        return dispFieldLength;
    }

    /* column value Class Definitions. Each column has its own valueInfo-Class */
    public static class ValueInfoT {
        /**
         * Fields shared by every descriptor; the read and convert methods return null and
         * createCimSendString returns its input unchanged until a subclass overrides them.
         */
        private String dispParamName = null;    // for display Parameter Name
        private String drvParamName = null;    // for Driver Parameter Name
        private String unit = null;     // for unit
        private String cimSetParamName = null;    // for CIM set Parameter Name
        private String cimCurParamName = null;    // for CIM get Parameter Name
        /**
         * Starts as NONE; the instance initializers of ValueInfoConfT and ValueInfoFlashT replace
         * it, so only direct ValueInfoT subclasses keep NONE.
         */
        private SetTypeE paramSetType = SetTypeE.NONE;  // for Set Type
        /**
         * Keys are the raw value as read from CIM (for example "1") and values the display text; a
         * null or empty map means the raw string is shown unchanged.
         */
        private Map<String, String> convSetParamValueMap = null;  // maping for convert between Set Value and Show Value
        private Map<String, String> convCurParamValueMap = null;  // maping for convert between Current Value and Show Value

        /**
         * Protected so subclasses log rejected values and CIM read problems through the same
         * logger.
         */
        protected Logger logger;

        public ValueInfoT() {
            // Each descriptor fetches the shared logger once when constructed.
            this.logger = HFCVMUtilCom.getLogger();
        }

        public String getDispParamName() {
            // A null display name is reported as the fixed text "Undefine Parameter Name"; an
            // empty string, as the dummy descriptor sets, is returned as empty.
            return dispParamName == null ? "Undefine Parameter Name" : dispParamName;
        }

        public String getDrvParamName() {
            return drvParamName;
        }

        public String getUnit() {
            return unit;
        }

        public String getCimSetParamName() {
            return cimSetParamName;
        }

        public String getCimCurParamName() {
            return cimCurParamName;
        }

        public HFCVMUtil_InfoParamDefine.SetTypeE getSetType() {
            return paramSetType;
        }

        public void setDispParamName(String name) {
            dispParamName =  name;
        }

        public void setDrvParamName(String name) {
            drvParamName =  name;
        }

        public void setUnit(String name) {
            unit =  name;
        }

        public void setCimSetParamName(String name) {
            cimSetParamName =  name;
        }

        public void setCimCurParamName(String name) {
            cimCurParamName =  name;
        }

        public void setConvSetParamValueMap(Map<String, String> map) {
            convSetParamValueMap = map;
        }

        public void setConvCurParamValueMap(Map<String, String> map) {
            convCurParamValueMap = map;
        }

        public void setParamSetType(HFCVMUtil_InfoParamDefine.SetTypeE type) {
            paramSetType = type;
        }

        public boolean isConvSetParamValueMap() {
          // True only for a non-null, non-empty map, so the empty maps the mailbox descriptors
          // install count as no conversion and raw values pass through.
          return (convSetParamValueMap != null) && (!convSetParamValueMap.isEmpty());
        }

        public boolean isConvCurParamValueMap() {
          return (convCurParamValueMap != null) && (!convCurParamValueMap.isEmpty());
        }

        public String getConvSetParamValue(String key) {
            // Returns null both for an absent map and for a key the map lacks, so a raw code
            // missing from a non-empty map is displayed as null.
            return convSetParamValueMap == null ? null : convSetParamValueMap.get(key);
        }

        public String getConvCurParamValue(String key) {
        	return convCurParamValueMap == null ? null : convCurParamValueMap.get(key);
        }

        public String getSetValueStr(HFCVMUtil_CimControl cimCtrl)
        		throws HFCCimClientException, HFCVMUtilException {
            // Base default of null; descriptors that do not override it, such as the undefined and
            // filter-function ones, report no configured value.
            return null;
        }

        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl)
          throws HFCCimClientException, HFCVMUtilException {
            return null;
        }

        public String getCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilException, HFCCimClientException{
            return null;
        }

        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            return null;
        }

        /**
         * Per-parameter validation hook; deviceId picks a device-specific list (only LinkSpeed
         * uses it) and radix is the base of value (LinkDown and the INT22 types use it); the base
         * returns null, meaning no rule is defined.
         */
        public  Boolean checkAllowValue(Integer deviceId, String value, Integer radix)
            throws NumberFormatException, HFCVMUtilInvalidArgException {
            return null;
        }

        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value) 
        throws HFCVMUtilOperationException, HFCCimClientException {
          // Default conversion sends the value exactly as given; Flash types that need keywords
          // override it.
          return value;
        }

        /**
         * Inclusive range check on arbitrary-size integers: value is read in radix1 and both
         * bounds in radix2, e.g. value "130" radix 10 against "0x80".."0x85" radix 16 gives 128 ≤
         * 130 ≤ 133 and returns true.
         */
        public Boolean checkAllowValue(String value, int radix1, String min, String max, int radix2)
            throws NumberFormatException{
            Boolean out = false;
            // replaceFirst is anchored, so only a leading lowercase 0x is dropped; "0X10", an
            // empty string or text that is not a number throws NumberFormatException to the
            // caller.
            BigInteger valueBig = new BigInteger(value.replaceFirst("^0x",""), radix1);
            BigInteger minBig = new BigInteger(min.replaceFirst("^0x",""), radix2);
            BigInteger maxBig = new BigInteger(max.replaceFirst("^0x",""), radix2);
            // Both comparisons include the bound itself, so min and max are accepted values.
            if((valueBig.compareTo(minBig) >= 0) &&
                    (valueBig.compareTo(maxBig) <= 0)){
                out = true;
            }
            return out;
        }

        public Boolean checkAllowValue(String value, String min, String max)
            throws NumberFormatException{
            // Decimal shortcut: "08" reads as 8 and passes a 0..60 range, and a negative text such
            // as "-1" parses and fails.
            return checkAllowValue(value, 10, min, max, 10);
        }

        public Boolean checkAllowValue(String value, String[] allows)
                throws HFCVMUtilInvalidArgException{
            // Membership is exact string equality, so "01" or " 1" does not match "1"; a miss
            // throws ERR_PARAM_SYNTAX instead of returning false, so this overload returns true or
            // throws.
            List<String> allowlist = Arrays.asList(allows);
            if (! allowlist.contains(value)) {
                logger.severe("value is nothing in allow list. value=" + value);
                throw new HFCVMUtilInvalidArgException(
                        HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
            }
            return true;
        }
    }

    /* Set Type Control */
    public enum SetTypeE {
        /**
         * CONF descriptors read driver-wide or per-port setting info depending on getVmhbaNo;
         * FLASH descriptors always read per-port setting info.
         */
        NONE,   // for undefine
        CONF,   // for Runnning Set
        FLASH,  // for Flash Set
        OTHER   // for No CimRead/Write
    }
    
    /**
     * The instance initializer runs after ValueInfoT's constructor and before the subclass
     * constructor body, so every subclass starts with set type CONF.
     */
    public static class ValueInfoConfT extends ValueInfoT {
        {
            setParamSetType(SetTypeE.CONF);
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCCimClientException, HFCVMUtilException {
            String out = null;
            try {
                // A negative getVmhbaNo() means no port is selected, so the driver-wide setting is
                // read; any other number reads that port's setting.
                if (cimCtrl.getVmhbaNo() < 0) {
                    out = cimCtrl.getDriverParamSettingInfo(getCimSetParamName()).toString();
                } else {
                    out = cimCtrl.getDriverParamSettingInfoDev(getCimSetParamName()).toString();
                }
                return out;
            } catch (NullPointerException e) {
                HFCVMUtilCom.getLogger().finest("Not Founde Property:" + getCimSetParamName());
                return null;
            }
        }

        @Override public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCCimClientException, HFCVMUtilException{
            // Three outcomes: null when nothing was read, the raw string when no map is installed,
            // otherwise the mapped text, which is null for a code the map lacks.
            String valueStr = getSetValueStr(cimCtrl);
            if(valueStr == null){
                return null;
            }
            if(! isConvSetParamValueMap() ){
                return valueStr;
            }
            return getConvSetParamValue(valueStr);
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilOperationException, HFCCimClientException {
            try {
                // Current values are always read through the per-port call by the CIM
                // current-parameter name, whatever getVmhbaNo returns.
                return cimCtrl.getDriverParamCurrentInfoDev(getCimCurParamName()).toString();
            } catch (NullPointerException e) {
                HFCVMUtilCom.getLogger().finest("Not Founde Property:" + getCimCurParamName());
                return null;
            }
        }

        @Override public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            // Same three outcomes as the set side, using the current-value map; MsiEnable's
            // current map, for instance, has codes 4 and 5 that its set map lacks.
            String valueStr = getCurValueStr(cimCtrl);
            if(valueStr == null){
                return null;
            }
            if(! isConvCurParamValueMap() ){
                return valueStr;
            }
            return getConvCurParamValue(valueStr);
        }

    }

    /**
     * Flash-type base: the initializer sets FLASH, and both set and current values are read from
     * the per-port CIM calls.
     */
    public static class ValueInfoFlashT extends ValueInfoT {
        {
            setParamSetType(SetTypeE.FLASH);
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCCimClientException, HFCVMUtilException{
            try {
                // Unlike the CONF variant there is no driver-wide branch: the per-port setting is
                // read even when getVmhbaNo() is negative.
                return cimCtrl.getDriverParamSettingInfoDev(getCimSetParamName()).toString();
            } catch (NullPointerException e) {
                HFCVMUtilCom.getLogger().finest("Not Found Property:" + getCimSetParamName());
                return null;
            }
        }

        @Override public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCCimClientException, HFCVMUtilException{
            // Same conversion rules as ValueInfoConfT: null stays null, no map means raw text,
            // otherwise the set map decides.
            String valueStr = getSetValueStr(cimCtrl);
            if(valueStr == null){
                return null;
            }
            if(! isConvSetParamValueMap() ){
                return valueStr;
            }
            return getConvSetParamValue(valueStr);
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCVMUtilOperationException, HFCCimClientException{
            try {
                return cimCtrl.getDriverParamCurrentInfoDev(getCimCurParamName()).toString();
            } catch (NullPointerException e) {
                HFCVMUtilCom.getLogger().finest("Not Founde Property:" + getCimCurParamName());
                return null;
            }
        }

        @Override public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            String valueStr = getCurValueStr(cimCtrl);
            if(valueStr == null){
                return null;
            }
            if(! isConvCurParamValueMap() ){
                return valueStr;
            }
            return getConvCurParamValue(valueStr);
        }
    }

    /**
     * Placeholder descriptor for keys without a definition; it overrides nothing, so its reads and
     * checks return null.
     */
    public static class ValueInfoUndefT extends ValueInfoT {
        /**
         * The keyed constructor puts the key's name into the display text and sets a fixed driver
         * name; the no-arg constructor used by the static block leaves the driver name null.
         */
        public ValueInfoUndefT(HFCVMUtil_CmdMgrDefine.TypeKey paramKey) {
            setDispParamName("(" + paramKey + ":Undefined ValueInformation)");
            setDrvParamName("hfc_undef_paramName");
            setUnit(null);
        }
  
        public ValueInfoUndefT() {
            setDispParamName("---Undefined Value Information---");
            setUnit(null);
        }
    }

//  maxTransfer param
    public static class ValueInfoMaxTransT extends ValueInfoConfT {
        /**
         * Descriptor for the maximum transfer size, shown in MB.
         */
        public ValueInfoMaxTransT() {
            setDispParamName("Max Transfer Size");
            setDrvParamName(ParamNameT.MaxTransParamName);
            setUnit("MB");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException, HFCVMUtilInvalidArgException{
            // Only these five exact strings pass; "2" or "04" throw ERR_PARAM_SYNTAX, and deviceId
            // and radix are ignored.
            return checkAllowValue(value, new String[]{"1", "4", "8", "16", "32"});
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilException, HFCCimClientException{
            // The current value arrives in bytes and is shown in MB; a null read stays null.
            String valueStr = getCurValueStr(cimCtrl);
            if(valueStr == null){
                return null;
            }
            // Integer division truncates: 4194304 bytes gives 4, while 1048575 bytes gives 0; text
            // that is not a number makes Integer.valueOf throw NumberFormatException.
            int valueInt = Integer.valueOf(valueStr);
            valueInt = valueInt / 1024 /1024;
            return String.valueOf(valueInt);
        }
    }

//  linkDownTime param
    public static class ValueInfoLinkDownT extends ValueInfoConfT {
        public ValueInfoLinkDownT() {
            setDispParamName("Link Down Time");
            setDrvParamName(ParamNameT.LinkDownParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException, HFCVMUtilInvalidArgException{
            // The value is read in the caller's radix while the bounds stay decimal, so with radix
            // 16 "0x3c" is 60 and passes but "0x3d" is 61 and fails.
            return checkAllowValue(value, radix, "0", "60", 10);
        }
    }

//  resetDelayTime param
    public static class ValueInfoResetDelayT extends ValueInfoConfT {
        public ValueInfoResetDelayT() {
            setDispParamName("Reset Delay Time");
            setDrvParamName(ParamNameT.ResetDelayParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Decimal only; the caller's radix is ignored here, so "0x10" fails to parse and
            // throws NumberFormatException.
            return checkAllowValue(value, "0", "60");
        }
    }

//  machine check retry param
    public static class ValueInfoMckRetryT extends ValueInfoConfT {
        public ValueInfoMckRetryT() {
            setDispParamName("Machine Check");
            setDrvParamName(ParamNameT.MckRetryParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Machine-check retry count accepts 0..10 inclusive, read as decimal.
            return checkAllowValue(value, "0", "10");
        }
    }


//  reset timeout param
    public static class ValueInfoResetTimeoutT extends ValueInfoConfT {
        public ValueInfoResetTimeoutT() {
            setDispParamName("Reset Timeout");
            setDrvParamName(ParamNameT.ResetTimeoutParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Reset timeout accepts 0..60 seconds, read as decimal.
            return checkAllowValue(value, "0", "60");
        }
    }


//  abort timeout param
    public static class ValueInfoAbortTimeoutT extends ValueInfoConfT {
        public ValueInfoAbortTimeoutT() {
            setDispParamName("Abort Timeout");
            setDrvParamName(ParamNameT.AbortTimeoutParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Abort timeout accepts 0..60 seconds, read as decimal.
            return checkAllowValue(value, "0", "60");
        }
    }

//  queuedepth param
    public static class ValueInfoQueueDepthT extends ValueInfoConfT {
        public ValueInfoQueueDepthT() {
            setDispParamName("Queue Depth");
            setDrvParamName(ParamNameT.QueuedepthParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Queue depth accepts 1..256, so 0 is rejected.
            return checkAllowValue(value, "1", "256");
        }
    }

//  interruptType param
    public static class ValueInfoMsiEnableT extends ValueInfoConfT {
        public ValueInfoMsiEnableT() {
            setDispParamName("Interrupt type");
            setDrvParamName(ParamNameT.MsiEnableParamName);
            setUnit(null);
            // The set map covers codes 0..3, while the current map adds 4 and 5, shown with the
            // same text as 1 and 2, so a reported current code 5 reads "MSI-X Mode".
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","Legacy Mode"); 
            map.put("1","MSI Mode");    
            map.put("2","MSI-X Mode");
            map.put("3","MSI-X[Multi Queue] Mode");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","Legacy Mode");
            map.put("1","MSI Mode");
            map.put("2","MSI-X Mode");
            map.put("3","MSI-X[Multi Queue] Mode");
            map.put("4","MSI Mode");    
            map.put("5","MSI-X Mode");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only 0, 1 and 2 may be set, so code 3 can be displayed but not chosen through this
            // check.
            return checkAllowValue(value, new String[]{"0", "1", "2"});
        }
    }

//  filterTarget param
    public static class ValueInfoFilterTargetT extends ValueInfoConfT {
        public ValueInfoFilterTargetT() {
            setDispParamName("Login Target Filter");
            setDrvParamName(ParamNameT.FilterTargetParamName);
            setUnit(null);
            // Driver login target filter: 0 shows as none and 1 as pid in both set and current
            // displays.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","none");
            map.put("1","pid");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","none"); map.put("1","pid");
            setConvCurParamValueMap( map );
        }

        @Override
        public  Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "0" and "1" pass; anything else throws ERR_PARAM_SYNTAX.
            return checkAllowValue(value, new String[]{"0", "1"});
        }
    }

//  limitLog param
    public static class ValueInfoLimitLogT extends ValueInfoConfT {
        public ValueInfoLimitLogT() {
            setDispParamName("Logging Mode");
            setDrvParamName(ParamNameT.LimitLogParamName);
            setUnit(null);
            // Logging mode codes 0..2 map to default, disable and verbose for both set and current
            // values.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","default"); map.put("1","disable"); map.put("2","verbose");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","default"); map.put("1","disable"); map.put("2","verbose");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1", "2"});
        }
    }

//  linkResetMode param
    public static class ValueInfoLinkResetModeT extends ValueInfoConfT {
      public ValueInfoLinkResetModeT() {
          setDispParamName("Link Reset Mode");
          setDrvParamName(ParamNameT.LinkResetModeParamName);
          setUnit(null);
          // Link reset mode: 0 is shown as Multi Path and 1 as Single Path.
          Map<String,String> map = new HashMap<String,String>();
          map.put("0","Multi Path"); map.put("1","Single Path");
          setConvSetParamValueMap( map );

          map = new HashMap<String,String>();
          map.put("0","Multi Path"); map.put("1","Single Path");
          setConvCurParamValueMap( map );
      }

      @Override
      public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
              throws NumberFormatException,HFCVMUtilInvalidArgException{
          return checkAllowValue(value, new String[]{"0", "1"});
      }
    }

//  maxVportCount param
    public static class ValueInfoMaxVportCountT extends ValueInfoConfT {
      public ValueInfoMaxVportCountT() {
          setDispParamName("NPIV vport count");
          setDrvParamName(ParamNameT.VportCountParamName);
          setUnit(null);
      }
  
      @Override
      public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
              throws NumberFormatException,HFCVMUtilInvalidArgException{
          // Virtual port count accepts 1..255.
          return checkAllowValue(value, "1", "255");
      }
    }

//  targetRestrain param
    public static class ValueInfoTargetRestrainT extends ValueInfoConfT {
        public ValueInfoTargetRestrainT() {
            setDispParamName("Target Restrain");
            setDrvParamName(ParamNameT.TargetRestrainParamName);
            setUnit(null);
            // Target restrain: 0 is shown as disable and 1 as enable.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","disable"); 
            map.put("1","enable");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","disable"); 
            map.put("1","enable");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }
    }

//  interruptCoalescing param
    public static class ValueInfoIntCoalescingT extends ValueInfoConfT {
        /**
         * The driver name is a literal rather than a ParamNameT constant; the descriptor combines
         * the INT22 values instead of reading one driver parameter.
         */
        public ValueInfoIntCoalescingT() {
            setDispParamName("Interrupt Coalescing");
            setDrvParamName("intCoalescing_dummy_name");
            setUnit(null);
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCVMUtilOperationException, HFCCimClientException {
            // Plain reads throw, so callers must use the convert methods, which read IntDisable
            // and IntEnable instead.
            throw new HFCVMUtilOperationException("cannot exec method.");
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilOperationException, HFCCimClientException {
            throw new HFCVMUtilOperationException("cannot exec method.");
        }

        /**
         * Decodes an INT22 byte into microseconds: the top three bits pick a power of ten and the
         * remaining bits give the count, returned as decimal text.
         */
        private String convertInt22HexToTime(int hex){
            int out_data = -1;
            // The mask keeps bits 5..7, and the eight cases cover every value that mask can
            // produce; e.g. 69 is 0x45, masks to 0x40, leaves 5, and 5 × 100 gives "500".
            switch(hex & 0xE0){
            case 0x00:
                out_data = (hex & ~0xE0)*1;
                break;
            case 0x20:
                out_data = (hex & ~0xE0)*10;
                break;
            case 0x40:
                out_data = (hex & ~0xE0)*100;
                break;
            case 0x60:
                out_data = (hex & ~0xE0)*1000;
                break;
            case 0x80:
                out_data = (hex & ~0xE0)*10000;
                break;
            case 0xA0:
                out_data = (hex & ~0xE0)*100000;
                break;
            case 0xC0:
                out_data = (hex & ~0xE0)*1000000;
                break;
            case 0xE0:
                // The 0xE0 case multiplies by ten million, so a count of 31 gives 310000000, still
                // within int range.
                out_data = (hex & ~0xE0)*10000000;
                break;
            default:
                out_data = -1;
                break;
            }
            if(out_data == -1){
                return null;
            }
            return String.valueOf(out_data);
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
                throws HFCCimClientException, HFCVMUtilException{
            // Set values exist only per port here, so with no port selected (negative getVmhbaNo)
            // the method throws instead of reading driver-wide settings.
            if (cimCtrl.getVmhbaNo() < 0) {
                throw new HFCVMUtilOperationException("cannot exec method.");
            }

            // The raw set values come from the IntDisable and IntEnable Dev descriptors, read
            // through the same CimControl so both refer to the same port.
            String valueStrIntDisable = ValueInfoIntDisableDev.getSetValueStr(cimCtrl);
            String valueStrIntEnable = ValueInfoIntEnableDev.getSetValueStr(cimCtrl);

            // Empty strings are treated as absent so the checks below see only null or real text.
            valueStrIntDisable = ((valueStrIntDisable != null) && (!valueStrIntDisable.isEmpty())) ? valueStrIntDisable : null;
            valueStrIntEnable = ((valueStrIntEnable != null) && (!valueStrIntEnable.isEmpty())) ? valueStrIntEnable : null;

            // Case order matters: both absent gives null, one absent gives "0 usec", either equal
            // to "0" gives "0 usec", enable equal to "1" shows the disable time, and anything else
            // shows both times.
            if((valueStrIntDisable == null) && (valueStrIntEnable == null)){
                return null;
            }

            if ((valueStrIntDisable == null) || (valueStrIntEnable == null)) {
                return "0 usec";
            }

            if (valueStrIntDisable.equals("0") || valueStrIntEnable.equals("0")) {
                return "0 usec";
            }

            if(valueStrIntEnable.equals("1")){
                // Example: disable "69" and enable "1" decode to "500 usec".
                return ( String.valueOf(convertInt22HexToTime(Integer.valueOf(valueStrIntDisable))) + " usec" );
            }

            // Example: disable "69" and enable "34" (0x22 → 2 × 10) give "other[500 usec,20
            // usec]".
            return ( "other[" + convertInt22HexToTime(Integer.valueOf(valueStrIntDisable)) + " usec" + "," 
                    + convertInt22HexToTime(Integer.valueOf(valueStrIntEnable)) + " usec" + "]" );
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            // The current side has no per-port guard and does not turn empty strings into null,
            // and when both reads are null it gives "0 usec" rather than null.
            String valueStrIntDisable = ValueInfoIntDisableDev.getCurValueStr(cimCtrl);
            String valueStrIntEnable = ValueInfoIntEnableDev.getCurValueStr(cimCtrl);

            if((valueStrIntDisable == null) && (valueStrIntEnable == null)){
                return "0 usec";
            }

            if ((valueStrIntDisable == null) || (valueStrIntEnable == null)) {
                return "0 usec";
            }

            if (valueStrIntDisable.equals("0") || valueStrIntEnable.equals("0")) {
                return "0 usec";
            }

            if(valueStrIntEnable.equals("1")){
                return ( String.valueOf(convertInt22HexToTime(Integer.valueOf(valueStrIntDisable))) + " usec" );
            }
            
            return ( "other[" + convertInt22HexToTime(Integer.valueOf(valueStrIntDisable)) + " usec" + "," 
                    + convertInt22HexToTime(Integer.valueOf(valueStrIntEnable)) + " usec" + "]" );
        }
    }

//  coreCtrlMode param
    public static class ValueInfoCoreCtrlModeT extends ValueInfoConfT {
        /**
         * Core control codes are 0, 1 and 3; code 2 has no display text, so a raw 2 displays as
         * null.
         */
        public ValueInfoCoreCtrlModeT() {
            setDispParamName("Core Control");
            setDrvParamName(ParamNameT.CoreControlParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","minq"); map.put("1","ex"); map.put("3","iosize");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","minq"); map.put("1","ex"); map.put("3","iosize");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only the exact strings "0", "1" and "3" pass.
            return checkAllowValue(value, new String[]{"0", "1", "3"});
        }
    }

//  coreCtrlCnt param
    public static class ValueInfoCoreCtrlCntT extends ValueInfoConfT {
        public ValueInfoCoreCtrlCntT() {
            setDispParamName("Core Control Ex Count");
            setDrvParamName(ParamNameT.CCtrlExCountParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Exchange count accepts 1..65535.
            return checkAllowValue(value, "1", "65535");
        }
    }

//  coreCtrlSize param
    public static class ValueInfoCoreCtrlSizeT extends ValueInfoConfT {
        public ValueInfoCoreCtrlSizeT() {
            setDispParamName("Core Control I/O Size");
            setDrvParamName(ParamNameT.CCtrlIoSizeParamName);
            setUnit("KB");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // I/O size accepts 1..32768 KB.
            return checkAllowValue(value, "1", "32768");
        }
    }

//  additional Performance Monitor param
    public static class ValueInfoPerfMonEnableT extends ValueInfoConfT {
        public ValueInfoPerfMonEnableT() {
            setDispParamName("Additional Performance Monitor");
            setDrvParamName(ParamNameT.AddPerfMonParamName);
            setUnit(null);
            // Additional performance monitor: 0 is off and 1 is on.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }
    }

//  intDisable param
    public static class ValueInfoIntDisableT extends ValueInfoConfT {
        public ValueInfoIntDisableT(){
            setDispParamName("INT22 Disable");
            setDrvParamName(ParamNameT.IntDisableParamName);
            setUnit(null);
        }
        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // The value is read in the caller's radix after dropping a leading 0x and re-expressed
            // in decimal before the 0..255 check, e.g. radix 16 "0xff" gives "255" and passes,
            // "0x100" gives 256 and fails.
            String valueD = Integer.toString(Integer.parseInt(value.replaceFirst("^0x",""), radix));
            return checkAllowValue(valueD, "0", "255");
        }

        @Override
        public  String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            // Stored decimal is displayed as lowercase hex with a 0x prefix, e.g. "200" gives
            // "0xc8".
            return ("0x" + Integer.toHexString(Integer.valueOf(valueStr)));
        }
        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilException, HFCCimClientException{
            String valueStr = getCurValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            // The current value is shown in the same 0x hex form; empty or null reads give null.
            return ("0x" + Integer.toHexString(Integer.valueOf(valueStr)));
        }
    }
//  intEnable param
    public static class ValueInfoIntEnableT extends ValueInfoConfT {
        public ValueInfoIntEnableT(){
            setDispParamName("INT22 Enable");
            setDrvParamName(ParamNameT.IntEnableParamName);
            setUnit(null);
        }
        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Same rule as IntDisable: parse in the caller's radix, then require 0..255.
            String valueD = Integer.toString(Integer.parseInt(value.replaceFirst("^0x",""), radix));
            return checkAllowValue(valueD, "0", "255");
        }

        @Override
        public  String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            // Shown as 0x-prefixed lowercase hex, e.g. "1" gives "0x1".
            return ("0x" + Integer.toHexString(Integer.valueOf(valueStr)));
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilException, HFCCimClientException{
            String valueStr = getCurValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            return ("0x" + Integer.toHexString(Integer.valueOf(valueStr)));
        }
    }

//  npivMode param
    public static class ValueInfoNpivModeT extends ValueInfoConfT {
        public ValueInfoNpivModeT() {
            setDispParamName("NPIV");
            setDrvParamName(ParamNameT.NpivModeParamName);
            setUnit(null);
            // Only a set map is installed; the current display is decoded from bits in the
            // override below.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","disable");   map.put("1","enable");

            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "0" and "1" may be set.
            return checkAllowValue(value, new String[]{"0", "1"});
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            String valueStr = getCurValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = null;
            try{
                // Bits 0x80 and 0x40 of the decimal current value decide the text: both set gives
                // enable (192 → enable), both clear gives disable (0 → disable), one alone gives
                // "not work" (128 → not work).
                int valueInt =  Integer.valueOf(valueStr, 10);
                if( ((valueInt & 0x80) != 0) && ((valueInt & 0x40) != 0)){
                    out = "enable";
                } else if( ((valueInt & 0x80) == 0) && ((valueInt & 0x40) == 0) ){
                    out = "disable";
                } else {
                    out = "not work";
                }
            } catch (NumberFormatException e){}

            return out;
        }
    }

//  multiQueue param
    public static class ValueInfoMultiQueueT extends ValueInfoConfT {
        public ValueInfoMultiQueueT() {
            setDispParamName("Multi queue");
            setDrvParamName(ParamNameT.MultiQueueParamName);
            setUnit(null);
            // Same set map and current-bit decoding as NpivMode, applied to the multi-queue value.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","disable");   map.put("1","enable");

            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            String valueStr = getCurValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = null;
            try{
                // 192 shows enable, 0 shows disable, and 64 or 128 alone shows "not work".
                int valueInt =  Integer.valueOf(valueStr, 10);
                if( ((valueInt & 0x80) != 0) && ((valueInt & 0x40) != 0)){
                    out = "enable";
                } else if( ((valueInt & 0x80) == 0) && ((valueInt & 0x40) == 0) ){
                    out = "disable";
                } else {
                    out = "not work";
                }

            } catch (NumberFormatException e){}

            return out;
        }
    }

//  Exchange per Core
    public static class ValueInfoMaxIOT extends ValueInfoConfT {
        public ValueInfoMaxIOT() {
            setDispParamName("Exchange per Core");
            setDrvParamName(ParamNameT.ExchgPerCoreParamName);
            setUnit(null);
            // These 0/1 maps are bypassed by both convert overrides, which test the numbers 0 and
            // 192 directly.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // The two accepted values are 0 (off) and 192 (on); "1" is rejected.
            return checkAllowValue(value, new String[]{"0", "192"});
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCCimClientException, HFCVMUtilException {
            String valueStr = getSetValueStr(cimCtrl);
            int valueInt = 0;
            try{
                // Integer.valueOf(null) also throws NumberFormatException, so a null read and a
                // non-numeric one both return null.
                valueInt =  Integer.valueOf(valueStr);
            } catch (NumberFormatException e) {
                return null;
            }

            // 0 shows off, 192 shows on, and any other number n shows "other[n]", e.g. 64 gives
            // "other[64]".
            if(valueInt == 0){
                valueStr = "off" ;
            } else if(valueInt == 192){
                valueStr = "on" ;
            } else {
                valueStr = "other[" + valueInt + "]" ;
            }

            return valueStr ;
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCVMUtilException, HFCCimClientException {
            String valueStr = getCurValueStr(cimCtrl);
            int valueInt = 0;
            try{
                // The current value follows the same off/on/other rule as the set value.
                valueInt =  Integer.valueOf(valueStr);
            } catch (NumberFormatException e) {
                return null;
            }

            if(valueInt == 0){
                valueStr = "off" ;
            } else if(valueInt == 192){
                valueStr = "on" ;
            } else {
                valueStr = "other[" + valueInt + "]" ;
            }

            return valueStr ;
        }
    }

//  connectionType param
    public static class ValueInfoConnTypeT extends ValueInfoFlashT {
        public ValueInfoConnTypeT() {
            setDispParamName("Connection Type");
            setDrvParamName(ParamNameT.ConnTypeParamName);
            setUnit(null);
            Map<String,String> map;
            map = new HashMap<String,String>();
            // The set map is keyed by the CIM keywords auto, ptop and loop, while the current map
            // is keyed by numeric connection codes.
            map.put("auto","Auto");
            map.put("ptop","Point to Point");
            map.put("loop","FC-AL");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("2","Point to Point[fabric]");
            map.put("3","Point to Point");
            map.put("4","FC-AL[fabric]");
            map.put("5","FC-AL");
            map.put("240","Point to Point");
            map.put("243","FC-AL");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Input codes are 0 (auto), 1 (point to point) and 3 (loop); "2" is rejected.
            return checkAllowValue(value, new String[]{"0", "1", "3"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            // A null value stands for a reset and sends the default keyword auto.
            if( value == null ){
                return "auto" ;
            }

            String out = null ;
            // Translates the input code to the keyword; any other text gives null, which
            // checkAllowValue excludes when it runs first.
            if ( "0".equals(value) ){
                out = "auto";
            } else if ( "1".equals(value) ){
                out = "ptop";
            } else if ( "3".equals(value) ){
                out = "loop";
            }
            return out;
        }
    }

//  speedRate param
    public static class ValueInfoLinkSpeedT extends ValueInfoFlashT {
        /**
         * No unit is set because both display conversions append " Gbps" or show Auto themselves.
         */
        public ValueInfoLinkSpeedT() {
            setDispParamName("Link Speed");
            setDrvParamName(ParamNameT.LinkSpeedParamName);
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","Auto");
            map.put("1","1");
            map.put("2","2");
            map.put("4","4");
            map.put("8","8");
            map.put("16","16");

            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            String[] allows = null;
            // The allowed speeds depend on the device id: the first group and any unknown device
            // allow 0, 1, 2, 4; EX allows 0, 2, 4, 8; FX allows 0, 4, 8, 16.
            switch( deviceId.intValue() ) {
            case HFCVMUtilCom.DeviceIdFIVE1:
            case HFCVMUtilCom.DeviceIdFIVE2:
            case HFCVMUtilCom.DeviceIdFIVE4:
            case HFCVMUtilCom.DeviceIdFIVE10G:
                allows = new String[]{"0", "1", "2", "4"};
                break;
            case HFCVMUtilCom.DeviceIdFIVE_EX:
                allows = new String[]{"0", "2", "4", "8"};
                break;
            case HFCVMUtilCom.DeviceIdFIVE_FX:
                allows = new String[]{"0", "4", "8", "16"};
                break;
            default:
                allows = new String[]{"0", "1", "2", "4"};
                break;
            }

            return checkAllowValue(value, allows);
        }

        @Override
        public String getSetValueStr(HFCVMUtil_CimControl cimCtrl)
                throws HFCCimClientException, HFCVMUtilException{
            // CIM reports the keyword auto for the default, which is turned into "0" so it matches
            // the input code and the set map key.
            String out = super.getSetValueStr(cimCtrl);
            if( "auto".equals(out) ){
                out = "0";
            }
            return out;
        }
      
        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            String valueStr = getCurValueStr(cimCtrl);
            if (valueStr == null) {
                return null;
            }

            // The current speed is in bits per second and is divided by 10^9 with truncation, e.g.
            // 8000000000 gives "8 Gbps" and 4250000000 gives "4 Gbps".
            UnsignedInteger64 speedBps = new UnsignedInteger64( valueStr );
            BigInteger speedGBpsInt =  speedBps.bigIntegerValue().divide(new BigInteger("1000000000"));

            valueStr = speedGBpsInt.toString();
            valueStr += " Gbps";
            return valueStr;
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if(valueStr == null){
                return null;
            }

            // After normalisation "0" shows as Auto and any other value n shows as "n Gbps".
            if( "0".equals(valueStr) ){
                valueStr = "Auto";
                return valueStr;
            }
            valueStr += " Gbps";
            return valueStr;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
          String out = value ;
          // Null or "0" sends auto; other speeds go as the plain number.
          if( ( value == null ) || ( "0".equals(value)) ){
            out = "auto";
          }
          return out;
        }
    }

//  loginDelay param
    public static class ValueInfoLoginDelayT extends ValueInfoFlashT {
        public ValueInfoLoginDelayT() {
            setDispParamName("Login Delay Time");
            // Login delay on the flash side; the keyword default marks an unset value.
            setDrvParamName(ParamNameT.LoginDelayParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..60 seconds.
            return checkAllowValue(value, "0", "60");
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            String outValue = valueStr;
            // The keyword default is shown as null, i.e. no explicit value.
            if( valueStr.equals("default") ){
                outValue = null;
            }

            return outValue;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
          // Null sends default, so clearing the value writes the same keyword that reads back as
          // null; other values pass through unchanged.
          if( ( value == null ) ){
            return "default" ;
          }
          return super.createCimSendString(cimCtrl, value);
        }
    }

//  LoginTargetFilterExt param
    public static class ValueInfoFilterTargetFxT extends ValueInfoFlashT {
        public ValueInfoFilterTargetFxT() {
            setDispParamName("Login Target Filter Ext");
            setDrvParamName(ParamNameT.TargetFilterFxParamName);
            setUnit(null);
            // The codes are inverted compared with the driver filter: 1 means none and 0 means
            // pid.
            Map<String,String> map = new HashMap<String,String>();
            map.put("1","none");
            map.put("0","pid");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("1","none"); map.put("0","pid");
            setConvCurParamValueMap( map );
        }

        @Override
        public  Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "1" and "0" pass.
            return checkAllowValue(value, new String[]{"1", "0"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends disable and anything else, null included, sends enable.
            if ( "1".equals(value) ){
                out = "disable";
            } else {
                out = "enable";
            }
            return out;
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = "none" ;
            // The set value is read as hex: 0 shows pid and any other number none, e.g. "ff" gives
            // none; text that is not hex throws NumberFormatException.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                out = "pid";
            }

            return out;
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            // The port is looked up by its vmhba number so the device id can decide whether NPIV
            // gates the display.
            HFCVMUtil_InfoPort infoPort = 
                    HFCVMUtil_Info.getInstance().getInfoCtrl().getInfoPortVmhbaNo(cimCtrl.getVmhbaNo());
            // On devices other than FX the filter is shown only if bit 0x80 of the NPIV current
            // value is set; with NPIV current 0 the result is null, with 192 the normal conversion
            // runs.
            if( infoPort.getDeviceId() != HFCVMUtilCom.DeviceIdFIVE_FX ){
                ValueInfoT valueInfoIns = HFCVMUtil_InfoPort.getDriverParamValueSet(HFCVMUtil_CmdMgrDefine.TypeKey.NpivMode);
                String valueStr = valueInfoIns.getCurValueStr(cimCtrl);
                if ((valueStr != null) && (! valueStr.isEmpty())) {
                    try{
                        int valueInt =  Integer.valueOf(valueStr, 10);
                        if( ( valueInt & 0x80 ) == 0 ){
                            return null;
                        }
                    } catch (NumberFormatException e){}
                }
            }
            // Falls back to the Flash conversion with the inverted current map, so current "0"
            // shows pid and "1" none.
            return super.getConvertCurValueStr(cimCtrl);
        }
    }

//  mckLinkdownTime param
    public static class ValueInfoMckLinkDownTimeT extends ValueInfoFlashT {
        public ValueInfoMckLinkDownTimeT() {
            setDispParamName("MCK Link Down Time");
            setDrvParamName(ParamNameT.MckLinkdownParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..60 seconds.
            return checkAllowValue(value, "0", "60");
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            // The set value is hex; 0 means unset and shows null.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                return null;
            }

            // Without bit 0x80 the string is returned as read; with it, the bit is removed and the
            // rest shown in decimal, e.g. "8a" is 138, and 138 without 0x80 gives "10".
            if ( (valueInt & 0x80) != 0x80 ){
                return valueStr;
            }

            return String.valueOf( valueInt & ~0x80 );
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
          // Null sends default; other values pass through unchanged.
          if( ( value == null ) ){
            return "default" ;
          }
          return super.createCimSendString(cimCtrl, value);
        }
    }

//  link_init_timer param
    public static class ValueInfoInitNegoTimeT extends ValueInfoFlashT {
        public ValueInfoInitNegoTimeT() {
            setDispParamName("Init Negotiation Time");
            setDrvParamName(ParamNameT.LinkInitTimeParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 1..255 seconds.
            return checkAllowValue(value, "1", "255");
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
              return null;
            }

            // The set value is hex and shown in decimal, e.g. "1e" gives "30"; 0 shows as null.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                return null;
            }

            return String.valueOf( valueInt );
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
          // Null sends default so the value can be reset.
          if( ( value == null ) ){
            return "default" ;
          }
          return super.createCimSendString(cimCtrl, value);
        }
    }

//  MportID param
    public static class ValueInfoMportIDT extends ValueInfoFlashT {
        public ValueInfoMportIDT() {
            setDispParamName("Multiple PortID");
            setDrvParamName(ParamNameT.MportIdParamName);
            setUnit(null);
            // Multiple port id: 0 is disable and 1 is enable for set and current displays.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","disable"); map.put("1","enable");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","disable"); map.put("1","enable");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = "enable" ;
            // Read as hex: 0 shows disable, anything else enable.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                out = "disable";
            }

            return out;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends enable and anything else, null included, sends disable.
            if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

//  RFT_ID SKIP param
    public static class ValueInfoRftIdSkipT extends ValueInfoFlashT {
        public ValueInfoRftIdSkipT() {
            setDispParamName("RFT ID Skip");
            setDrvParamName(ParamNameT.RftIdSkipParamName);
            setUnit(null);
            // RFT_ID skip: 0 is off and 1 is on.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = "on" ;
            // Read as hex: 0 shows off, any other number on.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                out = "off";
            }

            return out;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // The input codes 1 and 0 are sent as the keywords enable and disable; null sends
            // disable.
            if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

//  MailboxResponse param
    public static class ValueInfoMbgrpRspT extends ValueInfoFlashT {
        /**
         * Group index into the CIM array; -1 until the static block sets 0..6.
         */
        private int grpNo = -1;
        public void setGrpNo( int no ){ grpNo = no; }
        public int getGrpNo(){ return grpNo; }

        /**
         * Empty maps make isConv... false, so unconverted reads show the raw text.
         */
        public ValueInfoMbgrpRspT() {
            setDispParamName("Response");
            setDrvParamName(ParamNameT.MbgrpRspParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Response time accepts 6..60.
            return checkAllowValue(value, "6", "60");
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            if( value == null ){ value = "0" ; }
            // The group number sent is grpNo plus one, e.g. grpNo 2 with "30" gives "3,30"; null
            // becomes "3,0".
            return (Integer.toString(getGrpNo() + 1) + "," + value );
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String out = null;
            try {
                // CIM returns one array for all groups, and grpNo picks this group's element; an
                // index past the end is logged and raised as HFCVMUtilOperationException.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamSettingInfoDev(getCimSetParamName()));
                int targetIndex = getGrpNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                out = obj[targetIndex].toString();
                return out;
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                return null;
            }
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilOperationException, HFCCimClientException{
            try {
                // Both reads pass the set-parameter name, which in the Dev descriptors equals the
                // current name, MbgrpRsp.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamCurrentInfoDev(getCimSetParamName()));
                int targetIndex = getGrpNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                return obj[targetIndex].toString();
            } catch (NullPointerException e) {
                // On the current side a null array is an error: it is logged and thrown as
                // HFCVMUtilOperationException instead of returning null.
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                throw new HFCVMUtilOperationException();
            }
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            // The element is hex text shown in decimal, e.g. "3c" gives "60".
            int valueInt =  Integer.valueOf(valueStr, 16);
            return String.valueOf( valueInt );
        }
    }

//  MailboxRetry param
    public static class ValueInfoMbgrpRetryT extends ValueInfoFlashT {
        private int grpNo = -1;
        public void setGrpNo( int no ){ grpNo = no; }
        public int getGrpNo(){ return grpNo; }

        public ValueInfoMbgrpRetryT() {
            setDispParamName("Retry");
            setDrvParamName(ParamNameT.MbgrpRetryParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // A value passes if it is 6..60 or, read as decimal, 128..133 (0x80..0x85); the
            // non-short-circuit | runs both checks, e.g. "130" passes the second one only.
            return checkAllowValue(value, "6", "60") | checkAllowValue(value, 10, "0x80", "0x85", 16);
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            if( value == null ){ value = "0" ; }
            // Sends grpNo plus one and the value, e.g. grpNo 0 and "130" gives "1,130".
            return (Integer.toString(getGrpNo() + 1) + "," + value );
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String out = null;
            try {
                // The retry array is read and indexed the same way as MbgrpRsp, with the same
                // error handling.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamSettingInfoDev(getCimSetParamName()));
                int targetIndex = getGrpNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                out = obj[targetIndex].toString();
                return out;
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                return null;
            }
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilOperationException, HFCCimClientException{
            try {
                // The current retry array is read and indexed the same way, and a null array
                // throws.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamCurrentInfoDev(getCimSetParamName()));
                int targetIndex = getGrpNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                return obj[targetIndex].toString();
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                throw new HFCVMUtilOperationException();
            }
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            String out = null;
            String retryTypeS;
            String retryValueS;

            try{ 
                // The set value is hex; 0 shows "0", otherwise bit 0x80 selects [count] or [time]
                // and the low seven bits give the number, e.g. "85" gives "5[count]" and "1e"
                // gives "30[time]".
                int valInt =  Integer.valueOf(valueStr, 16);
                if( valInt == 0 ){
                    out = String.valueOf( valInt );
                } else {
                    retryTypeS = ((valInt & 0x80) != 0) ? "[count]" : "[time]";
                    retryValueS = Integer.toString( valInt & 0x7F );
                    out = retryValueS + retryTypeS;
                }
            } catch (NumberFormatException e) {
                return null;
            }

            return out;
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getCurValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            String out = null;
            String retryTypeS;
            String retryValueS;

            try{ 
                // The current value is decimal and has no zero case, so "0" shows "0[time]" and
                // "133" shows "5[count]"; text that is not decimal gives null.
                int valInt =  Integer.valueOf(valueStr);
                retryTypeS = ((valInt & 0x80) != 0) ? "[count]" : "[time]";
                retryValueS = Integer.toString( valInt & 0x7F );
                out = retryValueS + retryTypeS;
            } catch (NumberFormatException e) {
                return null;
            }

            return out;
        }
    }

//  MailboxRetryDelay param
    public static class ValueInfoMbgrpRetryDelayT extends ValueInfoFlashT {
        private int grpNo = -1;
        public void setGrpNo( int no ){ grpNo = no; }
        public int getGrpNo(){ return grpNo; }

        public ValueInfoMbgrpRetryDelayT() {
            setDispParamName("RetryDelay");
            setDrvParamName(ParamNameT.MbgrpRetryDelayParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Retry delay accepts 0..10.
            return checkAllowValue(value, "0", "10");
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            if( value == null ){ value = "0" ; }
            // Sends grpNo plus one and the value, e.g. grpNo 6 and "5" gives "7,5".
            return (Integer.toString(getGrpNo() + 1) + "," + value );
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String out = null;
            try {
                // Reads this group's element from the retry-delay array, with the same index and
                // null handling as the other group types.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamSettingInfoDev(getCimSetParamName()));
                int targetIndex = getGrpNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                out = obj[targetIndex].toString();
                return out;
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                return null;
            }
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilOperationException, HFCCimClientException{
            try {
                // The current retry-delay array is read and indexed the same way; a null array
                // throws.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamCurrentInfoDev(getCimSetParamName()));
                int targetIndex = getGrpNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                return obj[targetIndex].toString();
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                throw new HFCVMUtilOperationException();
            }
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            // Hex element shown in decimal, e.g. "a" gives "10".
            int valueInt =  Integer.valueOf(valueStr, 16);
            return String.valueOf( valueInt );
        }
    }

//  MailboxDelay param
    public static class ValueInfoMbDelayT extends ValueInfoFlashT {
        /**
         * Mailbox index into the CIM array; -1 until the static block sets 0..24.
         */
        private int mbNo = -1;
        public void setMbNo( int no ){ mbNo = no; }
        public int getMbNo(){ return mbNo; }

        public ValueInfoMbDelayT() {
            setDispParamName("Mailbox");
            setDrvParamName(ParamNameT.MbDelayParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Mailbox delay accepts 0..10.
            return checkAllowValue(value, "0", "10");
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            if( value == null ){ value = "0" ; }
            // Sends mbNo plus one, e.g. mbNo 24 and "3" gives "25,3"; null sends "25,0".
            return (Integer.toString(getMbNo() + 1) + "," + value );
        }

        @Override public String getSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String out = null;
            try {
                // Selects element mbNo of the mailbox-delay array; an index past the end throws.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamSettingInfoDev(getCimSetParamName()));
                int targetIndex = getMbNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                out = obj[targetIndex].toString();
                return out;
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                return null;
            }
        }

        @Override public String getCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilOperationException, HFCCimClientException{
            try {
                // The current mailbox-delay array is read and indexed the same way; a null array
                // throws.
                Object[] obj = ((java.lang.Object[])cimCtrl.getDriverParamCurrentInfoDev(getCimSetParamName()));
                int targetIndex = getMbNo();
                if( targetIndex >= obj.length ) {
                    logger.severe("the value index has no data. cim property name=" + getCimCurParamName() + " index=" + targetIndex);
                    throw new HFCVMUtilOperationException();
                }
                return obj[targetIndex].toString();
            } catch (NullPointerException e) {
                logger.severe("the value got from CIM provider is NULL. cim property name=" + getCimCurParamName());
                throw new HFCVMUtilOperationException();
            }
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if( valueStr == null ){
                return null;
            }

            // Hex element shown in decimal, e.g. "f" gives "15".
            int valueInt =  Integer.valueOf(valueStr, 16);
            return String.valueOf( valueInt );
        }
    }

//  MailboxForceRetry param
    public static class ValueInfoMbForceRetryT extends ValueInfoFlashT {
        public ValueInfoMbForceRetryT() {
            setDispParamName("Mailbox Force Retry");
            setDrvParamName(ParamNameT.MbForceRetryParamName);
            setUnit(null);
            // Mailbox force retry: 0 is off and 1 is on.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = "on" ;
            // Read as hex: 0 shows off, any other number on.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                out = "off";
            }

            return out;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends enable and anything else sends disable.
            if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

//  coreDeg param
    public static class ValueInfoCoreDegT extends ValueInfoFlashT {
        public ValueInfoCoreDegT() {
            setDispParamName("Core Degradation Mode");
            setDrvParamName(ParamNameT.CoreDegParamName);
            setUnit(null);
            // Core degradation mode: 0 shows "0[core]" and 1 shows "1[port]".
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","0[core]"); map.put("1","1[port]");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","0[core]"); map.put("1","1[port]");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"0", "1"});
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = "1[port]" ;
            // Read as hex: 0 shows "0[core]", any other number "1[port]".
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                out = "0[core]";
            }

            return out;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends port and anything else, null included, sends core.
            if ( "1".equals(value) ){
                out = "port";
            } else {
                out = "core";
            }
            return out;
        }
    }

//  filterTargetFunc param
    public static class ValueInfoFilterTargetFuncT extends ValueInfoT {
        /**
         * Extends ValueInfoT directly, so its set type stays NONE and it has no set value, send
         * conversion or validation of its own.
         */
        public ValueInfoFilterTargetFuncT() {
            setDispParamName("Login Target Filter Function");
        }

        @Override
        public String getConvertCurValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCVMUtilException, HFCCimClientException{
            ValueInfoT valueInfoIns;
            // Takes the descriptor registered for FilterTarget from HFCVMUtil_InfoPort and reads
            // its raw current value through the same CimControl.
            valueInfoIns = HFCVMUtil_InfoPort.getDriverParamValueSet(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTarget);
            String DrvTargetFilter = valueInfoIns.getCurValueStr(cimCtrl);
            boolean drvTargetFilterFlag = false;
            if ((DrvTargetFilter != null) && (!DrvTargetFilter.isEmpty())) {
                // The driver filter counts as on only when its current value is exactly 1; text
                // that is not a number makes Integer.valueOf throw NumberFormatException.
                drvTargetFilterFlag = Integer.valueOf(DrvTargetFilter) == 1;
            }

            valueInfoIns = HFCVMUtil_InfoPort.getDriverParamValueSet(HFCVMUtil_CmdMgrDefine.TypeKey.FilterTargetFx);
            String FwTargetFilter = valueInfoIns.getCurValueStr(cimCtrl);
            boolean fwTargetFilterFlag = false;
            if ((FwTargetFilter != null) && (!FwTargetFilter.isEmpty())) {
                // The firmware filter uses inverted codes, so any value other than 1 counts as on.
                fwTargetFilterFlag = Integer.valueOf(FwTargetFilter) != 1;
            }

            String valueStr = null;
            // Either filter on gives "on"; e.g. FilterTarget "0" with FilterTargetFx "0" gives on,
            // and with both reads empty the result is off.
            if (drvTargetFilterFlag || fwTargetFilterFlag) {
                valueStr = "on";
            } else {
                valueStr = "off";
            }
            return valueStr;
        }
    }

//  ldErrLimitS param
    public static class ValueInfoLdErrLimST extends ValueInfoConfT {
        public ValueInfoLdErrLimST() {
            setDispParamName("Linkdown(S) Limit");
            setDrvParamName(ParamNameT.LdErrLimSParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..30.
            return checkAllowValue(value, "0", "30");
        }
    }
//  ifErrLimit param
    public static class ValueInfoIfErrLimT extends ValueInfoConfT {
        public ValueInfoIfErrLimT() {
            setDispParamName("Interface Error Limit");
            setDrvParamName(ParamNameT.IfErrLimParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..2048.
            return checkAllowValue(value, "0", "2048");
        }
    }
//  toErrLimit param
    public static class ValueInfoToErrLimT extends ValueInfoConfT {
        public ValueInfoToErrLimT() {
            setDispParamName("Time-Out Error Limit");
            setDrvParamName(ParamNameT.ToErrLimParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..2048.
            return checkAllowValue(value, "0", "2048");
        }
    }
//  rtErrEnable param
    public static class ValueInfoRtErrEnableT extends ValueInfoConfT {
        public ValueInfoRtErrEnableT() {
            setDispParamName("Time-Out Reset Error");
            setDrvParamName(ParamNameT.RtErrEnableParamName);
            setUnit(null);
            // Set values are 0/1 but current values arrive as the text false/true, so the two maps
            // use different keys for the same meaning.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","disable"); 
            map.put("1","enable");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("false","disable"); 
            map.put("true","enable");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "0" and "1" may be set.
            return checkAllowValue(value, new String[]{"0", "1"});
        }
    }
//  toResetRetry param
    public static class ValueInfoToResetRetryT extends ValueInfoConfT {
        public ValueInfoToResetRetryT() {
            setDispParamName("Mailbox Time-Out Retry");
            setDrvParamName(ParamNameT.ToResetRetryParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 1..3.
            return checkAllowValue(value, "1", "3");
        }
    }

//  abortTotalTimeout param
    public static class ValueInfoAbortTotalTimeoutT extends ValueInfoConfT {
        public ValueInfoAbortTotalTimeoutT() {
            setDispParamName("Abort Total Timeout");
            setDrvParamName(ParamNameT.AbortTotalTimeParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..60 seconds.
            return checkAllowValue(value, "0", "60");
        }
    }

//  resetTotalTimeTimeout param
    public static class ValueInfoResetTotalTimeoutT extends ValueInfoConfT {
        public ValueInfoResetTotalTimeoutT() {
            setDispParamName("Reset Total Timeout");
            setDrvParamName(ParamNameT.ResetTotalTimeParamName);
            setUnit("sec");
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Accepts 0..60 seconds.
            return checkAllowValue(value, "0", "60");
        }
    }

//  hbaIsol param
    public static class ValueInfoIsolCmdT extends ValueInfoFlashT {
        public ValueInfoIsolCmdT() {
            setDispParamName("HBA Isol Cmd");
            setDrvParamName(ParamNameT.HbaIsolCmdParamName);
            setUnit(null);
            // HBA isolation command: 0 is off and 1 is on.
            Map<String,String> map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            map.put("0","off"); map.put("1","on");
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // A numeric range rather than a list, so "00" and "01" pass as well as "0" and "1".
            return checkAllowValue(value, "0", "1");
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // Zero, read as a number as checkAllowValue reads it (so "00" too), sends "disable".
            // Anything else, including null, sends "enable".
            if ( value != null && new BigInteger(value).signum() == 0 ){
                out = "disable";
            } else {
                out = "enable";
            }
            return out;
        }

        @Override
        public String getConvertSetValueStr(HFCVMUtil_CimControl cimCtrl) 
        throws HFCCimClientException, HFCVMUtilException{
            String valueStr = getSetValueStr(cimCtrl);
            if ((valueStr == null) || (valueStr.isEmpty())) {
                return null;
            }

            String out = "on" ;
            // Read as hex: 0 shows off, any other number on.
            int valueInt =  Integer.valueOf(valueStr, 16);
            if ( valueInt == 0 ){
                out = "off";
            }

            return out;
        }
    }

//  BIOS param
    public static class ValueInfoBiosT extends ValueInfoFlashT {
        public ValueInfoBiosT() {
            setDispParamName("BIOS");
            setDrvParamName(ParamNameT.BiosParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            // The set map is keyed by the CIM keywords enable and disable, as read back from the
            // device.
            map.put("enable","Enable");   map.put("disable","Disable");
            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "1" and "0" pass.
            return checkAllowValue(value, new String[]{"1", "0"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends enable; "0", null and anything else send disable.
            if ( "0".equals(value) ){
                out = "disable";
            } else if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

//  bootPriority param
    public static class ValueInfoBootPriorityT extends ValueInfoFlashT {
        public ValueInfoBootPriorityT() {
            setDispParamName("Boot Priority");
            setDrvParamName(ParamNameT.BootPriorityParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            map.put("enable","Enable");   map.put("disable","Disable");
            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            return checkAllowValue(value, new String[]{"1", "0"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // Same translation as BIOS: only "1" enables.
            if ( "0".equals(value) ){
                out = "disable";
            } else if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }	

//  bootDevice param ("priority,wwn,lun")
    public static class ValueInfoBootT extends ValueInfoFlashT {
        public ValueInfoBootT() {
            setDispParamName("Boot");
            setDrvParamName(ParamNameT.BootDeviceParamName);
            setUnit(null);
        }

        @Override
        public  Boolean checkAllowValue(Integer deviceId, String value, Integer radix)
                throws NumberFormatException, HFCVMUtilInvalidArgException {
            // Input must be "priority,wwn,lun"; split drops trailing empty fields, so "1,wwn," has
            // two fields and throws ERR_PARAM_SYNTAX.
            String[] valueElement = value.split(",");
            if( valueElement.length != 3) {
                logger.severe("value count is not 3. value=" + value);
                throw new HFCVMUtilInvalidArgException ( HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX );
            }

            // Priority is decimal and must be 1..8, otherwise false; text that is not a number
            // throws NumberFormatException.
            int priority = Integer.valueOf(valueElement[0]);
            if (priority < 1 || 8 < priority) {
                return false;
            }

            String wwn = valueElement[1];
            // A malformed WWN throws ERR_WWN_FORMAT, while range faults return false.
            if (! HFCVMUtilCom.checkFormWWN(wwn) ) {
                logger.severe("wwn string format error. wwn=" + wwn);
                throw new HFCVMUtilInvalidArgException (HFCVMUtilInvalidArgExceptionType.ERR_WWN_FORMAT);
            }
            // The LUN is hex and must be 0..0xFFFF, e.g. "1a" is 26 and passes, "10000" is 65536
            // and fails, and "-1" parses to -1 and fails.
            int lun = Integer.parseInt(valueElement[2], 16);
            if (lun < 0 || 65535 < lun) {
                return false;
            }
            return true;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            // The boot triple is sent exactly as validated.
            return value ;
        }
    }

//  SpinUpDelay param
    public static class ValueInfoSpinupDelayT extends ValueInfoFlashT {
        public ValueInfoSpinupDelayT() {
            setDispParamName("Spinup Delay");
            setDrvParamName(ParamNameT.SpinupDelayParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            map.put("enable","Enable");   map.put("disable","Disable");
            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "1" and "0" pass.
            return checkAllowValue(value, new String[]{"1", "0"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends enable; everything else sends disable.
            if ( "0".equals(value) ){
                out = "disable";
            } else if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

//  Forced Default Parameter param
    public static class ValueInfoForcedDefaultParameterT extends ValueInfoFlashT {
        public ValueInfoForcedDefaultParameterT() {
            setDispParamName("Forced Default Parameter");
            setDrvParamName(ParamNameT.ForceDefPrmParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            map.put("enable","Enable");   map.put("disable","Disable");
            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "1" and "0" pass.
            return checkAllowValue(value, new String[]{"1", "0"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends enable; everything else sends disable.
            if ( "0".equals(value) ){
                out = "disable";
            } else if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

//  Original WWPN param
    public static class ValueInfoOriginalWwpnT extends ValueInfoFlashT {
        /**
         * Overrides nothing beyond its names, so its checks return null, values are sent
         * unchanged, and reads use a null CIM set name.
         */
        public ValueInfoOriginalWwpnT() {
            setDispParamName("Original WWPN");
            setDrvParamName("wwn dummy");
            setUnit(null);
        }
    }

//  Additional WWPN param
    public static class ValueInfoAdditionalWwpnT extends ValueInfoFlashT {
        public ValueInfoAdditionalWwpnT() {
            setDispParamName("Additional WWPN");
            setDrvParamName(ParamNameT.WwnOfHbaParamName);
            setUnit(null);
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // The only rule is the WWN format check; a bad format throws ERR_WWN_FORMAT, so the
            // method returns true or throws.
            if (! HFCVMUtilCom.checkFormWWN(value) ) {
                logger.severe("wwn string format error. wwn=" + value);
                throw new HFCVMUtilInvalidArgException (HFCVMUtilInvalidArgExceptionType.ERR_WWN_FORMAT);
            }
            return true;
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            // The WWPN is sent exactly as given.
            return value ;
        }
    }

//  Pre Configure param
    public static class ValueInfoPreConfigureT extends ValueInfoFlashT {
        public ValueInfoPreConfigureT() {
            setDispParamName("Pre Configure");
            setDrvParamName(ParamNameT.PreConfigParamName);
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            map.put("enable","Enable");   map.put("disable","Disable");
            setConvSetParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix) 
                throws NumberFormatException,HFCVMUtilInvalidArgException{
            // Only "1" and "0" pass.
            return checkAllowValue(value, new String[]{"1", "0"});
        }

        @Override
        public String createCimSendString(HFCVMUtil_CimControl cimCtrl, String value)
                throws HFCVMUtilOperationException, HFCCimClientException{
            String out = null ;
            // "1" sends enable; everything else sends disable.
            if ( "0".equals(value) ){
                out = "disable";
            } else if ( "1".equals(value) ){
                out = "enable";
            } else {
                out = "disable";
            }
            return out;
        }
    }

    public static class ValueInfoDummyNameT extends ValueInfoFlashT {
        /**
         * The empty display name is returned as is by getDispParamName, and the empty maps turn
         * off value conversion.
         */
        public ValueInfoDummyNameT() {
            setDispParamName("");
            setUnit(null);
            Map<String,String> map = new HashMap<String,String>();
            setConvSetParamValueMap( map );

            map = new HashMap<String,String>();
            setConvCurParamValueMap( map );
        }

        @Override
        public Boolean checkAllowValue(Integer deviceId, String value, Integer radix)
                throws NumberFormatException,HFCVMUtilInvalidArgException{
         // Accepts only "0" and "1", throwing otherwise.
         return checkAllowValue(value, new String[]{"0", "1"});
        }
    }

    // getParamSetType
    //   output : set type of the parameter (null if not defined)
    public static SetTypeE getParamSetType(HFCVMUtil_CmdMgrDefine.TypeKey paramKey) {
        // The global map is searched first and the per-port map second; each key's entries in the
        // two maps are of the same class, so the order does not change the result.
        ValueInfoT valueInfo = null;
        valueInfo = MapDriverParamGlobalCimValue.get(paramKey);
        if (valueInfo == null) {
            valueInfo = MapDriverParamPortCimValue.get(paramKey);
        }
        // Null means the key is in neither map, as for an undefined or original-WWPN key;
        // FilterTargetFunc instead gives NONE.
        if (valueInfo == null) {
            return null;
        }
        // For example MaxTrans gives CONF, Bios gives FLASH and FilterTargetFunc gives NONE.
        return valueInfo.getSetType();
    }

    /**
     * Groups four trace-pointer lists with a matching set of single frm values; fields and
     * constructor are package-private, so only this package creates or fills it.
     */
    public static class LdChTrace {
        List<Integer> trcPtrSp;
        List<Integer> trcPtrEp;
        List<Short> trcPtrCtl;
        List<Integer> trcPtrCp;
        Integer frmTrcPtrSp;
        Integer frmTrcPtrEp;
        Short frmTrcPtrCtl;
        Integer frmTrcPtrCp;
        String trcInfo = null;

        LdChTrace() {
            // Each list starts empty with room for four entries before it grows.
            trcPtrSp = new ArrayList<Integer>(4);
            trcPtrEp = new ArrayList<Integer>(4);
            trcPtrCtl = new ArrayList<Short>(4);
            trcPtrCp = new ArrayList<Integer>(4);
            // The frm values start at -1 and trcInfo at null, marking them as not yet filled.
            frmTrcPtrSp = new Integer("-1");
            frmTrcPtrEp = new Integer("-1");
            frmTrcPtrCtl = new Short("-1");
            frmTrcPtrCp = new Integer("-1");
        }
    }
}

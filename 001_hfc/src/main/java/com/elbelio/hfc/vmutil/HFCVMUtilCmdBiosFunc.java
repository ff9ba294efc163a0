/*
 * Parses the options of the BIOS command on top of HFCVMUtil_CmdMgrDrvPrm. A fixed table maps
 * two-letter option strings to parameter types. extendCheckError rejects combinations this command
 * does not allow, and the boot device list option is read by an extension hook that takes three
 * keyword/value pairs. Parsed values go into the option parameter map, which HFCVMUtilBiosFunc
 * passes to setDriverParamFlash.
 */
package com.elbelio.hfc.vmutil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * BIOS command class
 */
public class HFCVMUtilCmdBiosFunc extends HFCVMUtil_CmdMgrDrvPrm {

    /** MapOptStrInfo */
    private static final Map<String, HFCVMUtil_CmdMgrDefine.TypeKey>
        MapOptStrInfo;

    /**
     * The table is built once when the class loads and wrapped as unmodifiable, so lookups can
     * never change it.
     */
    static
    {
        Map<String, HFCVMUtil_CmdMgrDefine.TypeKey> map = new HashMap<String, HFCVMUtil_CmdMgrDefine.TypeKey>( );
        map.put("bi", HFCVMUtil_CmdMgrDefine.TypeKey.Bios);
        map.put("bp", HFCVMUtil_CmdMgrDefine.TypeKey.BootPriority);
        map.put("bd", HFCVMUtil_CmdMgrDefine.TypeKey.BootDeviceList);
        map.put("sd", HFCVMUtil_CmdMgrDefine.TypeKey.SpinupDelay);
        map.put("fd", HFCVMUtil_CmdMgrDefine.TypeKey.ForcedDefPrm);
        map.put("wn", HFCVMUtil_CmdMgrDefine.TypeKey.AdditionalWWPN);
        MapOptStrInfo = Collections.unmodifiableMap(map);
    }

    /**
     * constructor
     * @param args
     * @param paramIndex
     */
    public HFCVMUtilCmdBiosFunc(String[] args, int paramIndex)
    {
        super(args, paramIndex);
        logger.finest("called after constructor of super class");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgr#getOptParamType(java.lang.String
     * )
     */
    @Override
    protected HFCVMUtil_CmdMgrDefine.TypeKey getOptParamType(String optArg) {
    	// Returns null for any string not in the table, such as an unknown or upper-case option
    	// name.
    	return MapOptStrInfo.get(optArg);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgr#extendCheckError()
     */
    @Override
    protected void extendCheckError() throws HFCVMUtilInvalidArgException {

        // SET changes one port's flash, so combining it with the ALL target is rejected.
        if ((this.subCmd == SubCommand.SET) && (this.cmdTgt == CmdTarget.ALL))
        {
            logger.severe("sub command or command target illegal. sub=" + this.subCmd + " target="
                    + this.cmdTgt);
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_ALL);
        }

        /* cannot Debug or Detail */
        if (this.getDebug() || this.getDetail())
        {
            logger.severe("cannot use parameter \"debug\" or \"detail\". SubCommand=" + this.getSubCmd());
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }
    }

    /**
     * Consumes "priority P wwn W lun L" from the current argument position, in that fixed order
     * with exact keywords. A leading lowercase "0x" is stripped from W and L, and the values are
     * stored comma-joined; for example "priority 1 wwn 0xAB lun 0x0" stores "1,AB,0". The values
     * themselves are not validated here.
     */
    private void extendOptionParamBootDeviceList(
            HFCVMUtil_CmdMgrDefine.TypeKey paramType) throws HFCVMUtilInvalidArgException {
        String optArg = null;
        String priority;
        String wwn;
        String lun;

        /* Priority */
        optArg = getArg();
        if (optArg.equals("priority")) {
            this.forward();
        } else {
            logger.severe("parameter is not priority. in param=" + optArg);
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);

        }
        priority = getArg();
        forward();

        /* Target WWN */
        optArg = getArg();
        if (optArg.equals("wwn")) {
            this.forward();
        } else {
            logger.severe("parameter is not wwn. in param=" + optArg);
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);

        }
        wwn = getArg().replaceAll("^0x", "");
        forward();

        /* LUN */
        optArg = getArg();
        if (optArg.equals("lun")) {
            this.forward();
        } else {
            logger.severe("parameter is not lun. in param=" + optArg);
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);

        }
        lun = getArg().replaceAll("^0x", "");
        forward();

        /* add HashMap */
        this.setCmdOptionParamMap(paramType, priority + "," + wwn + "," + lun );

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgrDrvPrm#extendSetCmdOptionParamList
     * ()
     */
    @Override
    protected void extendSetCmdOptionParamList(HFCVMUtil_CmdMgrDefine.TypeKey paramType) throws HFCVMUtilInvalidArgException {
        logger.finest("dummy called");
        // Only the boot device list uses this multi-token form; any other type routed to this hook
        // is a syntax error.
        if (paramType == HFCVMUtil_CmdMgrDefine.TypeKey.BootDeviceList) {
            extendOptionParamBootDeviceList(paramType);
        } else {
            logger.severe("not extend parameter. paramType=" + paramType);
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }
    }
}

/*
 * Runs the BIOS subcommand against a remote host. checkParam parses the arguments into a
 * HFCVMUtilCmdBiosFunc and must run before execCommand, because execBios reads the parsed
 * subcommand, target and option map from paramInfo. execCommand opens a web-services session and
 * then a CIM client, runs execBios, and closes both in a finally block. execBios either prints
 * boot settings for one or every HFC_FCPort instance, or writes the parsed options to one port's
 * flash. Printed settings come from GetBootInfo on a cached HFC_SoftwareInstallationService path;
 * getBiosInfo stores the results in the fields and displayBiosInfo prints them.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

/**
 * BIOS subcommand main function class
 */
class HFCVMUtilBiosFunc implements HFCVMUtilFunc {

    /**
     * Built from the CIM client on each execBios run; setBiosParam uses it to find the port by
     * vmhba number.
     */
    private HFCVMUtil_InfoControl infoCtrl = null;

    /**
     * Holds the parsed arguments; it stays null until checkParam has run.
     */
    private HFCVMUtilCmdBiosFunc paramInfo = null;

    /**
     * Exact number of entries the boot device list must have; getBiosInfo rejects any other count,
     * so displayBiosInfo always prints eight rows.
     */
    private static final int BootPriorityNum = 8;

    /**
     * Path of the first HFC_SoftwareInstallationService instance, looked up on the first
     * getBiosInfo call and reused for every later port in the same object.
     */
    private CIMObjectPath installServ = null;

    /**
     * This and the settings fields below are cleared to null before each GetBootInfo result is
     * read, so a missing output argument is detected rather than left over from the previous port.
     */
    private Boolean bios;

    private Boolean bootPriority;

    private String[] bootDevList;

    private Boolean spinupDelay;

    private Boolean persistentBindings;

    private Boolean forcedDefaultParameter;

    /**
     * Holds only the text before the first colon of the returned value, as does originalWWPN.
     */
    private String additionalWWPN;

    private String originalWWPN;

    private Boolean preConfigure;

    private HFCWSAPIWrapper wsApi;

    private HFCCimClientWrapper cimClient;

    private HFCVMUtilCom vmutilCom;

    private Logger logger = HFCVMUtilCom.getLogger();

    /**
     * constructor
     */
    public HFCVMUtilBiosFunc() {
        logger.finest("called");
        vmutilCom = HFCVMUtilCom.getInstance();
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtilFunc#checkParam(java.lang.String[],
     * int)
     */
    @Override
    public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException {

        logger.finest("start");

        paramInfo = new HFCVMUtilCmdBiosFunc(args, paramIndex);
        paramInfo.createParamInfo();

        logger.finest("end");
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtilFunc#execCommand(java.net.URL,
     * java.lang.String, java.lang.String, boolean)
     */
    @Override
    public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
            throws HFCWSAPIException, HFCCimClientException, HFCVMUtilException {

        logger.finest("start");

        HFCVMUtilCom.printTime();

        // SSAPI login
        wsApi = new HFCWSAPIWrapper();
        // The session is opened before the try, so if Connect throws, no CIM client is created and
        // no DisConnect is attempted.
        wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

        // open CIM client
        try {
            // The null check in the finally block covers the case where this constructor throws
            // before the field is assigned.
            cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

            // execute bios function
            try
            {
                execBios();
            }
            catch (HFCVMUtilException e)
            {
                // Only these two exception types from execBios go to doErrEndProc together with
                // both sessions; other exceptions propagate, and the finally block still closes
                // the sessions.
                vmutilCom.doErrEndProc(wsApi, cimClient, e);
            }
            catch (HFCCimClientException e)
            {
                vmutilCom.doErrEndProc(wsApi, cimClient, e);
            }
        } finally {
            // close CIM client
            if (cimClient != null) cimClient.close();

            // SSAPI logout
            wsApi.DisConnect();
        }

        logger.finest("end");
    }

    /**
     * process of BIOS subcommand
     *
     * @throws HFCVMUtilException
     * @throws HFCCimClientException
     */
    private void execBios() throws HFCVMUtilException, HFCCimClientException {

        logger.finest("start");

        // make InfoControl
        infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);

        // second check of options
        paramInfo.checkOptionsSecond(infoCtrl);

        // DISP with target ALL lists every port, and DISP with any other target shows one port.
        // SET writes parameters, and any other subcommand does nothing.
        switch (paramInfo.subCmd)
        {
            case DISP:
                if (paramInfo.cmdTgt == HFCVMUtil_CmdMgr.CmdTarget.ALL)
                {
                    // display BIOS of all instance
                    displayBiosAll();
                }
                else
                {
                    // display BIOS of one instance
                    displayBiosOne();
                }
                break;
            case SET:
                // set BIOS parameter
                setBiosParam();
                break;
            default:
                break;
        }

        logger.finest("end");
    }

    /**
     * set bios parameter
     *
     * @throws HFCCimClientException
     * @throws HFCVMUtilException
     */
    private void setBiosParam() throws HFCCimClientException, HFCVMUtilException {

        logger.finest("start");

        // set
        infoCtrl.getInfoPortVmhbaNo(paramInfo.targetVmhbaNo).setDriverParamFlash(
                paramInfo.getCmdOptionParamMap());

        // Reached only if setDriverParamFlash returned without throwing.
        System.out.println("Succeeded.");
        System.out.println("You must reboot your host for the changes to take effect.");

        logger.finest("end");
    }

    /**
     * display BIOS of all instance
     *
     * @throws HFCCimClientException
     * @throws HFCVMUtilOperationException
     */
    private void displayBiosAll() throws HFCVMUtilOperationException, HFCCimClientException {

        logger.finest("start");

        // Every HFC_FCPort in the HFC namespace is shown in enumeration order; an empty list
        // prints nothing and is not treated as an error.
        List<CIMInstance> fcPortList = cimClient.enumerateInstances(
                HFCCimClientWrapper.getHfcnamespace(), "HFC_FCPort");

        for (CIMInstance fcPort : fcPortList)
        {
            displayBiosInfo(fcPort);
        }

        logger.finest("end");
    }

    /**
     * display BIOS of one instance
     *
     * @throws HFCVMUtilException
     * @throws HFCCimClientException
     */
    private void displayBiosOne() throws HFCVMUtilException, HFCCimClientException {

        logger.finest("start");

        // get FcPort instance
        CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, paramInfo.getTargetVmhbaNo());

        // check instance exist
        if (fcPort == null)
        {
            // A vmhba number with no matching FC port is reported as an invalid argument, not an
            // operation failure.
            logger.severe(HFCVMUtilCom.getHfcVmhbaNoPrefix() + paramInfo.getTargetVmhbaNo()
                    + " is not exist");
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
        }

        // display BIOS info
        displayBiosInfo(fcPort);

        logger.finest("end");
    }

    /**
     * display BIOS of each instance
     *
     * @param pFcPort
     * @throws HFCCimClientException
     * @throws HFCVMUtilOperationException
     */
    private void displayBiosInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException,
            HFCCimClientException {

        // getBiosInfo throws unless every field is non-null and the list has exactly
        // BootPriorityNum entries. Because of that, the Boolean unboxing and list indexing below
        // do not meet null.
        logger.finest("start");

        // display port info
        vmutilCom.displayInstanceInfo(pFcPort);

        // get BIOS info
        getBiosInfo(pFcPort);

        // display BIOS info
        if (this.bios)
        {
            System.out.println("BIOS                    : enable");
        }
        else
        {
            System.out.println("BIOS                    : disable");
        }

        if (this.bootPriority)
        {
            System.out.println("Boot Priority           : enable");
        }
        else
        {
            System.out.println("Boot Priority           : disable");
        }

        System.out.println("       Target WWN         LUN   Priority");
        System.out.println("-------------------------------------------------");

        for (int i = 0; i < this.bootDevList.length; i++)
        {
            // Each entry must split into exactly two parts, WWN and LUN. For example, "A:B" gives
            // two parts, while "A" or "A:B:C" aborts the whole display. Because String.split drops
            // trailing empty strings, "A:" also gives one part and fails.
            String[] bootDevInfo = this.bootDevList[i].split(":");
            if (bootDevInfo.length != 2)
            {
                logger.severe("BootDeviceList property format error:" + this.bootDevList[i]);
                throw new HFCVMUtilOperationException();
            }

            // Row numbers are 1-based, while i is the 0-based list position.
            System.out.printf("   %d   %s   %s", i + 1, bootDevInfo[0], bootDevInfo[1]);
            // The first row is labelled HIGH and the last (the eighth, given the length check) is
            // labelled LOW. Rows in between get no label.
            if (i == 0)
            {
                System.out.printf("    HIGH\n");
            }
            else if (i == this.bootDevList.length - 1)
            {
                System.out.printf("    LOW\n");
            }
            else
            {
                System.out.printf("\n");
            }
        }

        if (this.spinupDelay)
        {
            System.out.println("Spinup Delay            : enable");
        }
        else
        {
            System.out.println("Spinup Delay            : disable");
        }

        if (this.forcedDefaultParameter)
        {
            System.out.println("Forced Default Parameter: enable");
        }
        else
        {
            System.out.println("Forced Default Parameter: disable");
        }

        System.out.println("Original WWPN           : " + this.originalWWPN);
        System.out.println("Additional WWPN         : " + this.additionalWWPN);

        if (this.preConfigure)
        {
            System.out.println("Pre Configure           : enable");
        }
        else
        {
            System.out.println("Pre Configure           : disable");
        }

        logger.finest("end");
    }

    /**
     * get bios info
     *
     * @param pFcPort
     * @throws HFCVMUtilOperationException
     * @throws HFCCimClientException
     */
    private void getBiosInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException,
            HFCCimClientException {

        logger.finest("start");

        // get Minor property
        String minorNo = pFcPort.getProperty("Minor").getValue().toString();

        // get object path of HFC_SoftwareInstallationService
        if (this.installServ == null)
        {
            // The lookup runs only once per object; later calls reuse installServ.
            List<CIMObjectPath> installServList = cimClient.enumerateInstanceNames(
                    HFCCimClientWrapper.getHfcnamespace(),
                    "HFC_SoftwareInstallationService");

            if (installServList.isEmpty())
            {
                logger.severe("there is no HFC_SoftwareInstallationService instance");
                throw new HFCVMUtilOperationException();
            }

            // If several service instances exist, only the first one returned is used.
            this.installServ = installServList.get(0);
        }

        CIMArgument[] pInputArg = new CIMArgument[1];
        // There are eleven output slots; the loop below skips any slot left null, so the order in
        // which the values come back does not matter.
        CIMArgument[] pOutputArg = new CIMArgument[11];
        pInputArg[0] = new CIMArgument("DeviceName", CIMDataType.STRING_T, minorNo);

        // exec GetBootInfo
        Object retval = cimClient.invokeMethod(this.installServ, "GetBootInfo", pInputArg,
                pOutputArg);

        // The return value is compared by its string form, so only a value printing as "0" counts
        // as success.
        if (!(retval.toString().equals("0")))
        {
            logger.severe("GetBootInfo error:" + retval.toString());
            throw new HFCVMUtilOperationException();
        }

        // The reset must come after the success check and before the loop, so the completeness
        // check below sees only this call's results.
        this.bios = null;
        this.bootPriority = null;
        this.bootDevList = null;
        this.spinupDelay = null;
        this.persistentBindings = null;
        this.forcedDefaultParameter = null;
        this.additionalWWPN = null;
        this.originalWWPN = null;
        this.preConfigure = null;

        // Output arguments are matched by exact, case-sensitive name; unknown names are ignored,
        // and a repeated name keeps its last value.
        for (CIMArgument<?> outArg : pOutputArg)
        {
            if (outArg != null)
            {
                if (outArg.getName().equals("Bios"))
                {
                    this.bios = (Boolean) outArg.getValue();
                }
                else if (outArg.getName().equals("BootPriority"))
                {
                    this.bootPriority = (Boolean) outArg.getValue();
                }
                else if (outArg.getName().equals("BootDeviceList"))
                {
                    this.bootDevList = (String[]) outArg.getValue();
                }
                else if (outArg.getName().equals("SpinupDelay"))
                {
                    this.spinupDelay = (Boolean) outArg.getValue();
                }
                else if (outArg.getName().equals("PersistentBindings"))
                {
                    this.persistentBindings = (Boolean) outArg.getValue();
                }
                else if (outArg.getName().equals("ForcedDefaultParameter"))
                {
                    this.forcedDefaultParameter = (Boolean) outArg.getValue();
                }
                else if (outArg.getName().equals("AdditionalWWPN"))
                {
                    // Only the part before the first colon is kept; for example "A:B" yields "A",
                    // and a value with no colon is kept whole.
                    String[] value = outArg.getValue().toString().split(":");

                    this.additionalWWPN = value[0];
                }
                else if (outArg.getName().equals("OriginalWWPN"))
                {
                    String[] value = outArg.getValue().toString().split(":");

                    this.originalWWPN = value[0];
                }
                else if (outArg.getName().equals("PreConfigure"))
                {
                    this.preConfigure = (Boolean) outArg.getValue();
                }
            }
        }

        // check that every parameter was returned
        if ((this.bios == null) || (this.bootPriority == null) || (this.bootDevList == null)
                || (this.spinupDelay == null) || (this.persistentBindings == null)
                || (this.forcedDefaultParameter == null) || (this.additionalWWPN == null)
                || (this.originalWWPN == null) || (this.preConfigure == null))
        {
            logger.severe("Failed to get BIOS info");
            throw new HFCVMUtilOperationException();
        }

        // A list of any length other than eight is rejected even when every other value is
        // present.
        if (this.bootDevList.length != BootPriorityNum)
        {
            logger.severe("Boot Priority num is out of range:" + this.bootDevList.length);
            throw new HFCVMUtilOperationException();
        }

        logger.finest("end");
    }
}

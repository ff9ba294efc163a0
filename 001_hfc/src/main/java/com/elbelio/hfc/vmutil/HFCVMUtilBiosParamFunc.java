/*
 * Runs the backup and restore sub commands for a Fibre Channel port's boot parameters against a
 * host reached over a WBEM (CIM) client and a web service API. The constructor picks the sub
 * command, checkParam validates and stores the arguments, and execCommand opens both connections.
 * It then looks up the port's device ID and bus/device/function and hands off to the backup or
 * restore path. Both paths first fill a shared set of parameter fields and print them through
 * displayBiosInfo: backup reads the fields from CIM method outputs, restore decodes them from the
 * backup file. Only after the user confirms, or when force was given, is the CIM method run.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;

/**
 * Bios Parameter Function Class.
 */
class HFCVMUtilBiosParamFunc implements HFCVMUtilFunc
{
	/**
	 * Set by the constructor; any sub command word other than "restore" or "backup" leaves OTHER,
	 * which checkParam rejects.
	 */
	private enum SubCommand
	{
		BACKUP, RESTORE, OTHER
	};

	/**
	 * Port lookup helper created in execBiosParamCommand and reused by the backup path to read the
	 * port's minor number and CIM instance.
	 */
	private HFCVMUtil_InfoControl infoCtrlIns = null;

	/**
	 * Static and written in execBiosParamCommand before either sub command runs; getBiosInfoFile
	 * compares the backup file's device ID against it and uses it to choose the layout.
	 */
	private static int deviceID = 0;
	/**
	 * Expected to hold exactly three entries; getBiosInfoFile rejects any other length and uses
	 * index 2, the function number, to pick this port's slot in the backup file.
	 */
	private static int busDevFunc[]; // bus/device/function of the target port

	/**
	 * Name under the host's /tmp directory that restore uploads the local file to and then passes
	 * to the RestoreBios method.
	 */
	private final static String RestoreFileNameInHost = "HFCBIOS";

	/**
	 * Byte offset of the two-byte device ID in the backup file's header.
	 */
	private final static int OffsetDeviceId=0x08;
	/**
	 * Layout sizes stay zero until setBiosFileInfo sets them, so every offset in getBiosInfoFile
	 * depends on that call coming first.
	 */
	private static int HeaderSize=0;
	private static int portInfoSize=0;
	private static int addWwpnInfoSize=0;

	/**
	 * Number of boot device entries; GetBootInfo output must contain exactly this many, and the
	 * file decoder always reads this many.
	 */
	private final static int BootPriorityNum = 8;

	/**
	 * Cached after the first lookup in getBiosInfo so later calls skip enumerating the
	 * installation service.
	 */
	private CIMObjectPath installServ = null;

	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;
	private HFCVMUtilCom vmutilCom;
    private SubCommand subCmd = SubCommand.OTHER;
    /**
     * Set only when a trailing "force" argument is given; it skips the "Do you execute it?" prompt
     * in both sub commands.
     */
    private boolean executeForce = false;
    private String targetVmhbaNo;
    /**
     * Numeric form of targetVmhbaNo from HFCVMUtilCom.getVmhbaNo, used for every port lookup.
     */
    private int vmhbaNoInt;
    private String RestoreFilePath;

	/**
	 * Boot parameter fields shared by the CIM readers, the file decoder and displayBiosInfo; each
	 * reader resets them to null and then checks they were all filled before display.
	 */
	private Boolean bios;
	private Boolean bootPriority;
	private String bootDevList[];
	private Boolean spinupDelay;
	private Boolean persistentBindings;
	private Boolean forcedDefaultParameter;
	private String connectionType;
	private String linkSpeed;
	private String loginDelayTime;
	private String additionalWWPN;
	private Boolean preConfigure;


    // Log
    private Logger logger = HFCVMUtilCom.getLogger();



	/**
	 * Constructor.
	 * @param strSubCommand sub command string.
	 */
    public HFCVMUtilBiosParamFunc(String strSubCommand){
    	logger.finest("called");

    	vmutilCom = HFCVMUtilCom.getInstance();
        // Any other value, including null, keeps the OTHER default.
        if ("restore".equals(strSubCommand)) {
            subCmd = SubCommand.RESTORE;
        } else if ("backup".equals(strSubCommand)) {
            subCmd = SubCommand.BACKUP;
        }
    }

    /**
     * check Sub Command parameters.
     * @param args Sub Command parameters.
     * @param paramCnt processed Sub Command parameter index.
     * @throws HFCVMUtilException parameter error detected.
     */
	@Override public void checkParam(String[] args, int paramCnt) throws HFCVMUtilInvalidArgException {

		logger.finest("start");

        // paramCnt indexes the vmhbaNo argument. For backup with paramCnt 2, args may have length
        // 3 (no force) or 4 (with force).
        if( subCmd == SubCommand.BACKUP ) {

    		// [param] <vmhbaNo>[force]
            if (args.length < paramCnt+1 || args.length > paramCnt+2) {
            	logger.severe("param num err:"+args.length);
            	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
            }
            // The port name must be the configured prefix followed only by digits.
            if (!args[paramCnt].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix()+"\\d+")) {
            	logger.severe(args[paramCnt]+":vmhbaNo format err");
            	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA);
            }
            targetVmhbaNo = args[paramCnt];

            vmhbaNoInt = vmutilCom.getVmhbaNo(targetVmhbaNo);

        } else if( subCmd == SubCommand.RESTORE ) {

    		// [param] <vmhbaNo> <RestoreFilepath>[force]
            if (args.length < paramCnt+2 || args.length > paramCnt+3) {
            	logger.severe("param num err:"+args.length);
            	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
            }
            if (!args[paramCnt].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix()+"\\d+")) {
            	logger.severe(args[paramCnt]+":vmhbaNo format err");
            	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA);
            }
            targetVmhbaNo = args[paramCnt];

            vmhbaNoInt = vmutilCom.getVmhbaNo(targetVmhbaNo);

            paramCnt++;

            RestoreFilePath = args[paramCnt];
            File file = new File(RestoreFilePath);
            // Only existence as a regular file is checked here; size and content are checked later
            // in getBiosInfoFile.
            if (!file.isFile()) {
            	logger.severe(RestoreFilePath+" is not file");
            	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_FILE);
            }
        } else {
        	logger.severe("unknown parameter:"+args[paramCnt]);
        	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }

        // paramCnt now points just past the last required argument; an argument left there must be
        // exactly "force", and the length checks above allow at most one.
        paramCnt++;
        if (args.length == paramCnt+1) {
            if (!args[paramCnt].equals("force")) {
            	logger.severe("unknown parameter:"+args[paramCnt]);
            	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
            }
            executeForce = true;
        }

		logger.finest("end");
	}

	/**
	 * execute Sub Command commands.
	 * @param pWbemUrl URL for WBEM Server.
	 * @param pUser username.
	 * @param pPassword password.
	 * @throws HFCVMUtilException CommandLine Command error.
     * @throws HFCCimClientException  CIM Client error.
     * @throws HFCWSAPIException Web Service API error.
	 */
	@Override public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
			throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException{

		logger.finest("start");

		wsApi = new HFCWSAPIWrapper();
		// Connect runs outside the try, so when it throws, neither the close nor the disconnect
		// below runs.
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
		try {
			cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);
			// Errors from the sub command go to doErrEndProc. The close and disconnect below run in
			// every case.
			try {
				execBiosParamCommand();
			} catch (HFCVMUtilException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			} catch (HFCCimClientException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			} catch (HFCWSAPIException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
		} finally {
			// cimClient is still null here when its constructor threw, hence the check.
			if (cimClient != null) cimClient.close();
			wsApi.DisConnect();
		}

		logger.finest("end");
	}

	/**
	 * execute Bios Parameter Command.
	 * @throws HFCVMUtilException CommandLine Command error.
     * @throws HFCCimClientException  CIM Client error.
     * @throws HFCWSAPIException Web Service API error.
	 */
	private void execBiosParamCommand() throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		// Get device id and Bus/dev/func
		infoCtrlIns = HFCVMUtil_InfoControl.createInstance(cimClient);
		// The port is looked up again for each property read; a null result means the vmhba number
		// does not match any port on the host.
		if (infoCtrlIns.getInfoPortVmhbaNo(vmhbaNoInt) == null) {
			logger.severe(targetVmhbaNo + " is not exist");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}
		// Both values are stored before the sub command runs, because restore's file decoder needs
		// them and backup needs the same lookup to work.
		deviceID=infoCtrlIns.getInfoPortVmhbaNo(vmhbaNoInt).getDeviceId();
        busDevFunc = infoCtrlIns.getInfoPortVmhbaNo(vmhbaNoInt).getBusDevFunc();

	        	switch(subCmd){
	        	case BACKUP:
	        		backupBiosParam();
	        		break;
	        	case RESTORE:
	        		restoreBiosParam();
	        		break;
	    		default:
	    			break;
	        	}


		logger.finest("end");
	}

    /**
     * backup bios parameter Function.
     * @throws HFCVMUtilException CommandLine Command error.
     * @throws HFCCimClientException  CIM Client error.
     */
    private void backupBiosParam() throws HFCVMUtilException, HFCCimClientException{
        logger.finest("start");
    	String minorNo;
    	CIMObjectPath portControlServ;

    	// The current parameters are read and printed before the prompt so the user sees what will
    	// be backed up.
    	displayBiosInfoFlash();

    	System.out.println("");
		System.out.println("Port : "+targetVmhbaNo);

        if (!executeForce) {
            // Declining the prompt returns quietly with no backup and no error.
            if ( !vmutilCom.confirmExecute("Do you execute it?") ){
                return;
            }
        }

        HFCVMUtilCom.printTime();

  		// The port's minor number, as text, is the DeviceName the CIM service methods use to pick
  		// the port.
  		minorNo = String.valueOf(infoCtrlIns.getInfoPortVmhbaNo(vmhbaNoInt).getMinor());

        List<CIMObjectPath> portControlServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
        if (portControlServList.isEmpty()) {
            logger.severe("there is no HFC_PortControlService instance");
            throw new HFCVMUtilOperationException();
        }
        // The first HFC_PortControlService instance is used; none at all is an operation error.
        portControlServ = portControlServList.get(0);


        CIMArgument[] pInputArg = new CIMArgument[1];
        CIMArgument[] pOutputArg = new CIMArgument[2];
        pInputArg[0] = new CIMArgument("DeviceName",CIMDataType.STRING_T,minorNo);

        // Output arguments are found by name rather than position, since the two slots are filled
        // by the CIM call.
        Object retval = cimClient.invokeMethod(portControlServ, "BackupBios", pInputArg, pOutputArg);

        // A return value whose text is "0" means success; any other value is a failure.
        if (retval.toString().equals("0")) {
        	System.out.println("Success.");
        	for (CIMArgument<?> outArg:pOutputArg){
    			if(outArg != null && outArg.getName().equals("BackupFilePath")){
    		    	System.out.println("backup file is "+outArg.getValue());
    			}
    		}
        } else {
        	for (CIMArgument<?> outArg:pOutputArg){
    			if(outArg != null && outArg.getName().equals("ErrorMessage")){
    				logger.severe(outArg.getValue().toString());
    				// Newlines are removed from the provider's error text so the failure message
    				// stays on one line.
    				throw new HFCVMUtilOperationException("Failed.("+outArg.getValue().toString().replaceAll("\n", "")+")");
    			}
    		}
        	// Reached only when the call failed and returned no ErrorMessage output.
        	logger.severe("BackupBiosParam error:"+retval.toString());
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
        }

        logger.finest("end");
    }

    /**
     * restore bios parameter Function.
     * @throws HFCVMUtilException CommandLine Command error.
     * @throws HFCCimClientException  CIM Client error.
     * @throws HFCWSAPIException Web Service API error.
     */
    private void restoreBiosParam() throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException{
        logger.finest("start");
    	String minorNo;
    	CIMObjectPath portControlServ;

    	// Decoding the file first means a short, unreadable or mismatched backup is rejected
    	// before anything is uploaded.
    	displayBiosInfoFile(RestoreFilePath);

    	System.out.println();
    	System.out.println("Bios Parameter restore file : "+RestoreFilePath);
    	System.out.println("");
		System.out.println("Port : "+targetVmhbaNo);
		// The minor number is taken here from a freshly fetched FC port instance rather than from
		// infoCtrlIns as backup does.
		CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, vmhbaNoInt);
		if (fcPort == null) {
			logger.severe(targetVmhbaNo + " is not exist");
        	throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
		}
  		minorNo = fcPort.getProperty("Minor").getValue().toString();


        List<CIMObjectPath> portControlServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
        if (portControlServList.isEmpty()) {
            logger.severe("there is no HFC_PortControlService instance");
            throw new HFCVMUtilOperationException();
        }
        portControlServ = portControlServList.get(0);

        // Unlike backup, the prompt comes after the service lookup, so a missing service fails
        // before the user is asked.
        if (!executeForce) {
            if ( !vmutilCom.confirmExecute("Do you execute it?") ){
                return;
            }
        }

        HFCVMUtilCom.printTime();
    	// put BiosParamBackup File to host /tmp/HFCBIOS
      	wsApi.PutFilesToHostTmp(RestoreFilePath,RestoreFileNameInHost);

        CIMArgument[] pInputArg = new CIMArgument[2];
        CIMArgument[] pOutputArg = new CIMArgument[1];
        pInputArg[0] = new CIMArgument("RestoreFilePath",CIMDataType.STRING_T,"/tmp/"+RestoreFileNameInHost);
        pInputArg[1] = new CIMArgument("DeviceName",CIMDataType.STRING_T,minorNo);

        Object retval = cimClient.invokeMethod(portControlServ, "RestoreBios", pInputArg, pOutputArg);

        if (retval.toString().equals("0")) {
        	System.out.println("Success.");
        } else {
			// The single output slot is treated as the error message whatever its name; when it is
			// empty, only the return value is reported.
			if(pOutputArg[0] != null){
				logger.severe(pOutputArg[0].getValue().toString());
				throw new HFCVMUtilOperationException("Failed.("+pOutputArg[0].getValue().toString().replaceAll("\n", "")+")");
			}else{
	        	logger.severe("RestoreBios error:"+retval.toString());
				throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
			}
        }

        logger.finest("end");
    }


    /**
     * Reads the port's current parameters from the CIM provider through two methods and prints
     * them; both readers must succeed or displayBiosInfo is not reached.
     */
    private void displayBiosInfoFlash() throws HFCVMUtilOperationException, HFCCimClientException
    {
        logger.finest("start");

    	CIMInstance fcPort = infoCtrlIns.getInfoPortVmhbaNo(vmhbaNoInt).getCimCtrl().getFCPortIns();

		vmutilCom.displayInstanceInfo(fcPort);

    	// GetBootInfo fills the boot and flag fields, and GetBiosParameter below fills connection
    	// type, link speed and login delay.
    	getBiosInfo(fcPort);

    	getBiosParameterInfo(fcPort);

		displayBiosInfo();

		logger.finest("end");
    }

    /**
     * Restore-side counterpart of displayBiosInfoFlash, filling every field from the backup file
     * instead of the CIM provider.
     */
    private void displayBiosInfoFile(String Filepath) throws HFCVMUtilException, HFCVMUtilOperationException, HFCCimClientException
    {
        logger.finest("start");

		getBiosInfoFile(Filepath);

		displayBiosInfo();

		logger.finest("end");
    }

    /**
     * Prints the shared fields; the Boolean fields are unboxed, so both readers guarantee them
     * non-null before calling this.
     */
    private void displayBiosInfo() throws HFCVMUtilOperationException, HFCCimClientException
    {
        logger.finest("start");


		if (bios) {
			System.out.println("BIOS                    : enable");
		} else {
			System.out.println("BIOS                    : disable");
		}

		if (bootPriority) {
			System.out.println("Boot Priority           : enable");
		} else {
			System.out.println("Boot Priority           : disable");
		}

		System.out.println();
		System.out.println("       Target WWN         LUN   Priority");
		System.out.println("-------------------------------------------------");
		for (int i = 0; i < bootDevList.length ; i++ ) {
			// Each entry is "WWPN:LUN"; anything other than exactly two parts stops the display
			// with an operation error.
			String [] bootDevInfo = bootDevList[i].split(":");
			if (bootDevInfo.length != 2) {
				logger.severe("BootDeviceList property format error:"+bootDevList[i]);
				throw new HFCVMUtilOperationException();
			}
			System.out.printf("   %d   %s   %s", i+1 , bootDevInfo[0], bootDevInfo[1] );
			// Row 1 is marked HIGH and the last row LOW; with eight entries rows 2 to 7 carry no
			// label.
			if (i == 0) {
				System.out.printf("    HIGH\n");
			} else if (i == bootDevList.length -1 ) {
				System.out.printf("    LOW\n");
			} else {
				System.out.printf("\n");
			}
		}

		System.out.println();
		if (spinupDelay) {
			System.out.println("Spinup Delay            : enable");
		} else {
			System.out.println("Spinup Delay            : disable");
		}

		// The codes auto, ptop and loop get readable names; any other text, such as the file
		// decoder's undefined-type message, is printed as is.
		if (connectionType != null) {
			if ("auto".equals(connectionType)) {
				System.out.println("Connection Type         : Auto");
			} else if ("ptop".equals(connectionType)) {
				System.out.println("Connection Type         : Point to Point");
			} else if ("loop".equals(connectionType)) {
				System.out.println("Connection Type         : FC-AL");
			} else {
				System.out.println("Connection Type         : "+connectionType);
			}
		} else {
			System.out.println("Connection Type         : ");
		}

		if (linkSpeed != null) {
			if ("auto".equals(linkSpeed)) {
				System.out.println("Data rate               : Auto");
			} else {
				System.out.println("Data rate               : "+linkSpeed+" Gbps");
			}
		} else {
			System.out.println("Data rate               : ");
		}

		if (persistentBindings) {
			System.out.println("Persistent Bindings     : enable");
		} else {
			System.out.println("Persistent Bindings     : disable");
		}

		if (forcedDefaultParameter) {
			System.out.println("Forced Default Parameter: enable");
		} else {
			System.out.println("Forced Default Parameter: disable");
		}

		if (additionalWWPN != null) {
			System.out.println("Additional WWPN         : "+additionalWWPN);
		} else {
			System.out.println("Additional WWPN         : ");
		}

		if (loginDelayTime != null) {
			// "default" is printed without a unit, any other value as seconds.
			if ("default".equals(loginDelayTime)) {
				System.out.println("Login Delay Time        : "+loginDelayTime);
			} else {
				System.out.println("Login Delay Time        : "+loginDelayTime+" sec");
			}
		} else {
			System.out.println("Login Delay Time        : ");
		}

		if (preConfigure) {
			System.out.println("Pre Configure           : enable");
		} else {
			System.out.println("Pre Configure           : disable");
		}


		logger.finest("end");
    }

    /**
     * Sets the backup file layout in the static size fields: a 0x100-byte header, 0x10 bytes per
     * additional WWPN entry, and a per-port block whose size depends on the device ID.
     */
    private void setBiosFileInfo(int deviceId){
        logger.finest("start");

        HeaderSize=0x100;
        addWwpnInfoSize=0x10;

    	switch (deviceId) {
    		// The DeviceIdFIVE_FX device uses 0x200-byte port blocks; every other device ID uses
    		// 0x100.
    		case HFCVMUtilCom.DeviceIdFIVE_FX:
    			portInfoSize=0x200;
    			break;
    		default:
    			portInfoSize=0x100;
    			break;
    	}

        logger.finest("end");
    }


    private void getBiosInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException
    {
        logger.finest("start");
    	String minorNo;

    	minorNo = pFcPort.getProperty("Minor").getValue().toString();

    	if (installServ == null) {
            List<CIMObjectPath> installServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareInstallationService");
            if (installServList.isEmpty()) {
                logger.severe("there is no HFC_SoftwareInstallationService instance");
                throw new HFCVMUtilOperationException();
            }
            installServ = installServList.get(0);
    	}
        CIMArgument[] pInputArg = new CIMArgument[1];
        // Eleven output slots are offered; the provider fills the ones it returns, and unused
        // slots stay null and are skipped below.
        CIMArgument[] pOutputArg = new CIMArgument[11];
        pInputArg[0] = new CIMArgument("DeviceName",CIMDataType.STRING_T,minorNo);

        Object retval = cimClient.invokeMethod(installServ, "GetBootInfo", pInputArg, pOutputArg);

        if (!retval.toString().equals("0")) {
        	logger.severe("GetBootInfo error:"+retval.toString());
			throw new HFCVMUtilOperationException();
        }

	 	// The fields are cleared first so the null check after the loop can tell which outputs the
	 	// provider did not return.
	 	bios = null;
	 	bootPriority = null;
		bootDevList = null;
		spinupDelay = null;
		persistentBindings = null;
		forcedDefaultParameter = null;
    	additionalWWPN = null;
		preConfigure = null;

		for (CIMArgument<?> outArg:pOutputArg){
			if(outArg != null){
				if(outArg.getName().equals("Bios")){
					bios = (Boolean) outArg.getValue();
				} else if(outArg.getName().equals("BootPriority")){
					bootPriority = (Boolean) outArg.getValue();
				} else if(outArg.getName().equals("BootDeviceList")){
					bootDevList = (String[]) outArg.getValue();
				} else if(outArg.getName().equals("SpinupDelay")){
					spinupDelay = (Boolean) outArg.getValue();
				} else if(outArg.getName().equals("PersistentBindings")){
					persistentBindings = (Boolean) outArg.getValue();
				} else if(outArg.getName().equals("ForcedDefaultParameter")){
					forcedDefaultParameter = (Boolean) outArg.getValue();
				} else if(outArg.getName().equals("AdditionalWWPN")){
					// Only the text before the first colon is kept; a value made only of colons
					// splits into no parts and falls back to sixteen zero digits.
					String addWWPN[] = outArg.getValue().toString().split(":");
					if(addWWPN.length > 0) {
						additionalWWPN = addWWPN[0];
					} else {
						additionalWWPN = String.format("%016x", 0);
					}
				} else if(outArg.getName().equals("PreConfigure")){
					preConfigure = (Boolean) outArg.getValue();
				}
			}
		}

		// Every field used by displayBiosInfo except the three set by getBiosParameterInfo must
		// have been returned, or the read fails.
		if ((bios == null) || (bootPriority == null) || (bootDevList == null)
			|| (spinupDelay == null) || (persistentBindings == null) || (forcedDefaultParameter == null)
			|| (additionalWWPN == null) || (preConfigure == null)) {
				logger.severe("Failed to get BIOS info");
	        	throw new HFCVMUtilOperationException();
		}

		// displayBiosInfo labels rows by position, so the list must hold exactly BootPriorityNum
		// entries.
		if (bootDevList.length != BootPriorityNum) {
			logger.severe("Boot Priority num is out of range:"+bootDevList.length);
        	throw new HFCVMUtilOperationException();
		}

        logger.finest("end");
    }


    /**
     * Calls GetBiosParameter on the port control service to fill connection type, link speed and
     * login delay for this port.
     */
    private void getBiosParameterInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException
    {
    	CIMObjectPath portCtrlServ = null;
        logger.finest("start");
    	String minorNo;

    	minorNo = pFcPort.getProperty("Minor").getValue().toString();

        List<CIMObjectPath> portCtrlServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
        if (portCtrlServList.isEmpty()) {
            logger.severe("there is no HFC_PortControlService instance");
            throw new HFCVMUtilOperationException();
        }
        portCtrlServ = portCtrlServList.get(0);

    	CIMArgument[] pInputArg = new CIMArgument[1];
        CIMArgument[] pOutputArg = new CIMArgument[4];
        pInputArg[0] = new CIMArgument("DeviceName",CIMDataType.STRING_T,minorNo);

        Object retval = cimClient.invokeMethod(portCtrlServ, "GetBiosParameter", pInputArg, pOutputArg);

        // The outputs are parsed before the return value is checked, so a provider error message
        // gets logged even when the call then fails.
        String errorMsg=null;
	 	connectionType = null;
	 	linkSpeed = null;
	 	loginDelayTime = null;
		for (CIMArgument<?> outArg:pOutputArg){
			if(outArg != null){
				if(outArg.getName().equals("ConnectionType")){
					connectionType = (String) outArg.getValue();
				} else if(outArg.getName().equals("LinkSpeed")){
					linkSpeed = (String) outArg.getValue();
				} else if(outArg.getName().equals("LoginDelay")){
					loginDelayTime = (String) outArg.getValue();
				} else if(outArg.getName().equals("ErrorMessage")){
					errorMsg = (String) outArg.getValue();
				}
			}
		}
		// Logging alone does not fail the call; only a nonzero return value or a missing field
		// below does.
		if (errorMsg != null) {
			logger.severe("Failed to get BIOS Parameter.ErrorMessage:["+errorMsg+"]");
		}
        if (!retval.toString().equals("0")) {
        	logger.severe("GetBiosParameter error:"+retval.toString());
			throw new HFCVMUtilOperationException();
        }

		if ((connectionType == null) || (linkSpeed == null) || (loginDelayTime == null) ) {
			logger.severe("Failed to get BIOS Parameter info");
	        	throw new HFCVMUtilOperationException();
		}

        logger.finest("end");
    }


    /**
     * Decodes the backup file into the shared fields by reading bytes at fixed offsets from the
     * header, this port's block and the additional WWPN table. ByteBuffer reads are big-endian by
     * default.
     */
    private void getBiosInfoFile(String Filepath) throws HFCVMUtilException, HFCVMUtilOperationException, HFCCimClientException
    {
        logger.finest("start");

    	FileInputStream is = null;

	 	// Bios Parameter restore file check & device id check
        File fs = new File(Filepath);

        // The whole file is read into memory in one read call; a short read is treated as a read
        // error.
        int len = (int)fs.length();
      	byte[] read_buf = new byte[len];
      	try {
    		is = new FileInputStream(Filepath);
      		int read_size = is.read(read_buf);
    		if (read_size != len) {
    			logger.severe("error read size of Bios parameter Backup File.(read:" + read_size + "file:" + len);
    			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_FILE_READ);
    		}
      	}catch(Exception e){
    			logger.severe("failed read Bios parameter Backup File:" + e.toString());
    			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_FILE_READ,e);
      	} finally {
      		  if(is != null){
      			  try {is.close();} catch (IOException ex) {}
      		  }
      	}

      	ByteBuffer byteBuf = ByteBuffer.allocate(read_buf.length);
      	byteBuf.clear();
      	byteBuf.put(read_buf);
      	byteBuf.flip();

      	// Each field is read at its own offset, so a file too short for one is a format error,
      	// here for the device ID and below, once the layout is known, for the port's last field.
      	if (len < OffsetDeviceId + 2) {
      		logger.severe("Bios parameter Backup File is too short:" + len);
      		throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_FILE_FORMAT);
      	}
      	byteBuf.position(OffsetDeviceId);
		// The backup must come from a device with the same ID as the target port; otherwise
		// restore stops before anything is uploaded.
		if(byteBuf.getShort() != deviceID ) {
	        logger.severe("It is different from the package of the backup.");
        	throw new HFCVMUtilOperationException("Failed.(It is different from the package of the backup.)");
		}

		// BIOS Parameter Backup File is OK to go

		setBiosFileInfo(deviceID);

		if (busDevFunc.length != 3) {
			logger.severe("BusDevFunc is not info num 3.");
        	throw new HFCVMUtilOperationException();
		}
		// The function number selects the port block. With func 1 and 0x100-byte blocks, this
		// port's block starts at 0x100 + 1 * 0x100 = 0x200.
		int func = busDevFunc[2];
		// The last field read is this port's additional WWPN entry (see below).
		if (len < HeaderSize + 4 * portInfoSize + 0x10 + (func + 1) * addWwpnInfoSize) {
			logger.severe("Bios parameter Backup File is too short:" + len);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_FILE_FORMAT);
		}

	 	bios = null;
		byteBuf.position(HeaderSize + func * portInfoSize  + 0x01);
    	// Byte 0x01 of the port block holds three flags: 0x80 for BIOS, 0x10 for boot priority and
    	// 0x20 for spinup delay.
    	if ((byteBuf.get() & 0x80) != 0) {
    		bios = new Boolean(true);
    	} else {
    		bios = new Boolean(false);
    	}
	 	bootPriority = null;
		byteBuf.position(HeaderSize + func * portInfoSize  + 0x01);
    	if ((byteBuf.get() & 0x10) != 0) {
    		bootPriority = new Boolean(true);
    	} else {
    		bootPriority = new Boolean(false);
    	}

		bootDevList = new String[BootPriorityNum];
		for (int bootCnt = 0; bootCnt < BootPriorityNum; bootCnt++) {
	    	// Boot entries are 0x10 bytes each, starting 0x10 into the port block, with the LUN at
	    	// +4 and the WWPN at +8. For func 0 and entry 2 the entry starts at 0x130, so the LUN
	    	// is read at 0x134 and the WWPN at 0x138.
	    	int offset = HeaderSize + func * portInfoSize + 0x10 + bootCnt * 0x10;
			byteBuf.position(offset + 0x04);
		    int lun = byteBuf.getInt();
			byteBuf.position(offset + 0x08);
		    long wwpn = byteBuf.getLong();
	    	// Built in the same "WWPN:LUN" form that GetBootInfo returns, so displayBiosInfo
	    	// handles both sources alike.
	    	bootDevList[bootCnt] = String.format("%016x", wwpn) + ":" + String.format("%04x", lun);
		}
		spinupDelay = null;
		byteBuf.position(HeaderSize + func * portInfoSize + 0x01);
    	if ((byteBuf.get() & 0x20) != 0) {
    		spinupDelay = new Boolean(true);
    	} else {
    		spinupDelay = new Boolean(false);
    	}
		persistentBindings = null;
		byteBuf.position(HeaderSize + func * portInfoSize  + 0x05);
    	// The meaning is inverted here: a set 0x80 bit at byte 0x05 means persistent bindings are
    	// disabled.
    	if ((byteBuf.get() & 0x80) != 0) {
    		persistentBindings = new Boolean(false);
    	} else {
    		persistentBindings = new Boolean(true);
    	}
		forcedDefaultParameter = null;
		byteBuf.position(HeaderSize + func * portInfoSize  + 0x05);
    	if ((byteBuf.get() & 0x40) != 0) {
    		forcedDefaultParameter = new Boolean(true);
    	} else {
    		forcedDefaultParameter = new Boolean(false);
    	}

    	additionalWWPN = null;
		// The additional WWPN table follows the header and four port blocks plus 0x10 bytes, with
		// the WWPN 8 bytes into each entry. For func 1 and 0x100-byte blocks it is read at 0x528.
		byteBuf.position(HeaderSize + 4 * portInfoSize + 0x10 + func * addWwpnInfoSize + 0x08);
		additionalWWPN = String.format("%016x", byteBuf.getLong());

		preConfigure = null;
		// Pre configure is read from header byte 0x10, not from the port block, so it is shared by
		// all ports in the file; any nonzero value means enabled.
		byteBuf.position(0x10);
    	if ((byteBuf.get()) != 0) {
    		preConfigure = new Boolean(true);
    	} else {
    		preConfigure = new Boolean(false);
    	}

	 	connectionType = null;
	 	byteBuf.position(HeaderSize + func * portInfoSize  + 0x03);
	 	byte connType = byteBuf.get();
	 	// Codes 0x00, 0x01 and 0x03 map to the same auto, ptop and loop texts GetBiosParameter
	 	// returns; any other code becomes a message with the decimal value that displayBiosInfo
	 	// prints as is.
	 	switch (connType){
	 	case 0x00:
	 		connectionType = "auto";
	 		break;
	 	case 0x01:
	 		connectionType = "ptop";
	 		break;
	 	case 0x03:
	 		connectionType = "loop";
	 		break;
	 	default:
	 		connectionType = "Connection Type isn't defined: D'" + connType;
	 	}

	 	linkSpeed = null;
	 	byteBuf.position(HeaderSize + func * portInfoSize  + 0x04);
	 	int linkspeed = (int) byteBuf.get();
	 	// Zero means auto; any other byte value is printed as the rate in Gbps.
	 	switch (linkspeed){
	 	case 0x0:
	 		linkSpeed = "auto";
	 		break;
	 	default:
	 		linkSpeed = String.valueOf(linkspeed);
	 	}

	 	loginDelayTime = null;
	 	byteBuf.position(HeaderSize + func * portInfoSize + 6);
	 	byte loginDelay = byteBuf.get();
        // Bit 0x80 marks an explicit delay held in the low seven bits. For example, 0x85 gives "5"
        // and 0x05 gives "default".
        if((loginDelay & 0x80) != 0){
            loginDelayTime =  String.valueOf(loginDelay & 0x7F);
        }else{
        	loginDelayTime =  "default";
        }


	 	// Every field is assigned above, so this check and the count check below hold for any file
	 	// that reaches them; they mirror the checks on the CIM path.
	 	if ((bios == null) || (bootPriority == null) || (bootDevList == null)
			|| (spinupDelay == null) || (persistentBindings == null) || (forcedDefaultParameter == null)
			|| (additionalWWPN == null) || (preConfigure == null) || (connectionType == null)
			|| (linkSpeed == null) || (loginDelayTime == null)) {
				logger.severe("Failed to get BIOS info");
	        	throw new HFCVMUtilOperationException();
		}

		if (bootDevList.length != BootPriorityNum) {
			logger.severe("Boot Priority num is out of range:"+bootDevList.length);
        	throw new HFCVMUtilOperationException();
		}

        logger.finest("end");
    }

}

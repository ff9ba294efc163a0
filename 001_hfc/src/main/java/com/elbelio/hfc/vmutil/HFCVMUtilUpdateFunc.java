/*
 * Checks for firmware updates on FC ports and applies them through CIM methods of
 * HFC_SoftwareInstallationService. checkParam picks the subcommand: no argument after paramIndex
 * means CHECKUPDATE, a port name means ONLINEUPDATE, and an optional trailing "force" skips the
 * confirmation prompt. execCommand connects the WS API and the CIM client, dispatches through
 * execUpdateCommand and closes both in a finally block. Both subcommands first call
 * invokeCheckUpdateMethod, which stores the service path and the output arguments in fields that
 * the caller reads next. CHECKUPDATE prints a table for every port, while ONLINEUPDATE prints the
 * target's revisions, asks for confirmation and invokes InitiateOnlineUpdate.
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
import javax.cim.UnsignedInteger8;

//
// firmware update class
//
class HFCVMUtilUpdateFunc implements HFCVMUtilFunc {
    
    /**
     * Set by checkParam; CHECKUPDATE is the default when no port argument is given.
     */
    private enum SubCommand{
        CHECKUPDATE,
        ONLINEUPDATE
    }
    
    private HFCWSAPIWrapper wsApi;
    private HFCCimClientWrapper cimClient;
    private HFCVMUtilCom vmutilCom;
    private SubCommand subCmd = SubCommand.CHECKUPDATE;
    private boolean executeForce = false;
    /**
     * The port argument as typed, used only in messages; vmhbaNoInt holds the parsed number used
     * for the lookup.
     */
    private String targetVmhbaNo;
    private int    vmhbaNoInt;
    /**
     * Set by invokeCheckUpdateMethod; onlineUpdate needs it set before InitiateOnlineUpdate is
     * invoked.
     */
    private CIMObjectPath installServ;
    /**
     * Two output slots filled by CheckUpdateAvailability; checkUpdate and onlineUpdate read them
     * right after invokeCheckUpdateMethod returns.
     */
    private CIMArgument<?>[] checkUpdateOutputArg;
    private Logger logger = HFCVMUtilCom.getLogger();
    
    //
    // constract
    //
    public HFCVMUtilUpdateFunc(){
	logger.finest("called");
	vmutilCom = HFCVMUtilCom.getInstance();
    }

    //
    // chech arguement
    //
    @Override
    public void checkParam(String[] args,int paramIndex) throws HFCVMUtilInvalidArgException {
        logger.finest("start");
        
	// Accepted lengths are paramIndex, paramIndex+1 and paramIndex+2; e.g. with paramIndex 1, args
	// of length 1 selects check mode and returns early, and length 2 or 3 names a port.
	if( args.length == paramIndex){
	    subCmd = SubCommand.CHECKUPDATE;
	    return;
	}else if( (args.length != (paramIndex+1))
		&&(args.length != (paramIndex+2)) ){// invalid arg num
	    logger.severe("param num err:"+args.length);
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
	}
	
	// Unlike the target scan, the port name is not matched against the prefix pattern here;
	// getVmhbaNo receives it as given.
	vmhbaNoInt = vmutilCom.getVmhbaNo(args[paramIndex]);
	
	targetVmhbaNo = args[paramIndex];
	subCmd = SubCommand.ONLINEUPDATE;
	// paramIndex now points at the optional second argument; with paramIndex 1 and args length 3,
	// args[2] must be "force".
	paramIndex++;
	if( args.length == (paramIndex+1) ){// optional "force"
	    if( args[paramIndex].equals("force") ){
		executeForce = true;
	    }else{
		logger.severe("unknown parameter:"+args[paramIndex]);
		throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
	    }
	}
        
        logger.finest("end");
    }

    //
    // Execute update command
    //
    @Override
    public void execCommand(URL pWbemUrl,String pUser, String pPassword, boolean ignorecert) 
            throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
        logger.finest("start");
   	
        wsApi = new HFCWSAPIWrapper();
	// Connect is outside the try, so a failed connect leaves nothing to close.
	wsApi.Connect( pWbemUrl,pUser, pPassword ,ignorecert);
	
        try {
            cimClient = new HFCCimClientWrapper(pWbemUrl,pUser, pPassword);
        
            // Only these two exception types are routed to doErrEndProc; others propagate, and the
            // finally block still runs.
            try{
                execUpdateCommand();
            }catch (HFCVMUtilException e) {
                vmutilCom.doErrEndProc(wsApi, cimClient, e);
            }catch (HFCCimClientException e){
                vmutilCom.doErrEndProc(wsApi, cimClient, e);
            }
        } finally {
            if (cimClient != null) cimClient.close();
            wsApi.DisConnect();
        }
        logger.finest("end");
    }
    
    //
    // execute sub command
    //
    private void execUpdateCommand()
	    throws HFCVMUtilException,HFCCimClientException{
        logger.finest("start");
	// subCmd comes from checkParam, or stays CHECKUPDATE if no port argument was parsed.
	switch (subCmd) {
            case CHECKUPDATE:{
                checkUpdate();
                break;
            }
            case ONLINEUPDATE:{
                onlineUpdate();
                break;
            }
            default:
                break;
        
        }
        logger.finest("end");
    }
    
    //
    // execute "check update"
    //
    private void checkUpdate()
	    throws HFCVMUtilOperationException,HFCCimClientException{
        logger.finest("start");
        
        HFCVMUtilCom.printTime();
        
	List<CIMInstance> fcPortList = 
                cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(),"HFC_FCPort" );
	// With no FC ports, nothing is printed and CheckUpdateAvailability is not invoked.
	if( fcPortList.isEmpty() ){
	    return;
	}
        
	Object retval = invokeCheckUpdateMethod();

	// Success is a return value whose string form is "0".
	if( retval.toString().equals("0") ){
	    for(CIMArgument<?> outArg : checkUpdateOutputArg)
	    {
		if( outArg == null ){
		    continue;
		}
		if( outArg.getName().equals("CheckResult") ){
		    String[] checkResultOut = (String[])outArg.getValue();
		    System.out.println("vmhba   hfcldd    BUS/DEV/FUNC Flash    Current  Update-Status(Flash -> Current)");
                    String vmhbaNo;
		    for( String checkResult : checkResultOut ){
			// Each entry must split on ":" into exactly 7 fields, printed under the header as
			// hfcldd, BUS/DEV/FUNC, Flash, Current and Update-Status.
			String [] resultInfo= checkResult.split(":");
			if( resultInfo.length != 7 ){
			    logger.severe("check result format error:" + checkResult);
			    throw new HFCVMUtilOperationException();
			}
			// The device name is mapped back to a vmhba name through the Minor property; an
			// unmatched name aborts the listing after the earlier rows were already printed.
			vmhbaNo = getVmhbaNo(resultInfo[0],fcPortList);
                        if( vmhbaNo == null ){
                            logger.severe("there is no vmhbaNo correspont with " + resultInfo[0] );
                            throw new HFCVMUtilOperationException();
                        }
			System.out.printf("%-7s %-9s %-3s %-3s %-3s  %-8s %-8s %s\n" ,
				vmhbaNo,resultInfo[0],
				resultInfo[1],resultInfo[2],resultInfo[3],
				resultInfo[4],resultInfo[5],resultInfo[6]);
		    }
		}
	    }
	}else{
	    // On failure, the first ErrorMessage argument becomes the exception text; if there is
	    // none, a generic failure is thrown.
	    for(CIMArgument<?> outArg : checkUpdateOutputArg )
	    {
		if( outArg == null ){
		    continue;
		}else if( outArg.getName().equals("ErrorMessage") ){
                    logger.severe(outArg.getValue().toString());
                    throw new HFCVMUtilOperationException("Failed.(" + 
                            outArg.getValue().toString().replaceAll("\n", "") + ")");
		}
	    }
	    logger.severe("check result error:" + retval.toString() );
	    throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
	}
        logger.finest("end");
    }
    
    //
    // execute "Update"
    //
    private void onlineUpdate()
	throws HFCVMUtilException,HFCCimClientException{
        logger.finest("start");

        HFCVMUtilCom.printTime();
        System.out.println("PORT NO : " + targetVmhbaNo );
        
        // The port is looked up first so that its Minor number can identify it in the check
        // result.
        CIMInstance fcPort = vmutilCom.getFCPortInstance(this.cimClient,vmhbaNoInt);
        
        if( fcPort == null )
        {
            logger.severe( targetVmhbaNo + " is not exist");
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
        }
	
        // Minor is kept as a string because it forms the "hfcldd" device name below and is sent as
        // DeviceName.
        String minorNo = fcPort.getProperty("Minor").getValue().toString();
	
	Object retval = invokeCheckUpdateMethod();

	// i is declared outside the loop so that, after the search, i equal to the array length means
	// that no entry matched.
	int i = 0;
	String[] checkResultOut = null;
	
	if( retval.toString().equals("0") ){
	    for(CIMArgument<?> outArg : checkUpdateOutputArg )
	    {
		if( outArg == null ){
		    continue;
		}
		if( outArg.getName().equals("CheckResult") )
		{
		    // parse to get updated sysrev
		    checkResultOut = (String[])outArg.getValue();
		    for( ; i < checkResultOut.length ; i++ )
		    {
			String [] resultInfo = checkResultOut[i].split(":");
			if( resultInfo.length != 7 )
			{
			    logger.severe("check result format error:" + checkResultOut[i]);
			    throw new HFCVMUtilOperationException();
			}
			// E.g. Minor 3 matches an entry whose first field is "hfcldd3"; the break leaves i
			// below the length.
			if( resultInfo[0].equals("hfcldd" + minorNo) )
			{
			    System.out.println("FLASH   SYSREV:" + resultInfo[4]);
			    System.out.println("CURRENT SYSREV:" + resultInfo[5]);
			    break;
			}
		    }
		}
	    }
	    // target port was not found in the check result
	    if( (checkResultOut == null)
		    ||(i == checkResultOut.length) )
	    {
		// checkResultOut stays null when no CheckResult argument came back.
		logger.severe("there is no " + targetVmhbaNo);
		throw new HFCVMUtilOperationException();
	    }

	    // Confirm execute
	    if( executeForce != true ){
		// Declining the prompt returns without updating and without an error.
		if( vmutilCom.confirmExecute("FLASH-> CURRENT Update is OK?") == false )
		{
		    return;
		}
	    }
	    // Execute Command
	    CIMArgument[] pInputArg  = new CIMArgument[1];
	    CIMArgument[] pOutputArg = new CIMArgument[1];
	    pInputArg[0] = new CIMArgument("DeviceName", CIMDataType.STRING_T, minorNo );
	    // installServ was set by the invokeCheckUpdateMethod call above, so the same service
	    // instance receives the update.
	    retval = cimClient.invokeMethod(installServ, "InitiateOnlineUpdate", pInputArg, pOutputArg );
	    if( retval.toString().equals("0") )
	    {
	    	System.out.printf("Update command finished (Port %s). please check the F/W update status.\n",
	    		targetVmhbaNo);
                logger.finest("end");
                return;
	    }else{
		// When the single output slot is filled, its value becomes the error text.
		if( pOutputArg[0] != null )
		{
                    logger.severe(pOutputArg[0].getValue().toString());
                    throw new HFCVMUtilOperationException("Failed.(" + 
                            pOutputArg[0].getValue().toString().replaceAll("\n", "") + ")");
		}
                logger.severe("InitiateOnlineUpdate error:" + retval.toString() );
                throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
	    }
	}else{
	    // Same failure handling as the check-only path.
	    for(CIMArgument<?> outArg : checkUpdateOutputArg )
	    {
		if( outArg == null ){
		    continue;
		}else if( outArg.getName().equals("ErrorMessage") )
		{
                    logger.severe(outArg.getValue().toString());
                    throw new HFCVMUtilOperationException("Failed.(" + 
                            outArg.getValue().toString().replaceAll("\n", "") + ")");
		}
	    }
            logger.severe("check result error:" + retval.toString() );
            throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
	}
    }
    
    private Object invokeCheckUpdateMethod() 
	    throws HFCVMUtilOperationException,HFCCimClientException{
        logger.finest("start");
        
	List<CIMObjectPath> installServList = 
                cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_SoftwareInstallationService");
	if( installServList.isEmpty() ){
	    logger.severe("there is no HFC_SoftwareInstallationService instance");
	    throw new HFCVMUtilOperationException();
	}
        // The first service found is stored in the field so onlineUpdate can reuse it; later
        // instances are ignored.
        installServ = installServList.get(0);
        // Each call makes a fresh two-slot array, replacing any earlier results.
        checkUpdateOutputArg = new CIMArgument[2];
        // The method is invoked with no input arguments.
        Object retval = cimClient.invokeMethod(installServ, "CheckUpdateAvailability", null,checkUpdateOutputArg);
        logger.finest("end");
        return retval;
    }
    
    private String getVmhbaNo(String pMinorNo,List<CIMInstance> pFcPortList)
	    throws HFCVMUtilOperationException{
        logger.finest("start");
	
	// Converts the device name to a Minor number, then returns the prefix plus VmhbaNo of the
	// first port with that Minor, or null when none matches.
	int pMinorNoInt = vmutilCom.getMinorNo( pMinorNo );
	for( CIMInstance fcPort : pFcPortList ){
	    UnsignedInteger8 minorNoInt = (UnsignedInteger8)fcPort.getProperty("Minor").getValue();
	    int minorNo = minorNoInt.intValue();
	    if( minorNo == pMinorNoInt ){
		String vmhbaNum = fcPort.getProperty("VmhbaNo").getValue().toString();
                logger.finest("end");
		// E.g. a VmhbaNo of 2 yields the prefix followed by "2".
		return HFCVMUtilCom.getHfcVmhbaNoPrefix() + vmhbaNum;
	    }
	}
        
	return null;
    }



}

/*
 * Runs a target scan on one FC port or on all ports through a CIM method call. checkParam must run
 * first: it reads the single argument at paramIndex and sets either scanAllPort or targetVmhbaNo,
 * and execCommand later reads these fields. execCommand opens the WS API connection and a CIM
 * client, then runs execTargetScanCommand; a finally block closes the CIM client if it was set and
 * disconnects the WS API whether or not the scan succeeds. execTargetScanCommand finds the port's
 * Minor number and invokes TargetScan on the first HFC_PortControlService instance. It then prints
 * success or throws an operation error built from the output arguments.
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
// target scan class
//
class HFCVMUtilTargetScanFunc implements HFCVMUtilFunc{

    /**
     * Port number parsed from the argument; it stays 0 when "all" was given and is still passed to
     * getFCPortInstance in that case.
     */
    private int targetVmhbaNo;
    /**
     * True when the argument is "all"; then a missing port instance at targetVmhbaNo is not an
     * error.
     */
    private boolean scanAllPort = false;
    private HFCWSAPIWrapper wsApi;
    private HFCCimClientWrapper cimClient;
    private HFCVMUtilCom vmutilCom;
    private Logger logger = HFCVMUtilCom.getLogger();
    
    //
    // constract
    //
    public HFCVMUtilTargetScanFunc(){
        logger.finest("called");
        vmutilCom = HFCVMUtilCom.getInstance();
    
    }

    //
    // chech arguement
    //
    @Override
    public void checkParam(String[] args,int paramIndex) throws HFCVMUtilInvalidArgException {
        logger.finest("start");
        
        // Exactly one argument must follow, at paramIndex; e.g. paramIndex 1 requires args.length
        // 2.
        if( args.length != (paramIndex+1) ){// invalid arg num
            logger.severe("param num err:"+args.length);
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }

        if(args[paramIndex].equals("all")){
            scanAllPort = true;
        }else if(args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")){
            // The argument matched the vmhba prefix followed by digits, so getVmhbaNo receives a
            // well-formed name.
            targetVmhbaNo = vmutilCom.getVmhbaNo(args[paramIndex]);
        }else{
            logger.severe("NONE device or all:"+args[paramIndex]);
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }
        
        logger.finest("end");
    }

    //
    // Execute target scan command
    //
    @Override
    public void execCommand(URL pWbemUrl,String pUser, String pPassword, boolean ignorecert) 
            throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
        logger.finest("start");
   	
   	
   	HFCVMUtilCom.printTime();
	
        wsApi = new HFCWSAPIWrapper();
	// Connect is outside the try, so if it throws, the finally block is skipped and nothing is
	// closed.
	wsApi.Connect( pWbemUrl,pUser, pPassword ,ignorecert);
	
        try {
            cimClient = new HFCCimClientWrapper(pWbemUrl,pUser, pPassword);
        
            // Only these two exception types go through doErrEndProc; others, such as
            // HFCWSAPIException, propagate, and the close calls below run either way.
            try{
                execTargetScanCommand();
            }catch (HFCVMUtilException e) {
                vmutilCom.doErrEndProc(wsApi, cimClient, e);
            }catch (HFCCimClientException e){
                vmutilCom.doErrEndProc(wsApi, cimClient, e);
            }
        } finally {
            // The null check covers a first call whose client constructor threw before the field
            // was assigned.
            if (cimClient != null) cimClient.close();
            wsApi.DisConnect();
        }
        logger.finest("end");
    }

    //
    //execute targetscan
    //
    private void execTargetScanCommand()throws HFCVMUtilException,HFCCimClientException{
        logger.finest("start");

        logger.finest("argetVmhbaNo:" + targetVmhbaNo);
        // In "all" mode targetVmhbaNo is 0, so this lookup may find a port or return null; the
        // code below accepts both.
        CIMInstance fcPort = vmutilCom.getFCPortInstance( this.cimClient , targetVmhbaNo);
        UnsignedInteger8 minorNo = null;

        // Only a named port has to exist; "all" continues even when no instance was found.
        if( (fcPort == null)&&(scanAllPort == false) ){
            logger.severe(targetVmhbaNo + " is not exist");
            throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
        }

        HFCVMUtilCom.printTime();
        
        if( fcPort!=null ){
            // Minor is the device number that the TargetScan call takes as DeviceNo.
            minorNo = (UnsignedInteger8)fcPort.getProperty("Minor").getValue();
        }
        
        List<CIMObjectPath> portCtrlServList = 
                cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
        if( portCtrlServList.isEmpty() ){
            logger.severe("there is no HFC_PortControlService instance");
            throw new HFCVMUtilOperationException();
        }
        // The first service instance returned is used; any others are ignored.
        CIMObjectPath portCtrlServ = portCtrlServList.get(0);
        CIMArgument[] pInputArg = new CIMArgument[2];
        // invokeMethod fills the two output slots, which are searched below for ErrorMessage or
        // DetailedMessage.
        CIMArgument[] pOutputArg = new CIMArgument[2];
        
        if( scanAllPort == true ){
            // All=1 scans every port, so DeviceNo is sent as 0.
            short sDeviceNo = 0x00;
            short sAll      = 0x01;
            pInputArg[0] = new CIMArgument("DeviceNo", CIMDataType.UINT8_T, new UnsignedInteger8( sDeviceNo ));
            pInputArg[1] = new CIMArgument("All", CIMDataType.UINT8_T, new UnsignedInteger8( sAll ));

        }else{
            short sAll = 0x00;
            // minorNo is non-null here, because a null fcPort with scanAllPort false already threw
            // above.
            pInputArg[0] = new CIMArgument("DeviceNo", CIMDataType.UINT8_T, minorNo );
            pInputArg[1] = new CIMArgument("All", CIMDataType.UINT8_T, new UnsignedInteger8( sAll ));
        }
        Object retval = cimClient.invokeMethod(portCtrlServ, "TargetScan", pInputArg, pOutputArg);
	// Success is a return value whose string form is "0"; anything else falls through to error
	// reporting.
	if( retval.toString().equals("0") ){
	    System.out.println("Succeeded.");
            logger.finest("end");
            return;
        }
        
        // The first ErrorMessage or DetailedMessage found decides the exception; if neither is
        // present, a generic failure is thrown after the loop.
        for(CIMArgument<?> outArg : pOutputArg ){
            if( outArg == null ){
                continue;
            }
            if( outArg.getName().equals("ErrorMessage") ){
                logger.severe(outArg.getValue().toString());
                // Newlines are stripped so the message stays on one line.
                throw new HFCVMUtilOperationException("Failed.(" + 
                        outArg.getValue().toString().replaceAll("\n", "") + ")");
            }
            if( outArg.getName().equals("DetailedMessage") ){
                // DetailedMessage lines are printed to the console as well as logged, followed by
                // a blank line.
                String[] DetailedMessage = (String[])outArg.getValue();
                for( String errMsg : DetailedMessage ){
                    System.out.println(errMsg);
                    logger.severe( errMsg );
                }
                System.out.println("");
                throw new HFCVMUtilOperationException("Failed.");
            }
        }
        logger.severe("Target Scan error:" + retval.toString() );
        throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
    }



}

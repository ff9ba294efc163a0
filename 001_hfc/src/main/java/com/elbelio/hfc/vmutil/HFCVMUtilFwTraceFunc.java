/*
 * Runs the firmware trace command: checkParam builds the parameter object from the command-line
 * arguments, and execCommand opens a WSAPI connection and a CIM client, runs the selected
 * sub-command and closes both again. checkParam must be called first, because execCommand reads
 * the parameter object it stores. The sub-command either sets the trace mode, shows the trace
 * mode, or dumps the per-core Load chip trace pointers and data. Each sub-command acts on every
 * port, or only on the target vmhba when the target is a device.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/* **********************************************************************
 * Class Name HFCVMUtilFwTraceFunc
 * Functions
 *        Set the parameters of Load chip trace command
 *        Execute Load chip trace command
 * ********************************************************************** */
class HFCVMUtilFwTraceFunc implements HFCVMUtilFunc {
    /* ********************************************************************************** Member Variable  */
    // Parameter information object
    private HFCVMUtilCmdFwTraceFunc paramInfo = null;
    // Information manage object
    private HFCVMUtil_InfoControl infoCtrl = null;

    // Logger
    private Logger logger;

    // WSAPI Wrapper
    private HFCWSAPIWrapper wsApi;
    // CIM-Client Wrapper
    private HFCCimClientWrapper cimClient;

    //Utility
    private HFCVMUtilCom vmutilCom;

    
    /* ********************************************************************************** Public Method  */
    // Constructor
    public HFCVMUtilFwTraceFunc() {
        this.logger = HFCVMUtilCom.getLogger();
        this.logger.finest("called");

        this.vmutilCom = HFCVMUtilCom.getInstance();
    }

    // Check parameter
    public void checkParam(final String[] args, final int paramIndex) throws HFCVMUtilInvalidArgException {
        this.logger.finest("start");

        // Stores the parsed parameters in paramInfo; if checkParam is skipped, paramInfo stays
        // null and execFwTrace fails on it.
        this.paramInfo = new HFCVMUtilCmdFwTraceFunc(args, paramIndex);
        this.paramInfo.createParamInfo();

        this.logger.finest("end");
    }

    // Execute
    public void execCommand(final URL pWbemUrl, final String pUser, final String pPassword, boolean ignorecert)
                               throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
        this.logger.finest("start");

        /** connect */
        HFCVMUtilCom.printTime();
        this.wsApi = new HFCWSAPIWrapper();
        // Connect runs before the try, so if it throws, the finally block is not entered and
        // DisConnect is not called.
        this.wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
        
        try {
            // If this constructor throws, cimClient keeps its earlier value (null on a fresh
            // object), which is why the finally block checks it for null before closing.
            this.cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

            /** execute command*/
            try {
                execFwTrace();
            } catch (final HFCVMUtilException e) {
                // Both wrappers are handed over for error handling; whatever doErrEndProc does,
                // the finally block still closes the CIM client and then disconnects WSAPI.
                vmutilCom.doErrEndProc(this.wsApi, this.cimClient, e);

            } catch (final HFCCimClientException e) {
                vmutilCom.doErrEndProc(this.wsApi, this.cimClient, e);
            }
        } finally {
            if (this.cimClient != null) this.cimClient.close();
            this.wsApi.DisConnect();
        }
        
        this.logger.finest("end");
    }

    /* ********************************************************************************** Private Method  */
    private void execFwTrace() throws HFCVMUtilException, HFCCimClientException {
        this.logger.finest("start");

        // The info control is built from the open CIM client, so it can only be created here,
        // inside the connected section; the second option check below needs it.
        this.infoCtrl = HFCVMUtil_InfoControl.createInstance(this.cimClient);
        
        this.paramInfo.checkOptionsSecond(this.infoCtrl);
        
        // Any sub-command value other than these three matches no case, so nothing runs and
        // nothing is printed.
        switch (this.paramInfo.getSubCmdFwTrace()) {
			case SET :
				execSetFwTrace();
				break;
			case DISP_SET:
			    execDisplayFwTrace();
			    break;
			case DISP:
				execDisplayLdChTrace();
			    break;
        }

        this.logger.finest("end");
    }

    // Set trace mode
    private void execSetFwTrace() throws HFCCimClientException, HFCVMUtilException {
        this.logger.finest("start");

        final List<Integer> vmhbaNoList = new ArrayList<Integer>(1);
        // Any target other than DEVICE collects the vmhba number of every port from the info
        // control; DEVICE uses only the single vmhba number from the parameters. The initial
        // capacity of 1 only sizes the list at creation.
        if (this.paramInfo.getCmdTgt() != HFCVMUtil_CmdMgr.CmdTarget.DEVICE) {
        	for (HFCVMUtil_InfoPort infoPortIns : this.infoCtrl.getInfoPortAll()) {
        		vmhbaNoList.add(infoPortIns.getVmhbaNo());
        	}        	
        } else {
        	vmhbaNoList.add(this.paramInfo.getTargetVmhbaNo());
        }
        
        // Ports are handled in list order; an exception on one port stops the loop, so later ports
        // are skipped and "Succeeded." is not printed.
        for (Integer vmhbaNo : vmhbaNoList) {
        	setFwTrace(vmhbaNo);
        }

        // Succeeded.
        System.out.println("Succeeded.");
        
        this.logger.finest("end");
    }

    // Display trace mode
    private void execDisplayFwTrace() throws HFCCimClientException, HFCVMUtilException {
        final List<Integer> vmhbaNoList = new ArrayList<Integer>(1);
        if (this.paramInfo.getCmdTgt() != HFCVMUtil_CmdMgr.CmdTarget.DEVICE) {
        	for (HFCVMUtil_InfoPort infoPortIns : this.infoCtrl.getInfoPortAll()) {
        		vmhbaNoList.add(infoPortIns.getVmhbaNo());
        	}        	
        } else {
        	vmhbaNoList.add(this.paramInfo.getTargetVmhbaNo());
        }
        
        for (Integer vmhbaNo : vmhbaNoList) {
        	displayFwTrace(vmhbaNo);
        }

        this.logger.finest("end");
    }

    // Display Load chip trace
    private void execDisplayLdChTrace()
            throws HFCCimClientException, HFCVMUtilException {
        this.logger.finest("start");

        final List<Integer> vmhbaNoList = new ArrayList<Integer>(1);
        if (this.paramInfo.getCmdTgt() != HFCVMUtil_CmdMgr.CmdTarget.DEVICE) {
        	for (HFCVMUtil_InfoPort infoPortIns : this.infoCtrl.getInfoPortAll()) {
        		vmhbaNoList.add(infoPortIns.getVmhbaNo());
        	}        	
        } else {
        	vmhbaNoList.add(this.paramInfo.getTargetVmhbaNo());
        }
        
        for (Integer vmhbaNo : vmhbaNoList) {
            displayLdChTrace(vmhbaNo);
        }

        this.logger.finest("end");
    }

    private void setFwTrace(int vmhbaNo) 
    		throws HFCCimClientException, HFCVMUtilException {
        this.logger.finest("start");
        final HFCVMUtil_InfoPort infoPort = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo);
        
        // The port's FC instance details are printed before the mode, whether or not the device is
        // supported.
        this.vmutilCom.displayInstanceInfo(infoPort.getCimCtrl().getFCPortIns());

        // Only ports whose device ID equals DeviceIdFIVE_FX are changed; others print "Not
        // applicable device." yet still count toward the final "Succeeded.".
        if (infoPort.getDeviceId() != HFCVMUtilCom.DeviceIdFIVE_FX) {
        	System.out.println("Not applicable device.");
        } else {
        	// The mode string is parsed as a decimal long and printed as hex padded to at least
        	// four digits, e.g. "255" prints 0x00ff; a non-decimal string throws
        	// NumberFormatException.
        	System.out.printf("FW Trace Mode: 0x%04x\n", Long.parseLong(this.paramInfo.getFwTraceMode()));
            infoPort.setTraceMode(this.paramInfo.getFwTraceMode());
        }
        
        System.out.println();
        this.logger.finest("end");		
	}

    private void displayFwTrace(int vmhbaNo) 
    		throws HFCCimClientException, HFCVMUtilException {
        this.logger.finest("start");
        final HFCVMUtil_InfoPort infoPort = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo);

        this.vmutilCom.displayInstanceInfo(infoPort.getCimCtrl().getFCPortIns());

        if (infoPort.getDeviceId() != HFCVMUtilCom.DeviceIdFIVE_FX) {
        	System.out.println("Not applicable device.");
        } else {
            final String fwTraceMode = infoPort.getTraceMode();
            // The mode read back from the port uses the same decimal-to-hex formatting as in
            // setFwTrace.
            System.out.printf("FW Trace Mode: 0x%04x\n", Long.parseLong(fwTraceMode));
        }

        System.out.println();
        this.logger.finest("end");		
	}

	// Display Load chip trace
    private void displayLdChTrace(int vmhbaNo) 
    		throws HFCCimClientException, HFCVMUtilException {
        this.logger.finest("start");
        
        HFCVMUtil_InfoPort infoPort = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo);
        this.vmutilCom.displayInstanceInfo(infoPort.getCimCtrl().getFCPortIns());
        
        if (infoPort.getDeviceId() == HFCVMUtilCom.DeviceIdFIVE_FX) {
        	// Each core reported for the port is dumped in array order; a failure on one core is
        	// handled inside displayLdChTraceCore and does not stop the others.
        	final HFCVMUtil_InfoPort.CoreInfo[] coreInfo = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCoreInfoAll();        
        	for (int ii = 0; ii < coreInfo.length; ii++) {
        		displayLdChTraceCore(vmhbaNo, coreInfo[ii]);
        	}
        } else {
        	System.out.println("Not applicable device.");
        }
        
        System.out.println();
        this.logger.finest("end");
    }
    
    private void displayLdChTraceCore(int vmhbaNo, HFCVMUtil_InfoPort.CoreInfo coreInfo) 
    		throws HFCCimClientException, HFCVMUtilException {
        this.logger.finest("start");

        HFCVMUtil_InfoPort infoPort = this.infoCtrl.getInfoPortVmhbaNo(vmhbaNo);
        
        HFCVMUtil_InfoParamDefine.LdChTrace ldChTrace = null;
        try {
        	// If reading the trace for this logical core fails, the failure is logged and the core
        	// is skipped, so neither its CoreNo header nor its data is printed.
        	ldChTrace = infoPort.getCimLdChTrace(coreInfo.logCoreNo);
        } catch (HFCCimClientException  e) {
			this.logger.severe("No Load CH Trace in this core."
					+" vmhbaNo=" + vmhbaNo + " physical core no=" + coreInfo.phyCoreNo + " logical core no=" + coreInfo.logCoreNo);
        	return;
        } catch (HFCVMUtilException  e) {
			this.logger.severe("No Load CH Trace in this core."
					+" vmhbaNo=" + vmhbaNo + " physical core no=" + coreInfo.phyCoreNo + " logical core no=" + coreInfo.logCoreNo);
        	return;
        }

        final String fwTraceMode = infoPort.getTraceMode();
        // The physical core number is shown to the user, while the trace is read by the logical
        // core number.
        System.out.printf("CoreNo: %d\n", coreInfo.phyCoreNo);
        System.out.printf("FW Trace Mode: 0x%04x\n", Long.parseLong(fwTraceMode));
        
        // Display pointer info
        System.out.println("--- pointer info ---");
        // The trcPtrCp list sets the segment count, so trcPtrSp, trcPtrEp and trcPtrCtl must have
        // at least as many entries.
        for (int ii = 0; ii < ldChTrace.trcPtrCp.size(); ii++) {
        	
            // Pointer values below 0x8000 print as 0, and values at or above it have 0x8000
            // subtracted, e.g. 0x8123 prints 0123.
            Integer sp = (ldChTrace.trcPtrSp.get(ii) < 0x8000)? 0 : ldChTrace.trcPtrSp.get(ii) - 0x8000;
            Integer ep = (ldChTrace.trcPtrEp.get(ii) < 0x8000)? 0 : ldChTrace.trcPtrEp.get(ii) - 0x8000;
            Integer cp = (ldChTrace.trcPtrCp.get(ii) < 0x8000)? 0 : ldChTrace.trcPtrCp.get(ii) - 0x8000;
        	
        	System.out.printf("seg(%d):sp=%04x,ep=%04x,ctl=%02x,cp=%04x\n",
        			ii, sp, ep, ldChTrace.trcPtrCtl.get(ii), cp);
        }
    	
        // The frame trace pointers use the same rule: anything below 0x8000 becomes 0, otherwise
        // 0x8000 is subtracted.
        Integer sp = (ldChTrace.frmTrcPtrSp < 0x8000)? 0 : ldChTrace.frmTrcPtrSp - 0x8000;
        Integer ep = (ldChTrace.frmTrcPtrEp < 0x8000)? 0 : ldChTrace.frmTrcPtrEp - 0x8000;
        Integer cp = (ldChTrace.frmTrcPtrCp < 0x8000)? 0 : ldChTrace.frmTrcPtrCp - 0x8000;
        System.out.printf("frame :sp=%04x,ep=%04x,ctl=%02x,cp=%04x\n",
        		sp, ep, ldChTrace.frmTrcPtrCtl, cp);
        
        // Display trace info
        // 01234567 01234567 01234567 01234567 01234567 01234567 01234567 01234567
        for (int ii = 0; ii < ldChTrace.trcInfo.length(); ii = ii + 8) {
            // trcInfo is printed in 8-character groups, four groups per line; each line starts
            // with half the character index as five hex digits, e.g. index 32 prints "00010 : ".
            // The length must be a multiple of 8, or the last substring throws
            // StringIndexOutOfBoundsException.
            if ((ii % 32) == 0) {
            	int allcount = ii / 2;
                System.out.printf("%05x : ",allcount);
            }
            System.out.printf("%s",ldChTrace.trcInfo.substring(ii,ii + 8));
            // The fourth group on a line (index 24 modulo 32) ends the line; every other group is
            // followed by a space.
            if ((ii % 32) == 24 ) {
                System.out.printf("\n");
            } else {
                System.out.printf(" ");
            }
        }
        
        // Ends a last line that has fewer than four groups; when the length is a multiple of 32,
        // this prints a blank line instead.
        System.out.println();
        this.logger.finest("end");
    }

}

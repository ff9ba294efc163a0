/*
 * Reports the FC ports' error-monitoring (isolation) state, or turns the monitoring service on or
 * off through a CIM method call. checkParam parses the arguments into subCmd, the target vmhba and
 * the force flag, and execCommand, which must run after it, opens a WS API connection and a CIM
 * client, runs execIsolateStatus and closes both in a finally block. The display branches create
 * infoCtrl before displayIsolateStatus reads it. HFCVMUtilException and HFCCimClientException
 * raised during execution are handed to vmutilCom.doErrEndProc rather than propagated.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;
import com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgrDefine.TypeKey;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger8;

class HFCVMUtilIsolateStatusFunc implements HFCVMUtilFunc {

	/**
	 * Both connections are created anew by each execCommand call and are shared with the private
	 * helpers below.
	 */
	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;

	private enum SubCommand {
		PRINT_ONE_VMHBA, PRINT_ALL_VMHBA, SET_ON, SET_OFF
	};

	/**
	 * Set only in the two display branches; displayIsolateStatus uses it to look up the device ID
	 * and driver parameters by vmhba number.
	 */
	private HFCVMUtil_InfoControl infoCtrl = null;
	private HFCVMUtilCom vmutilCom;
	private SubCommand subCmd = SubCommand.PRINT_ALL_VMHBA;
	private boolean executeForce = false;
	/**
	 * Set only for PRINT_ONE_VMHBA; the string is kept for the "not exist" log message, and its
	 * number form from getVmhbaNo is used for the port lookup.
	 */
	private String targetVmhbaNo;
	private int vmhbaNoInt;

	private Logger logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilIsolateStatusFunc() {
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	@Override
	public void checkParam(
			String[] args,
			int paramIndex
			)
			throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// Allows at most two arguments after paramIndex: with paramIndex 1, a length of 3 passes
		// (1 > 1 is false) but a length of 4 fails.
		if (((args.length - 2) > paramIndex)) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		// With no arguments after paramIndex, the command falls back to listing every port.
		subCmd = SubCommand.PRINT_ALL_VMHBA;
		if (args.length == paramIndex) {
			return;
		}

		// A vmhba name is the configured prefix followed by digits, and it must be the only
		// trailing argument.
		if (args[paramIndex].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() + "\\d+")) {
			if (((args.length - 1) > paramIndex)) {
				logger.severe("param num err:" + args.length);
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}

			subCmd = SubCommand.PRINT_ONE_VMHBA;
			targetVmhbaNo = args[paramIndex];
			vmhbaNoInt = vmutilCom.getVmhbaNo(targetVmhbaNo);
		}
		else if (args[paramIndex].equals("on")) {
			subCmd = SubCommand.SET_ON;
			// Advances past "on"/"off" so that paramIndex points at the optional second argument
			// checked below.
			++paramIndex;
		}
		else if (args[paramIndex].equals("off")) {
			subCmd = SubCommand.SET_OFF;
			++paramIndex;
		}
		else {
			logger.severe("unknown parameter:" + args[paramIndex]);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if ((subCmd == SubCommand.SET_ON) || (subCmd == SubCommand.SET_OFF)) {
			// The only accepted second argument is "force", which skips the confirmation prompt;
			// when it is absent, executeForce is left unchanged.
			if (args.length == (paramIndex + 1)) {
				if (args[paramIndex].equals("force")) {
					executeForce = true;
				}
				else {
					logger.severe("unknown parameter:" + args[paramIndex]);
					throw new HFCVMUtilInvalidArgException(
							HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
				}
			}
		}
		logger.finest("end");
	}

	@Override
	public void execCommand(
			URL pWbemUrl,
			String pUser,
			String pPassword,
			boolean ignorecert
			)
			throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
		logger.finest("start");

		// Connect runs outside the try, so a failed connect leaves nothing for the finally block
		// to close.
		wsApi = new HFCWSAPIWrapper();
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		try {
			cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			HFCVMUtilCom.printTime();

			try {
				execIsolateStatus();
			} catch (HFCVMUtilException pfe) {
				vmutilCom.doErrEndProc(wsApi,cimClient,pfe);
			} catch (HFCCimClientException pfe) {
				vmutilCom.doErrEndProc(wsApi,cimClient,pfe);
			}
		} finally {
			// cimClient stays null if its constructor throws on the first call, hence the null
			// check before close.
			if (cimClient != null) cimClient.close();
			wsApi.DisConnect();
		}

		logger.finest("end");
	}

	private void execIsolateStatus() throws HFCVMUtilException, HFCCimClientException {
		logger.finest("start");

		switch (subCmd) {

		case PRINT_ONE_VMHBA:
			infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);

			// A null result means no HFC_FCPort has this vmhba number, which is reported as a bad
			// argument rather than an operation failure.
			CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, vmhbaNoInt);
			if (fcPort == null) {
				logger.severe(targetVmhbaNo + " is not exist");
				throw new HFCVMUtilInvalidArgException(
						HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);
			}

			vmutilCom.displayInstanceInfo(fcPort);
			displayIsolateStatus(fcPort);
			break;

		case PRINT_ALL_VMHBA:
			infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);

			List<CIMInstance> fcPortList = cimClient.enumerateInstances(
					HFCCimClientWrapper.getHfcnamespace(),"HFC_FCPort");
			if (fcPortList.isEmpty()) {
				logger.severe("there is no HFC_FCPort instance");
				throw new HFCVMUtilOperationException();
			}

			// The support summary is printed once, before the per-port details.
			displayIsolateSupportStatus(fcPortList);

			for (  int i = 0; i < fcPortList.size() ; i++ ) {
				// fcPort was declared in the PRINT_ONE_VMHBA case, but it is in scope for the
				// whole switch block and is assigned here before each use.
				fcPort = fcPortList.get(i);
				vmutilCom.displayInstanceInfo(fcPort);
				displayIsolateStatus(fcPort);
			}
			break;

		default:
			String methodName;
			String confirmMsg;
			String confirmYNMsg;

			// SET_ON calls StartIsolate and SET_OFF calls StopIsolate; only the confirmation text
			// differs otherwise.
			if (subCmd == SubCommand.SET_ON) {
				methodName = "StartIsolate";
				confirmMsg = HFCVMUtilIsolateStatusFunc.SetOnConfirmMsg;
				confirmYNMsg = HFCVMUtilIsolateStatusFunc.SetOnConfirmYNMsg;
			}
			else {
				methodName = "StopIsolate";
				confirmMsg = HFCVMUtilIsolateStatusFunc.SetOffConfirmMsg;
				confirmYNMsg = HFCVMUtilIsolateStatusFunc.SetOffConfirmYNMsg;
			}

			if (!executeForce) {
				System.out.printf(confirmMsg);

				// Declining returns at once, so no CIM method is invoked and the "end" log line is
				// skipped.
				if (!vmutilCom.confirmExecute(confirmYNMsg)) {
					return;
				}
			}

			List<CIMObjectPath> portCtrlServList = cimClient.enumerateInstanceNames(
					HFCCimClientWrapper.getHfcnamespace(),"HFC_PortControlService");
			if (portCtrlServList.isEmpty()) {
				logger.severe("there is no HFC_PortControlService instance");
				throw new HFCVMUtilOperationException("No hfcldd port");
			}
			// Only the first HFC_PortControlService instance is used as the target of the call.
			CIMObjectPath portCtrlServ = portCtrlServList.get(0);

			CIMArgument[] pOutputArg = new CIMArgument[1];
			// The call has no input arguments; the one-element array receives the method's output
			// argument.
			Object retval = cimClient.invokeMethod(portCtrlServ, methodName, null, pOutputArg);
			// A return value of "0" means success; on any other value, output argument 0 is read
			// as a String array of error messages, which are printed and logged before the failure
			// exception is thrown.
			if (retval.toString().equals("0")){
				System.out.println("Succeeded.");
			}
			else{
				String[] errMsgOut = (String[])(pOutputArg[0].getValue());
				for (String errMsg:errMsgOut){
					System.out.println(errMsg);
					logger.severe(errMsg);
				}
				System.out.println("");
				throw new HFCVMUtilOperationException("Failed.");
			}
			break;
		}

		logger.finest("end");

	}

	private void displayIsolateStatus(CIMInstance pFcPort) throws HFCCimClientException, HFCVMUtilException {
		logger.finest("start");

		// The port's counters live on the HFC_PortController reached through the HFC_ControlledBy
		// association, and only the first one found is used.
		List<CIMInstance> portCtrlList = cimClient.associators(pFcPort.getObjectPath()
				,"HFC_ControlledBy", "HFC_PortController");

		if (portCtrlList.isEmpty()) {
			logger.severe("there is no HFC_PortController instance");
			throw new HFCVMUtilOperationException();
		}
		CIMInstance portCtrl = portCtrlList.get(0);

		// VmhbaNo is converted through its string form, so any numeric CIM type parses to an int.
		int targetVmhbaNoInt = Integer.valueOf(pFcPort.getProperty("VmhbaNo").getValue().toString());
		int deviceId = infoCtrl.getInfoPortVmhbaNo(targetVmhbaNoInt).getDeviceId();

		Short ldErrLimitS = (Short) portCtrl.getProperty("LdErrLimitS").getValue();
		Short ldErrCountS = (Short) portCtrl.getProperty("LdErrCountS").getValue();
		Short ifErrLimit = (Short) portCtrl.getProperty("IfErrLimit").getValue();
		Short ifErrCount = (Short) portCtrl.getProperty("IfErrCount").getValue();
		Short toErrLimit = (Short) portCtrl.getProperty("ToErrLimit").getValue();
		Short toErrCount = (Short) portCtrl.getProperty("ToErrCount").getValue();
		Boolean rtErrEnable = (Boolean) portCtrl.getProperty("RtErrEnable").getValue();
		Short rtErrCount = (Short) portCtrl.getProperty("RtErrCount").getValue();

		// %-4d left-justifies each value in four columns, so a limit of 3 prints as "3   ".
		System.out.printf("  Linkdown Error(S)  Limit:%-4d  Count:%-4d \n", ldErrLimitS, ldErrCountS);
		System.out.printf("  Interface Error    Limit:%-4d  Count:%-4d \n", ifErrLimit, ifErrCount);
		System.out.printf("  TimeOut Error      Limit:%-4d  Count:%-4d \n", toErrLimit, toErrCount);
		if (rtErrEnable) {
			// Unboxing rtErrCount means any nonzero count shows "(Error occurred)".
			System.out.printf("  TimeOutReset Error enable %s \n",
					(rtErrCount != 0) ? "(Error occurred)" : "(No error)");
		} else {
			System.out.printf("  TimeOutReset Error disable \n");
		}


		// Only this device ID gets the two extra driver parameters, AbortTotalTime and
		// TargetTotalTime.
		if (deviceId == HFCVMUtilCom.DeviceIdFIVE_FX) {
			List<TypeKey> displayList = new ArrayList<TypeKey>();
			displayList.add(TypeKey.AbortTotalTime);
			displayList.add(TypeKey.TargetTotalTime);

			for(TypeKey paramKey : displayList) {
				HFCVMUtil_InfoParamDefine.ValueInfoT valueInfoIns = HFCVMUtil_InfoPort.getDriverParamValueSet(paramKey);
				String name = valueInfoIns.getDispParamName();
				String value = valueInfoIns.getConvertCurValueStr(infoCtrl.getInfoPortVmhbaNo(targetVmhbaNoInt).getCimCtrl());
				String unit = valueInfoIns.getUnit();
				// A null value skips the line, while an empty value is printed as "0".
				if(value != null)
					System.out.printf("  %s: %s %s\n", name,((value != null) && !(value.isEmpty())) ? value : "0" , unit);
			}
		}
		// The blank line separates one port's block from the next.
		System.out.printf("\n");

		logger.finest("end");

	}

	private void displayIsolateSupportStatus(List<CIMInstance> pFcPortList) throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		// Cleared as soon as any port's FCPortStatus differs from the check-stop value; when every
		// port is check-stopped, only one CHK-STP line is printed.
		boolean allPortChkStop = true;

		// Check the status of every port
		for (CIMInstance fcPort : pFcPortList) {
			UnsignedInteger8 portStatusInt = (UnsignedInteger8) fcPort.getProperty("FCPortStatus").getValue();
			int portStatus = portStatusInt.intValue();
			if (HFCVMUtilCom.getPortstatuschkstpe() != portStatus) {
				allPortChkStop = false;
			}
		}

		if (!allPortChkStop) {
			CIMInstance driverSID = vmutilCom.getDriverSIDInstance(cimClient);
			if (driverSID == null) {
				logger.severe("there is no HFCSoftwareIdentity driver instance");
				throw new HFCVMUtilOperationException();
			}
			String hbaIsolEnable = "1";
			String hbaIsolDisable = "0";
			String hbaIsol = (String) driverSID.getProperty("HbaIsolation").getValue();
			// An empty HbaIsolation is treated as "1", so the service shows as on; any value other
			// than "1" or "0" shows as "-".
			if (hbaIsol.isEmpty()) {
				hbaIsol = hbaIsolEnable;
			}
			if (hbaIsol.equals(hbaIsolEnable)) {
				System.out.printf("Error Monitoring Service : on\n");
			}
			else if (hbaIsol.equals(hbaIsolDisable)) {
				System.out.printf("Error Monitoring Service : off\n");
			}
			else {
				System.out.printf("Error Monitoring Service : -\n");
			}
			System.out.printf("HBA port status\n");

			for (CIMInstance fcPort : pFcPortList) {
				UnsignedInteger8 minorNo = (UnsignedInteger8) fcPort.getProperty("Minor").getValue();
				UnsignedInteger8 portStatusInt = (UnsignedInteger8) fcPort.getProperty("FCPortStatus").getValue();
				int portStatus = portStatusInt.intValue();
				// Only ports that are not check-stopped query their controller. For example, Minor
				// 3 with ErrIsFwSpt 1 and ErrIsFunc 0 prints "hfcldd3  : F/W support (stop)".
				if (HFCVMUtilCom.getPortstatuschkstpe() != portStatus) {
					List<CIMInstance> portCtrlList = cimClient.associators(fcPort.getObjectPath()
							,"HFC_ControlledBy", "HFC_PortController");

					if (portCtrlList.isEmpty()) {
						logger.severe("there is no HFC_PortController instance");
						throw new HFCVMUtilOperationException();
					}
					CIMInstance portCtrl = portCtrlList.get(0);

					UnsignedInteger8 errIsFunc = (UnsignedInteger8) portCtrl.getProperty("ErrIsFunc").getValue();
					UnsignedInteger8 errIsFwSpt = (UnsignedInteger8) portCtrl.getProperty("ErrIsFwSpt").getValue();
					System.out.printf("   hfcldd%-2d : F/W %s (%s)\n"
							, minorNo.intValue()
							, (errIsFwSpt.intValue() != 0) ? "support" : "not support"
							, (errIsFunc.intValue() != 0) ? "running" : "stop");
				} else {
					System.out.printf("   hfcldd%-2d : CHK-STP\n", minorNo.intValue());
				}
			}
		} else {
			System.out.printf("Error Monitoring Service : CHK-STP\n");
		}

		logger.finest("end");

	}

	/**
	 * These strings are passed to printf and confirmExecute before StartIsolate or StopIsolate
	 * runs; both yes/no prompts have the same text.
	 */
	private static final String SetOnConfirmMsg = "Error monitoring service is going to be restarted.\n";
	private static final String SetOnConfirmYNMsg = "Do you execute it?";
	private static final String SetOffConfirmMsg = "Error monitoring service is going to be stopped.\n";
	private static final String SetOffConfirmYNMsg = "Do you execute it?";

}

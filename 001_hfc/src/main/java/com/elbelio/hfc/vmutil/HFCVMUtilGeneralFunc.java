/*
 * Prints a report of the host and its Fibre Channel adapters, built from queries to a CIM server.
 * execCommand opens a web-service API connection and a CIM client, then displayAdapterInfo reads
 * the computer system, software identity and physical package instances and follows associations
 * from each package to its FC port and firmware identities. For each port, getSfpInfo overwrites
 * the shared serialNumber, typeName, dateCode and sfpStatus fields, and displayAdapterInfo prints
 * them right after the call. The installation service path is cached across ports, and
 * displayAdapterInfo creates infoCtrlIns before displayVportInfo reads from it.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger8;

class HFCVMUtilGeneralFunc implements HFCVMUtilFunc
{
	private HFCVMUtil_InfoControl infoCtrlIns = null;
	/**
	 * Bit flags in the Status output of GetSfpInfo, tested in this order: with a status of 0x06,
	 * N/A is printed because the SFP-absent bit is tested before the read-error bit.
	 */
	private final static int SfpStatusFWNotSupported = 0x1;
	private final static int SfpStatusSfpNotExist = 0x02;
	private final static int SfpStatusReadError = 0x04;

	/**
	 * The first Classifications value of a software identity is matched against these to find the
	 * provider, driver and firmware entries.
	 */
	private final static int sIDProviderCId = 1;
	private final static int sIDDriverCId = 2;
	private final static int sIDFirmwareCId = 10;

	/**
	 * Filled by the first getSfpInfo call and reused for every later port in the same object.
	 */
	private CIMObjectPath installServ = null;
	/**
	 * Written by getSfpInfo for the port just queried and read by displayAdapterInfo before the
	 * next port overwrites them.
	 */
	private String serialNumber; 
	private String typeName;	
	private String dateCode;
	private int sfpStatus;
	
	/**
	 * Set in execCommand and used by the display methods for the rest of the run.
	 */
	private HFCWSAPIWrapper wsApi = null;
	private HFCCimClientWrapper cimClient = null;
	private HFCVMUtilCom vmutilCom = null;
	private Logger logger;

	public HFCVMUtilGeneralFunc()
	{
		logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
	}

	/**
	 * Fails with a syntax error unless the argument count equals paramIndex exactly; for example,
	 * paramIndex 1 with two arguments throws.
	 */
	public void checkParam(String[] args , int paramIndex) throws HFCVMUtilInvalidArgException
	{
		logger.finest("start");
		
		// check arg count
		if (args.length != paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		logger.finest("end");
	}

	public void execCommand(URL pWbemUrl , String pUser , String pPassword , boolean ignorecert) throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException
	{
		logger.finest("start");
		
		// print current Time
		HFCVMUtilCom.printTime();
		
		// Connect to API-server
		wsApi = new HFCWSAPIWrapper();
		// Connect is outside the try block, so DisConnect in the finally block only runs once this
		// connection has succeeded.
		wsApi.Connect(pWbemUrl , pUser , pPassword , ignorecert);
		
		// Connect to CIM-server
		try {
			// The null check in the finally block covers the case where cimClient was never
			// assigned because this constructor threw.
			cimClient = new HFCCimClientWrapper(pWbemUrl , pUser , pPassword);

			vmutilCom = HFCVMUtilCom.getInstance();

			try {
				// display each FC adapter information
				displayAdapterInfo();
			} catch (HFCVMUtilOperationException e) {
				// Operation and CIM client errors from the report are passed to doErrEndProc
				// together with both connections. Other HFCVMUtilException types propagate, and
				// the finally block still closes both connections.
				vmutilCom.doErrEndProc(wsApi, cimClient,e);
			} catch (HFCCimClientException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient,e);
			}
		} finally {
			// disconnect to CIM-server
			if (cimClient != null) cimClient.close();
		
			// disconnect to API-server
			wsApi.DisConnect();
		}

		logger.finest("end");
		return;
	}

	private void displayAdapterInfo() throws HFCCimClientException, HFCVMUtilException
	{
		logger.finest("start");
		
		// create info control instance
		infoCtrlIns = HFCVMUtil_InfoControl.createInstance(cimClient);
		
		// get ComputerSystem property
		List<CIMInstance> compList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace() , "HFC_ComputerSystem");
		// If there is no computer system instance, the method returns without printing anything.
		if (compList.isEmpty()) {
			return;
		}
		CIMInstance comp = compList.get(0);	
		
		// get SoftwareIntity property
		List<CIMInstance> sIDList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace() , "HFC_SoftwareIdentity");
		
		CIMInstance driverSID = null;
		CIMInstance providerSID = null;
		// Only the first Classifications entry is checked, and an instance with none is skipped.
		// When several instances share a classification, the last one wins.
		for (CIMInstance sIDIns : sIDList) {
			// get Classifications property
			UnsignedInteger16[] classIDInt = (UnsignedInteger16[]) sIDIns.getProperty("Classifications").getValue();
			if (classIDInt.length == 0) {
				continue;
			}
			int classID = classIDInt[0].intValue();
			if (classID == sIDDriverCId) {
				driverSID = sIDIns;
			} else if (classID == sIDProviderCId) {
				providerSID = sIDIns;
			}
		}
		// The driver and provider versions are both printed below, so a missing identity of either
		// kind aborts before any output.
		if ((driverSID == null) || (providerSID == null)) {
			logger.severe("there is no HFC_SoftwareIdentity instance");
			throw new HFCVMUtilOperationException();
		}
		
		// get PhysicalPackage property
		List<CIMInstance> pPacList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace() , "HFC_PhysicalPackage");
		// A set keeps a multi-port adapter from being printed twice. HashSet iteration order means
		// adapters are printed in no fixed order.
		Set<String> aIDList = new HashSet<String>();
		for (CIMInstance pPacIns : pPacList) {
			// get AdapterID property
			aIDList.add(pPacIns.getProperty("AdapterID").getValue().toString());
		}

		System.out.println("----------------------------------------------------------------");
		// display ComputerSystem
		System.out.println("Host Name\t\t: " + comp.getProperty("Name").getValue().toString());
		String[] idInfo = (String[]) comp.getProperty("OtherIdentifyingInfo").getValue();
		if (idInfo.length == 0) {
			// HFC_ComputerSystem OtherIdentifyingInfo property not exist
			logger.severe("there is no HFC_ComputerSystem OtherIdentifyingInfo property");
			throw new HFCVMUtilOperationException();
		}
		// Splits on single spaces to find the first token, which is removed in the next step. For
		// example, "Build 12345" prints as "12345".
		String[] buildInfo = idInfo[0].split(" ");
		if (buildInfo.length == 0) {
			// HFC_ComputerSystem OtherIdentifyingInfo property format error
			logger.severe("HFC_ComputerSystem OtherIdentifyingInfo property format error:" + idInfo[0]);
			throw new HFCVMUtilOperationException();
		}
		String buildDisp = idInfo[0].replaceFirst(buildInfo[0] +" " ,"");
		System.out.println("Build Number            : "+ buildDisp);

		// display SoftwareIdentity
		// Driver
		System.out.println("Driver Version          : " + driverSID.getProperty("VersionString").getValue().toString());
		// Provider
		System.out.println("CIM Provider Version    : " + providerSID.getProperty("VersionString").getValue().toString());
		// Client
		System.out.println("CIM Client Version      : " + HFCVMUtilVer.getVersion());
		System.out.println("----------------------------------------------------------------");
	
		for (Iterator<String> it = aIDList.iterator(); it.hasNext();) {
			// display PhysicalPackage
			String aID = it.next();
			// Counts the ports printed for the current adapter, so the adapter details are printed
			// only for its first matching package.
			int portNum = 0;
			// Every package is scanned again for each adapter ID, and only packages with the same
			// AdapterID are handled.
			for (CIMInstance pPacIns : pPacList) {
				if (pPacIns.getProperty("AdapterID").getValue().toString().equals(aID)) {
					// display Adapter
					// display FCPort
					List<CIMInstance> fcPortList = cimClient.associators(pPacIns.getObjectPath(), "HFC_Realizes", "HFC_FCPort");
					if (fcPortList.isEmpty()) {
						logger.severe("there is no HFC_FCPort instance");
						throw new HFCVMUtilOperationException();
					}
					// Only the first FC port realized by the package is used.
					CIMInstance fcPort = fcPortList.get(0);

					//Get vmhba number
					UnsignedInteger16 vmhbaNumInt = (UnsignedInteger16)fcPort.getProperty("VmhbaNo").getValue();
					int vmhbaNum = vmhbaNumInt.intValue();

					if (portNum == 0) {
						UnsignedInteger32 vID = (UnsignedInteger32) pPacIns.getProperty("VendorSpecID").getValue();
						UnsignedInteger32 dID = (UnsignedInteger32) pPacIns.getProperty("DeviceID").getValue();
						// %x prints the IDs in hexadecimal.
						System.out.printf("Vender ID : %x\n", vID.longValue());
						System.out.printf("Device ID : %x\n", dID.longValue());
						System.out.println("Manufacturer ID : " + pPacIns.getProperty("Manufacturer").getValue().toString());
						System.out.println("Parts number : " + pPacIns.getProperty("PartNumber").getValue().toString());
						System.out.println("EC level : " + pPacIns.getProperty("EcLevel").getValue().toString());
						System.out.println("Model name : " + pPacIns.getProperty("Model").getValue().toString());

						List<CIMInstance> fwsIDList = cimClient.associators(fcPort.getObjectPath(), "HFC_FCPortSoftwareIdentity", "HFC_SoftwareIdentity");
						if (fwsIDList.isEmpty()) {
							logger.severe("there is no HFC_SoftwareIdentity instance");
							throw new HFCVMUtilOperationException();
						}
						// The first identity classified as firmware is printed and the loop stops
						// there. An identity with no classification aborts the whole report.
						for (CIMInstance fwSid : fwsIDList) {
							UnsignedInteger16[] classIDInt = (UnsignedInteger16[]) fwSid.getProperty("Classifications").getValue();
							if (classIDInt.length == 0) {
								logger.severe("there is no HFC_SoftwareIdentity Classifications property");
								throw new HFCVMUtilOperationException();
							}
							else {
								int classID = classIDInt[0].intValue();
								if (classID == sIDFirmwareCId) {
									System.out.println("Firmware : " + fwSid.getProperty("VersionString").getValue().toString());
									break;
								}
							}
						}

						//Display ECID for device ID 12400
						if (infoCtrlIns.getInfoPortVmhbaNo(vmhbaNum).getDeviceId() == HFCVMUtilCom.DeviceIdFIVE_FX)	{
							String ecid = infoCtrlIns.getInfoPortVmhbaNo(vmhbaNum).getEcid();
							if (ecid == null) {
								System.out.println("ECID : -");
							} else {
								String out;
								// The index steps 0, 4, …, 60, giving 16 groups of 8 characters
								// taken from characters index*2 to (index+4)*2. For example, index
								// 4 takes characters 8 to 16, so the ECID string must hold at
								// least 128 characters. Groups are printed eight per line, and the
								// line break comes after index 28 and index 60.
								for (int index = 0; index < 64; index += 4) {
									out = ecid.substring( index * 2, (index + 4) * 2);
									if (index == 0) {
										System.out.printf("ECID : ");
									} else if (index % 32 == 0) {
										System.out.printf("       ");
									}
									System.out.printf("%s ", out);
									if (index % 32 == 28) {
										System.out.println();
									}
								}
							}
						}
					}
					// Incremented after the adapter block, so later ports of the same adapter skip
					// it.
					portNum++;

					// get SfpTransceiver info
					getSfpInfo(fcPort);

					// display status
					UnsignedInteger8 portStatusInt = (UnsignedInteger8)fcPort.getProperty("FCPortStatus").getValue();
					int portStatus = portStatusInt.intValue();
					String portStatusStr = vmutilCom.getPortStatus(portStatus);
					
					// display FCPort
					System.out.printf("vmhba%s (hfcldd%s) WWPN:%s Location:%s Status:%s\n" , fcPort.getProperty("VmhbaNo").getValue().toString(), fcPort
							.getProperty("Minor").getValue().toString(), fcPort.getProperty("PermanentAddress").getValue().toString(), 
							pPacIns.getProperty("BusDevFunc").getValue().toString(), portStatusStr);

					// display Vport
					displayVportInfo(vmhbaNum);

					// display Sfp
					if ((sfpStatus & SfpStatusFWNotSupported) != 0) {
						// FW not support
						System.out.println("This Firmware version does not support hot swap feature of SFP Transceiver");
					} else if ((sfpStatus & SfpStatusSfpNotExist) != 0) {
						// Sfp not exist
						System.out.println("SFP Part Number   : N/A");
						System.out.println("    Serial Number : N/A");
						System.out.println("    Date Code     : N/A");
						System.out.println("    Transceiver Replacement : "
								+ vmutilCom.getTransReplacement(portStatus));
					} else if ((sfpStatus & SfpStatusReadError) != 0) {
						// get error
						System.out.println("SFP Part Number   : incorrect data (" + typeName + ")");
						System.out.println("    Serial Number : incorrect data (" + serialNumber + ")");
						System.out.println("    Date Code     : incorrect data (" + dateCode + ")");
						System.out.println("    Transceiver Replacement : "
								+ vmutilCom.getTransReplacement(portStatus));
					} else {
						// success
						System.out.println("SFP Part Number   : " + typeName);
						System.out.println("    Serial Number : " + serialNumber);
						System.out.println("    Date Code     : " + dateCode);
						System.out.println("    Transceiver Replacement : "
								+ vmutilCom.getTransReplacement(portStatus));
					}
				}
			}
			System.out.println("");
		}
		logger.finest("end");
		return;
	}
	
	/**
	 * Calls GetSfpInfo on the installation service with the port's Minor value as DeviceName. Any
	 * return value other than "0" is an error. The method then collects the named outputs into the
	 * shared fields and raises an error if any of the four outputs is missing.
	 */
	private void getSfpInfo(CIMInstance pFcPort) throws HFCVMUtilOperationException, HFCCimClientException
	{
		logger.finest("start");
		String minorNo = pFcPort.getProperty("Minor").getValue().toString();
		List<CIMObjectPath> installServList;
		
		if (installServ == null) {
			// get SoftwareInstallationService
			installServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace() , "HFC_SoftwareInstallationService");
			if (installServList.isEmpty()) {
				logger.severe("there is no HFC_SoftwareInstallationService instance");
				throw new HFCVMUtilOperationException();
			}
			installServ = installServList.get(0);		
		}
		// set Input parameter
		CIMArgument[] pInputArg = new CIMArgument[1];
		// Provides room for up to ten output arguments. Slots the server does not fill stay null,
		// which is why the loop below skips null entries.
		CIMArgument[] pOutputArg = new CIMArgument[10];
		pInputArg[0] = new CIMArgument("DeviceName",CIMDataType.STRING_T,minorNo);
		
		Object retval = cimClient.invokeMethod(installServ, "GetSfpInfo", pInputArg, pOutputArg);
		if (!(retval.toString().equals("0"))) {
			logger.severe("GetSfpInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();			
		 }
		
		// Reset before reading the outputs, so values from a previous port cannot pass the
		// completeness check below.
		serialNumber = null;
		typeName = null;
		dateCode = null;
		UnsignedInteger8 sfpStatusInt = null;
		for (CIMArgument outArg :pOutputArg) {
			if (outArg != null) {
				if (outArg.getName().equals("SerialNumber")) {
					serialNumber = outArg.getValue().toString();
				} else if (outArg.getName().equals("TypeName")) {
					typeName = outArg.getValue().toString();
				} else if (outArg.getName().equals("DateCode")) {
					dateCode = outArg.getValue().toString();
				} else if (outArg.getName().equals("Status")) {
					sfpStatusInt = (UnsignedInteger8)outArg.getValue();
				}
			}
		}
		if ((serialNumber == null) || (typeName == null) ||
				(dateCode == null) || (sfpStatusInt == null)) {
			logger.severe("Failed to get sfp info");
			throw new HFCVMUtilOperationException();        	
		}
		sfpStatus = sfpStatusInt.intValue();
		logger.finest("end");
		return;
	}
	
	/**
	 * Lists virtual ports only when the port's current NpivMode value converts to "enable". Each
	 * virtual port string is split on ':' into four fields: field 0 is the vport number in
	 * hexadecimal, field 1 is the WWPN and field 3 is a numeric status.
	 */
	private void displayVportInfo(int vmhbaNum) throws HFCCimClientException, HFCVMUtilException {
		logger.finest("start");

		HFCVMUtil_InfoPort infoPortIns = infoCtrlIns.getInfoPortVmhbaNo(vmhbaNum);

		// check npiv mode
		HFCVMUtil_InfoParamDefine.ValueInfoT valueInfoIns = HFCVMUtil_InfoPort.getDriverParamValueSet(HFCVMUtil_CmdMgrDefine.TypeKey.NpivMode);
		String valueC = valueInfoIns.getConvertCurValueStr(infoPortIns.getCimCtrl());

		if (valueC != null && valueC.equals("enable"))
		{
			// show vport list
			String[] vports = infoPortIns.getVirtualPorts();
			if (vports != null && vports.length > 0)
			{
				for (int index = 0; index < vports.length; index++)
				{

					String[] vportInfo = vports[index].split(":");

					// expect vport number, WWPN, ?, status
					if (vportInfo.length != 4)
					{
						logger.severe("Vport Info Error. [" + vports[index] + "]");
						continue;
					}

					String vportState = null;
					//getVportStatus
					if (infoPortIns.getPortStatusInt() == HFCVMUtilCom.PortStatusIsolateC || 
						infoPortIns.getPortStatusInt() == HFCVMUtilCom.PortStatusIsolateE ||
						infoPortIns.getPortStatusInt() == HFCVMUtilCom.PortStatusSfpDown ||
						infoPortIns.getPortStatusInt() == HFCVMUtilCom.PortStatusSfpFail || 
						infoPortIns.getPortStatusInt() == HFCVMUtilCom.PortStatusSfpNotSupport)
					{
						vportState = vmutilCom.getVportStatus(HFCVMUtilCom.PortStatusLinkDown);
					}
					else
					{
						try
						{
							// A status field that is not numeric leaves vportState null, which
							// prints as "---".
							vportState = vmutilCom.getVportStatus(Integer.valueOf(vportInfo[3]));
						}
						catch (NumberFormatException e)
						{
							vportState = null;
						}
					}

					// show vport info
					System.out.printf("    vport:%-3d    WWPN:%s  [%s]\n", Integer.valueOf(vportInfo[0], 16), // getVportNum
						vportInfo[1], // getVportWWPN
						(vportState == null) ? "---" : vportState);
				}
			}

			logger.finest("end");
			return;
		}
	}
}

package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.CIMProperty;
import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;

/**
 * This class wraps one CIM client and caches the instances read through it. Per-device data is
 * available only when a non-negative vmhbaNo was given.
 */
public class HFCVMUtil_CimControl {

	//--------------------------------------------------------------------------
	// ConcreteClassIdentifier ( CIM_SoftwareIdentity.Classifications Property).
	//--------------------------------------------------------------------------
	public static final int sIDProviderCId = 1;
	/**
	 * These values are compared only against element 0 of an HFC_SoftwareIdentity Classifications
	 * array.
	 */
	public static final int sIDDriverCId = 2;
	public static final int sIDFirmwareCId = 10;

	// ------------------
	// variables.
	// ------------------
	private HFCCimClientWrapper cimClient = null;
	/**
	 * -1 means the instance is not bound to a device. getMinor then returns -1, and
	 * refreshFCPortIns throws.
	 */
	private int vmhbaNo = -1;

	// -----------------------
	// Data buffer.
	// -----------------------
	private CIMInstance ComputerSystemIns = null;
	/**
	 * This list is static, so every instance shares it, including instances made by
	 * remakeInstance. A refresh through any instance replaces the list that all other instances
	 * read. remakeInstance does not clear it, so a rebuilt instance keeps using the list fetched
	 * through the old client until something refreshes it.
	 */
	private static List<CIMInstance> SoftwareIdentityInsList = null;
	private CIMInstance SoftwareIdentityFirmwareIns = null;
	private CIMInstance SoftwareIdentityDriverIns = null;
	private CIMInstance SoftwareIdentityProviderIns = null;
	/**
	 * This list is static and shared by all instances, like SoftwareIdentityInsList.
	 * refreshFCPortIns only fetches it when it is null, and getFCPortInsList when it is null or
	 * empty. A list filled through an earlier client therefore stays in use after remakeInstance
	 * until refreshFCPortInsList is called.
	 */
	private static List<CIMInstance> FCPortInsList = null;
	private List<CIMInstance> SCSIProtocolEndpointInsList = null;
	/**
	 * This list is static and shared by all instances. getCimProcessorInsList fetches it only
	 * while it is null, so after the first successful fetch no instance queries the processors
	 * again unless refreshCimProcessorInsList is called.
	 */
	private static List<CIMInstance> CimProcessorInsList = null;
	private CIMInstance FCPortIns = null;
	private CIMInstance PortControllerIns = null;

	// -----------------------
	// Logger.
	// -----------------------
	private Logger logger = HFCVMUtilCom.getLogger();

	//--------------------------------------------------------------------------
	// Mothod name:  createInstance
	// Description:  The class make instance.
	//               After make instance, initialization of instance data.
	// Parameters:   pCimClient -  CIMClient Wrapper Object
	// Return:       HFCVMUtil_CimControl instance.
	//--------------------------------------------------------------------------
	public static HFCVMUtil_CimControl createInstance(HFCCimClientWrapper pCimClient) throws HFCCimClientException, HFCVMUtilException {
		// Only this factory fills the shared SoftwareIdentity and FCPort lists up front. Instances
		// from remakeInstance rely on those shared lists or fetch them on first use.
		HFCVMUtil_CimControl ins = new HFCVMUtil_CimControl(pCimClient);
		// Data initial.
		ins.startCimCtrl();
		return ins;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  remakeInstance
	// Description:  The class make instance for updated CimClient.
	// Parameters:   pCimClient -  CIMClient Wrapper Object
	// Return:       HFCVMUtil_CimControl instance.
	//--------------------------------------------------------------------------
	public HFCVMUtil_CimControl remakeInstance(HFCCimClientWrapper pCimClient) throws HFCCimClientException, HFCVMUtilException {
		// The new instance starts with empty per-instance caches and vmhbaNo -1, so port-specific
		// calls on it throw or return -1. The static lists are shared, not reset.
		return new HFCVMUtil_CimControl(pCimClient);
	}

	//--------------------------------------------------------------------------
	// Mothod name:  remakeInstance
	// Description:  The class make instance for updated CimClient.
	// Parameters:   pCimClient -  CIMClient Wrapper Object
	//               inVmhbaNo  -  for device
	// Return:       HFCVMUtil_CimControl instance.
	//--------------------------------------------------------------------------
	public HFCVMUtil_CimControl remakeInstance(HFCCimClientWrapper pCimClient, final int inVmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		// The new instance is bound to inVmhbaNo with empty per-instance caches. Its FCPort,
		// firmware identity and PortController are looked up again on first use through the new
		// client.
		return new HFCVMUtil_CimControl(pCimClient, inVmhbaNo);
	}

	//--------------------------------------------------------------------------
	// Mothod name:  [constractor]
	// Description:  set data.
	//               Do not call this routine directly.
	// Parameters:   pCimClient -  CIMClient Wrapper Object
	//--------------------------------------------------------------------------
	private HFCVMUtil_CimControl(HFCCimClientWrapper pCimClient) {
		cimClient = pCimClient;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  [constractor]
	// Description:  set data.
	//               Do not call this routine directly.
	// Parameters:   pCimClient -  CIMClient Wrapper Object
	//               inVmhbaNo  -  for device
	//--------------------------------------------------------------------------
	private HFCVMUtil_CimControl(HFCCimClientWrapper pCimClient, final int inVmhbaNo) {
		cimClient = pCimClient;
		vmhbaNo = inVmhbaNo;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  startCimCtrl
	// Description:  Initialization of instance data.
	// Parameters:   -
	// Return:       -
	//--------------------------------------------------------------------------
	public void startCimCtrl() throws HFCCimClientException, HFCVMUtilException {
		// Create software Instance for Provider.
		refreshSoftwareIdentityInsList();

		// Create FCPort Instance.
		refreshFCPortInsList();
	}

	// get , set
	public int getVmhbaNo() {
		return vmhbaNo;
	}

	public HFCCimClientWrapper getCimClient() {
		return cimClient;
	}

	//--------------------------------------------------------------------------
	// function name:  getMinor
	// description:    get minor from FCPort instance list.
	//
	// param:          pVmhbaNo - Target vmhbaNo
	// return:         minor
	//--------------------------------------------------------------------------
	public int getMinor(final int pVmhbaNo) throws HFCCimClientException, HFCVMUtilException {
		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// A negative vmhbaNo marks an instance without a device, and -1 is returned as "no minor"
		// without querying CIM.
		if (pVmhbaNo < 0) {
			return -1;
		} // end if.

		// getFCPortInsList throws rather than returning an empty list, so a missing port list
		// surfaces as an exception, not as -1.
		List<CIMInstance> fcPortList = getFCPortInsList();
		if ((fcPortList == null) || fcPortList.isEmpty()) {
			return -1;
		} // end if.

		int minor = -1;
		for (CIMInstance fcPort : fcPortList) {
			// Each port's vmhbaNo text must parse as an integer. If the property is absent,
			// getPropValueStr yields null and parseInt throws NumberFormatException. The first
			// matching port supplies the minor.
			String vmhba = getPropValueStr(fcPort, "vmhbaNo");
			if (Integer.parseInt(vmhba) == pVmhbaNo) {
				minor = Integer.valueOf(getPropValueStr(fcPort, "minor").toString());
				break;
			} // end if.
		} // end foreach.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return minor;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshComputerSystemIns
	// Description:  The class cash ComputerSystem instance.
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public void refreshComputerSystemIns() throws HFCCimClientException, HFCVMUtilOperationException {

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());

		// The cached instance is dropped first, so a failed or empty enumeration never leaves the
		// previous ComputerSystem in place.
		ComputerSystemIns = null;

		List<CIMInstance> compList = cimClient.enumerateInstances(HFCCimClientWrapper.getHfcnamespace(),
				"HFC_ComputerSystem");

		if (compList == null || compList.isEmpty()) {
			logger.severe("HFC_ComputerSystem is no data.");
			throw new HFCVMUtilOperationException();
		} else {
			// Only the first HFC_ComputerSystem instance is kept. Any further instances are
			// ignored.
			ComputerSystemIns = compList.get(0);
		}

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshSoftwareIdentityInsList
	// Description:  The class cash SoftwareIdentity instance list.
	// Parameters:   -
	// Exceptions:     -
	//--------------------------------------------------------------------------
	public void refreshSoftwareIdentityInsList() throws HFCCimClientException {
		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// The field is cleared first, so if enumerateInstances throws, the cache is null and the
		// next getter fetches again instead of keeping a stale list.
		SoftwareIdentityInsList = null;
		SoftwareIdentityInsList = cimClient.enumerateInstances( HFCCimClientWrapper.getHfcnamespace() , "HFC_SoftwareIdentity" );

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshFCPortInsList
	// Description:  The class cash FCPort instance list.
	// Parameters:   -
	// Exceptions:     -
	//--------------------------------------------------------------------------
	public void refreshFCPortInsList() throws HFCCimClientException {
		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// This is cleared before the fetch for the same reason: a failed enumeration leaves null,
		// which getFCPortInsList and refreshFCPortIns treat as "fetch again".
		FCPortInsList = null;
		FCPortInsList = cimClient.enumerateInstances( HFCCimClientWrapper.getHfcnamespace() , "HFC_FCPort" );

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshFCPortIns
	// Description:  The class cash FCPort instance of this vmhbaNo.
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public void refreshFCPortIns() throws HFCCimClientException, HFCVMUtilOperationException {

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Check Param. --
		if ( vmhbaNo < 0 ) {
			logger.severe("cannot get HFC_FCPort. vmhbaNo=" + vmhbaNo  );
			throw new HFCVMUtilOperationException();
		} // end if.

		// -- Get FCPortInsList. --
		if (FCPortInsList == null) {
			refreshFCPortInsList();
		} // end if.

		// -- Execute. --
		FCPortIns = null;

		for ( CIMInstance fcPort : FCPortInsList ) {

			// Get VmhbaNo.
			UnsignedInteger16 vmhbaNumInt = null;
			try {
				// A missing VmhbaNo property makes getProperty return null, and the resulting
				// NullPointerException is turned into the operation exception. The value must be a
				// uint16, or the cast fails.
				vmhbaNumInt = (UnsignedInteger16) fcPort.getProperty( "VmhbaNo" ).getValue();
			} catch (NullPointerException e) {
				logger.severe( "Not found property:\"VmhbaNo\" in HFC_FCPort" );
				throw new HFCVMUtilOperationException();
			} // end try.
			int vmhbaNum = vmhbaNumInt.intValue();

			// The first port with this vmhbaNo is taken. Later duplicates are ignored.
			if ( vmhbaNum ==  vmhbaNo ) {
				FCPortIns = fcPort;
				break;
			} // end if.

		} // end foreach.

		if (FCPortIns == null) {
			logger.severe("HFC_FCPort is no data.");
			throw new HFCVMUtilOperationException();
		}

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );

	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshSCSIProtocolEndpointInsList
	// Description:  The class cash SCSIProtocolEndpoint instance list.
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public void refreshSCSIProtocolEndpointInsList() throws HFCCimClientException, HFCVMUtilException{

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());

		SCSIProtocolEndpointInsList = null;

		// The port lookup needs a non-negative vmhbaNo. On an instance without a device, it throws
		// before any association query.
		CIMInstance fcPortIns = getFCPortIns();

		List<CIMInstance> scsiInitiatorList = cimClient.associators(
				fcPortIns.getObjectPath(),
				"HFC_DeviceSAPImplementation",
				"HFC_SCSIProtocolEndpoint");

		// When no endpoint is associated, the exception leaves SCSIProtocolEndpointInsList null,
		// because the assignment below is skipped.
		if ( scsiInitiatorList.isEmpty() ) {
			logger.severe( "there is no HFC_SCSIProtocolEndpoint instance");
			throw new HFCVMUtilOperationException();
		}

		SCSIProtocolEndpointInsList = scsiInitiatorList;

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshCimProcessorInsList
	// Description:  The class cash CIM_Processor instance list.
	// Parameters:   -
	// Exceptions:     -
	//--------------------------------------------------------------------------
	public void refreshCimProcessorInsList() throws HFCCimClientException {
		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// This is cleared before the fetch so a failed enumeration leaves null, and
		// getCimProcessorInsList retries on its next call.
		CimProcessorInsList = null;
		CimProcessorInsList = cimClient.enumerateInstances( HFCCimClientWrapper.getRootnamespace2() , "CIM_Processor" );

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshSoftwareIdentityFirmwareIns
	// Description:  The class cash SoftwareIdentity for Firmware instance.
	// Parameters:   -
	// Exceptions:
	//   fail system => exception:HFCCimClientException().
	//   cannot get HFC_SoftwareIdentity => exception:HFCVMUtilOperationException().
	//--------------------------------------------------------------------------
	public void refreshSoftwareIdentityFirmwareIns() throws HFCCimClientException , HFCVMUtilOperationException {

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		SoftwareIdentityFirmwareIns = null;

		CIMInstance fcPortIns = getFCPortIns();

		// Firmware identity is taken through this port's association, so it is specific to the
		// bound device. Driver and provider identities come from the global SoftwareIdentity list
		// instead.
		List<CIMInstance> fwsIDList = cimClient.associators(
				fcPortIns.getObjectPath() ,
				"HFC_FCPortSoftwareIdentity" ,
				"HFC_SoftwareIdentity"  );

		// Error of interface
		if ( fwsIDList.isEmpty() ) {
			logger.severe("HFC_SoftwareIdentity is no data.");
			throw new HFCVMUtilOperationException();
		} // end if.

		for ( CIMInstance fwSid : fwsIDList ) {

			// get classIDList.
			UnsignedInteger16[] classIDInt = (UnsignedInteger16[])fwSid.getProperty( "Classifications" ).getValue();
			// An empty Classifications array is treated as an interface error. Only element 0 is
			// compared against sIDFirmwareCId, and the first matching entry is kept.
			if ( classIDInt.length == 0 ) {
				logger.severe("HFC_SoftwareIdentity has no property:\"Classifications\".");
				throw new HFCVMUtilOperationException();
			} // end if.

			int classID = classIDInt[0].intValue();

			if ( classID == sIDFirmwareCId ) {
				SoftwareIdentityFirmwareIns = fwSid;
				return;
			} // end if.
		} // end foreach.

		// Error of interface
		if ( SoftwareIdentityFirmwareIns == null ) {
			logger.severe("HFC_SoftwareIdentity for Firmware is no data.");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );

	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshSoftwareIdentityDriverIns
	// Description:  The class cash SoftwareIdentity for Driver instance.
	// Parameters:   -
	// Exceptions:
	//   fail system => exception:HFCCimClientException().
	//   cannot get HFC_SoftwareIdentity => exception:HFCVMUtilOperationException().
	//--------------------------------------------------------------------------
	public void refreshSoftwareIdentityDriverIns() throws HFCCimClientException , HFCVMUtilOperationException {

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		SoftwareIdentityDriverIns = null;

		List<CIMInstance> sIDList = getSoftwareIdentityInsList();

		// Get SID for Driver.
		for ( CIMInstance sIDIns : sIDList ) {

			// get classIDList.
				UnsignedInteger16[] classIDInt = (UnsignedInteger16[])sIDIns.getProperty( "Classifications" ).getValue();
				// Every entry in the list must carry a uint16 Classifications array. An empty one
				// classifies nothing and is skipped. The first entry classified as driver wins.
				if ( classIDInt.length == 0 ) continue;
				int classID = classIDInt[0].intValue();

			if ( classID == sIDDriverCId ) {
				SoftwareIdentityDriverIns = sIDIns;
				return;
			} // end if.
		} // end foreach.


		// Error of interface
		if ( SoftwareIdentityDriverIns == null ) {
			logger.severe("HFC_SoftwareIdentity for Driver is no data.");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );

	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshSoftwareIdentityProviderIns
	// Description:  The class cash SoftwareIdentity for Provider instance.
	// Parameters:   -
	// Exceptions:
	//   fail system => exception:HFCCimClientException().
	//   cannot get HFC_SoftwareIdentity => exception:HFCVMUtilOperationException().
	//--------------------------------------------------------------------------
	public void refreshSoftwareIdentityProviderIns() throws HFCCimClientException , HFCVMUtilOperationException {

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		SoftwareIdentityProviderIns = null;

		List<CIMInstance> sIDList = getSoftwareIdentityInsList();

		// Get SID for Provider.
		for ( CIMInstance sIDIns : sIDList ) {

			// get classIDList.
			CIMProperty<?> prop = sIDIns.getProperty( "Classifications" );

			// A missing Classifications property on any entry that is examined before a match
			// aborts the whole lookup, even if a later entry would have matched.
			if (prop == null) {
				// Error of interface
				logger.severe("No Classifications in HFC_SoftwareIdentity.");
				throw new HFCVMUtilOperationException();
			} // end if.

			UnsignedInteger16[] classIDInt = (UnsignedInteger16[])prop.getValue();
			// Only the first classification value is compared, so an entry listing provider in a
			// later position is not found. An empty array classifies nothing and is skipped.
			if ( classIDInt.length == 0 ) continue;
			int classID = classIDInt[0].intValue();

			if ( classID == sIDProviderCId ) {
				SoftwareIdentityProviderIns = sIDIns;
				break;
			} // end if.

		} // end foreach.

		if ( SoftwareIdentityProviderIns == null ) {
			logger.severe("HFC_SoftwareIdentity for Provider is no data.");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
	}

	//--------------------------------------------------------------------------
	// Mothod name:  refreshPortControllerIns
	// Description:  The class cash PortController instance.
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public void refreshPortControllerIns() throws HFCCimClientException , HFCVMUtilOperationException {

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		PortControllerIns = null;

		CIMInstance fcPortIns = getFCPortIns();

		List<CIMInstance>   portCtrlList;
		portCtrlList = cimClient.associators(fcPortIns.getObjectPath(), "HFC_ControlledBy", "HFC_PortController");
		if ( portCtrlList.isEmpty() ) {
			logger.severe( "there is no HFC_PortController instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Only the first associated HFC_PortController is kept. Any other associated controllers
		// are ignored.
		PortControllerIns = portCtrlList.get(0);

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getComputerSystemIns
	// Description:  The class get ComputerSystem instance.
	//               If not cached, get instance from CIM interface.
	// Parameters:   -
	// Return:       HFC_ComputerSystem instance.
	//--------------------------------------------------------------------------
	public CIMInstance getComputerSystemIns() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get ComputerSystemIns. --
		if (ComputerSystemIns == null) {
			refreshComputerSystemIns();
		} // end if.
		// -- Error of interface --
		if (ComputerSystemIns == null) {
			logger.severe( "there is no ComputerSystem instance");
			throw new HFCVMUtilOperationException();
		}
		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return ComputerSystemIns;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getSCSIProtocolEndpointInsList
	// Description:  The class get SCSIProtocolEndpoint instance list.
	//               Always get instances from CIM interface.
	// Parameters:   -
	// Return:       HFC_SCSIProtocolEndpoint instance list.
	//--------------------------------------------------------------------------
	public List<CIMInstance> getSCSIProtocolEndpointInsList() throws HFCCimClientException, HFCVMUtilException{

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());

		// -- Get SCSIProtocolEndpointInsList. --
		refreshSCSIProtocolEndpointInsList();

		// -- Error of interface --
		if ( SCSIProtocolEndpointInsList == null || SCSIProtocolEndpointInsList.isEmpty() ) {
			logger.severe( "there is no SCSIProtocolEndpoint enum instance");
			throw new HFCVMUtilOperationException();
		}

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
		return SCSIProtocolEndpointInsList;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getSCSIProtocolEndpointIns
	// Description:  The class get first SCSIProtocolEndpoint instance.
	// Parameters:   -
	// Return:       HFC_SCSIProtocolEndpoint instance.
	//--------------------------------------------------------------------------
	public CIMInstance getSCSIProtocolEndpointIns() throws HFCCimClientException, HFCVMUtilException{

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());

		List<CIMInstance> insList = getSCSIProtocolEndpointInsList();

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
		// getSCSIProtocolEndpointInsList never returns an empty list, so element 0 always exists
		// here.
		return insList.get(0);
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getSoftwareIdentityInsList
	// Description:  The class get SoftwareIdentity instance List.
	//               If not cached, get instance from CIM interface.
	// Parameters:   -
	// Return:       HFC_SoftwareIdentity instance List.
	//--------------------------------------------------------------------------
	public List<CIMInstance> getSoftwareIdentityInsList() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get SoftwareIdentityInsList. --
		if (SoftwareIdentityInsList == null) {
			refreshSoftwareIdentityInsList();
		} // end if.

		// -- Error of interface --
		if (SoftwareIdentityInsList == null || SoftwareIdentityInsList.isEmpty() ) {
			logger.severe( "there is no SoftwareIdentity enum instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return SoftwareIdentityInsList;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getPortControlServicePath
	// Description:  Get HFC_PortControlService.
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public CIMObjectPath getPortControlServicePath() throws HFCCimClientException, HFCVMUtilException {

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// The service path is not cached. Every call enumerates again and uses the first
		// HFC_PortControlService found.
		List<CIMObjectPath> portCtrlServList = cimClient.enumerateInstanceNames( HFCCimClientWrapper.getHfcnamespace() , "HFC_PortControlService" );
		if ( portCtrlServList == null || portCtrlServList.isEmpty() ) {
			logger.severe( "there is no HFC_PortControlService instance");
			throw new HFCVMUtilOperationException();
		}

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return  portCtrlServList.get(0);
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getSoftwareIdentityDriverIns
	// Description:  The class get SoftwareIdentity for Driver instance .
	//               If not cached, get instance from CIM interface.
	// Parameters:   -
	// Return:       HFC_SoftwareIdentity for Driver instance.
	//--------------------------------------------------------------------------
	public CIMInstance getSoftwareIdentityDriverIns() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get SoftwareIdentityDriverIns. --
		if (SoftwareIdentityDriverIns == null) {
			refreshSoftwareIdentityDriverIns();
		} // end if.

		// -- Error of interface --
		if ( SoftwareIdentityDriverIns == null ) {
			logger.severe( "there is no SoftwareIdentity of Driver instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return SoftwareIdentityDriverIns;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getFCPortInsList
	// Description:  The class get FCPort instance List.
	//               If not cached or empty, get instance from CIM interface.
	// Parameters:   -
	// Return:       HFC_FCPort instance List.
	//--------------------------------------------------------------------------
	public List<CIMInstance> getFCPortInsList() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get FCPortInsList. --
		if (FCPortInsList == null || FCPortInsList.isEmpty()) {
			refreshFCPortInsList();
		} // end if.

		// -- Error of interface --
		if ( (FCPortInsList == null) || FCPortInsList.isEmpty() ) {
			logger.severe( "there is no FCPort Instance List");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return FCPortInsList;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getFCPortIns
	// Description:  The class get FCPort instance.
	//
	// Parameters:   -
	//
	// Return:       HFC_FCPort instance.
	//
	// Exceptions:   HFCVMUtilOperationException
	//--------------------------------------------------------------------------
	public CIMInstance getFCPortIns() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get FCPortIns. --
		if (FCPortIns == null) {
			refreshFCPortIns();
		} // end if.

		// -- Error of interface --
		if ( FCPortIns == null ) {
			logger.severe( "there is no FCPort instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return FCPortIns;

	}

	//--------------------------------------------------------------------------
	// Mothod name:  getPhysicalPackageIns
	// Description:  Get PhysicalPackage instance .
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public CIMInstance getPhysicalPackageIns() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// Get FCPort instance.
		CIMInstance fcPortIns = getFCPortIns();

		List<CIMInstance>   physicalPackageList;
		physicalPackageList = cimClient.associators(fcPortIns.getObjectPath(), "HFC_Realizes", "HFC_PhysicalPackage");
		if ( (physicalPackageList == null) || physicalPackageList.isEmpty() ) {
			logger.severe("there is no PhysicalPackage instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return  physicalPackageList.get(0);
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getSoftwareIdentityFirmwareIns
	// Description:  The class get SoftwareIdentity for Firmware instance .
	//               If not cached, get instance from CIM interface.
	// Parameters:   -
	// Return:       HFC_SoftwareIdentity for Firmware instance.
	//--------------------------------------------------------------------------
	public CIMInstance getSoftwareIdentityFirmwareIns() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get SoftwareIdentityFirmwareIns. --
		if ( SoftwareIdentityFirmwareIns == null ) {
			refreshSoftwareIdentityFirmwareIns();
		} // end if.

		// -- Error of interface --
		if ( SoftwareIdentityFirmwareIns == null ) {
			logger.severe( "there is no SoftwareIdentity of Firmware instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return SoftwareIdentityFirmwareIns;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getCimProcessorInsList
	// Description:  The class get CimProcessor instance List.
	//               If not cached, get instance from CIM interface.
	// Parameters:   -
	// Return:       CIM_Processor instance List.
	//--------------------------------------------------------------------------
	public List<CIMInstance> getCimProcessorInsList() throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- Get CimProcessorInsList. --
		if (CimProcessorInsList == null) {
			refreshCimProcessorInsList();
		} // end if.

		// -- Error of interface --
		if (     (CimProcessorInsList == null)
				||  CimProcessorInsList.isEmpty() ) {
			logger.severe("there is no CimProcessor instance List");
			throw new HFCVMUtilOperationException();
		}

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		return CimProcessorInsList;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getPortControllerIns
	// Description:  Get PortController instance .
	// Parameters:   -
	// Exceptions:   HFCVMUtilOperationException.
	//--------------------------------------------------------------------------
	public CIMInstance getPortControllerIns() throws HFCVMUtilOperationException, HFCCimClientException{

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogStart());

		// Get PortController instance.
		if (PortControllerIns == null) {
			refreshPortControllerIns();
		} // end if.

		if ( PortControllerIns == null ) {
			logger.severe( "there is no PortController instance");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtilCom.getLogger().finest(HFCVMUtilCom.getDbgLogEnd());
		return PortControllerIns;
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getDriverParamSettingInfo
	// Description:  The class get a property of the driver SoftwareIdentity.
	// Parameters:   cimParamName - property name
	// Return:       property value.
	//--------------------------------------------------------------------------
	public Object getDriverParamSettingInfo(String cimParamName) throws HFCCimClientException, HFCVMUtilException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- ReadParameter: Check Parameter. --
		if ( cimParamName == null ) {
			logger.severe( "cim property name is null.");
			throw new HFCVMUtilOperationException();
		}

		CIMInstance driverSID = getSoftwareIdentityDriverIns();
		if ( driverSID == null ) {
			logger.severe( "there is no HFCSoftwareIdentity driver instance");
			throw new HFCVMUtilOperationException();
		}

		// Get 1 line data.
		CIMProperty<?> prop = null;
		prop = driverSID.getProperty( cimParamName );

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		// The named property must exist on the driver identity, because the value is read without
		// a null check. Compare getDriverParamCurrentInfoDev, which returns null instead.
		return prop.getValue();
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getDriverParamSettingInfoDev
	// Description:  The class get a property of the firmware SoftwareIdentity.
	// Parameters:   cimParamName - property name
	// Return:       property value.
	//--------------------------------------------------------------------------
	public Object getDriverParamSettingInfoDev(String cimParamName) throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- ReadParameter: Check Parameter. --
		if ( cimParamName == null ) {
			logger.severe( "cim property name is null.");
			throw new HFCVMUtilOperationException();
		}

		CIMInstance firmwareSID = getSoftwareIdentityFirmwareIns();
		if ( firmwareSID == null ) {
			logger.severe( "there is no HFCSoftwareIdentity firmware instance");
			throw new HFCVMUtilOperationException();
		}

		// Get 1 line data.
		CIMProperty<?> prop = null;
		prop = firmwareSID.getProperty( cimParamName );

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		// The named property must exist on the firmware identity, because the value is read
		// without a null check.
		return prop.getValue();
	}

	//--------------------------------------------------------------------------
	// Mothod name:  getDriverParamCurrentInfoDev
	// Description:  The class get a property of the FCPort instance,
	//               or of the PortController instance if FCPort lacks it.
	// Parameters:   cimParamName - property name
	// Return:       property value, or null.
	//--------------------------------------------------------------------------
	public Object getDriverParamCurrentInfoDev(String cimParamName) throws HFCCimClientException, HFCVMUtilOperationException{

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogStart() );

		// -- ReadParameter: Check Parameter. --
		if ( cimParamName == null ) {
			logger.severe( "cim property name is null.");
			throw new HFCVMUtilOperationException();
		}

		CIMInstance fcPortIns = getFCPortIns();
		if ( fcPortIns == null ) {
			logger.severe( "there is no HFC_FCPort instance");
			throw new HFCVMUtilOperationException();
		}

		// Get 1 line data.
		CIMProperty<?> prop = null;
		prop = fcPortIns.getProperty( cimParamName );

		// The PortController is queried, and possibly fetched, only when the FCPort lacks the
		// property. The FCPort value always wins when both have it.
		if( prop == null ) {
			CIMInstance portCtrler = getPortControllerIns();
			if ( portCtrler == null ) {
				logger.severe( "there is no PortController driver instance");
				throw new HFCVMUtilOperationException();
			}

			prop = portCtrler.getProperty( cimParamName );
		}

		HFCVMUtilCom.getLogger().finest( HFCVMUtilCom.getDbgLogEnd() );
		// Null is returned when neither instance has the property, so callers must handle null.
		return ( prop == null ) ? null : prop.getValue();
	}

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	// Mothod name:  getPropValueStr.
	// Description:  Get property value.
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------

	public String getPropValueStr(final CIMInstance ins , final String propName) throws HFCVMUtilException {

		if ( ins == null ) {
			logger.severe( "Param1(=CIM Instance) is null.");
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
		}

		if ( propName == null ) {
			logger.severe( "Param2(=Property Name) is null.");
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
		}

		CIMProperty<?> prop = ins.getProperty( propName );
		// A missing property yields null, not an exception. Only null arguments throw.
		if( prop == null ) {
			return null;
		} // end if.

		// The typed value is rendered as text. For example, a uint16 of 5 becomes "5".
		return prop.getValue().toString();
	}

	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	// Mothod name:  getPropValuesArrayStr.
	// Description:  Get property value.
	//--------------------------------------------------------------------------
	//--------------------------------------------------------------------------
	public String [] getPropValuesArrayStr(final CIMInstance ins , final String propName) throws HFCVMUtilException  {

		if ( ins == null ) {
			logger.severe( "Param1(=CIM Instance) is null.");
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
		}

		if ( propName == null ) {
			logger.severe( "Param2(=Property Name) is null.");
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
		}

		CIMProperty<?> prop = ins.getProperty( propName );
		if( prop == null ) {
			return null;
		} // end if.

		// The property must be a string array. Other array types make this cast fail with
		// ClassCastException.
		return (String[])prop.getValue();
	}

	//--------------------------------------------------------------------------
	// Mothod name    : setDriverParam
	// Description    : The class  Set driver parameter.
	// Parameters     : param - Setting Parameter(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	public void setDriverParam(final String [] param) throws HFCCimClientException, HFCVMUtilException{

		CIMObjectPath portCtrlServ;

		portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[1];
		pInputArg[0] = new CIMArgument("Param",        CIMDataType.STRING_ARRAY_T, param);

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "SetDriverParam", pInputArg, null);

		// The return value is compared as text, so any numeric CIM type whose text is "0" counts
		// as success, and every other value is a failure.
		if (!retval.toString().equals("0")) {
			logger.severe( "SetDriverParam method fail ret:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
	}

	//--------------------------------------------------------------------------
	// Mothod name    : deleteDriverParam
	// Description    : The class  Delete driver parameter.
	// Parameters     : param - Deleting Parameter(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	public void deleteDriverParam(final String [] param) throws HFCCimClientException, HFCVMUtilException{

		CIMObjectPath portCtrlServ;

		portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[1];
		pInputArg[0] = new CIMArgument("Param",        CIMDataType.STRING_ARRAY_T, param);

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "DeleteDriverParam", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "SetDriverParam method fail ret:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
	}

	//--------------------------------------------------------------------------
	// Mothod name    : setDriverParamDev
	// Description    : The class  Set driver parameter for Dev.
	// Parameters     : minor   - device minor number.
	//                  param   - Setting Parameter(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	public void setDriverParamDev(final int minor,final String [] param) throws HFCCimClientException, HFCVMUtilException{

		CIMObjectPath portCtrlServ;

		portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[2];

		pInputArg[0] = new CIMArgument("Param",        CIMDataType.STRING_ARRAY_T, param);
		// DeviceNo is uint8, so the minor must be within 0..255. Otherwise the UnsignedInteger8
		// constructor throws NumberFormatException before the method is invoked.
		pInputArg[1] = new CIMArgument("DeviceNo",     CIMDataType.UINT8_T, new UnsignedInteger8(Integer.toString(minor)));

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "SetDriverParamDev", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "SetDriverParamDev method fail ret:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}

	}

	//--------------------------------------------------------------------------
	// Mothod name    : deleteDriverParamDev
	// Description    : The class  delete driver parameter for Dev.
	// Parameters     : minor   - device minor number.
	//                  param   - Delete Parameter(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	public void deleteDriverParamDev(final int minor, final String [] param) throws HFCCimClientException, HFCVMUtilException{
		CIMObjectPath portCtrlServ;

		portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[2];

		pInputArg[0] = new CIMArgument("Param",        CIMDataType.STRING_ARRAY_T, param);
		// The same uint8 range rule applies here: a minor outside 0..255 fails before the call.
		pInputArg[1] = new CIMArgument("DeviceNo",     CIMDataType.UINT8_T, (new UnsignedInteger8(Integer.toString(minor))));

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "DeleteDriverParamDev", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "SetDriverParam method fail ret:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
	}

	//--------------------------------------------------------------------------
	// Mothod name    : setSetBiosParameter
	// Description    : The class  set BIOS parameter for Dev.
	// Parameters     : minor   - device minor number.
	//                  param   - Setting Parameter(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public void setSetBiosParameter(int minor,String [] param) throws HFCCimClientException, HFCVMUtilException {
		CIMObjectPath portCtrlServ;

		portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[2];
		CIMArgument[] pOutputArg = new CIMArgument[1];

		// Unlike the driver-parameter methods, the device is passed here as a decimal string named
		// DeviceName rather than as a uint8 DeviceNo. For example, minor 3 is sent as "3".
		pInputArg[0] = new CIMArgument("DeviceName",        CIMDataType.STRING_T, Integer.toString(minor));
		pInputArg[1] = new CIMArgument("BiosParameter",     CIMDataType.STRING_ARRAY_T, param);

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "SetBiosParameter", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			// Only the single output slot is examined. When no ErrorMessage is returned, the
			// generic failure with the return code is raised below.
			for(CIMArgument outArg:pOutputArg){
				// Unfilled output slots are left null by the call and are skipped.
				if(outArg == null)continue;
				if(outArg.getName().equals("ErrorMessage")){
					logger.severe(outArg.getValue().toString());
					// Line breaks are removed so the service's message fits on one line in the
					// exception text. For example, an ErrorMessage of "bad\nvalue" becomes
					// "Failed.(badvalue)".
					throw new HFCVMUtilOperationException("Failed." + "(" + outArg.getValue().toString().replaceAll("\n", "") + ")");
				}
			}
			logger.severe( "SetBiosParameter method fail ret:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}
	}

	//--------------------------------------------------------------------------
	// Mothod name    : deleteDeleteBiosParameter
	// Description    : The class  delete BIOS parameter for Dev.
	// Parameters     : minor   - device minor number.
	//                  param   - Deleting Parameter(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	@SuppressWarnings("unchecked")
	public void deleteDeleteBiosParameter(int minor,String [] param) throws HFCCimClientException, HFCVMUtilException {
		CIMObjectPath portCtrlServ;

		portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[2];
		CIMArgument[] pOutputArg = new CIMArgument[1];

		pInputArg[0] = new CIMArgument("DeviceName",        CIMDataType.STRING_T, Integer.toString(minor));
		pInputArg[1] = new CIMArgument("BiosParameter",     CIMDataType.STRING_ARRAY_T, param);

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "DeleteBiosParameter", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			for(CIMArgument outArg:pOutputArg){
				if(outArg == null)continue;
				if(outArg.getName().equals("ErrorMessage")){
					logger.severe(outArg.getValue().toString());
					throw new HFCVMUtilOperationException("Failed." + "(" + outArg.getValue().toString().replaceAll("\n", "") + ")");
				}
			}
			logger.severe( "DeleteBiosParameter method fail ret:" + retval.toString());
			throw new HFCVMUtilOperationException();
		}

	}

	//--------------------------------------------------------------------------
	// Mothod name    : changeDriverParam
	// Description    : The class  Change driver parameter for Dev immediately.
	// Parameters     : mode - Mode(Array).
	//                  ope  - Operation(Array).
	//                  val  - Value(Array).
	// Return         : -
	//--------------------------------------------------------------------------
	public void changeDriverParam(Integer [] mode,Integer[] ope,Long[] val) throws HFCCimClientException, HFCVMUtilException {

		// getMinor returns -1 both for a negative vmhbaNo and for a port list with no matching
		// entry. In either case nothing is sent.
		int minor = getMinor(vmhbaNo);
		if (minor == -1) {
			logger.severe( "Cim Control is called from Global manager.");
			throw new HFCVMUtilOperationException();
		} //end if.

		CIMObjectPath portCtrlServ = getPortControlServicePath();

		// Set input parameter.
		CIMArgument[] pInputArg = new CIMArgument[4];
		// Two output slots are reserved, for ErrorMessage and DetailedMessage.
		CIMArgument [] pOutputArg = new CIMArgument[2];


		// The three arrays are built to their own lengths, but the loop runs over mode.length. ope
		// and val must therefore be at least as long as mode, and any entries past mode.length are
		// sent as null elements. Each mode and ope value must fit in 0..255, and each val value in
		// 0..4294967295.
		UnsignedInteger8 [] modeList = new UnsignedInteger8[mode .length];
		UnsignedInteger8 [] opeList  = new UnsignedInteger8[ope  .length];
		UnsignedInteger32[] valList  = new UnsignedInteger32[val .length];

		for (int i = 0; i < mode.length; i++) {
			modeList[i] = new UnsignedInteger8(Integer.toString(mode[i]));
			opeList [i] = new UnsignedInteger8(Integer.toString(ope [i]));
			valList [i] = new UnsignedInteger32(Long.toString(val [i]));
		} // end for.

		pInputArg[0] = new CIMArgument("DeviceNo",         CIMDataType.UINT8_T,        new UnsignedInteger8(String.valueOf(minor)));
		pInputArg[1] = new CIMArgument("Mode",             CIMDataType.UINT8_ARRAY_T,  modeList);
		pInputArg[2] = new CIMArgument("Opr",              CIMDataType.UINT8_ARRAY_T,  opeList);
		pInputArg[3] = new CIMArgument("Val",              CIMDataType.UINT32_ARRAY_T, valList);

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlServ, "ChangeDriverParam", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {

			// The output entries are handled in array order, so whichever of ErrorMessage or
			// DetailedMessage comes first decides the message. ErrorMessage raises an exception with
			// its text. DetailedMessage is printed and logged, then a plain "Failed." is raised.
			for ( CIMArgument outArg : pOutputArg ) {

				if (outArg == null) {
					continue;
				} // end if.

				if (outArg.getName().equals("ErrorMessage")){

					logger.severe(outArg.getValue().toString());
					throw new HFCVMUtilOperationException("Failed." + "(" + outArg.getValue().toString().replaceAll("\n", "") + ")");

				} else if (outArg.getName().equals("DetailedMessage")){

					String DetailedMessage = outArg.getValue().toString();
					System.out.println(DetailedMessage);
					logger.severe(DetailedMessage);
					throw new HFCVMUtilOperationException("Failed.");

				} // end if.

			} // end foreach.

			logger.severe( "immediateApply error:" + retval.toString());
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");

		} // end if.

	}

	//---------------------------------------------------------------
	// getWwnSettingList
	//                    Get WWN Setting List.
	//---------------------------------------------------------------
	// <<Param>>
	//  Out) MinorWwnList : out
	//---------------------------------------------------------------
	public String getWwnSettingList() throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlServPath = getPortControlServicePath();

		CIMArgument[] pOutputArg = new CIMArgument[1];
		// No input arguments are needed. The single output slot is expected to carry MinorWwnList.
		Object retval = cimClient.invokeMethod(portCtrlServPath, "GetWwnSettingList", null, pOutputArg);

		if (! retval.toString().equals("0") ) {
			logger.severe( "GetWwnSettingList error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

		// Get Data.
		String outStr = null;
		// When several outputs are named MinorWwnList, the last one wins. When none is present,
		// including an unfilled slot, outStr stays null and the check below throws.
		for (CIMArgument outArg : pOutputArg) {
			if ( outArg != null && outArg.getName().equals("MinorWwnList") ) {
				outStr = outArg.getValue().toString();
			} // End Of if.
		} // End Of for.

		if (!(outStr != null)) {
			logger.severe( "nothing MinorWwnList in out parameter.");
			throw new HFCVMUtilOperationException();
		} // end if.

		return outStr;

	}

	//---------------------------------------------------------------
	// getPerfPacketInfo
	//                    Get FW Performance Packet info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In) DeviceNo    : UINT8         : in
	//  In) vportNo     : STRING        : in
	// <<OutParam>>
	//  Out) pktCount    : out
	//  Out) cmdFlags, dataSize, tscStrategy, tscEnqXOB, tscXRBInt,
	//       tscIodone, cpunoStrategy, cpunoEnqXob, cpunoXRBInt,
	//       cpunoIodone, XRBCmdCnt, pmPktNo, coreNo, cdb, dataType
	//                   : out Array pktCount
	//---------------------------------------------------------------
	public List<HFCVMUtil_CimDefine.CimPerfPacket> getPerfPacketInfo(int vportNo) throws HFCCimClientException, HFCVMUtilException{

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[2];
		// There are 16 slots: pktCount plus the 15 per-packet arrays named below.
		CIMArgument[] pOutputArg = new CIMArgument[16];
		// The minor comes from this instance's vmhbaNo. When no device is bound, getMinor gives
		// -1, which UnsignedInteger8 rejects with NumberFormatException before any CIM call. The
		// same holds for every method below that builds DeviceNo from getMinor.
		pInputArg[0] = new CIMArgument("DeviceNo"		 , CIMDataType.UINT8_T       , new UnsignedInteger8( Integer.toString( minor )        ));
		pInputArg[1] = new CIMArgument("vportNo"         , CIMDataType.STRING_T      , String.valueOf(vportNo));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetPerfLatencyInfo", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			logger.severe( "GetPerfLatencyInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

		// If pktCount is not returned, it stays 0 and the method returns an empty list even though
		// the call succeeded.
		int pktCount = 0;

		// get argument parameter(without pktCount).
		// outArgNameList => 15 line
		List<String> outArgNameList = new ArrayList<String>(15);
		outArgNameList.add("cmdFlags");
		outArgNameList.add("dataSize");
		outArgNameList.add("tscStrategy");
		outArgNameList.add("tscEnqXOB");
		outArgNameList.add("tscXRBInt");
		outArgNameList.add("tscIodone");
		outArgNameList.add("cpunoStrategy");
		outArgNameList.add("cpunoEnqXob");
		outArgNameList.add("cpunoXRBInt");
		outArgNameList.add("cpunoIodone");
		outArgNameList.add("XRBCmdCnt");
		outArgNameList.add("pmPktNo");
		outArgNameList.add("coreNo");
		outArgNameList.add("cdb");
		outArgNameList.add("dataType");

		Map<String, CIMArgument<?>> outArgMap = new HashMap<String, CIMArgument<?>>();
		for(CIMArgument outArg:pOutputArg){
			if ( outArg == null ) continue;
			if ( outArg.getName().equals("pktCount") ) {
				// pktCount is parsed from the value's text, so any integer type is accepted as
				// long as it fits in an int.
				pktCount = Integer.valueOf( outArg.getValue().toString() );
				continue;
			} // end if.

			for( String outArgName : outArgNameList ) {
				// push In map.
				if ( outArg.getName().equals( outArgName ) ) {
					outArgMap.put(outArgName, outArg);
					break;
				} // end if.
			} // end foreach.
		} // end foreach.

		// For each packet index, one element is read from every array. For example, pktCount 3
		// reads elements 0, 1 and 2 of all 15 arrays. All 15 names must be present in outArgMap
		// and each array must hold at least pktCount elements. Otherwise get() yields null or the
		// index is out of bounds.
		List<HFCVMUtil_CimDefine.CimPerfPacket> diagList = new ArrayList<HFCVMUtil_CimDefine.CimPerfPacket>(pktCount);
		for (int pktIndex = 0; pktIndex < pktCount; pktIndex ++ ){
			HFCVMUtil_CimDefine.CimPerfPacket diagInfo = new HFCVMUtil_CimDefine.CimPerfPacket();

			// Each cast fixes the CIM type the service must return for that field. cmdFlags and
			// dataSize are uint32, the tsc* values are uint64, the cpuno* values, XRBCmdCnt and
			// pmPktNo are uint16, and coreNo, cdb and dataType are uint8.
			diagInfo.cmdFlags    = ((UnsignedInteger32[])outArgMap.get("cmdFlags"     ).getValue())[pktIndex];
			diagInfo.dataSize    = ((UnsignedInteger32[])outArgMap.get("dataSize"     ).getValue())[pktIndex];
			diagInfo.tscStrategy = ((UnsignedInteger64[])outArgMap.get("tscStrategy"  ).getValue())[pktIndex];
			diagInfo.tscEnqXOB   = ((UnsignedInteger64[])outArgMap.get("tscEnqXOB"    ).getValue())[pktIndex];
			diagInfo.tscXRBInt   = ((UnsignedInteger64[])outArgMap.get("tscXRBInt"    ).getValue())[pktIndex];
			diagInfo.tscIodone   = ((UnsignedInteger64[])outArgMap.get("tscIodone"    ).getValue())[pktIndex];
			diagInfo.cpunoStrategy  = ((UnsignedInteger16[])outArgMap.get("cpunoStrategy" ).getValue())[pktIndex];
			diagInfo.cpunoEnqXob    = ((UnsignedInteger16[])outArgMap.get("cpunoEnqXob"   ).getValue())[pktIndex];
			diagInfo.cpunoXRBInt    = ((UnsignedInteger16[])outArgMap.get("cpunoXRBInt"   ).getValue())[pktIndex];
			diagInfo.cpunoIodone    = ((UnsignedInteger16[])outArgMap.get("cpunoIodone"   ).getValue())[pktIndex];
			diagInfo.XRBCmdCnt    = ((UnsignedInteger16[])outArgMap.get("XRBCmdCnt"    ).getValue())[pktIndex];
			diagInfo.pmPktNo      = ((UnsignedInteger16[])outArgMap.get("pmPktNo"      ).getValue())[pktIndex];
			diagInfo.coreNo       = ((UnsignedInteger8[])outArgMap.get("coreNo"        ).getValue())[pktIndex];
			diagInfo.cdb          = ((UnsignedInteger8[])outArgMap.get("cdb"           ).getValue())[pktIndex];
			diagInfo.dataType     = ((UnsignedInteger8[])outArgMap.get("dataType"      ).getValue())[pktIndex];

			diagList.add(diagInfo);
		} // end for.

		return diagList;
	}

	//---------------------------------------------------------------
	// getPerfCountInfo
	//                    Get FW Performance Count info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In) DeviceNo     : UINT8          : in
	//  In) vportNo      : STRING         : in
	//  In) sleepSec     : UINT8          : in
	// <<OutParam>>
	//  Out) wr_exec_cnt, rd_exec_cnt, wr_end_cnt_0..5, rd_end_cnt_0..5,
	//       wr_cnt, rd_cnt, scsi_err_cnt, xrb_resp_cnt, wr_data_size,
	//       rd_data_size, tx_frames, tx_words, rx_frames, rx_words,
	//       lip_count, nos_count, link_failure_count, loss_of_sync_count,
	//       loss_of_signal_count, error_frames, invalid_crc_count,
	//       fw_store_count, xob_full_cnt, iovmap_full_cnt, frame_full_cnt,
	//       dma_max_over_cnt, hfcpkt_full_cnt, max_cmd_num_int
	//                   : STRING_ARRAY (per core) : out
	//---------------------------------------------------------------
	public List<HFCVMUtil_CimDefine.CimPerfDiag> getPerfCountInfo(int vportNo, int sleepSec) throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[3];
		// There are 38 slots, one per counter name handled below: 2 exec counts, 12 end counts
		// (wr/rd for 0..5), 6 cnt/size values, 4 tx/rx values, 7 link-error counts and 7
		// full/limit counts. Adding a counter means raising this size as well.
		CIMArgument[] pOutputArg = new CIMArgument[38];
		pInputArg[0] = new CIMArgument("DeviceNo"		 , CIMDataType.UINT8_T     , new UnsignedInteger8( Integer.toString( minor )        ));
		pInputArg[1] = new CIMArgument("vportNo"         , CIMDataType.STRING_T      , String.valueOf(vportNo ));
		// sleepSec is sent as uint8, so only 0..255 is accepted. The UnsignedInteger8 constructor
		// rejects anything else with NumberFormatException before the method is invoked.
		pInputArg[2] = new CIMArgument("sleepSec"         , CIMDataType.UINT8_T      , new UnsignedInteger8( Integer.toString( sleepSec )        ));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetPerfCountInfo", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			logger.severe( "GetPerfCountInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

		// The result always holds exactly 4 entries, one per core, whatever the service returns.
		// Each returned counter must be a String array with at least 4 elements, or the indexing
		// below throws. A counter the service omits stays at its default value in all 4 entries.
		final int core_max_num = 4;
		List<HFCVMUtil_CimDefine.CimPerfDiag> diagList = new ArrayList<HFCVMUtil_CimDefine.CimPerfDiag>(core_max_num);
		for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
			HFCVMUtil_CimDefine.CimPerfDiag diagInfo = new HFCVMUtil_CimDefine.CimPerfDiag();
			diagList.add(diagInfo);
		} // end for.

		for(CIMArgument outArg:pOutputArg){
			if ( outArg == null ) continue;
			if ( outArg.getName().equals("wr_exec_cnt") ){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_exec_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_exec_cnt") ){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_exec_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_end_cnt_0")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_end_cnt_0 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_end_cnt_0")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_end_cnt_0 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_end_cnt_1")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_end_cnt_1 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_end_cnt_1")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_end_cnt_1 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_end_cnt_2")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_end_cnt_2 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_end_cnt_2")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_end_cnt_2 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_end_cnt_3")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_end_cnt_3 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_end_cnt_3")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_end_cnt_3 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_end_cnt_4")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_end_cnt_4 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_end_cnt_4")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_end_cnt_4 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_end_cnt_5")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_end_cnt_5 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_end_cnt_5")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_end_cnt_5 = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("scsi_err_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).scsi_err_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("xrb_resp_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).xrb_resp_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("wr_data_size")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).wr_data_size  = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rd_data_size")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rd_data_size = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("tx_frames")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).tx_frames  = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("tx_words")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).tx_words = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rx_frames")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rx_frames  = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("rx_words")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).rx_words = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("lip_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).lip_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("nos_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).nos_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("link_failure_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).link_failure_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("loss_of_sync_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).loss_of_sync_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("loss_of_signal_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).loss_of_signal_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("error_frames")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).error_frames = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("invalid_crc_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).invalid_crc_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("fw_store_count")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).fw_store_count = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("xob_full_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).xob_full_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("iovmap_full_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).iovmap_full_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("frame_full_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).frame_full_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("dma_max_over_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).dma_max_over_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("hfcpkt_full_cnt")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).hfcpkt_full_cnt = ((String[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("max_cmd_num_int")){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					diagList.get(coreNo).max_cmd_num_int = ((String[])outArg.getValue())[coreNo];
				}
			} // end if.

		} // end foreach.

		return diagList;
	}

	//---------------------------------------------------------------
	// getPerfIoInfo
	//                    Get FW Performance IO info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In) DeviceNo     : UINT8          : in
	//  In) vportNo      : STRING         : in
	// <<OutParam>>
	//  Out) wr_end_cnt_0..5, rd_end_cnt_0..5 : out
	//---------------------------------------------------------------
	public List<HFCVMUtil_CimDefine.CimPerfIo> getPerfIoInfo(int vportNo) throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[2];
		// There are 12 slots for the 12 end-count names listed below. Each of those names must be
		// returned, because every map lookup below is dereferenced without a null check. Each is a
		// string array with one element per core, as in GetPerfCountInfo.
		CIMArgument[] pOutputArg = new CIMArgument[12];
		pInputArg[0] = new CIMArgument("DeviceNo"		 , CIMDataType.UINT8_T     , new UnsignedInteger8( Integer.toString( minor )        ));
		pInputArg[1] = new CIMArgument("vportNo"         , CIMDataType.STRING_T      , String.valueOf(vportNo ));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetPerfIOInfo", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			logger.severe( "GetPerfIOInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

		final int core_max_num = 4;

		List<String> outArgNameList = new ArrayList<String>(26);

		outArgNameList.add("wr_end_cnt_0" );
		outArgNameList.add("rd_end_cnt_0" );
		outArgNameList.add("wr_end_cnt_1" );
		outArgNameList.add("rd_end_cnt_1" );
		outArgNameList.add("wr_end_cnt_2" );
		outArgNameList.add("rd_end_cnt_2" );
		outArgNameList.add("wr_end_cnt_3" );
		outArgNameList.add("rd_end_cnt_3" );
		outArgNameList.add("wr_end_cnt_4" );
		outArgNameList.add("rd_end_cnt_4" );
		outArgNameList.add("wr_end_cnt_5" );
		outArgNameList.add("rd_end_cnt_5" );

		Map<String, CIMArgument<?>> outArgMap = new HashMap<String, CIMArgument<?>>();
		for(CIMArgument outArg:pOutputArg){
			if ( outArg == null ) continue;

			for( String outArgName : outArgNameList ) {
				// push In map.
				if ( outArg.getName().equals( outArgName ) ) {
					outArgMap.put(outArgName, outArg);
					break;
				} // end if.
			} // end foreach.
		} // end foreach.

		List<HFCVMUtil_CimDefine.CimPerfIo> diagList = new ArrayList<HFCVMUtil_CimDefine.CimPerfIo>(core_max_num);
		for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
			HFCVMUtil_CimDefine.CimPerfIo diagInfo = new HFCVMUtil_CimDefine.CimPerfIo();

			diagInfo.wr_end_cnt_0  = ((String[])outArgMap.get("wr_end_cnt_0" ).getValue())[coreNo];
			diagInfo.rd_end_cnt_0  = ((String[])outArgMap.get("rd_end_cnt_0" ).getValue())[coreNo];
			diagInfo.wr_end_cnt_1  = ((String[])outArgMap.get("wr_end_cnt_1" ).getValue())[coreNo];
			diagInfo.rd_end_cnt_1  = ((String[])outArgMap.get("rd_end_cnt_1" ).getValue())[coreNo];
			diagInfo.wr_end_cnt_2  = ((String[])outArgMap.get("wr_end_cnt_2" ).getValue())[coreNo];
			diagInfo.rd_end_cnt_2  = ((String[])outArgMap.get("rd_end_cnt_2" ).getValue())[coreNo];
			diagInfo.wr_end_cnt_3  = ((String[])outArgMap.get("wr_end_cnt_3" ).getValue())[coreNo];
			diagInfo.rd_end_cnt_3  = ((String[])outArgMap.get("rd_end_cnt_3" ).getValue())[coreNo];
			diagInfo.wr_end_cnt_4  = ((String[])outArgMap.get("wr_end_cnt_4" ).getValue())[coreNo];
			diagInfo.rd_end_cnt_4  = ((String[])outArgMap.get("rd_end_cnt_4" ).getValue())[coreNo];
			diagInfo.wr_end_cnt_5  = ((String[])outArgMap.get("wr_end_cnt_5" ).getValue())[coreNo];
			diagInfo.rd_end_cnt_5  = ((String[])outArgMap.get("rd_end_cnt_5" ).getValue())[coreNo];

			diagList.add(diagInfo);
		} // end for.

		return diagList;
	}

	//---------------------------------------------------------------
	// clearPerfCountInfo
	//                    Clear FW Performance Count info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In) DeviceNo     : UINT8          : in
	//---------------------------------------------------------------
	public void clearPerfCountInfo() throws HFCCimClientException, HFCVMUtilException {
		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[1];
		pInputArg[0] = new CIMArgument("DeviceNo"		 , CIMDataType.UINT8_T     , new UnsignedInteger8( Integer.toString( minor )        ));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "ClearPerfCountInfo", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "ClearPerfCountInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

	}

	//---------------------------------------------------------------
	// clearPerfIoInfo
	//                    Clear FW Performance Io info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In) DeviceNo     : UINT8          : in
	//---------------------------------------------------------------
	public void clearPerfIoInfo() throws HFCCimClientException, HFCVMUtilException {
		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[1];
		pInputArg[0] = new CIMArgument("DeviceNo"		 , CIMDataType.UINT8_T     , new UnsignedInteger8( Integer.toString( minor )        ));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "ClearPerfIOInfo", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "ClearPerfIOInfo error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

	}

	//---------------------------------------------------------------
	// getCurrentClockSpeed
	//---------------------------------------------------------------
	// <<Param>>
	//  Out) CurrentClockSpeed : of the first CIM_Processor instance
	//---------------------------------------------------------------
	public String getCurrentClockSpeed() throws HFCCimClientException, HFCVMUtilException {

		// The processor list is shared and cached. The clock speed comes from the first processor
		// only, and it is null when that processor lacks the property.
		List<CIMInstance> processorList = getCimProcessorInsList();
		if ( (processorList == null) || (processorList.size() == 0) ) {
			logger.severe("no CimProcessor instance.");
			throw new HFCVMUtilOperationException();
		} // end if.

		// get data.
		return getPropValueStr(processorList.get(0), "CurrentClockSpeed");
	}

	//---------------------------------------------------------------
	// startIOPS
	//                    start FW IOPS info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In)  DeviceNo     : UINT8       : in
	//  In)  vportNo      : STRING      : in
	//  In)  Opr          : UINT8       : in
	//---------------------------------------------------------------
	public void startIOPS(int vportNo) throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[3];
		CIMArgument[] pOutputArg = new CIMArgument[2];
		pInputArg[0] = new CIMArgument("DeviceNo"		 ,  CIMDataType.UINT8_T  , new UnsignedInteger8( Integer.toString( minor )        ));
		pInputArg[1] = new CIMArgument("vportNo"         ,  CIMDataType.STRING_T , String.valueOf(vportNo));
		// Opr 0 is the start request. getIOPS sends Opr 1 to the same GetIOPS method to read the
		// counters. The outputs of this start call are not read.
		pInputArg[2] = new CIMArgument("Opr"             ,  CIMDataType.UINT8_T  , new UnsignedInteger8( "0" )); // start:0

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetIOPS", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			logger.severe( "GetIOPS(Opr:start) error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

	}

	//---------------------------------------------------------------
	// getIOPS
	//                    get FW IOPS info.
	//---------------------------------------------------------------
	// <<InParam>>
	//  In)  DeviceNo     : UINT8       : in
	//  In)  vportNo      : STRING      : in
	//  In)  Opr          : UINT8       : in
	// <<OutParam>>
	//  Out) readIOPS           : UINT32_ARRAY  : out
	//  Out) writeIOPS          : UINT32_ARRAY  : out
	// <<return>>
	// Return) List<CimIOPS>      : iops info. (List)
	//---------------------------------------------------------------
	public List<HFCVMUtil_CimDefine.CimIOPS> getIOPS(int vportNo) throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[3];
		CIMArgument[] pOutputArg = new CIMArgument[2];
		pInputArg[0] = new CIMArgument("DeviceNo"		 ,  CIMDataType.UINT8_T  , new UnsignedInteger8( Integer.toString( minor )        ));
		pInputArg[1] = new CIMArgument("vportNo"         ,  CIMDataType.STRING_T , String.valueOf(vportNo));
		// Opr 1 reads the counters, while startIOPS sends Opr 0 to the same method.
		pInputArg[2] = new CIMArgument("Opr"             ,  CIMDataType.UINT8_T  , new UnsignedInteger8( "1" )); // get:1

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetIOPS", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {
			logger.severe( "GetIOPS(Opr:get) error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

		// The result always has 4 entries, one per core. readIOPS and writeIOPS must be uint32
		// arrays with at least 4 elements each. An output that is absent leaves that field at its
		// default in all entries.
		final int core_max_num = 4;
		List<HFCVMUtil_CimDefine.CimIOPS> iopsList = new ArrayList<HFCVMUtil_CimDefine.CimIOPS>(core_max_num);
		for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
			HFCVMUtil_CimDefine.CimIOPS iopsInfo = new HFCVMUtil_CimDefine.CimIOPS();
			iopsList.add(iopsInfo);
		} // end for.

		for(CIMArgument outArg:pOutputArg){
			if ( outArg == null ) continue;
			if ( outArg.getName().equals("readIOPS") ){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					iopsList.get(coreNo).readIOPS = ((UnsignedInteger32[])outArg.getValue())[coreNo];
				}
			}else if (outArg.getName().equals("writeIOPS") ){
				for(int coreNo = 0; coreNo < core_max_num;  coreNo++){
					iopsList.get(coreNo).writeIOPS = ((UnsignedInteger32[])outArg.getValue())[coreNo];
				}
			} // end if.

		} // end for.

		return iopsList;
	}

	//---------------------------------------------------------------
	// setTraceMode
	//                    set Device TraceMode.
	//---------------------------------------------------------------
	public void setTraceMode(String fwTraceMode) throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[2];
		pInputArg[0] = new CIMArgument("DeviceNo"		 ,  CIMDataType.UINT8_T  , new UnsignedInteger8( Integer.toString( minor )        ));
		// fwTraceMode must be decimal text within 0..65535. Other text makes the UnsignedInteger16
		// constructor throw NumberFormatException before the call.
		pInputArg[1] = new CIMArgument("TraceMode"       ,  CIMDataType.UINT16_T , new UnsignedInteger16(fwTraceMode));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "SetTraceMode", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "SetTraceMode error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.

	}

	//---------------------------------------------------------------
	// getTraceMode
	//                    get Device TraceMode.
	//---------------------------------------------------------------
	// <<param>>
	// Out) TraceMode      : out
	//---------------------------------------------------------------
	public String getTraceMode() throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[1];
		CIMArgument[] pOutputArg = new CIMArgument[1];
		pInputArg[0] = new CIMArgument("DeviceNo"		 ,  CIMDataType.UINT8_T  , new UnsignedInteger8( Integer.toString( minor )        ));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetTraceMode", pInputArg, pOutputArg);

		String traceMode = null;
		String errMsg = null;

		// The output is read only when the call returned 0. With any other return value both
		// errMsg and traceMode stay null, and the generic exception below is raised.
		if (retval.toString().equals("0")) {

			for (CIMArgument outArg : pOutputArg) {
				if ( outArg == null ) continue;

				if ( outArg.getName().equals("ErrorMessage") ) {
					errMsg = outArg.getValue().toString();
				} else if (outArg.getName().equals("TraceMode") ){
					traceMode = outArg.getValue().toString();
				} // end if.

			} // end foreach.

		} // end if.

		// A call that returned 0 can still fail. An ErrorMessage output takes precedence over any
		// TraceMode that was also returned, and its text becomes the exception message.
		if (errMsg != null)  {
			logger.severe( "GetTraceMode error:" + retval.toString() + " Trace Mode:" + traceMode + " ErrorMessage:" + errMsg);
			throw new HFCVMUtilOperationException(errMsg);
		} else if (traceMode == null) {
			logger.severe( "GetTraceMode error:" + retval.toString() + " Trace Mode:" + traceMode);
			throw new HFCVMUtilOperationException();
		} // end if.

		return traceMode;
	}

	//---------------------------------------------------------------
	// getLdChTrace
	//                    get FW Trace information
	//---------------------------------------------------------------
	// <<InParam>>
	//  In) DeviceNo   : UINT8       : in
	//  In) CoreNo     : UINT8       : in
	// <<OutParam>>
	//  Out) TrcPtrSp, TrcPtrEp, TrcPtrCtr, TrcPtrCp, FrmTrcPtrSp,
	//       FrmTrcPtrEp, FrmTrcPtrCtr, FrmTrcPtrCp, TrcSize, TrcInfo : out
	//---------------------------------------------------------------
	public HFCVMUtil_CimDefine.CimLdChTrace getLdChTrace( int coreNo ) throws HFCCimClientException, HFCVMUtilException {

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		HFCVMUtil_CimDefine.CimLdChTrace cimLdChTrace = new HFCVMUtil_CimDefine.CimLdChTrace();

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg = new CIMArgument[2];
		CIMArgument[] pOutputArg = new CIMArgument[10];
		pInputArg[0] = new CIMArgument("DeviceNo"		 ,  CIMDataType.UINT8_T  , new UnsignedInteger8( Integer.toString( minor )        ));
		pInputArg[1] = new CIMArgument("CoreNo"       ,  CIMDataType.UINT8_T  , new UnsignedInteger8(Integer.toString(coreNo)));

		// Invoke Method.
		Object retval = cimClient.invokeMethod(portCtrlPath, "GetLdChTrace", pInputArg, pOutputArg);

		if (retval.toString().equals("0")) {
			for (CIMArgument outArg : pOutputArg) {
				if ( outArg == null ) continue;

				if ( outArg.getName().equals("TrcPtrSp") ) {
					cimLdChTrace.TrcPtrSp = (UnsignedInteger16[])outArg.getValue();
				} else if ( outArg.getName().equals("TrcPtrEp") ) {
					cimLdChTrace.TrcPtrEp = (UnsignedInteger16[])outArg.getValue();
				} else if ( outArg.getName().equals("TrcPtrCtr") ) {
					// The CIM output is named TrcPtrCtr while the field is TrcPtrCtl, and the same
					// holds for FrmTrcPtrCtr. Renaming either side breaks this mapping, and the
					// validation below would then always fail.
					cimLdChTrace.TrcPtrCtl = (UnsignedInteger8[])outArg.getValue();
				} else if ( outArg.getName().equals("TrcPtrCp") ) {
					cimLdChTrace.TrcPtrCp = (UnsignedInteger16[])outArg.getValue();
				} else if ( outArg.getName().equals("FrmTrcPtrSp") ) {
					// Scalar outputs are converted through their text and parsed again into the
					// unsigned type. A value outside the target range, for example above 65535 for
					// UnsignedInteger16, throws NumberFormatException from the constructor.
					cimLdChTrace.FrmTrcPtrSp  = new UnsignedInteger16(outArg.getValue().toString());
				} else if ( outArg.getName().equals("FrmTrcPtrEp") ) {
					cimLdChTrace.FrmTrcPtrEp  = new UnsignedInteger16(outArg.getValue().toString());
				} else if ( outArg.getName().equals("FrmTrcPtrCtr") ) {
					cimLdChTrace.FrmTrcPtrCtl  = new UnsignedInteger8(outArg.getValue().toString());
				} else if ( outArg.getName().equals("FrmTrcPtrCp") ) {
					cimLdChTrace.FrmTrcPtrCp  = new UnsignedInteger16(outArg.getValue().toString());
				} else if ( outArg.getName().equals("TrcSize") ) {
					cimLdChTrace.trcSize = new UnsignedInteger32(outArg.getValue().toString());
				} else if ( outArg.getName().equals("TrcInfo") ) {
					cimLdChTrace.trcInfo = outArg.getValue().toString();
				} // end if.

			} // end foreach.

		} // end if.

		// Every field must have arrived, and the trace text must hold two characters per byte of
		// trcSize. For example, trcSize 32768 requires trcInfo of exactly 65536 characters. A
		// non-zero return value leaves all fields null, so it always lands in the else branch. An
		// empty trcInfo also fails here.
		if (
				( cimLdChTrace.TrcPtrSp        != null )
				&& ( cimLdChTrace.TrcPtrEp        != null )
				&& ( cimLdChTrace.TrcPtrCtl       != null )
				&& ( cimLdChTrace.TrcPtrCp        != null )
				&& ( cimLdChTrace.FrmTrcPtrSp     != null )
				&& ( cimLdChTrace.FrmTrcPtrEp     != null )
				&& ( cimLdChTrace.FrmTrcPtrCtl    != null )
				&& ( cimLdChTrace.FrmTrcPtrCp     != null )
				&& ( cimLdChTrace.trcSize         != null )
				&& ( cimLdChTrace.trcInfo         != null )
				&& ( !cimLdChTrace.trcInfo.isEmpty() )
				&& (cimLdChTrace.trcInfo.length()/2 == cimLdChTrace.trcSize.intValue()) ) {

			// Success.
			if ( cimLdChTrace.trcSize.intValue() != HFCVMUtil_CimDefine.FWTRC_CHTRC_SIZE  ) {
				logger.severe("Unmatch FW Trace Size. FWTRC_CHTRC_SIZE=" + HFCVMUtil_CimDefine.FWTRC_CHTRC_SIZE
						+ " trcSize="+cimLdChTrace.trcSize.intValue());
				throw new HFCVMUtilOperationException();
			} // end if.

		} else {
			logger.severe( "GetLdChTrace error:" + retval.toString()
					+ " TrcPtrSp="     + cimLdChTrace.TrcPtrSp
					+ " TrcPtrEp="     + cimLdChTrace.TrcPtrEp
					+ " TrcPtrCtl="    + cimLdChTrace.TrcPtrCtl
					+ " TrcPtrCp="     + cimLdChTrace.TrcPtrCp
					+ " FrmTrcPtrSp="  + cimLdChTrace.FrmTrcPtrSp
					+ " FrmTrcPtrEp="  + cimLdChTrace.FrmTrcPtrEp
					+ " FrmTrcPtrCtl=" + cimLdChTrace.FrmTrcPtrCtl
					+ " FrmTrcPtrCp="  + cimLdChTrace.FrmTrcPtrCp
					+ " trcSize="      + cimLdChTrace.trcSize
					+ " trcInfo length=" + ( (cimLdChTrace.trcInfo == null) ? null : cimLdChTrace.trcInfo.length() / 2 )
					);
			throw new HFCVMUtilOperationException();
		} // end if.


		return cimLdChTrace;

	}

	//---------------------------------------------------------------
	// resetLink
	// Reset Link.
	//---------------------------------------------------------------
	// <<InParam>>
	//     DeviceNo          : UINT8       : in         : Minor.
	//     ConnType          : UINT8       : in         : Link type.
	//     MportID           : UINT8       : in         : MPortID.
	//     LinkSpeed         : UINT8       : in         : Link speed.
	//     Npiv              : UINT8       : in         : NPIV mode.
	//<<OutParam>>
	//    ErrorMessage       : String      : out        : Error message.
	//    DetailedMessage    : String[]    : out        : Detailed messages.
	//---------------------------------------------------------------
	public void  resetLink(final int connType,final int linkSpeed,final int mportId,final int npivMode) throws HFCCimClientException, HFCVMUtilException{

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		int minor = getMinor(vmhbaNo);

		CIMArgument[] pInputArg  = new CIMArgument[5];
		CIMArgument[] pOutputArg = new CIMArgument[1];
		// All five values are sent as uint8, so each one, including the minor from getMinor, must
		// be within 0..255.
		pInputArg[0] = new CIMArgument("DeviceNo",CIMDataType.UINT8_T,new UnsignedInteger8(Integer.toString(minor)));
		pInputArg[1] = new CIMArgument("ConnType",CIMDataType.UINT8_T,new UnsignedInteger8(Integer.toString(connType)));
		pInputArg[2] = new CIMArgument("MportID", CIMDataType.UINT8_T,new UnsignedInteger8(Integer.toString(mportId)));
		pInputArg[3] = new CIMArgument("LinkSpeed",CIMDataType.UINT8_T,new UnsignedInteger8(Integer.toString(linkSpeed)));
		pInputArg[4] = new CIMArgument("Npiv", CIMDataType.UINT8_T,new UnsignedInteger8(Integer.toString(npivMode)));

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlPath, "ResetLink", pInputArg, pOutputArg);

		if (!retval.toString().equals("0")) {

			// Output entries are checked in order. ErrorMessage throws with its text on one line.
			// DetailedMessage prints and logs every line, then a blank line, and throws a plain
			// "Failed.". The generic failure is raised only when neither is present.
			for ( CIMArgument outArg : pOutputArg ) {

				if (outArg == null) {
					continue;
				} // end if.

				if (outArg.getName().equals("ErrorMessage")){
					logger.severe(outArg.getValue().toString());
					throw new HFCVMUtilOperationException("Failed." + "(" + outArg.getValue().toString().replaceAll("\n", "") + ")");

				} else if (outArg.getName().equals("DetailedMessage")){

					String[] DetailedMessage = (String[])outArg.getValue();
					for(String errMsg:DetailedMessage){
						System.out.println(errMsg);
						logger.severe(errMsg);
					}
					System.out.println("");
					throw new HFCVMUtilOperationException("Failed.");

				} // end if.
			} // end foreach.
			logger.severe( "ResetLink error:" + retval.toString());
			throw new HFCVMUtilOperationException("Failed.(Operation Failed)");
		} // end if.
	}

	//---------------------------------------------------------------
	// deleteAllDriverParam
	// Delete all driver parameters of the device.
	//---------------------------------------------------------------
	// <<InParam>>
	//     DeviceNo          : UINT8       : in         : Minor.
	//---------------------------------------------------------------
	public void deleteAllDriverParam(final int minor) throws HFCCimClientException, HFCVMUtilException{

		CIMObjectPath portCtrlPath = getPortControlServicePath();
		if (portCtrlPath == null){
			logger.severe( "there is no HFC_PortControlService Path");
			throw new HFCVMUtilOperationException();
		} // end if.

		// Set parameter.
		CIMArgument[] pInputArg  = new CIMArgument[1];
		// The minor is taken from the caller, not from this instance's vmhbaNo. This makes it
		// usable on an instance created without a device.
		pInputArg[0] = new CIMArgument("DeviceNo",CIMDataType.UINT8_T,new UnsignedInteger8(Integer.toString(minor)));

		// invokeMethod.
		Object retval = cimClient.invokeMethod(portCtrlPath, "DeleteAllDriverParam", pInputArg, null);

		if (!retval.toString().equals("0")) {
			logger.severe( "ResetLink error:" + retval.toString());
			throw new HFCVMUtilOperationException();
		} // end if.
	}
}

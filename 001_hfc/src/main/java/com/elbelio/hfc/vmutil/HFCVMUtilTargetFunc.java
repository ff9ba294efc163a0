/*
 * Lists, for each HFC_FCPort instance, the storage volumes reachable through its first initiator
 * endpoint, grouped by the target key in each volume's DeviceID, with LUN, vendor, model and size
 * in megabytes. execCommand manages the web-services session and the CIM client, and execDisplay
 * does the walk. Volumes are read twice: a first pass validates each DeviceID and collects the
 * distinct targets, and a second pass for each target prints only that target's volumes.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.URL;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Logger;

import javax.cim.CIMInstance;
import javax.cim.UnsignedInteger64;

class HFCVMUtilTargetFunc
implements HFCVMUtilFunc{

	/**
	 * Character ranges in the first OtherIdentifyingInfo string: vendor is 0 to 8 and product 8 to
	 * 24, each cut short when the string is shorter.
	 */
	private static final int VendorIDStartIndex = 0;

	private static final int VendorIDEndIndex = 8;

	private static final int ProductIDStartIndex = 8;

	private static final int ProductIDEndIndex = 24;

	private HFCWSAPIWrapper wsApi;

	private HFCCimClientWrapper cimClient;

	private HFCVMUtilCom vmutilCom;

	private Logger logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilTargetFunc() {
		super();
		logger.finest("called");
	}

	@Override
	public void checkParam(
			String[] args, int paramIndex)
		throws HFCVMUtilInvalidArgException {
		logger.finest("start");

		// Any argument from paramIndex on is a syntax error, and so is a shorter array.
		if (args.length != paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		logger.finest("end");
	}

	@Override
	public void execCommand(
			URL pWbemUrl, String pUser, String pPassword, boolean ignorecert)
		throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {

		logger.finest("start");

		HFCVMUtilCom.printTime();

		wsApi = new HFCWSAPIWrapper();
		wsApi.Connect(pWbemUrl, pUser, pPassword,ignorecert);

		try {
			cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			vmutilCom = HFCVMUtilCom.getInstance();

			try {

				this.execDisplay();

			} catch (HFCVMUtilOperationException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);

			} catch (HFCCimClientException e) {
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
		} finally {
			if (cimClient != null) cimClient.close();

			wsApi.DisConnect();
		}

		logger.finest("end");
	}

	private void execDisplay() throws HFCVMUtilOperationException, HFCCimClientException {
		logger.finest("start");

		List<CIMInstance> fcPortList = cimClient.enumerateInstances(
				HFCCimClientWrapper.getHfcnamespace(),
				"HFC_FCPort");

		for (CIMInstance fcPort : fcPortList) {

			vmutilCom.displayInstanceInfo(fcPort);

			List<CIMInstance> scsiInitiatorList =
			        cimClient.associators(fcPort.getObjectPath(),
					"HFC_DeviceSAPImplementation",
					"HFC_SCSIProtocolEndpoint");

			// A missing initiator endpoint aborts the listing, including all remaining ports.
			if (scsiInitiatorList.isEmpty()) {
				logger.severe("there is no HFC_SCSIProtocolEndpoint instance");
				throw new HFCVMUtilOperationException();
			}

			CIMInstance scsiInitiator = scsiInitiatorList.get(0);

			List<CIMInstance> storageVolList = cimClient.associators(scsiInitiator.getObjectPath(),
					"HFC_SCSIInitiatorTargetStorageVolumePath",
					"HFC_StorageVolume",
					"Initiator", "LogicalUnit");

			// With no volumes, both loops below are empty, so only this marker appears for the
			// port.
			if(storageVolList.isEmpty()){
				System.out.println("  No Target");
			}

			// A set, so each target prints once however many LUNs it has. Its iteration order is
			// not fixed, so the order of targets may vary between runs.
			Set<String> targetWWNList = new HashSet<String>();

			for (CIMInstance storageVol : storageVolList) {

				String storageID =
				        storageVol.getProperty("DeviceID").getValue().toString();

				// The first pass rejects any DeviceID that does not split on underscores into four
				// parts, before any target of this port is printed.
				String[] storageIDInfo = storageID.split("_");

				if (storageIDInfo.length != 4) {

					logger.severe("HFC_StorageVolume DeviceID property format error:" + storageID);
					throw new HFCVMUtilOperationException();
				}
				targetWWNList.add(storageIDInfo[1]);
			}

			for(String targetWWN : targetWWNList){
				// Counts the LUNs printed for this target, so that the TargetWWPN header is
				// printed once, before its first LUN.
				int lunNum = 0;

				for (CIMInstance storageVol : storageVolList) {

					String storageID =
							storageVol.getProperty("DeviceID").getValue().toString();
					String[] storageIDInfo = storageID.split("_");
					int lunInt;

					if (storageIDInfo.length == 4) {
						// This length check runs for every volume on each target pass, so a short
						// fourth part fails even when the volume belongs to another target.
						if (storageIDInfo[3].length() >= 4) {

							if (targetWWN.equals(storageIDInfo[1])) {
								// The LUN is the first four hex digits printed as decimal: a part
								// starting "0010" gives 16, shown as 0016.
								String lun = storageIDInfo[3].substring(0, 4);

								try {
									lunInt = Integer.parseInt(lun, 16);

								} catch (NumberFormatException e) {
									logger.severe(lun + " is not numeral");
									throw new HFCVMUtilOperationException();
								}
								String[] otherID = (String[])storageVol.getProperty("OtherIdentifyingInfo").getValue();
								int startIndex;
								int endIndex;

								if(otherID.length==0){
									logger.severe("there is no HFC_StorageVolume OtherIdentifyingInfo property");
									throw new HFCVMUtilOperationException();

								}
								// For a 20-character string, vendor is characters 0 to 8 and model
								// 8 to 20; for a string of 8 characters or fewer, model stays
								// empty.
								if(otherID[0].length()<VendorIDEndIndex){
									startIndex = VendorIDStartIndex;
									endIndex = otherID[0].length();
								}else{
									startIndex = VendorIDStartIndex;
									endIndex = VendorIDEndIndex;
								}
								String vendorID = otherID[0].substring(startIndex, endIndex);
								String productID = "";

								if(otherID[0].length()>ProductIDStartIndex){
									if(otherID[0].length()<ProductIDEndIndex){
										startIndex = ProductIDStartIndex;
										endIndex = otherID[0].length();
									}else{
										startIndex = ProductIDStartIndex;
										endIndex = ProductIDEndIndex;
									}
									productID = otherID[0].substring(startIndex, endIndex);
								}

								UnsignedInteger64 numOfBlocks =
										(UnsignedInteger64)storageVol.getProperty("NumberOfBlocks").getValue();
								UnsignedInteger64 blockSize =
										(UnsignedInteger64)storageVol.getProperty("BlockSize").getValue();
								BigInteger numOfBlocksInt = numOfBlocks.bigIntegerValue();
								BigInteger blockSizeInt = blockSize.bigIntegerValue();
								// Bytes are multiplied exactly in BigInteger, then divided by
								// 1048576 and rounded half up to whole megabytes: 2097152 blocks
								// of 512 bytes gives 1024.
								BigDecimal numOfBlocksDec = new BigDecimal(numOfBlocksInt.multiply(blockSizeInt));
								String lunMBSize = numOfBlocksDec
										.divide(new BigDecimal("1048576"),0,RoundingMode.HALF_UP).toString();
								if(lunNum==0){
									System.out.println("TargetWWPN: " + storageIDInfo[1]);

								}
								lunNum++;
								System.out.printf("  LUN:%04d VENDOR:%s MODEL:%s SIZE:%sMB\n",
										lunInt, vendorID, productID, lunMBSize);
							}
						} else {
							logger.severe("HFC_StorageVolume DeviceID property format error:" + storageID);
							throw new HFCVMUtilOperationException();
						}
					} else {
						logger.severe("HFC_StorageVolume DeviceID property format error:" + storageID);
						throw new HFCVMUtilOperationException();
					}

				}

			}

		}
		logger.finest("end");
	}

}

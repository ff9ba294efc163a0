/*
 * Runs the link-reset command against one HBA port. checkParam parses the arguments into a
 * HFCVMUtilCmdLinkResetFunc. execCommand then opens a web-services session and a CIM client, and
 * execLinkReset checks the options a second time against live data before dispatching on the
 * subcommand. For SET, linkReset reads the port's connection type, link speed and multiple port ID
 * and the global NPIV mode, turns them into numbers, prints them, asks for confirmation unless
 * forced, and applies them to the driver. checkParam must run before execCommand, since paramInfo
 * stays null until then.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;
import com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgrDefine.TypeKey;
import com.elbelio.hfc.vmutil.HFCVMUtil_InfoParamDefine.ValueInfoT;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMInstance;

class HFCVMUtilLinkResetFunc implements HFCVMUtilFunc
{

	/**
	 * Shown in place of any value whose converted display text is null or empty.
	 */
	private static final String ParamUnsetting = "-";

	/**
	 * Set by checkParam and read throughout execution; it is null until checkParam has run.
	 */
	private HFCVMUtilCmdLinkResetFunc paramInfo = null;

	/**
	 * Built from the CIM client in execLinkReset and shared by linkReset for every port and global
	 * lookup.
	 */
	private HFCVMUtil_InfoControl infoCtrl = null;

	private HFCWSAPIWrapper wsApi;

	private HFCCimClientWrapper cimClient;

	private HFCVMUtilCom vmutilCom;

	private Logger logger = HFCVMUtilCom.getLogger();

	public HFCVMUtilLinkResetFunc()
	{
		logger.finest("called");

		vmutilCom = HFCVMUtilCom.getInstance();

	}

	@Override
	public void checkParam(String[] args, int paramIndex)
	        throws HFCVMUtilInvalidArgException
	{
		logger.finest("start");

		paramInfo = new HFCVMUtilCmdLinkResetFunc(args, paramIndex);

		// Only parses the arguments; checks that need the host's data wait for checkOptionsSecond
		// in execLinkReset.
		paramInfo.createParamInfo();

		logger.finest("end");
	}

	@Override
	public void execCommand(URL pWbemUrl, String pUser, String pPassword,
	        boolean ignorecert)
	        throws HFCVMUtilException, HFCCimClientException,
	        HFCWSAPIException
	{
		logger.finest("start");

		HFCVMUtilCom.printTime();

		wsApi = new HFCWSAPIWrapper();
		// Both sessions are passed to doErrEndProc if a failure is caught. In every case they are
		// closed below, CIM client first.
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		try {
			// Created inside the try so that the finally block still disconnects the web-services
			// session if this constructor fails; cimClient is then left unassigned, hence the null
			// check.
			cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			try
			{
				// Only these two exception types go to doErrEndProc. HFCWSAPIException and
				// unchecked exceptions pass straight out after the finally block closes both
				// sessions.
				this.execLinkReset();

			}
			catch (HFCVMUtilException e)
			{
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
			catch (HFCCimClientException e)
			{
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
		} finally {
			if (cimClient != null) cimClient.close();

			wsApi.DisConnect();
		}

		logger.finest("end");
	}

	private void execLinkReset()
	        throws HFCVMUtilException, HFCCimClientException
	{
		logger.finest("start");

		// The control object must exist before checkOptionsSecond, which validates the parsed
		// options against it.
		infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);

		paramInfo.checkOptionsSecond(infoCtrl);

		// Only SET does any work; every other subcommand returns without touching the driver.
		switch (paramInfo.getSubCmd())
		{
		case SET:
			this.linkReset();
			break;

		default:
			break;
		}

		logger.finest("end");
	}

	private void linkReset()
	        throws HFCCimClientException, HFCVMUtilException
	{
		logger.finest("start");

		// Looked up by the target vmhba number; the same lookup is repeated for each setting read
		// below.
		CIMInstance fcPort = infoCtrl
		        .getInfoPortVmhbaNo(paramInfo.getTargetVmhbaNo())
		        .getCimCtrl().getFCPortIns();

		vmutilCom.displayInstanceInfo(fcPort);

		String connTypeStr;
		String linkSpeedStr;
		String mportIdStr;
		String npivModeStr;
		// getSetValueStr gives the raw setting used for the reset, while the display loops below
		// call getConvertSetValueStr on the same ValueInfoT objects.
		ValueInfoT connTypeValueInfo = HFCVMUtil_InfoPort
		        .getDriverParamValueSet(TypeKey.ConnType);

		connTypeStr = connTypeValueInfo.getSetValueStr(infoCtrl
		        .getInfoPortVmhbaNo(paramInfo.getTargetVmhbaNo())
		        .getCimCtrl());

		// The text setting is mapped to the number passed to resetLink: auto becomes 0, ptop 1 and
		// loop 3. Empty or any other text aborts before the settings are printed.
		if (connTypeStr == null || connTypeStr.isEmpty())
		{
			logger.severe("connType setting value is empty. " +
			        "connTypeStr=" + connTypeStr);

			throw new HFCVMUtilOperationException();

		}
		else if (connTypeStr.equals("auto"))
		{
			connTypeStr = "0";

		}
		else if (connTypeStr.equals("ptop"))
		{
			connTypeStr = "1";

		}
		else if (connTypeStr.equals("loop"))
		{
			connTypeStr = "3";

		}
		else
		{
			logger.severe("connType setting value is illegal. " +
			        "connTypeStr=" + connTypeStr);

			throw new HFCVMUtilOperationException();
		}

		ValueInfoT linkSpeedValueInfo = HFCVMUtil_InfoPort
		        .getDriverParamValueSet(TypeKey.LinkSpeed);

		linkSpeedStr = linkSpeedValueInfo.getSetValueStr(infoCtrl
		        .getInfoPortVmhbaNo(paramInfo.getTargetVmhbaNo())
		        .getCimCtrl());

		ValueInfoT mportIdValueInfo = HFCVMUtil_InfoPort
		        .getDriverParamValueSet(TypeKey.MportId);

		mportIdStr = mportIdValueInfo.getSetValueStr(infoCtrl
		        .getInfoPortVmhbaNo(paramInfo.getTargetVmhbaNo())
		        .getCimCtrl());

		// Link speed and multiple port ID are sent as numbers, so an unset one stops here, as an
		// empty connection type does.
		if (linkSpeedStr == null || linkSpeedStr.isEmpty()
		        || mportIdStr == null || mportIdStr.isEmpty())
		{
			logger.severe("linkSpeed or mportId setting value is empty. " +
			        "linkSpeedStr=" + linkSpeedStr + " mportIdStr=" + mportIdStr);

			throw new HFCVMUtilOperationException();
		}

		ValueInfoT npivValueInfo = HFCVMUtil_InfoGlobal
		        .getDriverParamValueSet(TypeKey.NpivMode);

		npivModeStr = npivValueInfo.getSetValueStr(infoCtrl
		        .getInfoGlobal().getCimCtrl());

		// NPIV comes from the global settings, not from the port. Unset gives 255, exactly "0"
		// keeps 0, and any other value, such as "1", becomes 128.
		if (npivModeStr == null || npivModeStr.isEmpty())
		{
			npivModeStr = "255";

		}
		else
		{
			if (!npivModeStr.equals("0"))
			{
				npivModeStr = "128";

			}
			else
			{
				npivModeStr = "0";
			}

		}

		List<ValueInfoT> dispList = new ArrayList<ValueInfoT>(3);

		dispList.add(connTypeValueInfo);
		dispList.add(linkSpeedValueInfo);
		dispList.add(mportIdValueInfo);

		for (ValueInfoT valueInfo : dispList)
		{
			String name = valueInfo.getDispParamName();

			String valueDisp = valueInfo
			        .getConvertSetValueStr(infoCtrl
			                .getInfoPortVmhbaNo(
			                        paramInfo.getTargetVmhbaNo())
			                .getCimCtrl());

			if (valueDisp == null || valueDisp.isEmpty())
			{
				valueDisp = ParamUnsetting;
			}

			String unit = valueInfo.getUnit();

			int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();

			// The name is left-justified to the shared field width. With width 12, name Speed,
			// value 8 and unit U this prints "Speed       : 8 U"; a null unit adds nothing.
			System.out.printf(
			        "%-" + field + "s" + ": " + "%s%s\n",
			        name, valueDisp,
			        unit != null ? " " + unit : "");
		}

		// NPIV is printed separately because its converted value must be read through the global
		// control rather than the port's.
		dispList = new ArrayList<ValueInfoT>(1);

		dispList.add(npivValueInfo);

		for (ValueInfoT valueInfo : dispList)
		{
			String name = valueInfo.getDispParamName();

			String valueDisp = valueInfo
			        .getConvertSetValueStr(infoCtrl
			                .getInfoGlobal()
			                .getCimCtrl());

			if (valueDisp == null || valueDisp.isEmpty())
			{
				valueDisp = ParamUnsetting;
			}

			String unit = valueInfo.getUnit();

			int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();

			System.out.printf(
			        "%-" + field + "s" + ": " + "%s%s\n",
			        name, valueDisp,
			        unit != null ? " " + unit : "");
		}

		// A declined confirmation returns without resetting, without printing Succeeded and
		// without logging the end.
		if (!paramInfo.getForce())
		{
			if (!vmutilCom
			        .confirmExecute("Do you execute Applying Link setting to the driver?"))
			{
				return;
			}
		}

		// Integer.valueOf parses all four strings. Connection type and NPIV were set to digits
		// above, while link speed and multiple port ID are passed as read from the settings.
		infoCtrl.getInfoPortVmhbaNo(paramInfo.getTargetVmhbaNo())
		        .resetLink(Integer.valueOf(connTypeStr),
		                Integer.valueOf(linkSpeedStr),
		                Integer.valueOf(mportIdStr),
		                Integer.valueOf(npivModeStr));

		System.out.println("Succeeded.");

		logger.finest("end");
	}
}

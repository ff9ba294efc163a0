/*
 * Checks the -g general information report and a failed login. The model gets an extra software
 * identity with an empty Classifications list ahead of provider0, and the report must still show
 * the provider version. The report is matched piece by piece rather than as a whole. Only the SFP
 * reads appear as host calls in the journal.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -g against the sample host. */
public class GeneralFuncTest extends HostTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		// a software identity that has no classification
		startHost(sampleModel().replace("instance HFC_SoftwareIdentity provider0\n",
				"instance HFC_SoftwareIdentity other0\n  Classifications uint16[]\n\n"
				+ "instance HFC_SoftwareIdentity provider0\n"));
	}

	@Test
	public void showsHostAdapterPortsVportsAndSfp() {
		String out = run("-g");
		String[] expected = {
			"Connecting...\nConnect OK\n",
			"Host Name\t\t: esx01.example\n",
			"Build Number            : ESXi 5.5.0 build-1331820\n",
			"Driver Version          : 4.5.10.1530\n",
			"CIM Provider Version    : 2.3.0.54\n",
			"CIM Client Version      : 1.40.18-80a\n",
			"Vender ID : 1054\nDevice ID : 3070\nManufacturer ID : Example Corp\nParts number : 3HAC12345\n"
				+ "EC level : A1\nModel name : MODEL-1\nFirmware : 10-00\n",
			"ECID : 01234567 89ABCDEF ",
			"vmhba2 (hfcldd0) WWPN:500008700060a0b0 Location:0b:00:0 Status:LinkUp\n"
				+ "    vport:1      WWPN:500008700060a0c0  [LinkUp]\n"
				+ "    vport:2      WWPN:500008700060a0d0  [LinkDown]\n"
				+ "SFP Part Number   : FTLF8529\n    Serial Number : SN123\n    Date Code     : 140101\n"
				+ "    Transceiver Replacement : not replaceable\n",
			"vmhba3 (hfcldd1) WWPN:500008700060a0b1 Location:0b:00:1 Status:LinkUp\nSFP Part Number   : FTLF8529\n"
				+ "    Serial Number : SN124\n",
		};
		// On failure the message shows the expected piece and the whole output.
		for (String part : expected) {
			assertTrue(part + "\n--- in ---\n" + out, out.contains(part));
		}
		// GetSfpInfo runs once per port, and the rest of the report adds no journaled call.
		assertEquals("HFC_SoftwareInstallationService GetSfpInfo DeviceName=0\n"
				+ "HFC_SoftwareInstallationService GetSfpInfo DeviceName=1\n", journal());
	}

	@Test
	public void wrongPasswordFailsToConnect() {
		// A wrong password gives Connection Failed and no host call.
		String out = runArgs("", "127.0.0.1", "root", "wrong", "yes", "-g");
		assertTrue(out, out.endsWith("Connecting...\nConnection Failed\n"));
		assertEquals("", journal());
	}
}

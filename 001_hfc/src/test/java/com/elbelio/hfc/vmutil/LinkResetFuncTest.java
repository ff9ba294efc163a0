/*
 * Tests the link reset command. It prints the port's link settings and asks before applying them
 * unless force is given. It then calls ResetLink with those settings. The model is edited so
 * vmhba3's firmware has no link speed, which stops the command after the port header without a
 * prompt or a host call.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -reset against the sample host. */
public class LinkResetFuncTest extends HostTestSupport {

	private static final String SETTINGS = "vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n"
			+ "------------------------------------------------------------\n"
			+ "Connection Type               : Auto\n"
			+ "Link Speed                    : 8 Gbps\n"
			+ "Multiple PortID               : disable\n"
			+ "NPIV                          : enable\n";

	@BeforeClass
	public static void start() throws Exception {
		// vmhba3's firmware has no link speed set
		String model = sampleModel();
		// Only the first LinkSpeed line after firmware1 is cut out, and vmhba2 keeps its link
		// speed of 8.
		String linkSpeed = "  LinkSpeed string 8\n";
		int vmhba3LinkSpeed = model.indexOf(linkSpeed, model.indexOf("firmware1"));
		startHost(model.substring(0, vmhba3LinkSpeed) + model.substring(vmhba3LinkSpeed + linkSpeed.length()));
	}

	@Test
	public void resetWithTheSettingsShown() {
		assertTrue(run("-reset", "vmhba2", "force").endsWith(SETTINGS + "Succeeded.\n"));
		// The call carries the settings shown above, including link speed 8.
		assertEquals("HFC_PortControlService ResetLink DeviceNo=0 ConnType=0 MportID=0 LinkSpeed=8 Npiv=128\n", journal());
	}

	@Test
	public void promptAnsweredNoOrYes() {
		String prompt = "\nDo you execute Applying Link setting to the driver?(y/n) > ";
		// Answering n cancels after the settings and the prompt, with no host call.
		assertTrue(runWithInput("n\n", "-reset", "vmhba2").endsWith(SETTINGS + prompt + "Canceled.\n"));
		assertEquals("", journal());
		assertTrue(runWithInput("y\n", "-reset", "vmhba2").endsWith(SETTINGS + prompt + "\nSucceeded.\n"));
		assertEquals("HFC_PortControlService ResetLink DeviceNo=0 ConnType=0 MportID=0 LinkSpeed=8 Npiv=128\n", journal());
	}

	@Test
	public void unsetLinkSpeedStopsBeforeThePrompt() {
		// Operation Failed follows the header, with no prompt and nothing sent.
		assertTrue(run("-reset", "vmhba3").endsWith("vmhba3 (hfcldd1)  WWPN: 500008700060a0b1  [LinkUp]\n"
				+ "------------------------------------------------------------\nOperation Failed\n"));
		assertEquals("", journal());
	}

	@Test
	public void argumentErrors() {
		// all is refused, and a bare -reset names no port.
		assertEquals("This parameter cannot be specified for all.\n", run("-reset", "all"));
		assertEquals("No parameter specified.\n", run("-reset"));
	}
}

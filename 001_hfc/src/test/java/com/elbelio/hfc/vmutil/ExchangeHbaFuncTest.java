/*
 * Covers the WWPN exchange and delete command, both from arguments and through its interactive
 * prompts. Each run's printed text is compared, and then the journal shows that run's host calls.
 * The WWN setting list is read first, then the change is written with SetDriverParamDev or
 * DeleteAllDriverParam for the device number that owns the old WWPN.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -ex: WWPN settings exchanged and deleted on the sample host. */
public class ExchangeHbaFuncTest extends HostTestSupport {

	/**
	 * Tail shared by every successful change.
	 */
	private static final String REBOOT = "Succeeded.\nYou must reboot your host for the changes to take effect.\n";

	@BeforeClass
	public static void start() throws Exception {
		startHost(sampleModel());
	}

	@Test
	public void exchangeOldForNew() {
		// The new WWPN may carry a 0x prefix; the confirmation message prints it without the
		// prefix.
		assertTrue(run("-ex", "500008700060a0b0", "new", "0x50000870006000aa").endsWith("Connect OK\n"
				+ "Old WWPN:500008700060a0b0 setting value exchange for a New WWPN:50000870006000aa\n" + REBOOT));
		// The old WWPN ...a0b0 belongs to device 0, so the parameter key is hfcl0-wwpn and
		// DeviceNo is 0.
		assertEquals("HFC_PortControlService GetWwnSettingList\n"
				+ "HFC_PortControlService SetDriverParamDev Param={hfcl0-wwpn=0x50000870006000aa} DeviceNo=0\n", journal());
	}

	@Test
	public void exchangeChosenAtThePrompts() {
		// Piped answers: 2 picks the second listed WWPN, zz is refused as invalid characters and
		// asked again, then a valid new WWPN completes it; answers are not echoed, so each prompt
		// runs straight into the next output.
		String out = runWithInput("2\nzz\n50000870006000bb\n", "-ex");
		assertTrue(out, out.endsWith("Connect OK\n\nSelect old WWPN\n   1: WWPN:500008700060a0b0\n"
				+ "   2: WWPN:500008700060a0b1\n   0: Cancel\n\nEnter number(0, 1-2) > \nEnter new WWPN(q:Cancel) > "
				+ "\nInvalid input characters\n\nEnter new WWPN(q:Cancel) > "
				+ "Old WWPN:500008700060a0b1 setting value exchange for a New WWPN:50000870006000bb\n" + REBOOT));
		assertTrue(journal().endsWith(
				"HFC_PortControlService SetDriverParamDev Param={hfcl1-wwpn=0x50000870006000bb} DeviceNo=1\n"));
		// Answering 0 at the first prompt cancels before any change.
		assertTrue(runWithInput("0\n", "-ex").endsWith("Enter number(0, 1-2) > Canceled.\n"));
	}

	/**
	 * The timeout turns a prompt that keeps waiting at end of input into a failure instead of a
	 * hang.
	 */
	@Test(timeout = 20000)
	public void endOfInputAtEachPrompt() {
		String failed = "Failed to read input data.\n";
		assertTrue(runWithInput("1\n", "-ex").endsWith("Enter new WWPN(q:Cancel) > " + failed));
		// Delete without force asks for confirmation; empty input ends the run there, after the
		// setting list was read but before any delete call.
		assertTrue(runWithInput("", "-ex", "delete", "500008700060a0b1").endsWith("Do you execute it?(y/n) > " + failed));
		assertEquals("HFC_PortControlService GetWwnSettingList\n", journal());
		assertTrue(runWithInput("", "-ex").endsWith("Enter number(0, 1-2) > " + failed));
	}

	@Test
	public void deleteTheSettingsOfAWwpn() {
		assertTrue(run("-ex", "delete", "500008700060a0b1", "force").endsWith("Connect OK\n"
				+ "Old WWPN:500008700060a0b1 setting value deleted\n" + REBOOT));
		assertEquals("HFC_PortControlService GetWwnSettingList\n"
				+ "HFC_PortControlService DeleteAllDriverParam DeviceNo=1\n", journal());
	}

	@Test
	public void wwnErrors() {
		// Malformed WWNs, one too short and one with a sign, are refused before connecting, so the
		// output is the message alone.
		assertEquals("Invalid WWN format.\n", run("-ex", "1111"));
		assertEquals("Invalid WWN format.\n", run("-ex", "+00008700060a0b0", "new", "50000870006000aa"));
		// These two errors depend on the host's setting list and so come after Connect OK.
		assertTrue(run("-ex", "5000087000600099", "new", "50000870006000aa").endsWith("Connect OK\nSpecified WWN is not set.\n"));
		assertTrue(run("-ex", "500008700060a0b0", "new", "500008700060a0b1").endsWith(
				"Connect OK\nSpecified new WWN is already set.\n"));
	}
}

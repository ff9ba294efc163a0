/*
 * Runs the target commands -pd, -t and -scan against the sample host and checks their listings and
 * the TargetScan calls they journal. The setup's failing reply matches only DeviceNo=1 with All=0,
 * so scanning all ports and scanning vmhba2 still succeed.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -pd, -t and -scan against the sample host, whose vmhba3 scan is made to fail here. */
public class TargetFuncTest extends HostTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startHost("reply HFC_PortControlService TargetScan DeviceNo=1 All=0 returns uint32 1\n"
				+ "  ErrorMessage string Device busy\\n\n" + sampleModel());
	}

	@Test
	public void portDefinitionListsTargetsAndLus() {
		String out = run("-pd");
		// Each port lists its targets as target WWPN:LUN; a port without any prints No Target.
		assertTrue(out, out.endsWith("vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n"
				+ "------------------------------------------------------------\n"
				+ "Connected targets and Lus:\n  50060e8005123456:0026\n  50060e8005123456:0002\n"
				+ "------------------------------------------------------------\n"
				+ "vmhba3 (hfcldd1)  WWPN: 500008700060a0b1  [LinkUp]\n"
				+ "------------------------------------------------------------\n"
				+ "Connected targets and Lus:\n  No Target\n"));
	}

	@Test
	public void targetsListLusWithTheirSize() {
		String out = run("-t");
		// -t groups LUs under their target WWPN and adds vendor, model and size in MB.
		assertTrue(out, out.contains("[LinkUp]\n------------------------------------------------------------\n"
				+ "TargetWWPN: 50060e8005123456\n"
				+ "  LUN:0026 VENDOR:EXAMPLE  MODEL:DISK-1           SIZE:1024MB\n"
				+ "  LUN:0002 VENDOR:EXAMPLE  MODEL:DISK-2           SIZE:11719MB\n"));
		assertTrue(out, out.endsWith("vmhba3 (hfcldd1)  WWPN: 500008700060a0b1  [LinkUp]\n"
				+ "------------------------------------------------------------\n  No Target\n"));
	}

	@Test
	public void scanAllAndOnePort() {
		String out = run("-scan", "all");
		assertTrue(out, out.endsWith("Succeeded.\n"));
		// all sends a single TargetScan on device 0 with All=1 rather than one call per port.
		assertEquals("HFC_PortControlService TargetScan DeviceNo=0 All=1\n", journal());
		out = run("-scan", "vmhba2");
		assertTrue(out, out.endsWith("Succeeded.\n"));
		assertEquals("HFC_PortControlService TargetScan DeviceNo=0 All=0\n", journal());
	}

	@Test
	public void scanErrors() {
		String out = run("-scan", "vmhba3");
		// A failed scan prints the reply's ErrorMessage in parentheses after Failed.
		assertTrue(out, out.endsWith("Failed.(Device busy)\n"));
		// A bare vmhba with no number is rejected before connecting.
		assertEquals("Invalid parameter.\n", run("-scan", "vmhba"));
		out = run("-scan", "vmhba9");
		assertTrue(out, out.endsWith("Connect OK\nSpecified vmhba does not exist.\n"));
		assertEquals("", journal());
	}
}

/*
 * Covers isolation: the error monitoring status, switching the service on and off, isolation
 * parameters, and forcing a port into isolation and back. A reply line placed before the sample
 * model makes StopIsolate return 1 with one error message per driver instance, so off prints those
 * messages and then Failed. Status display makes no journaled call. Each change tested shows its
 * host method and arguments.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -is, -is -p and -is -i against the sample host, whose StopIsolate is made to fail here. */
public class IsolateFuncTest extends HostTestSupport {

	/**
	 * Block printed for vmhba2 under both the all-port and the one-port status.
	 */
	private static final String PORT2_BLOCK = "vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n"
			+ "------------------------------------------------------------\n"
			+ "  Linkdown Error(S)  Limit:15    Count:1    \n"
			+ "  Interface Error    Limit:100   Count:2    \n"
			+ "  TimeOut Error      Limit:200   Count:3    \n"
			+ "  TimeOutReset Error enable (Error occurred) \n"
			+ "  Abort Total Timeout: 30 sec\n"
			+ "  Reset Total Timeout: 40 sec\n\n";

	@BeforeClass
	public static void start() throws Exception {
		// Prepended so StopIsolate fails, with the rest of the sample model unchanged.
		startHost("reply HFC_PortControlService StopIsolate returns uint32 1\n"
				+ "  ErrorMessage string[] hfcldd0: Already in isolate status=3\n"
				+ "  ErrorMessage string[] hfcldd1: stop failed\n" + sampleModel());
	}

	@Test
	public void statusOfAllPortsAndOfOne() {
		// Without a port, the service state and each instance's support line come before the port
		// blocks.
		String out = run("-is");
		assertTrue(out, out.contains("Error Monitoring Service : on\nHBA port status\n"
				+ "   hfcldd0  : F/W support (running)\n   hfcldd1  : F/W support (running)\n"
				+ "------------------------------------------------------------\n" + PORT2_BLOCK
				+ "------------------------------------------------------------\n"
				+ "vmhba3 (hfcldd1)  WWPN: 500008700060a0b1  [LinkUp]\n"));
		out = run("-is", "vmhba2");
		assertTrue(out, out.endsWith("\n------------------------------------------------------------\n" + PORT2_BLOCK));
		// With a port named, the service summary is left out.
		assertFalse(out, out.contains("Error Monitoring Service"));
		// Status is shown with no journaled host call.
		assertEquals("", journal());
	}

	@Test
	public void serviceOnAndFailingOff() {
		assertTrue(run("-is", "on", "force").endsWith("\nSucceeded.\n"));
		assertEquals("HFC_PortControlService StartIsolate\n", journal());
		assertTrue(run("-is", "off", "force").endsWith(
				"\nhfcldd0: Already in isolate status=3\nhfcldd1: stop failed\n\nFailed.\n"));
		assertEquals("HFC_PortControlService StopIsolate\n", journal());
	}

	@Test
	public void isolationParameters() {
		String out = run("-is", "-p", "vmhba2");
		// Each line shows the current value followed by a second value in parentheses, or - when
		// there is none.
		assertTrue(out, out.endsWith("------------------------------------------------------------\n"
				+ "Linkdown(S) Limit             : 15 (12)\n"
				+ "Interface Error Limit         : 100 (-)\n"
				+ "Time-Out Error Limit          : 200 (-)\n"
				+ "Time-Out Reset Error          : enable (enable)\n"
				+ "HBA Isol Cmd                  : off (on)\n"
				+ "Abort Total Timeout           : 30 sec (-)\n"
				+ "Reset Total Timeout           : 40 sec (-)\n"));

		out = run("-is", "-p", "vmhba2", "ld", "10");
		// A parameter change is written with SetDriverParamDev, including the port's WWPN entry,
		// then applied with ChangeDriverParam; each step prints Succeeded.
		assertTrue(out, out.endsWith("Connect OK\nSucceeded.\nApplying parameters setting to the driver....\nSucceeded.\n"));
		assertEquals("HFC_PortControlService SetDriverParamDev"
				+ " Param={hfc0_ld_err_limit_s=10,hfcl0-wwpn=0x500008700060a0b0} DeviceNo=0\n"
				+ "HFC_PortControlService ChangeDriverParam DeviceNo=0 Mode={13} Opr={1} Val={10}\n", journal());
	}

	@Test
	public void isolateAndRecoverAPort() {
		assertTrue(run("-is", "-i", "vmhba2", "force").endsWith("\nSucceeded.\n"));
		assertEquals("HFC_PortControlService ForceIsolate DeviceNo=0\n", journal());
		// clear turns the forced isolation into a RecoverIsolate call on the same device.
		assertTrue(run("-is", "-i", "vmhba2", "clear", "force").endsWith("\nSucceeded.\n"));
		assertEquals("HFC_PortControlService RecoverIsolate DeviceNo=0\n", journal());
	}

	@Test
	public void argumentErrors() {
		// foo is neither a port nor on or off; with -i, anything other than clear before force, or
		// anything after force, is a syntax error.
		assertEquals("Invalid parameter.\n", run("-is", "foo"));
		assertEquals("Invalid parameter.\n", run("-is", "-i", "vmhba2", "foo", "bar"));
		assertEquals("Invalid parameter.\n", run("-is", "-i", "vmhba2", "force", "bar"));
		// isol cannot be set for all, only for one port.
		assertEquals("This parameter cannot be specified for all.\n", run("-is", "-p", "all", "isol", "on"));
	}
}

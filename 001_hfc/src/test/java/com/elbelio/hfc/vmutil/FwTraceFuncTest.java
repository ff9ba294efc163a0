/*
 * Tests the firmware trace command: setting and showing the trace mode, and dumping chip trace per
 * core. The model is edited so vmhba3's DeviceID reads 12299 instead of 12400. vmhba3 then reports
 * Not applicable device while vmhba2 works. The journal shows each call made, and the not
 * applicable port adds none.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -fw against the sample host, with vmhba3 on a package of another device (0x300b) here. */
public class FwTraceFuncTest extends HostTestSupport {

	private static final String DASHES = "------------------------------------------------------------\n";

	@BeforeClass
	public static void start() throws Exception {
		startHost(sampleModel().replace("  BusDevFunc string 0b:00:1\n  DeviceID uint32 12400\n",
				"  BusDevFunc string 0b:00:1\n  DeviceID uint32 12299\n"));
	}

	@Test
	public void setTheTraceModeOfOnePort() {
		// 0x1f is sent as TraceMode=31 and shown back as four hex digits, 0x001f.
		assertTrue(run("-fw", "vmhba2", "set", "0x1f").endsWith(DASHES
				+ "vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n" + DASHES + "FW Trace Mode: 0x001f\n\nSucceeded.\n"));
		assertEquals("HFC_PortControlService SetTraceMode DeviceNo=0 TraceMode=31\n", journal());
	}

	@Test
	public void displayTheTraceModeOfEachPort() {
		// set with no value only displays; vmhba3 prints Not applicable device and is not queried,
		// so the journal has a single GetTraceMode.
		assertTrue(run("-fw", "all", "set").endsWith("Connect OK\n" + DASHES
				+ "vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n" + DASHES + "FW Trace Mode: 0x001f\n\n" + DASHES
				+ "vmhba3 (hfcldd1)  WWPN: 500008700060a0b1  [LinkUp]\n" + DASHES + "Not applicable device.\n\n"));
		assertEquals("HFC_PortControlService GetTraceMode DeviceNo=0\n", journal());
	}

	@Test
	public void loadChipTraceOfEachCore() {
		// chtrc dumps each of cores 0 to 3: the trace mode, the segment and frame pointers, then
		// 16 bytes per line.
		String out = run("-fw", "vmhba2", "chtrc");
		assertTrue(out, out.contains(DASHES + "CoreNo: 0\nFW Trace Mode: 0x001f\n--- pointer info ---\n"
				+ "seg(0):sp=0000,ep=0fff,ctl=01,cp=0100\nseg(1):sp=1000,ep=1fff,ctl=00,cp=1000\n"
				+ "seg(2):sp=2000,ep=2fff,ctl=00,cp=2000\nseg(3):sp=3000,ep=3fff,ctl=00,cp=3000\n"
				+ "frame :sp=4000,ep=7fff,ctl=02,cp=4100\n"
				+ "00000 : 00010203 04050607 08090a0b 0c0d0e0f\n00010 : 10111213 14151617 18191a1b 1c1d1e1f\n"));
		// The last line at 07ff0 holds bytes up to 0x7fff, so each core dumps 0x8000 bytes.
		assertTrue(out, out.endsWith("07ff0 : f0f1f2f3 f4f5f6f7 f8f9fafb fcfdfeff\n\n\n"));
		for (int core = 0; core < 4; core++) {
			assertTrue(out, out.contains("\nCoreNo: " + core + "\n"));
		}
		// Splitting on the offset prefix gives one piece more than the matches, and limit -1 keeps
		// the trailing piece; 2048 lines of 16 bytes is 0x8000 bytes per core.
		assertEquals(4 * 2048, out.split("\n[0-9a-f]{5} : ", -1).length - 1);
		// Each core costs two calls in core order: the trace, then the mode.
		assertEquals("HFC_PortControlService GetLdChTrace DeviceNo=0 CoreNo=0\nHFC_PortControlService GetTraceMode DeviceNo=0\n"
				+ "HFC_PortControlService GetLdChTrace DeviceNo=0 CoreNo=1\nHFC_PortControlService GetTraceMode DeviceNo=0\n"
				+ "HFC_PortControlService GetLdChTrace DeviceNo=0 CoreNo=2\nHFC_PortControlService GetTraceMode DeviceNo=0\n"
				+ "HFC_PortControlService GetLdChTrace DeviceNo=0 CoreNo=3\nHFC_PortControlService GetTraceMode DeviceNo=0\n",
				journal());
	}

	@Test
	public void traceModeOutOfRange() {
		// The value 10000 is rejected as out of range.
		assertEquals("Invalid parameter. The value is out of range.\n", run("-fw", "vmhba2", "set", "10000"));
	}
}

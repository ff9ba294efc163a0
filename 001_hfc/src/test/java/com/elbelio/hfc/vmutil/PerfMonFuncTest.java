/*
 * Runs the -pm performance monitor command against the sample host and checks both the printed
 * tables and the service calls it makes. Most expected values are sums or ratios of the per-core
 * counters that the diag test prints raw. Any change to the model's counters therefore means
 * recomputing the totals below. The output checks use endsWith or contains, so they ignore
 * whatever comes before the port banner.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -pm against the sample host: vmhba2 has 4 cores, counters per core and three packets. */
public class PerfMonFuncTest extends HostTestSupport {

	/**
	 * Port banner framed by two 60-dash lines; every vmhba2 table below starts with it.
	 */
	private static final String HEADER = "------------------------------------------------------------\n"
			+ "vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n"
			+ "------------------------------------------------------------\n";

	/**
	 * Built from the three packets of the pkt test at a 2.4 GHz clock. Packet 0 sends after 2400
	 * ticks, which is 1 usec, and packet 2 after 7200 ticks, which is 3 usec, hence TXMax 3 and
	 * TXMin 1; RSPMax 30 is packet 2's 72000 ticks. RD/IOPS 10000 is 1000+2000+3000+4000 from the
	 * read IOPS row. RD-Data 4608 is 4096+512 from the two READ(10) packets, and RspMax RD-Cmd
	 * names the 512-byte read, the one with the 30 usec response.
	 */
	private static final String LATENCY = "Entry                              \n"
			+ "TXMax[usec]   3.00                 \nTXMin[usec]   1.00                 \n"
			+ "TXAvg[usec]   2.00                 \nTXCnt         3                    \n"
			+ "RSPMax[usec]  30.00                \nRSPMin[usec]  10.00                \n"
			+ "RSPAvg[usec]  20.00                \nRSPCnt        3                    \n"
			+ "RXMax[usec]   4.00                 \nRXMin[usec]   2.00                 \n"
			+ "RXAvg[usec]   3.00                 \nRXCnt         3                    \n"
			+ "RD/IOPS       10000                \nWR/IOPS       1000                 \n"
			+ "RDCnt         2                    \nWRCnt         1                    \n"
			+ "RD-Data       4608                 \nWR-Data       8192                 \n"
			+ "CPU Freq: 2400000000 Hz                     \n"
			+ "RspMax RD-Cmd: OpeCode[0x28] I/O Size[512]                     \n"
			+ "RspMax WR-Cmd: OpeCode[0x2a] I/O Size[8192]                     \n\n";

	@BeforeClass
	public static void start() throws Exception {
		// vmhba3's counters are short: one value where each core needs one
		startHost("reply HFC_PortControlService GetPerfCountInfo DeviceNo=1 returns uint32 0\n"
				+ "  wr_exec_cnt string[] 100\n\n" + sampleModel());
	}

	@Test
	public void shortCountersFailAndTheSessionIsStillEnded() {
		// The failure line follows the connect line directly, so none of the port's table is
		// printed; an openSessions of 0 shows the session was closed on that failure path too.
		assertTrue(run("-pm", "vmhba3", "count").endsWith("Connect OK\nOperation Failed\n"));
		assertEquals(0, host.openSessions());
	}

	@Test
	public void countSumsTheCoresOrShowsEach() {
		String out = run("-pm", "vmhba2", "count");
		// Totals over the four cores of the diag rows: WRCnt 10000 is 1000+2000+3000+4000 and Int
		// 5000 is 500+1000+1500+2000. Cmnd/IntAvg 4.40 is (10000+12000)/5000, and Cmnd/Int 16 is
		// the largest of the per-core last column, 8, 16, 4 and 12.
		assertTrue(out, out.endsWith(HEADER + "Entry                              \n"
				+ "WRCnt         10000                \nRDCnt         12000                \n"
				+ "WR-Data       40960000             \nRD-Data       49152000             \n"
				+ "Int           5000                 \nCmnd/Int      16                   \n"
				+ "Cmnd/IntAvg   4.40                 \nBusyResp      5                    \n"
				+ "HBABusy       3                    \nTXQBusy       1                    \n"
				+ "SGLBusy       2                    \nDMABusy       4                    \n"
				+ "IOEr          1                    \nloSyn         3                    \n"
				+ "loSig         4                    \nNOS           1                    \n"
				+ "LinkEr        2                    \nCRCEr         5                    \n\n"));
		// A single GetPerfCountInfo call for vport 0, with no wait, feeds all four cores' values.
		assertEquals("HFC_PortControlService GetPerfCountInfo DeviceNo=0 vportNo=0 sleepSec=0\n", journal());

		out = run("-pm", "vmhba2", "count", "core");
		assertTrue(out, out.contains(HEADER
				+ "Entry         core0                core1                core2                core3                \n"
				+ "WRCnt         1000                 2000                 3000                 4000                 \n"));
		// Per core the average is commands over interrupts: core0 is (1000+1500)/500 = 5.00 and
		// core3 is (4000+4500)/2000 = 4.25.
		assertTrue(out, out.contains("Cmnd/IntAvg   5.00                 4.50                 4.33                 4.25"));
		// The link error counters print as dashes per core, although the summed table shows them,
		// loSyn 3 there.
		assertTrue(out, out.contains("loSyn         -                    -                    -                    -"));
	}

	@Test
	public void countForEachVirtualPort() {
		String out = run("-pm", "vmhba2", "count", "vport", "all");
		// Each vport from 0 to 2 is expected to show the same 10000 total, and the journal holds
		// one call per vport in ascending order.
		for (int vport = 0; vport <= 2; vport++) {
			assertTrue(out, out.contains("vport" + vport + "  WRCnt         10000                \n"));
		}
		assertEquals("HFC_PortControlService GetPerfCountInfo DeviceNo=0 vportNo=0 sleepSec=0\n"
				+ "HFC_PortControlService GetPerfCountInfo DeviceNo=0 vportNo=1 sleepSec=0\n"
				+ "HFC_PortControlService GetPerfCountInfo DeviceNo=0 vportNo=2 sleepSec=0\n", journal());
	}

	@Test
	public void ioSizeBuckets() {
		String out = run("-pm", "vmhba2", "io");
		// Each bucket sums one diag column over the cores: RD-512B 110 is 11+22+33+44 and WR-512B
		// 100 is 10+20+30+40.
		assertTrue(out, out.endsWith(HEADER + "Entry                              \n"
				+ "RD-512B       110                  \nRD-2KB        220                  \n"
				+ "RD-4KB        330                  \nRD-16KB       440                  \n"
				+ "RD-32KB       550                  \nRD-Over       660                  \n"
				+ "WR-512B       100                  \nWR-2KB        200                  \n"
				+ "WR-4KB        300                  \nWR-16KB       400                  \n"
				+ "WR-32KB       500                  \nWR-Over       600                  \n\n"));
	}

	@Test
	public void diagDumpsTheRawCounters() {
		String out = run("-pm", "vmhba2", "diag");
		// The raw dump sits between the __IOCNT_SRT and __IOCNT_END markers: a header of counter
		// names, then one comma-separated row per core.
		assertTrue(out, out.contains("\n__IOCNT_SRT\nwr_exec_cnt,rd_exec_cnt,wr_cnt,rd_cnt,wr_end_cnt[0],"));
		assertTrue(out, out.endsWith(",max_cmd_num_int,\n"
				+ "100,150,1000,1500,10,20,30,40,50,60,11,22,33,44,55,66,0,500,4096000,6144000,3000,30000,3500,35000,"
				+ "0,1,2,3,4,0,5,0,0,0,3,0,0,8\n"
				+ "200,250,2000,2500,20,40,60,80,100,120,22,44,66,88,110,132,1,1000,8192000,10240000,4000,40000,4500,"
				+ "45000,0,0,0,0,0,0,0,0,0,0,0,4,0,16\n"
				+ "300,350,3000,3500,30,60,90,120,150,180,33,66,99,132,165,198,0,1500,12288000,14336000,5000,50000,5500,"
				+ "55000,0,0,0,0,0,0,0,0,1,0,0,0,5,4\n"
				+ "400,450,4000,4500,40,80,120,160,200,240,44,88,132,176,220,264,0,2000,16384000,18432000,6000,60000,6500,"
				+ "65000,0,0,0,0,0,0,0,0,0,2,0,0,0,12\n__IOCNT_END\n"));
	}

	@Test
	public void latencyFromThePacketsAndTheClock() {
		assertTrue(run("-pm", "vmhba2", "latency").endsWith("Connect OK\n" + HEADER + LATENCY));
		// Two GetIOPS calls bracket the latency call, Opr=0 before it and Opr=1 after it.
		assertEquals("HFC_PortControlService GetIOPS DeviceNo=0 vportNo=0 Opr=0\n"
				+ "HFC_PortControlService GetPerfLatencyInfo DeviceNo=0 vportNo=0\n"
				+ "HFC_PortControlService GetIOPS DeviceNo=0 vportNo=0 Opr=1\n", journal());
	}

	@Test
	public void pktDumpsEachPacketBeforeTheLatency() {
		String out = run("-pm", "vmhba2", "pkt");
		// Before the packet dump, the two IOPS rows list one value per core; their sums give the
		// RD/IOPS and WR/IOPS lines of the latency table.
		assertTrue(out, out.contains("Connect OK\n[RD IOPS]\n"
				+ "            1000             2000             3000             4000 \n[WR IOPS]\n"
				+ "             100              200              300              400 \n__PKT_SRT\ndevice,PktIndex,"));
		// Packet 0: 1002400-1000000 = 2400 ticks at 2400000000 Hz gives 1.0000 usec. Likewise
		// 24000 ticks gives 10.0000 and 4800 gives 2.0000, the three latencies of this read.
		assertTrue(out, out.contains(",core_no,\n"
				+ "vmhba2,0,1000000,1002400,1026400,1031200,-1,     0.0000,0,0,0,0,2400000000,2400,     1.0000,7,24000,"
				+ "    10.0000,76,4800,     2.0000,15,31200,READ(10)(0x28),2,4096,1,0,\n"));
		assertTrue(out, out.endsWith("WRITE(10)(0x2A),1,8192,1,1,\n"
				+ "vmhba2,2,3000000,3007200,3079200,3088800,-1,     0.0000,2,2,2,2,2400000000,7200,     3.0000,8,72000,"
				+ "    30.0000,81,9600,     4.0000,10,88800,READ(10)(0x28),2,512,1,2,\n__PKT_END\n" + HEADER + LATENCY));
	}

	@Test
	public void clearTheCounters() {
		// With force, the expected output has no confirmation prompt between Connect OK and
		// Succeeded.
		assertTrue(run("-pm", "vmhba2", "count", "clear", "force").endsWith("Connect OK\nSucceeded.\n"));
		assertEquals("HFC_PortControlService ClearPerfCountInfo DeviceNo=0\n", journal());
	}

	@Test
	public void argumentErrors() {
		// Both errors come without a Connect OK line, so they are caught before connecting, and
		// the empty journal shows no service call was made.
		assertEquals("This parameter cannot be specified for all.\n", run("-pm", "all", "count"));
		assertEquals("Invalid parameter.\n", run("-pm", "vmhba2", "latency", "persec"));
		assertEquals("", journal());
	}
}

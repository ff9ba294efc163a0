/*
 * Runs the performance-monitor subcommands against one port: checkParam parses the arguments, then
 * execCommand opens a web-service connection and a CIM client, builds the port information
 * controller and dispatches on the subcommand. The diag, count and io subcommands read per-core
 * diagnostic counters for each selected vport and then either clear them or print them, as a raw
 * CSV block or as aggregated tables. The pkt and latency subcommands start IOPS sampling, read
 * per-packet timestamps and print raw rows, latency statistics or both. Three inner holder classes
 * turn the CIM records into per-core and port-wide totals and print through PrintPerfFormat via a
 * shared PerfFormat row, using the static display lists for row order and the format maps for how
 * each value is printed.
 */
package com.elbelio.hfc.vmutil;

import static com.elbelio.hfc.vmutil.HFCVMUtilPerfMonFunc.FormatType.*;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;
import com.elbelio.hfc.vmutil.HFCVMUtilCmdPerfMonFunc.SubCommandPerf;
import com.elbelio.hfc.vmutil.HFCVMUtil_CimDefine.CimIOPS;
import com.elbelio.hfc.vmutil.HFCVMUtil_CimDefine.CimPerfDiag;
import com.elbelio.hfc.vmutil.HFCVMUtil_CimDefine.CimPerfPacket;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Callers must call checkParam before execCommand, because the execution path reads paramInfo,
 * which only checkParam assigns.
 */
class HFCVMUtilPerfMonFunc implements HFCVMUtilFunc
{
	/**
	 * Parsed command options; stays null until checkParam runs, and the execution path and all
	 * inner classes read it for the subcommand, target vmhba, vport list, core flag and perSec.
	 */
	private HFCVMUtilCmdPerfMonFunc paramInfo = null;
	/**
	 * Per-run port information controller, created in execPerformanceMonitor from the CIM client;
	 * the inner info classes use it to get the core count and bus/device/function numbers for
	 * core-number conversion.
	 */
	private HFCVMUtil_InfoControl infoCtrl = null;
	/**
	 * Row order of the count table; each name must also be a key in countFormatTypeMap and be
	 * answered by PerfCountInfo.getValue, because all three lookups use the exact same string.
	 */
	public static final List<String> countDisplayList;
	public static final Map<String, FormatType> countFormatTypeMap;
	public static final List<String> ioDisplayList;
	public static final Map<String, FormatType> ioFormatTypeMap;
	public static final List<String> latencyDisplayList;
	public static final Map<String, FormatType> latencyFormatTypeMap;

	static{
		// display list for PerfCount
		List<String> list = new ArrayList<String>();
		// The first row, "Entry", becomes the header row: its values are core numbers, printed as
		// coreN labels.
		list.add("Entry");//core#
		list.add("WRCnt");
		list.add("RDCnt");
		list.add("WR-Data");
		list.add("RD-Data");
		list.add("Int");
		list.add("Cmnd/Int");
		list.add("Cmnd/IntAvg");
		list.add("BusyResp");
		list.add("HBABusy");
		list.add("TXQBusy");
		list.add("SGLBusy");
		list.add("DMABusy");
		list.add("IOEr");
		list.add("loSyn");
		list.add("loSig");
		list.add("NOS");
		list.add("LinkEr");
		list.add("CRCEr");
		// Wrapped unmodifiable so the shared static row order cannot change at run time.
		countDisplayList = Collections.unmodifiableList(list);

		// Format type map for PerfCount
		Map<String, FormatType> map = new HashMap<String, FormatType>();
		map.put("Entry", PERF_TYPE_ENTRY);			// core#
		map.put("WRCnt", PERF_TYPE_LLU);
		map.put("RDCnt", PERF_TYPE_LLU);
		map.put("WR-Data", PERF_TYPE_LLU);
		map.put("RD-Data", PERF_TYPE_LLU);
		map.put("Int", PERF_TYPE_LLU);
		map.put("Cmnd/Int", PERF_TYPE_LLU);
		// Cmnd/IntAvg is the only count row printed with two decimals, because getValue returns a
		// rounded quotient for it rather than a whole counter.
		map.put("Cmnd/IntAvg", PERF_TYPE_FLW);
		map.put("BusyResp", PERF_TYPE_LLU);
		map.put("HBABusy", PERF_TYPE_LLU);
		map.put("TXQBusy", PERF_TYPE_LLU);
		map.put("SGLBusy", PERF_TYPE_LLU);
		map.put("DMABusy", PERF_TYPE_LLU);
		map.put("IOEr", PERF_TYPE_LLU);
		map.put("loSyn", PERF_TYPE_LLU);
		map.put("loSig", PERF_TYPE_LLU);
		map.put("NOS", PERF_TYPE_LLU);
		map.put("LinkEr", PERF_TYPE_LLU);
		map.put("CRCEr", PERF_TYPE_LLU);
		// Keys must match countDisplayList exactly; a missing key gives a null format type for
		// that row.
		countFormatTypeMap = Collections.unmodifiableMap( map );

		// display list for PerfIo
		List<String> list_io = new ArrayList<String>();
		// Row order of the io table; each RD/WR size row maps to one of the six
		// rd_end_cnt/wr_end_cnt counters in PerfIoInfo.getValue.
		list_io.add("Entry");//core#
		list_io.add("RD-512B");
		list_io.add("RD-2KB");
		list_io.add("RD-4KB");
		list_io.add("RD-16KB");
		list_io.add("RD-32KB");
		list_io.add("RD-Over");
		list_io.add("WR-512B");
		list_io.add("WR-2KB");
		list_io.add("WR-4KB");
		list_io.add("WR-16KB");
		list_io.add("WR-32KB");
		list_io.add("WR-Over");
		ioDisplayList = Collections.unmodifiableList(list_io);

		// Format type map for PerfIo
		Map<String, FormatType> map_io = new HashMap<String, FormatType>();
		map_io.put("Entry", PERF_TYPE_ENTRY);// core#
		map_io.put("RD-512B", PERF_TYPE_LLU);
		map_io.put("RD-2KB", PERF_TYPE_LLU);
		map_io.put("RD-4KB", PERF_TYPE_LLU);
		map_io.put("RD-16KB", PERF_TYPE_LLU);
		map_io.put("RD-32KB", PERF_TYPE_LLU);
		map_io.put("RD-Over", PERF_TYPE_LLU);
		map_io.put("WR-512B", PERF_TYPE_LLU);
		map_io.put("WR-2KB", PERF_TYPE_LLU);
		map_io.put("WR-4KB", PERF_TYPE_LLU);
		map_io.put("WR-16KB", PERF_TYPE_LLU);
		map_io.put("WR-32KB", PERF_TYPE_LLU);
		map_io.put("WR-Over", PERF_TYPE_LLU);
		ioFormatTypeMap = Collections.unmodifiableMap( map_io );

		// display list for Latency
		List<String> list_lt = new ArrayList<String>();
		// Row order of the latency table; the usec rows are tick intervals divided by the clock
		// speed, and the last three rows carry their data in the row label, not in the value
		// cells.
		list_lt.add("Entry");//core#
		list_lt.add("TXMax[usec]");
		list_lt.add("TXMin[usec]");
		list_lt.add("TXAvg[usec]");
		list_lt.add("TXCnt");
		list_lt.add("RSPMax[usec]");
		list_lt.add("RSPMin[usec]");
		list_lt.add("RSPAvg[usec]");
		list_lt.add("RSPCnt");
		list_lt.add("RXMax[usec]");
		list_lt.add("RXMin[usec]");
		list_lt.add("RXAvg[usec]");
		list_lt.add("RXCnt");
		list_lt.add("RD/IOPS");
		list_lt.add("WR/IOPS");
		list_lt.add("RDCnt");
		list_lt.add("WRCnt");
		list_lt.add("RD-Data");
		list_lt.add("WR-Data");
		list_lt.add("CPU Freq");
		list_lt.add("RspMax RD-Cmd");
		list_lt.add("RspMax WR-Cmd");
		latencyDisplayList = Collections.unmodifiableList(list_lt);

		// Format type map for Latency
		Map<String, FormatType> map_lt = new HashMap<String, FormatType>();
		map_lt.put("Entry", PERF_TYPE_ENTRY);// core#
		map_lt.put("TXMax[usec]", PERF_TYPE_TIME);
		map_lt.put("TXMin[usec]", PERF_TYPE_TIME);
		map_lt.put("TXAvg[usec]", PERF_TYPE_TIME);
		map_lt.put("TXCnt", PERF_TYPE_LLU);
		map_lt.put("RSPMax[usec]", PERF_TYPE_TIME);
		map_lt.put("RSPMin[usec]", PERF_TYPE_TIME);
		map_lt.put("RSPAvg[usec]", PERF_TYPE_TIME);
		map_lt.put("RSPCnt", PERF_TYPE_LLU);
		map_lt.put("RXMax[usec]", PERF_TYPE_TIME);
		map_lt.put("RXMin[usec]", PERF_TYPE_TIME);
		map_lt.put("RXAvg[usec]", PERF_TYPE_TIME);
		map_lt.put("RXCnt", PERF_TYPE_LLU);
		map_lt.put("RD/IOPS", PERF_TYPE_LLU);
		map_lt.put("WR/IOPS", PERF_TYPE_LLU);
		map_lt.put("RDCnt", PERF_TYPE_LLU);
		map_lt.put("WRCnt", PERF_TYPE_LLU);
		map_lt.put("RD-Data", PERF_TYPE_LLU);
		map_lt.put("WR-Data", PERF_TYPE_LLU);
		// These three special types print empty value cells in PrintPerfFormat;
		// PerfLatencyInfo.displayInfo moves their data into the entry name instead.
		map_lt.put("CPU Freq", PERF_TYPE_LATENCY_CPUFREQ);
		map_lt.put("RspMax RD-Cmd", PERF_TYPE_LATENCY_RSPMAX_RD);
		map_lt.put("RspMax WR-Cmd", PERF_TYPE_LATENCY_RSPMAX_WR);
		latencyFormatTypeMap = Collections.unmodifiableMap( map_lt );
	}

	/**
	 * Created fresh by each execCommand and released in its finally block, together with
	 * cimClient.
	 */
	private HFCWSAPIWrapper wsApi;
	private HFCCimClientWrapper cimClient;
	private HFCVMUtilCom vmutilCom;
	private Logger logger;

	/**
	 * Only fetches the shared logger and the HFCVMUtilCom singleton; no connection is opened until
	 * execCommand.
	 */
	public HFCVMUtilPerfMonFunc(){
		logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		this.vmutilCom = HFCVMUtilCom.getInstance();
	}

	@Override
	public void checkParam(String[] args, int paramIndex) throws HFCVMUtilInvalidArgException{
		logger.finest("start");
		this.paramInfo = new HFCVMUtilCmdPerfMonFunc(args, paramIndex);
		this.paramInfo.createParamInfo();
		logger.finest("end");
	}

	@Override
	public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert) throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException{
		logger.finest("start");

		HFCVMUtilCom.printTime();

		//API instance create
		wsApi = new HFCWSAPIWrapper();
		// Connect sits outside the try, so if it throws, no CIM client is created and DisConnect
		// is not called.
		wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);

		//CIM Client instance create
		try {
			cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

			try{
				// Only HFCVMUtilException and HFCCimClientException from the monitor are passed,
				// with both connections, to doErrEndProc; anything else propagates after the
				// finally block has run.
				execPerformanceMonitor();
			} catch(HFCVMUtilException e){
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			} catch(HFCCimClientException e){
				vmutilCom.doErrEndProc(wsApi, cimClient, e);
			}
		} finally {
			// The null check covers a failing HFCCimClientWrapper constructor, in which case
			// finally still disconnects the web-service API.
			if (cimClient != null) cimClient.close();
			wsApi.DisConnect();
		}
		logger.finest("end");
	}

	/**
	 * Builds infoCtrl, finishes option checks and routes to clear, diag/count/io display or
	 * packet/latency display by subcommand.
	 */
	private void execPerformanceMonitor() throws HFCVMUtilException, HFCCimClientException{
		logger.finest("start");
		this.infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);
		// Must follow createInstance because the second-phase check is given the freshly built
		// infoCtrl.
		this.paramInfo.checkOptionsSecond(this.infoCtrl);

		switch (this.paramInfo.getSubCmdPerf()) {
			case DIAG:
			case COUNT:
			case IO:
			    // The clear flag only matters for DIAG, COUNT and IO; PKT and LATENCY always go to
			    // the display path.
			    if(this.paramInfo.getClearFlg()){
					clearPerfDiagInfo();
				}else{
					displayPerfDiagInfo();
				}
				break;
			case PKT:
			case LATENCY:
				displayPerfPktInfo();
				break;
			default:
				break;
		}

		logger.finest("end");
	}

	/**
	 * Unless forced, asks for confirmation first; declining returns with no clear call and no
	 * "Succeeded." line.
	 */
	private void clearPerfDiagInfo() throws HFCCimClientException, HFCVMUtilException{
		logger.finest("start");

		if (this.paramInfo.getForce() == false) {
			if (this.vmutilCom.confirmExecute("Do you execute it?") == false) {
				return ;
			}
		}

		// COUNT clears the count counters and IO clears the io counters of the target vmhba port.
		switch (this.paramInfo.getSubCmdPerf()) {
			case COUNT:
				this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).clearPerfCountInfo();
				break;
			case IO:
				this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).clearPerfIoInfo();
				break;
		}

		System.out.println ("Succeeded.");
		logger.finest("end");
	}

	/**
	 * For each vport in the option list, reads the per-core diagnostic records once and hands them
	 * to the display that matches the subcommand.
	 */
	private void displayPerfDiagInfo() throws HFCCimClientException, HFCVMUtilException {
		logger.finest("start");

		// True only for the first vport, so the port instance header is printed once above all
		// vport blocks.
		boolean dspDev = true;

		List<Integer> vportList = paramInfo.getVportNoList();
		for(Integer vport : vportList) {
			// perSec is passed through to the controller together with the vport number; the same
			// list feeds diag, count or io display.
			List<CimPerfDiag> diagInfoList = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getPerfDiagInfo(vport, this.paramInfo.perSec);
			if(paramInfo.getSubCmdPerf() == SubCommandPerf.DIAG) {
				displayDiag(diagInfoList);
			}
			if (this.paramInfo.getSubCmdPerf() == SubCommandPerf.COUNT) {
				PerfCountInfo perfCountInfo = new PerfCountInfo(this.paramInfo.getTargetVmhbaNo(), vport, diagInfoList );
				displayCount(perfCountInfo, dspDev);
			}else if (paramInfo.getSubCmdPerf() == SubCommandPerf.IO) {
				PerfIoInfo perfIoInfo = new PerfIoInfo(this.paramInfo.getTargetVmhbaNo(), vport, diagInfoList );
				displayIo(perfIoInfo, dspDev);
			}
			// Cleared after the first iteration so later vports print only their tables.
			dspDev = false;
		}

		logger.finest("end");
	}

	/**
	 * Prints the optional port header, then one line per name in countDisplayList, then a blank
	 * line.
	 */
	private void displayCount(PerfCountInfo perfCountInfo, boolean dspDev)throws HFCCimClientException, HFCVMUtilOperationException {
		logger.finest("start");

		if(dspDev) {
			this.vmutilCom.displayInstanceInfo(this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getCimCtrl().getFCPortIns());
		}

		//display count list
		for (String countDisplay : countDisplayList){
			perfCountInfo.displayInfo(countDisplay);
		}

		System.out.println();
		logger.finest("end");
	}

	/**
	 * Same layout as displayCount but driven by ioDisplayList and PerfIoInfo.
	 */
	private void displayIo(PerfIoInfo perfIoInfo, boolean dspDev)throws HFCCimClientException, HFCVMUtilOperationException {
		logger.finest("start");

		if(dspDev) {
			this.vmutilCom.displayInstanceInfo(this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getCimCtrl().getFCPortIns());
		}

		//display io list
		for (String ioDisplay : ioDisplayList){
			perfIoInfo.displayInfo(ioDisplay);
		}

		System.out.println();
		logger.finest("end");
	}

	/**
	 * Writes the raw diagnostic counters as CSV between __IOCNT_SRT and __IOCNT_END: one header
	 * line from entryList, then one line per record. The header names and the concatenated fields
	 * must stay in the same order, since nothing ties them together but position.
	 */
	private void displayDiag(List<CimPerfDiag> cimPerfCount){
		List<String> entryList = new ArrayList<String>();
		entryList.add("wr_exec_cnt");
		entryList.add("rd_exec_cnt");
		entryList.add("wr_cnt");
		entryList.add("rd_cnt");
		entryList.add("wr_end_cnt[0]");
		entryList.add("wr_end_cnt[1]");
		entryList.add("wr_end_cnt[2]");
		entryList.add("wr_end_cnt[3]");
		entryList.add("wr_end_cnt[4]");
		entryList.add("wr_end_cnt[5]");
		entryList.add("rd_end_cnt[0]");
		entryList.add("rd_end_cnt[1]");
		entryList.add("rd_end_cnt[2]");
		entryList.add("rd_end_cnt[3]");
		entryList.add("rd_end_cnt[4]");
		entryList.add("rd_end_cnt[5]");
		entryList.add("scsi_err_cnt");
		entryList.add("xrb_resp_cnt");
		entryList.add("wr_data_size");
		entryList.add("rd_data_size");
		entryList.add("tx_frames");
		entryList.add("tx_words");
		entryList.add("rx_frames");
		entryList.add("rx_words");
		entryList.add("lip_count");
		entryList.add("nos_count");
		entryList.add("link_failure_count");
		entryList.add("loss_of_sync_count");
		entryList.add("loss_of_signal_count");
		entryList.add("error_frames");
		entryList.add("invalid_crc_count");
		entryList.add("fw_store_count");
		entryList.add("xob_full_cnt");
		entryList.add("iovmap_full_cnt");
		entryList.add("frame_full_cnt");
		entryList.add("dma_max_over_cnt");
		entryList.add("hfcpkt_full_cnt");
		entryList.add("max_cmd_num_int");

		System.out.println("__IOCNT_SRT");

		//entryList
		for (String entry : entryList) {
			// Every header name, including the last, is followed by a comma.
			System.out.printf("%s,", entry);
		}
		System.out.println();

		// Always prints exactly four rows, for list indexes 0 to 3, independent of getCoreMax; the
		// record list must hold at least four elements or get throws IndexOutOfBoundsException.
		for(int core_no = 0; core_no < 4; core_no++)
		{
			CimPerfDiag cimPerfDiag = cimPerfCount.get(core_no);
			System.out.println(
				cimPerfDiag.wr_exec_cnt + "," +
				cimPerfDiag.rd_exec_cnt + "," +
				cimPerfDiag.wr_cnt + "," +
				cimPerfDiag.rd_cnt + "," +
				cimPerfDiag.wr_end_cnt_0 + "," +
				cimPerfDiag.wr_end_cnt_1 + "," +
				cimPerfDiag.wr_end_cnt_2 + "," +
				cimPerfDiag.wr_end_cnt_3 + "," +
				cimPerfDiag.wr_end_cnt_4 + "," +
				cimPerfDiag.wr_end_cnt_5 + "," +
				cimPerfDiag.rd_end_cnt_0 + "," +
				cimPerfDiag.rd_end_cnt_1 + "," +
				cimPerfDiag.rd_end_cnt_2 + "," +
				cimPerfDiag.rd_end_cnt_3 + "," +
				cimPerfDiag.rd_end_cnt_4 + "," +
				cimPerfDiag.rd_end_cnt_5 + "," +
				cimPerfDiag.scsi_err_cnt + "," +
				cimPerfDiag.xrb_resp_cnt + "," +
				cimPerfDiag.wr_data_size + "," +
				cimPerfDiag.rd_data_size + "," +
				cimPerfDiag.tx_frames + "," +
				cimPerfDiag.tx_words + "," +
				cimPerfDiag.rx_frames + "," +
				cimPerfDiag.rx_words + "," +
				cimPerfDiag.lip_count + "," +
				cimPerfDiag.nos_count + "," +
				cimPerfDiag.link_failure_count + "," +
				cimPerfDiag.loss_of_sync_count + "," +
				cimPerfDiag.loss_of_signal_count + "," +
				cimPerfDiag.error_frames + "," +
				cimPerfDiag.invalid_crc_count + "," +
				cimPerfDiag.fw_store_count + "," +
				cimPerfDiag.xob_full_cnt + "," +
				cimPerfDiag.iovmap_full_cnt + "," +
				cimPerfDiag.frame_full_cnt + "," +
				cimPerfDiag.dma_max_over_cnt + "," +
				cimPerfDiag.hfcpkt_full_cnt + "," +
				cimPerfDiag.max_cmd_num_int);
		}
		System.out.println("__IOCNT_END");
	}

	/**
	 * Starts IOPS sampling, waits, then for each vport reads packet records, clock speed and IOPS
	 * and builds a PerfLatencyInfo; the latency table is printed once after all vports are
	 * collected.
	 */
	private void displayPerfPktInfo() throws HFCCimClientException, HFCVMUtilException{
		logger.finest("start");

		// startIOPS must come before the one-second wait and the getIOPS reads below.
		this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).startIOPS(0);
		try {
			// An interrupt ends the wait early and is swallowed, so the reads still happen.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
		}

		List<Integer> vportList = paramInfo.getVportNoList();
		// Capacity 1 is only an initial size; the list grows by one PerfLatencyInfo per vport.
		List<PerfLatencyInfo> perfLatencyInfoList = new ArrayList<PerfLatencyInfo>(1);
		for(Integer vport : vportList) {
			List<CimPerfPacket> pktInfoList = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getPerfPacketInfo(vport);
			// The clock speed string is the divisor for every tick-to-microsecond conversion, in
			// displayPkt and in PerfLatencyInfo.
			String clockSpeed = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getCurrentClockSpeed();
			List<CimIOPS> iopsList = this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getIOPS(vport);
			if(paramInfo.getSubCmdPerf() == SubCommandPerf.PKT) {
				displayPkt(pktInfoList, clockSpeed, iopsList);
			}
			// Built for PKT as well as LATENCY, so pkt output is followed by the latency table.
			PerfLatencyInfo perfLatencyInfo = new PerfLatencyInfo(this.paramInfo.getTargetVmhbaNo(), vport, pktInfoList, clockSpeed, iopsList);
			perfLatencyInfoList.add(perfLatencyInfo);
		}
		displayLatency(perfLatencyInfoList);

		logger.finest("end");
	}

	/**
	 * Prints IOPS lines and then one CSV row per packet between __PKT_SRT and __PKT_END, deriving
	 * four intervals, their microsecond values and percentage ratios, and the gap to the previous
	 * packet started on the same CPU number.
	 */
	private void displayPkt(List<CimPerfPacket> cimPerfList, String clockSpeed, List<CimIOPS> cimIOPSList) throws HFCCimClientException, HFCVMUtilException{
		List<String> entryList = new ArrayList<String>();
		entryList.add("device");
		entryList.add("PktIndex");
		entryList.add("tsc_strategy");
		entryList.add("tsc_enq_xob");
		entryList.add("tsc_xrb_int");
		entryList.add("tsc_iodone");
		entryList.add("pitch idx");
		entryList.add("tsc_strategy pitch [usec]");
		entryList.add("cpuno_strategy");
		entryList.add("cpuno_enq_xob");
		entryList.add("cpuno_xrb_int");
		entryList.add("cpuno_iodone");
		entryList.add("cpu_freq [Hz]");
		entryList.add("HBAqueueingTime");
		entryList.add("HBAqueueingTime [usec]");
		entryList.add("HBAqueueingTime Ratio [%]");
		entryList.add("TargetResponseTime");
		entryList.add("TargetResponseTime [usec]");
		entryList.add("TargetResponseTime Ratio [%]");
		entryList.add("HBAresponseTime");
		entryList.add("HBAresponseTime [usec]");
		entryList.add("HBAresponseTime Ratio [%]");
		entryList.add("QueueingDoneTime");
		entryList.add("cdb");
		entryList.add("data_type");
		entryList.add("data_size");
		entryList.add("xrb_cmd_cnt");
		entryList.add("core_no");

		// Maps opcode bytes to command names for the cdb column; an opcode not in the map prints
		// as "null(0xNN)".
		Map<Integer, String> cdbMap = new HashMap<Integer, String>();
		cdbMap.put(0x00, "TEST UNIT READY");
		cdbMap.put(0x01, "REZERO UNIT");
		cdbMap.put(0x03, "REQUEST SENSE");
		cdbMap.put(0x04, "FORMAT UNIT");
		cdbMap.put(0x07, "REASSIGN BLOCKS");
		cdbMap.put(0x08, "READ(6)");
		cdbMap.put(0x0A, "WRITE(6)");
		cdbMap.put(0x0B, "SEEK(6)");
		cdbMap.put(0x12, "INQUIRY");
		cdbMap.put(0x15, "MODE SELECT(6)");
		cdbMap.put(0x16, "RESERVE");
		cdbMap.put(0x17, "RELEASE");
		cdbMap.put(0x1A, "MODE SENSE(6)");
		cdbMap.put(0x1B, "START/STOP UNIT");
		cdbMap.put(0x1C, "RECEIVE DIAGNOSTIC RESULTS");
		cdbMap.put(0x1D, "SEND DIAGNOSTIC");
		cdbMap.put(0x25, "READ CAPACITY");
		cdbMap.put(0x28, "READ(10)");
		cdbMap.put(0x2A, "WRITE(10)");
		cdbMap.put(0x2B, "SEEK(10)");
		cdbMap.put(0x2E, "WRITE AND VERIFY(10)");
		cdbMap.put(0x2F, "VERIFY(10)");
		cdbMap.put(0x35, "SYNCHRONIZE CACHE");
		cdbMap.put(0x37, "READ DEFECT DATA(10)");
		cdbMap.put(0x3B, "WRITE BUFFER");
		cdbMap.put(0x3C, "READ BUFFER");
		cdbMap.put(0x55, "MODE SELECT(10)");
		cdbMap.put(0x56, "RESERVE(10)");
		cdbMap.put(0x57, "RELEASE(10)");
		cdbMap.put(0x5A, "MODE SENSE(10)");
		cdbMap.put(0x5E, "PERSISTENT RESERVE IN");
		cdbMap.put(0x5F, "PERSISTENT RESERVE OUT");
		cdbMap.put(0x88, "READ(16)");
		cdbMap.put(0x8A, "WRITE(16)");
		cdbMap.put(0x8E, "WRITE AND VERIFY(16)");
		cdbMap.put(0x8F, "VERIFY(16)");
		cdbMap.put(0x91, "SYNCHRONIZE CACHE(16)");
		cdbMap.put(0x9E, "READ CAPACITY(16)");
		cdbMap.put(0xA0, "REPORT LUNS");
		cdbMap.put(0xA8, "READ(12)");
		cdbMap.put(0xAA, "WRITE(12)");
		cdbMap.put(0xAE, "WRITE AND VERIFY(12)");
		cdbMap.put(0xAF, "VERIFY(12)");
		cdbMap.put(0xB7, "READ DEFECT DATA(12)");
		cdbMap.put(0x18, "COPY");
		cdbMap.put(0x1E, "PREVENT ALLOW MEDIUM REMOVAL");
		cdbMap.put(0x30, "SEARCH DATA HIGH(10)");
		cdbMap.put(0x31, "SEARCH DATA EQUAL(10)");
		cdbMap.put(0x32, "SEARCH DATA LOW(10)");
		cdbMap.put(0x33, "SET LIMITS(10)");
		cdbMap.put(0x34, "PRE-FETCH");
		cdbMap.put(0x36, "LOCK UNLOCK CACHE");
		cdbMap.put(0x39, "COMPARE");
		cdbMap.put(0x3A, "COPY AND VERIFY");
		cdbMap.put(0x3E, "READ LONG");
		cdbMap.put(0x3F, "WRITE LONG");
		cdbMap.put(0x40, "CHANGE DEFINITION");
		cdbMap.put(0x41, "WRITE SAME");
		cdbMap.put(0x4C, "LOG SELECT");
		cdbMap.put(0x4D, "LOG SENSE");
		cdbMap.put(0xFF, "UNDEFINE");

		// One 16-wide column per IOPS record, in list order, with read and write on separate
		// lines.
		System.out.println("[RD IOPS]");
		for (CimIOPS cimIops : cimIOPSList) {
			System.out.printf("%16d ", cimIops.readIOPS.longValue());
		}
		System.out.println();

		System.out.println("[WR IOPS]");
		for (CimIOPS cimIops : cimIOPSList) {
			System.out.printf("%16d ", cimIops.writeIOPS.longValue());
		}
		System.out.println();

		System.out.println("__PKT_SRT");

		//entryList
		for (String entry : entryList) {
			System.out.printf("%s,", entry);
		}
		System.out.println();

		// Indexed by cpuno_strategy, holding the row index of the last packet started on that CPU
		// number, -1 meaning none yet; the CPU number must be below 512.
		int backfwd_cpu_pkt_tbl[] = new int [512];
		Arrays.fill(backfwd_cpu_pkt_tbl, -1);
		int index = 0;
		for (CimPerfPacket cimPerfPacket : cimPerfList) {
			BigInteger wkBigInt1 = null;
			BigInteger wkBigInt2 = null;
			// Each interval is the difference of two timestamps only when both ends carry the same
			// CPU number; otherwise it is 0. Example: tsc_strategy 1000 and tsc_enq_xob 1300 on
			// the same CPU give 300.
			BigInteger hba_queueing = null; // cpuno_strategy = cpuno_enq_xob
			wkBigInt1 = new BigInteger(cimPerfPacket.cpunoStrategy.toString());
			wkBigInt2 = new BigInteger(cimPerfPacket.cpunoEnqXob.toString());
			if(wkBigInt1.compareTo(wkBigInt2) == 0) {
				wkBigInt1 = new BigInteger(cimPerfPacket.tscEnqXOB.toString());
				wkBigInt2 = new BigInteger(cimPerfPacket.tscStrategy.toString());
				hba_queueing = wkBigInt1.subtract(wkBigInt2);
			} else {
				hba_queueing = new BigInteger("0");
			}

		    BigInteger target_res = null; //cpuno_enq_xob = cpuno_xrb_int
		    wkBigInt1 = new BigInteger(cimPerfPacket.cpunoEnqXob.toString());
		    wkBigInt2 = new BigInteger(cimPerfPacket.cpunoXRBInt.toString());
			if(wkBigInt1.compareTo(wkBigInt2) == 0) {
				wkBigInt1 = new BigInteger(cimPerfPacket.tscXRBInt.toString());
				wkBigInt2 = new BigInteger(cimPerfPacket.tscEnqXOB.toString());
				target_res = wkBigInt1.subtract(wkBigInt2);
			} else {
				target_res = new BigInteger("0");
			}

		    BigInteger hba_res = null; //cpuno_xrb_int = cpuno_iodone
		    wkBigInt1 = new BigInteger(cimPerfPacket.cpunoXRBInt.toString());
		    wkBigInt2 = new BigInteger(cimPerfPacket.cpunoIodone.toString());
			if(wkBigInt1.compareTo(wkBigInt2) == 0) {
				wkBigInt1 = new BigInteger(cimPerfPacket.tscIodone.toString());
				wkBigInt2 = new BigInteger(cimPerfPacket.tscXRBInt.toString());
				hba_res = wkBigInt1.subtract(wkBigInt2);
			} else {
				hba_res = new BigInteger("0");
			}

			// The whole strategy-to-iodone span; it is the denominator of the three ratio columns
			// below.
			BigInteger start_done = null; // cpuno_iodone = cpuno_strategy
		    wkBigInt1 = new BigInteger(cimPerfPacket.cpunoIodone.toString());
		    wkBigInt2 = new BigInteger(cimPerfPacket.cpunoStrategy.toString());
			if(wkBigInt1.compareTo(wkBigInt2) == 0) {
				wkBigInt1 = new BigInteger(cimPerfPacket.tscIodone.toString());
				wkBigInt2 = new BigInteger(cimPerfPacket.tscStrategy.toString());
				start_done = wkBigInt1.subtract(wkBigInt2);
			} else {
				start_done = new BigInteger("0");
			}

			BigInteger pitch = null;
			// Pitch is this packet's tsc_strategy minus that of the previous packet with the same
			// cpuno_strategy; e.g. 5000 after 4200 gives 800, and the first packet on a CPU gets
			// 0.
			if (backfwd_cpu_pkt_tbl[Integer.valueOf(cimPerfPacket.cpunoStrategy.toString())] != -1) {
				wkBigInt1 = new BigInteger(cimPerfPacket.tscStrategy.toString());
				wkBigInt2 = new BigInteger(cimPerfList.get(backfwd_cpu_pkt_tbl[Integer.valueOf(cimPerfPacket.cpunoStrategy.toString())]).tscStrategy.toString());
				pitch = wkBigInt1.subtract(wkBigInt2);
			} else {
				pitch = new BigInteger("0");
			}

			//data
			for (String entry : entryList) {
				// The data loop dispatches on each header name, so entryList alone fixes the
				// column order; a header with no branch prints ***NoData***. cpu_freq [Hz] is
				// clockSpeed times 1,000,000, e.g. "2400" gives 2400000000.
				if(entry.equals("device"))
					System.out.printf("vmhba%d,", this.paramInfo.getTargetVmhbaNo());
				else if(entry.equals("PktIndex"))
					System.out.printf("%d,", index);
				else if(entry.equals("tsc_strategy"))
					System.out.printf("%s,", cimPerfPacket.tscStrategy.toString());
				else if(entry.equals("tsc_enq_xob"))
					System.out.printf("%s,", cimPerfPacket.tscEnqXOB.toString());
				else if(entry.equals("tsc_xrb_int"))
					System.out.printf("%s,", cimPerfPacket.tscXRBInt.toString());
				else if(entry.equals("tsc_iodone"))
					System.out.printf("%s,", cimPerfPacket.tscIodone);
				else if(entry.equals("cpuno_strategy"))
					System.out.printf("%s,", cimPerfPacket.cpunoStrategy);
				else if(entry.equals("cpuno_enq_xob"))
					System.out.printf("%s,", cimPerfPacket.cpunoEnqXob);
				else if(entry.equals("cpuno_xrb_int"))
					System.out.printf("%s,", cimPerfPacket.cpunoXRBInt);
				else if(entry.equals("cpuno_iodone"))
					System.out.printf("%s,", cimPerfPacket.cpunoIodone);
				else if(entry.equals("cpu_freq [Hz]"))
					System.out.printf("%d,", new BigInteger(clockSpeed).multiply(new BigInteger("1000000")));
				else if(entry.equals("HBAqueueingTime"))
					System.out.printf("%d,", hba_queueing);
				else if(entry.equals("HBAqueueingTime [usec]")) {
					// Ticks divided by clockSpeed, rounded half-up to two decimals, then printed
					// with four decimals; e.g. 3600 ticks at "2400" give 1.50, shown as "
					// 1.5000". A clock speed of "0" makes the divide throw ArithmeticException.
					BigDecimal out = new BigDecimal(hba_queueing).divide(new BigDecimal(clockSpeed), 2, BigDecimal.ROUND_HALF_UP);
					System.out.printf("%11.4f,", out);
				}
				else if(entry.equals("HBAqueueingTime Ratio [%]")) {
					// Integer percentage, truncated; e.g. 30 queueing ticks over a 120-tick span
					// give 25. A zero span prints 0 and avoids a division by zero.
					System.out.printf("%d,", start_done.compareTo(new BigInteger("0")) != 0 ? hba_queueing.multiply(new BigInteger("100")).divide(start_done) : 0);
				}
				else if(entry.equals("TargetResponseTime"))
					System.out.printf("%d,", target_res);
				else if(entry.equals("TargetResponseTime [usec]")) {
					// Same tick-to-microsecond conversion as the queueing column, applied to the
					// enq_xob-to-xrb_int interval.
					BigDecimal out = new BigDecimal(target_res).divide(new BigDecimal(clockSpeed), 2, BigDecimal.ROUND_HALF_UP);
					System.out.printf("%11.4f,", out);
				}
				else if(entry.equals("TargetResponseTime Ratio [%]")) {
					// Truncated percentage of the span, 0 when the span is zero; e.g. 90 of 120
					// gives 75.
					System.out.printf("%d,", start_done.compareTo(new BigInteger("0")) != 0 ? target_res.multiply(new BigInteger("100")).divide(start_done) : 0);
				}
				else if(entry.equals("HBAresponseTime"))
					System.out.printf("%d,", hba_res);
				else if(entry.equals("HBAresponseTime [usec]")) {
					// Same conversion for the xrb_int-to-iodone interval.
					BigDecimal out = new BigDecimal(hba_res).divide(new BigDecimal(clockSpeed), 2, BigDecimal.ROUND_HALF_UP);
					System.out.printf("%11.4f,", out);
				}
				else if(entry.equals("HBAresponseTime Ratio [%]")) {
					// Because the three intervals are each truncated, the three ratios of one row
					// need not add up to 100.
					System.out.printf("%d,", start_done.compareTo(new BigInteger("0")) != 0 ? hba_res.multiply(new BigInteger("100")).divide(start_done) : 0);
				}
				else if(entry.equals("QueueingDoneTime"))
					System.out.printf("%d,", start_done);
				else if(entry.equals("tsc_strategy pitch [usec]")) {
					// Pitch converted like the other intervals; "pitch idx" prints the table entry
					// before this packet updates it, so it names the previous row for that CPU or
					// -1, and the cdb column prints the opcode name and its two-digit hex value.
					BigDecimal out = new BigDecimal(pitch).divide(new BigDecimal(clockSpeed), 2, BigDecimal.ROUND_HALF_UP);
					System.out.printf("%11.4f,", out);
				}
				else if(entry.equals("pitch idx"))
					System.out.printf("%d,", backfwd_cpu_pkt_tbl[cimPerfPacket.cpunoStrategy.intValue()]);
				else if(entry.equals("cdb"))
					System.out.printf("%s(0x%02X),", cdbMap.get(cimPerfPacket.cdb.intValue()), cimPerfPacket.cdb.intValue());
				else if(entry.equals("data_type"))
					System.out.printf("%d,", cimPerfPacket.dataType.intValue());
				else if(entry.equals("data_size"))
					System.out.printf("%d,", cimPerfPacket.dataSize.longValue());
				else if(entry.equals("xrb_cmd_cnt"))
					System.out.printf("%d,", cimPerfPacket.XRBCmdCnt.intValue());
				else if(entry.equals("core_no"))
					System.out.printf("%d,", cimPerfPacket.coreNo.intValue());
				else
					System.out.printf("***NoData***,");
			}
			// Updated only after the row is printed, so the next packet on this CPU measures its
			// pitch from this one.
			backfwd_cpu_pkt_tbl[cimPerfPacket.cpunoStrategy.intValue()] = index;
			System.out.printf("\n");
			index++;
		}
		System.out.println("__PKT_END");
	}

	/**
	 * Prints the port instance header once, then for each vport all latency rows followed by a
	 * blank line.
	 */
	private void displayLatency(List<PerfLatencyInfo> perfLatencyInfoList) throws HFCCimClientException, HFCVMUtilException{
		logger.finest("start");

			this.vmutilCom.displayInstanceInfo(this.infoCtrl.getInfoPortVmhbaNo(this.paramInfo.getTargetVmhbaNo()).getCimCtrl().getFCPortIns());

			for (PerfLatencyInfo perfLatencyInfo : perfLatencyInfoList ){
				//display latency list
				for (String latencyDisplay : latencyDisplayList){
					perfLatencyInfo.displayInfo(latencyDisplay);
				}
				System.out.println();
			}

		logger.finest("end");
	}

	/**
	 * Prints one table row: an optional vport column 8 wide, the entry name 14 wide, then
	 * value_list_num cells each padded to 21 characters, formatted according to the row's
	 * FormatType.
	 */
	private void PrintPerfFormat(PerfFormat perf_format) {
		int name_field = 14;
		int value_field = 21;
		int unit_field = 4;
		int vport_field = 8;

		String wk_str = null;
		// The vport column appears only when a vport option string was given; the Entry row shows
		// the plain heading "vport" and other rows "vportN".
		if (this.paramInfo.getVportNoStr() != null) {
			if (perf_format.type == PERF_TYPE_ENTRY) {
				wk_str = String.format("vport");
			} else {
				wk_str = String.format("vport%d",perf_format.vport_num);
			}
			final String fmt = "%-"+vport_field+"s%-"+name_field+"s";
			System.out.printf(fmt, wk_str, perf_format.entry_name);
		}else{
			final String fmt = "%-"+name_field+"s";
			System.out.printf(fmt, perf_format.entry_name);
		}

		// Only the first value_list_num slots are printed; that is 1 for port totals and the core
		// count in per-core mode.
		for (int cnt = 0; cnt < perf_format.value_list_num; cnt++) {
			String fmt = null;
			switch(perf_format.type) {
				case PERF_TYPE_DMY:
					String unit_str_p = "";
					fmt = "%s %-"+unit_field+"s";
					wk_str = String.format(fmt, "-", unit_str_p);
					break;
				case PERF_TYPE_ENTRY:
					// An Entry value of -1 prints as an empty cell; other values print as "coreN".
					if(perf_format.value_list[cnt].intValue() == -1) {
						wk_str = "";
						break;
					}

					wk_str = String.format("core%d", perf_format.value_list[cnt].toBigInteger());
					break;
				case PERF_TYPE_LLU:
					// A null value, which getValue returns for rows that do not apply, prints as
					// "-" with no unit padding.
					if(perf_format.value_list[cnt] == null) {
						wk_str = String.format("-");
						break;
					}
					unit_str_p = "";
					// Integer counters print as the whole number, a space and an empty 4-wide
					// unit, e.g. "42     " before cell padding.
					fmt = "%d %-"+unit_field+"s";
					wk_str = String.format(fmt, perf_format.value_list[cnt].toBigInteger(), unit_str_p);
					break;
				case PERF_TYPE_FLW:
					if(perf_format.value_list[cnt] == null) {
						wk_str = String.format("-");
						break;
					}
					unit_str_p = "";
					// FLW and TIME values print with exactly two decimals, e.g. 2.5 becomes
					// "2.50".
					fmt = "%.2f %-"+unit_field+"s";
					wk_str = String.format(fmt, perf_format.value_list[cnt], unit_str_p);
					break;
				case PERF_TYPE_TIME:
					if(perf_format.value_list[cnt] == null) {
						wk_str = String.format("-");
						break;
					}
					fmt = "%.2f %-"+(unit_field)+"s";
					wk_str = String.format(fmt, perf_format.value_list[cnt], "");
					break;
				// The latency label types print empty cells because their data is already part of
				// the entry name.
				case PERF_TYPE_LATENCY_CPUFREQ:
					wk_str = "";
					break;
				case PERF_TYPE_LATENCY_RSPMAX_RD:
					wk_str = "";
					break;
				case PERF_TYPE_LATENCY_RSPMAX_WR:
					wk_str = "";
					break;
				default:
					unit_str_p = "";
					fmt = "Form ill Type[%d] %-"+unit_field+"s";
					wk_str = String.format(fmt, perf_format.type, unit_str_p);
					break;
			}
			fmt = "%-"+value_field+"s";
			System.out.printf(fmt, wk_str);
		}
		System.out.printf("\n");
	}

	/**
	* fommat type class
	*/
	public enum FormatType{
		PERF_TYPE_NONE,
		PERF_TYPE_ENTRY,
		PERF_TYPE_DMY,
		PERF_TYPE_TIME,
		PERF_TYPE_LLU,
		PERF_TYPE_FLW,
		PERF_TYPE_SIZE,
		PERF_TYPE_LATENCY_CPUFREQ,
		PERF_TYPE_LATENCY_RSPMAX_RD,
		PERF_TYPE_LATENCY_RSPMAX_WR;
	}

	/**
	* Perfomance monitor information class for Count
	*/
	private class PerfCountInfo {
		private int vmhbaNo = -1;
		private int vportNo = -1;
		public int getVmhbaNo(){return(this.vmhbaNo);}
		public int getVportNo(){return(this.vportNo);}
		/**
		 * Port-wide totals plus one slot per logical core number 0 to 3; the constructor fills
		 * them and getValue picks between them.
		 */
		public CountInfo portInfo = new CountInfo();
		public CountInfo[] coreInfo = {
				new CountInfo(),
				new CountInfo(),
				new CountInfo(),
				new CountInfo()};

		/**
		 * For every core, copies each counter into that core's slot and adds it to the port total,
		 * so each port figure is the sum over cores.
		 */
		public PerfCountInfo(int vmhbaNo, int vportNo, List<CimPerfDiag> cimPerfDiagList) throws HFCVMUtilOperationException{
			this.vmhbaNo = vmhbaNo;
			this.vportNo = vportNo;

			// Cores are visited by loop index and converted to logical core numbers; the record
			// list and coreInfo are both indexed by the logical number, which must be 0 to 3.
			int coreMax = infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCoreMax();
			for(int coreIndex = 0; coreIndex < coreMax ; coreIndex++){
				int lCoreNo = vmutilCom.convertLoopIndexToLogicalCoreNo(coreMax, coreIndex);
				CimPerfDiag cimPerfDiag = cimPerfDiagList.get(lCoreNo);
				coreInfo[lCoreNo].wr_exec_cnt = new BigInteger(cimPerfDiag.wr_exec_cnt);
				portInfo.wr_exec_cnt = portInfo.wr_exec_cnt.add(coreInfo[lCoreNo].wr_exec_cnt);
				coreInfo[lCoreNo].rd_exec_cnt = new BigInteger(cimPerfDiag.rd_exec_cnt);
				portInfo.rd_exec_cnt = portInfo.rd_exec_cnt.add(coreInfo[lCoreNo].rd_exec_cnt);
				coreInfo[lCoreNo].wr_cnt = new BigInteger(cimPerfDiag.wr_cnt);
				portInfo.wr_cnt = portInfo.wr_cnt.add(coreInfo[lCoreNo].wr_cnt);
				coreInfo[lCoreNo].rd_cnt = new BigInteger(cimPerfDiag.rd_cnt);
				portInfo.rd_cnt = portInfo.rd_cnt.add(coreInfo[lCoreNo].rd_cnt);
				coreInfo[lCoreNo].scsi_err_cnt = new BigInteger(cimPerfDiag.scsi_err_cnt);
				portInfo.scsi_err_cnt = portInfo.scsi_err_cnt.add(coreInfo[lCoreNo].scsi_err_cnt);
				coreInfo[lCoreNo].xrb_resp_cnt = new BigInteger(cimPerfDiag.xrb_resp_cnt);
				portInfo.xrb_resp_cnt = portInfo.xrb_resp_cnt.add(coreInfo[lCoreNo].xrb_resp_cnt);
				coreInfo[lCoreNo].wr_data_size = new BigInteger(cimPerfDiag.wr_data_size);
				portInfo.wr_data_size = portInfo.wr_data_size.add(coreInfo[lCoreNo].wr_data_size);
				coreInfo[lCoreNo].rd_data_size = new BigInteger(cimPerfDiag.rd_data_size);
				portInfo.rd_data_size = portInfo.rd_data_size.add(coreInfo[lCoreNo].rd_data_size);
				coreInfo[lCoreNo].tx_frames = new BigInteger(cimPerfDiag.tx_frames);
				portInfo.tx_frames = portInfo.tx_frames.add(coreInfo[lCoreNo].tx_frames);
				coreInfo[lCoreNo].tx_words = new BigInteger(cimPerfDiag.tx_words);
				portInfo.tx_words = portInfo.tx_words.add(coreInfo[lCoreNo].tx_words);
				coreInfo[lCoreNo].rx_frames = new BigInteger(cimPerfDiag.rx_frames);
				portInfo.rx_frames = portInfo.rx_frames.add(coreInfo[lCoreNo].rx_frames);
				coreInfo[lCoreNo].rx_words = new BigInteger(cimPerfDiag.rx_words);
				portInfo.rx_words = portInfo.rx_words.add(coreInfo[lCoreNo].rx_words);
				coreInfo[lCoreNo].lip_count = new BigInteger(cimPerfDiag.lip_count);
				portInfo.lip_count = portInfo.lip_count.add(coreInfo[lCoreNo].lip_count);
				coreInfo[lCoreNo].nos_count = new BigInteger(cimPerfDiag.nos_count);
				portInfo.nos_count = portInfo.nos_count.add(coreInfo[lCoreNo].nos_count);
				coreInfo[lCoreNo].link_failure_count = new BigInteger(cimPerfDiag.link_failure_count);
				portInfo.link_failure_count = portInfo.link_failure_count.add(coreInfo[lCoreNo].link_failure_count);
				coreInfo[lCoreNo].loss_of_sync_count = new BigInteger(cimPerfDiag.loss_of_sync_count);
				portInfo.loss_of_sync_count = portInfo.loss_of_sync_count.add(coreInfo[lCoreNo].loss_of_sync_count);
				coreInfo[lCoreNo].loss_of_signal_count = new BigInteger(cimPerfDiag.loss_of_signal_count);
				portInfo.loss_of_signal_count = portInfo.loss_of_signal_count.add(coreInfo[lCoreNo].loss_of_signal_count);
				coreInfo[lCoreNo].error_frames = new BigInteger(cimPerfDiag.error_frames);
				portInfo.error_frames = portInfo.error_frames.add(coreInfo[lCoreNo].error_frames);
				coreInfo[lCoreNo].invalid_crc_count = new BigInteger(cimPerfDiag.invalid_crc_count);
				portInfo.invalid_crc_count = portInfo.invalid_crc_count.add(coreInfo[lCoreNo].invalid_crc_count);
				coreInfo[lCoreNo].fw_store_count = new BigInteger(cimPerfDiag.fw_store_count);
				portInfo.fw_store_count = portInfo.fw_store_count.add(coreInfo[lCoreNo].fw_store_count);
				coreInfo[lCoreNo].xob_full_cnt = new BigInteger(cimPerfDiag.xob_full_cnt);
				portInfo.xob_full_cnt = portInfo.xob_full_cnt.add(coreInfo[lCoreNo].xob_full_cnt);
				coreInfo[lCoreNo].iovmap_full_cnt = new BigInteger(cimPerfDiag.iovmap_full_cnt);
				portInfo.iovmap_full_cnt = portInfo.iovmap_full_cnt.add(coreInfo[lCoreNo].iovmap_full_cnt);
				coreInfo[lCoreNo].frame_full_cnt = new BigInteger(cimPerfDiag.frame_full_cnt);
				portInfo.frame_full_cnt = portInfo.frame_full_cnt.add(coreInfo[lCoreNo].frame_full_cnt);
				coreInfo[lCoreNo].dma_max_over_cnt = new BigInteger(cimPerfDiag.dma_max_over_cnt);
				portInfo.dma_max_over_cnt = portInfo.dma_max_over_cnt.add(coreInfo[lCoreNo].dma_max_over_cnt);
				coreInfo[lCoreNo].hfcpkt_full_cnt = new BigInteger(cimPerfDiag.hfcpkt_full_cnt);
				portInfo.hfcpkt_full_cnt = portInfo.hfcpkt_full_cnt.add(coreInfo[lCoreNo].hfcpkt_full_cnt);
				coreInfo[lCoreNo].max_cmd_num_int = new BigInteger(cimPerfDiag.max_cmd_num_int);
				// max_cmd_num_int is not summed: the port value is the largest per-core value,
				// e.g. cores with 8, 12, 5 and 9 give 12.
				if (portInfo.max_cmd_num_int.compareTo(coreInfo[lCoreNo].max_cmd_num_int) < 0) {
					portInfo.max_cmd_num_int = coreInfo[lCoreNo].max_cmd_num_int;
			}
			}
		}

		/**
		 * Every counter starts at zero so the port totals can be built by repeated add.
		 */
		public class CountInfo {
			public BigInteger wr_exec_cnt = new BigInteger("0");
			public BigInteger rd_exec_cnt = new BigInteger("0");
			public BigInteger wr_cnt = new BigInteger("0");
			public BigInteger rd_cnt = new BigInteger("0");
			public BigInteger scsi_err_cnt = new BigInteger("0");
			public BigInteger xrb_resp_cnt = new BigInteger("0");
			public BigInteger wr_data_size = new BigInteger("0");
			public BigInteger rd_data_size = new BigInteger("0");
			public BigInteger tx_frames = new BigInteger("0");
			public BigInteger tx_words = new BigInteger("0");
			public BigInteger rx_frames = new BigInteger("0");
			public BigInteger rx_words = new BigInteger("0");
			public BigInteger lip_count = new BigInteger("0");
			public BigInteger nos_count = new BigInteger("0");
			public BigInteger link_failure_count = new BigInteger("0");
			public BigInteger loss_of_sync_count = new BigInteger("0");
			public BigInteger loss_of_signal_count = new BigInteger("0");
			public BigInteger error_frames = new BigInteger("0");
			public BigInteger invalid_crc_count = new BigInteger("0");
			public BigInteger fw_store_count = new BigInteger("0");
			public BigInteger xob_full_cnt = new BigInteger("0");
			public BigInteger iovmap_full_cnt = new BigInteger("0");
			public BigInteger frame_full_cnt = new BigInteger("0");
			public BigInteger dma_max_over_cnt = new BigInteger("0");
			public BigInteger hfcpkt_full_cnt = new BigInteger("0");
			public BigInteger max_cmd_num_int = new BigInteger("0");
		}

		/**
		 * Picks the per-core or port counters, builds a name-to-value map for plain rows and
		 * handles the derived rows separately; a null result prints as "-".
		 */
		public BigDecimal getValue(String entryName, int l_core_no) {
			CountInfo countInfo = null;
			BigDecimal out = null;

			// Any number outside 0 to 3, such as the -1 passed for port output, selects the port
			// totals.
			if( l_core_no >= 0 && l_core_no < 4 ) {
				countInfo = coreInfo[l_core_no];
			} else {
				countInfo = portInfo;
			}

			int[] busDevFunc = infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getBusDevFunc();
			// The Entry row shows the physical core number, derived from the function number of
			// the port's bus/device/function triple and the logical core number.
			int p_core_no = vmutilCom.convertCoreNoLog2Phy(busDevFunc[2], l_core_no);

			Map<String, BigInteger> map = new HashMap<String, BigInteger>();
			map.put("Entry", new BigInteger(Integer.toString(p_core_no)));
			map.put("WRCnt", countInfo.wr_cnt);
			map.put("RDCnt", countInfo.rd_cnt);
			map.put("WR-Data", countInfo.wr_data_size);
			map.put("RD-Data", countInfo.rd_data_size);
			map.put("Int", countInfo.xrb_resp_cnt);
			map.put("BusyResp", countInfo.hfcpkt_full_cnt);
			map.put("HBABusy", countInfo.frame_full_cnt);
			map.put("TXQBusy", countInfo.xob_full_cnt);
			map.put("SGLBusy", countInfo.iovmap_full_cnt);
			map.put("DMABusy", countInfo.dma_max_over_cnt);
			map.put("IOEr", countInfo.scsi_err_cnt);
			map.put("loSyn", countInfo.loss_of_sync_count);
			map.put("loSig", countInfo.loss_of_signal_count);
			map.put("NOS", countInfo.nos_count);
			map.put("LinkEr", countInfo.link_failure_count);
			map.put("CRCEr", countInfo.invalid_crc_count);

			// Writes plus reads per interrupt response, rounded half-up to two decimals; e.g. 250
			// + 50 = 300 over 120 responses gives 2.50. No responses gives null.
			if ("Cmnd/IntAvg".equals(entryName)) {
				BigDecimal cnt = new BigDecimal(countInfo.wr_cnt.add(countInfo.rd_cnt));
				if (!countInfo.xrb_resp_cnt.equals(new BigInteger("0"))) {
					out = cnt.divide(new BigDecimal(countInfo.xrb_resp_cnt), 2, BigDecimal.ROUND_HALF_UP);
				} else {
					out = null;
				}
			} else if ("Cmnd/Int".equals(entryName)) {
				// With a per-second interval the max-per-interrupt row is blanked; otherwise it
				// shows max_cmd_num_int, which for the port is the per-core maximum.
				if (paramInfo.perSec > 0) {
					out = null;
				} else {
					out = new BigDecimal(countInfo.max_cmd_num_int);
				}
			} else if ( "loSyn".equals(entryName) || "loSig".equals(entryName) || "NOS".equals(entryName) || "LinkEr".equals(entryName)) {
				// These four link counters are blanked in per-core mode and shown only as port
				// totals.
				if(paramInfo.getCoreFlg()) {
					out = null;
				} else {
					out = new BigDecimal(map.get(entryName));
				}
			} else {
				out = new BigDecimal(map.get(entryName));
			}
			return out;
		}

		public FormatType getFormatType(String entryName){
			return(countFormatTypeMap.get(entryName));
		}

		/**
		 * In per-core mode fills one value per core in loop order, otherwise a single port value,
		 * then sets type, name and vport and prints the row.
		 */
		public void displayInfo(String entryName) throws HFCVMUtilOperationException {
			PerfFormat perf_format = new PerfFormat();

			if(paramInfo.getCoreFlg()) {
				int cnt;
				for( cnt = 0; cnt < infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getCoreMax(); cnt++ ) {
					int l_core_no = vmutilCom.convertLoopIndexToLogicalCoreNo(infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getCoreMax(), cnt);
					perf_format.value_list[cnt] = getValue(entryName, l_core_no);
				}
				// cnt equals getCoreMax after the loop, so the printer prints one cell per core.
				perf_format.value_list_num = cnt;
			} else {
				perf_format.value_list[0] = getValue(entryName, -1);
				perf_format.value_list_num = 1;
			}

			perf_format.type = getFormatType(entryName);
			perf_format.entry_name = entryName;
			perf_format.vport_num = this.getVportNo();

			PrintPerfFormat(perf_format);
		}
	}

	/**
	* class for display format setting
	*/
	private class PerfFormat {
		/**
		 * The row descriptor passed from the info classes to PrintPerfFormat; value_list has four
		 * slots, so per-core mode relies on getCoreMax being at most four.
		 */
		public FormatType type = PERF_TYPE_NONE;
		public int vport_num = 0;
		public String entry_name = null;
		public int value_list_num = 0;
		public BigDecimal[] value_list = new BigDecimal[4];
	}

	/**
	* Perfomance monitor information class for Io
	*/
	private class PerfIoInfo {
		private int vmhbaNo = -1;
		private int vportNo = -1;
		public int getVmhbaNo(){return(this.vmhbaNo);}
		public int getVportNo(){return(this.vportNo);}

		public class IoInfo {
			public BigInteger wr_end_cnt_0 = new BigInteger("0");
			public BigInteger rd_end_cnt_0 = new BigInteger("0");
			public BigInteger wr_end_cnt_1 = new BigInteger("0");
			public BigInteger rd_end_cnt_1 = new BigInteger("0");
			public BigInteger wr_end_cnt_2 = new BigInteger("0");
			public BigInteger rd_end_cnt_2 = new BigInteger("0");
			public BigInteger wr_end_cnt_3 = new BigInteger("0");
			public BigInteger rd_end_cnt_3 = new BigInteger("0");
			public BigInteger wr_end_cnt_4 = new BigInteger("0");
			public BigInteger rd_end_cnt_4 = new BigInteger("0");
			public BigInteger wr_end_cnt_5 = new BigInteger("0");
			public BigInteger rd_end_cnt_5 = new BigInteger("0");
		}
		public IoInfo portInfo = new IoInfo();

		public IoInfo[] coreInfo = {
				new IoInfo(),
				new IoInfo(),
				new IoInfo(),
				new IoInfo()};

		/**
		 * Copies the twelve size-bucket counters per core and sums each into the port totals,
		 * visiting cores in the same order as PerfCountInfo.
		 */
		public PerfIoInfo(int vmhbaNo, int vportNo, List<CimPerfDiag> cimPerfDiagList) throws HFCVMUtilOperationException{
			this.vmhbaNo = vmhbaNo;
			this.vportNo = vportNo;

			int coreMax = infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCoreMax();
			for(int coreIndex = 0; coreIndex < coreMax ; coreIndex++){
				int lCoreNo = vmutilCom.convertLoopIndexToLogicalCoreNo(coreMax, coreIndex);
				CimPerfDiag cimPerfDiag = cimPerfDiagList.get(lCoreNo);
				coreInfo[lCoreNo].wr_end_cnt_0 = new BigInteger(cimPerfDiag.wr_end_cnt_0);
				portInfo.wr_end_cnt_0 = portInfo.wr_end_cnt_0.add(coreInfo[lCoreNo].wr_end_cnt_0);
				coreInfo[lCoreNo].rd_end_cnt_0 = new BigInteger(cimPerfDiag.rd_end_cnt_0);
				portInfo.rd_end_cnt_0 = portInfo.rd_end_cnt_0.add(coreInfo[lCoreNo].rd_end_cnt_0);
				coreInfo[lCoreNo].wr_end_cnt_1 = new BigInteger(cimPerfDiag.wr_end_cnt_1);
				portInfo.wr_end_cnt_1 = portInfo.wr_end_cnt_1.add(coreInfo[lCoreNo].wr_end_cnt_1);
				coreInfo[lCoreNo].rd_end_cnt_1 = new BigInteger(cimPerfDiag.rd_end_cnt_1);
				portInfo.rd_end_cnt_1 = portInfo.rd_end_cnt_1.add(coreInfo[lCoreNo].rd_end_cnt_1);
				coreInfo[lCoreNo].wr_end_cnt_2 = new BigInteger(cimPerfDiag.wr_end_cnt_2);
				portInfo.wr_end_cnt_2 = portInfo.wr_end_cnt_2.add(coreInfo[lCoreNo].wr_end_cnt_2);
				coreInfo[lCoreNo].rd_end_cnt_2 = new BigInteger(cimPerfDiag.rd_end_cnt_2);
				portInfo.rd_end_cnt_2 = portInfo.rd_end_cnt_2.add(coreInfo[lCoreNo].rd_end_cnt_2);
				coreInfo[lCoreNo].wr_end_cnt_3 = new BigInteger(cimPerfDiag.wr_end_cnt_3);
				portInfo.wr_end_cnt_3 = portInfo.wr_end_cnt_3.add(coreInfo[lCoreNo].wr_end_cnt_3);
				coreInfo[lCoreNo].rd_end_cnt_3 = new BigInteger(cimPerfDiag.rd_end_cnt_3);
				portInfo.rd_end_cnt_3 = portInfo.rd_end_cnt_3.add(coreInfo[lCoreNo].rd_end_cnt_3);
				coreInfo[lCoreNo].wr_end_cnt_4 = new BigInteger(cimPerfDiag.wr_end_cnt_4);
				portInfo.wr_end_cnt_4 = portInfo.wr_end_cnt_4.add(coreInfo[lCoreNo].wr_end_cnt_4);
				coreInfo[lCoreNo].rd_end_cnt_4 = new BigInteger(cimPerfDiag.rd_end_cnt_4);
				portInfo.rd_end_cnt_4 = portInfo.rd_end_cnt_4.add(coreInfo[lCoreNo].rd_end_cnt_4);
				coreInfo[lCoreNo].wr_end_cnt_5 = new BigInteger(cimPerfDiag.wr_end_cnt_5);
				portInfo.wr_end_cnt_5 = portInfo.wr_end_cnt_5.add(coreInfo[lCoreNo].wr_end_cnt_5);
				coreInfo[lCoreNo].rd_end_cnt_5 = new BigInteger(cimPerfDiag.rd_end_cnt_5);
				portInfo.rd_end_cnt_5 = portInfo.rd_end_cnt_5.add(coreInfo[lCoreNo].rd_end_cnt_5);
			}
		}

		/**
		 * Returns the bucket counter for the named row from the selected core or, for numbers
		 * outside 0 to 3, from the port totals.
		 */
		public BigDecimal getValue(String entryName, int l_core_no) {
			IoInfo ioInfo = null;

			if( l_core_no >= 0 && l_core_no < 4 ) {
				ioInfo = coreInfo[l_core_no];
			} else {
				ioInfo = portInfo;
			}

			int[] busDevFunc = infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getBusDevFunc();
			int p_core_no = vmutilCom.convertCoreNoLog2Phy(busDevFunc[2], l_core_no);

			Map<String, BigInteger> map = new HashMap<String, BigInteger>();
			map.put("Entry", new BigInteger(Integer.toString(p_core_no)));
			// Counter suffixes 0 to 5 correspond in order to the 512B, 2KB, 4KB, 16KB, 32KB and
			// Over rows, for both reads and writes.
			map.put("RD-512B", ioInfo.rd_end_cnt_0);
			map.put("RD-2KB", ioInfo.rd_end_cnt_1);
			map.put("RD-4KB", ioInfo.rd_end_cnt_2);
			map.put("RD-16KB", ioInfo.rd_end_cnt_3);
			map.put("RD-32KB", ioInfo.rd_end_cnt_4);
			map.put("RD-Over", ioInfo.rd_end_cnt_5);
			map.put("WR-512B", ioInfo.wr_end_cnt_0);
			map.put("WR-2KB", ioInfo.wr_end_cnt_1);
			map.put("WR-4KB", ioInfo.wr_end_cnt_2);
			map.put("WR-16KB", ioInfo.wr_end_cnt_3);
			map.put("WR-32KB", ioInfo.wr_end_cnt_4);
			map.put("WR-Over", ioInfo.wr_end_cnt_5);

			return(new BigDecimal(map.get(entryName)));
		}

		public FormatType getFormatType(String entryName){
			return(ioFormatTypeMap.get(entryName));
		}

		/**
		 * Same row-building procedure as PerfCountInfo.displayInfo, using the io format map.
		 */
		public void displayInfo(String entryName) throws HFCVMUtilOperationException {
			PerfFormat perf_format = new PerfFormat();

			if(paramInfo.getCoreFlg()) {
				int cnt;
				for( cnt = 0; cnt < infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getCoreMax(); cnt++ ) {
					int l_core_no = vmutilCom.convertLoopIndexToLogicalCoreNo(infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getCoreMax(), cnt);
					perf_format.value_list[cnt] = getValue(entryName, l_core_no);
				}
				perf_format.value_list_num = cnt;
			} else {
				perf_format.value_list[0] = getValue(entryName, -1);
				perf_format.value_list_num = 1;
			}

			perf_format.type = getFormatType(entryName);
			perf_format.entry_name = entryName;
			perf_format.vport_num = this.getVportNo();

			PrintPerfFormat(perf_format);
		}
	}

	/**
	* Perfomance latency information class for packet
	*/
	private class PerfLatencyInfo {
		private int vmhbaNo = -1;
		private int vportNo = -1;
		public int getVmhbaNo(){return(this.vmhbaNo);}
		public int getVportNo(){return(this.vportNo);}

		/**
		 * Accumulates one interval kind: sample count, max, min and tick total, with the average
		 * filled in once all samples are added; all start at zero.
		 */
		public class TimeInfo {
			public Integer cnt = null;
			BigInteger timeMax = null;
			BigInteger timeMin = null;
			BigInteger tscTotal = null;
			BigInteger timeAvg = null;

			public TimeInfo() {
				this.cnt = 0;
				this.timeMax = new BigInteger("0");
				this.timeMin = new BigInteger("0");
				this.tscTotal = new BigInteger("0");
				this.timeAvg = new BigInteger("0");
			}
		}
		/**
		 * Per-core or port aggregate for the latency table: three interval statistics, packet,
		 * read and write counts and sizes, and IOPS.
		 */
		public class PktPoolInfo {
			public TimeInfo txInfo = null;
			public TimeInfo rspInfo = null;
			public TimeInfo rxInfo = null;
			public Integer pktPoolNum = null;
			public Integer wrCnt = null;
			BigInteger wrSize = null;
			public Integer rdCnt = null;
			BigInteger rdSize = null;
			BigInteger rdIops = null;
			BigInteger wrIops = null;

			public PktPoolInfo() {
				this.txInfo = new TimeInfo();
				this.rspInfo = new TimeInfo();
				this.rxInfo = new TimeInfo();
				this.pktPoolNum = 0;
				this.wrCnt = 0;
				this.wrSize = new BigInteger("0");
				this.rdCnt = 0;
				this.rdSize = new BigInteger("0");
				this.rdIops = new BigInteger("0");
				this.wrIops = new BigInteger("0");
			}
		}
		/**
		 * Tracks the largest response interval seen for one direction together with that packet's
		 * size and opcode byte.
		 */
		public class PktRspMaxInfo {
			public BigInteger maxtsc = null;
			public BigInteger size = null;
			public Byte ope = null;

			public PktRspMaxInfo() {
				this.maxtsc = new BigInteger("0");
				this.size = new BigInteger("0");
				this.ope = 0;
			}
		}
		private PktPoolInfo portInfo = new PktPoolInfo();

		private PktPoolInfo coreInfo[] = {
				new PktPoolInfo(),
				new PktPoolInfo(),
				new PktPoolInfo(),
				new PktPoolInfo()
		};

		/**
		 * One tracker for writes and one for reads, shared across all cores of this vport.
		 */
		private PktRspMaxInfo rspWr = new PktRspMaxInfo();
		private PktRspMaxInfo rspRd = new PktRspMaxInfo();

		private String clockSpeed = null;

		/**
		 * Adds one interval sample to tscInfo and returns the same object. Because the constructor
		 * starts max and min at 0, a max of 0 or a negative sample never raises it, and a min of 0
		 * is treated as empty, so the next sample replaces it.
		 */
		private TimeInfo calcPerfLatencyTime(BigInteger tsc, TimeInfo tscInfo) {
			if (tscInfo.timeMax == null) {
				tscInfo.timeMax = tsc;
			} else if (tsc.compareTo(tscInfo.timeMax) > 0) {
				tscInfo.timeMax = tsc;
			}
			// Example: samples 40, 25, 60 leave min 25, max 60, total 125 and count 3.
			if (tscInfo.timeMin == null || tscInfo.timeMin.equals(new BigInteger("0"))) {
				tscInfo.timeMin = tsc;
			} else if (tsc.compareTo(tscInfo.timeMin) < 0){
				tscInfo.timeMin = tsc;
			}
			tscInfo.tscTotal = tscInfo.tscTotal.add(tsc);
			tscInfo.cnt = tscInfo.cnt + 1;
			return tscInfo;
		}

		/**
		 * Scans the packet list once per core, adds each matching packet's intervals, counts and
		 * sizes to both that core and the port, then computes averages and copies per-core IOPS.
		 */
		public PerfLatencyInfo(int vmhbaNo, int vportNo, List<CimPerfPacket> cimPerfPacketList, String clockSpeed, List<CimIOPS> iopsList) throws HFCVMUtilOperationException{
			this.vmhbaNo = vmhbaNo;
			this.vportNo = vportNo;
			this.clockSpeed = clockSpeed;

			int coreMax = infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCoreMax();
			for(int coreIndex = 0; coreIndex < coreMax ; coreIndex++){
				int lCoreNo = vmutilCom.convertLoopIndexToLogicalCoreNo(coreMax, coreIndex);
				// Only packets whose coreNo equals the current logical core are taken; packets
				// with other core numbers are never counted.
				for (CimPerfPacket cimPerfPacket : cimPerfPacketList) {
					if (cimPerfPacket.coreNo.intValue() == lCoreNo) {
						// The tx interval is tscEnqXOB minus tscStrategy, used only when tscEnqXOB
						// is nonzero and both stamps carry the same CPU number.
						if (cimPerfPacket.tscEnqXOB.intValue() != 0 && (cimPerfPacket.cpunoEnqXob.intValue() == cimPerfPacket.cpunoStrategy.intValue())) {
							BigInteger tscBigInt = cimPerfPacket.tscEnqXOB.bigIntegerValue().subtract(cimPerfPacket.tscStrategy.bigIntegerValue());
							coreInfo[lCoreNo].txInfo = calcPerfLatencyTime(tscBigInt, coreInfo[lCoreNo].txInfo);
							portInfo.txInfo = calcPerfLatencyTime(tscBigInt, portInfo.txInfo);
						}

						BigInteger rspTscBigInt = null;
						// The response interval requires a nonzero tscXRBInt and matching CPU
						// numbers; it is kept in rspTscBigInt so the read/write max trackers below
						// can use it.
						if (cimPerfPacket.tscXRBInt.intValue() != 0 && (cimPerfPacket.cpunoXRBInt.intValue() == cimPerfPacket.cpunoEnqXob.intValue())) {
							BigInteger tscBigInt = cimPerfPacket.tscXRBInt.bigIntegerValue().subtract(cimPerfPacket.tscEnqXOB.bigIntegerValue());
							rspTscBigInt = tscBigInt;
							coreInfo[lCoreNo].rspInfo = calcPerfLatencyTime(tscBigInt, coreInfo[lCoreNo].rspInfo);
							portInfo.rspInfo = calcPerfLatencyTime(tscBigInt, portInfo.rspInfo);
						}
						// The rx interval has no CPU-number condition; it needs a nonzero
						// tscIodone and a nonzero XRBCmdCnt.
						if (cimPerfPacket.tscIodone.intValue() != 0 && cimPerfPacket.XRBCmdCnt.intValue() != 0) {
							BigInteger tscBigInt = cimPerfPacket.tscIodone.bigIntegerValue().subtract(cimPerfPacket.tscXRBInt.bigIntegerValue());
							coreInfo[lCoreNo].rxInfo = calcPerfLatencyTime(tscBigInt, coreInfo[lCoreNo].rxInfo);
							portInfo.rxInfo = calcPerfLatencyTime(tscBigInt, portInfo.rxInfo);
						}
						// data type 1: write
						if (cimPerfPacket.dataType.intValue() == 1) {
							coreInfo[lCoreNo].wrCnt++;
							portInfo.wrCnt++;
							coreInfo[lCoreNo].wrSize = coreInfo[lCoreNo].wrSize.add(BigInteger.valueOf(cimPerfPacket.dataSize.longValue()));
							portInfo.wrSize = portInfo.wrSize.add(BigInteger.valueOf(cimPerfPacket.dataSize.longValue()));
							// Replaced only by a strictly larger response interval from this
							// packet, so the first of several equal maxima is kept.
							if (rspTscBigInt != null && rspWr.maxtsc.compareTo(rspTscBigInt) < 0) {
								rspWr.maxtsc = rspTscBigInt;
								rspWr.size = BigInteger.valueOf(cimPerfPacket.dataSize.longValue());
								rspWr.ope = cimPerfPacket.cdb.byteValue();
							}
						}
						// data type 2: read
						if (cimPerfPacket.dataType.intValue() == 2) {
							coreInfo[lCoreNo].rdCnt++;
							portInfo.rdCnt++;
							coreInfo[lCoreNo].rdSize = coreInfo[lCoreNo].rdSize.add(BigInteger.valueOf(cimPerfPacket.dataSize.longValue()));
							portInfo.rdSize = portInfo.rdSize.add(BigInteger.valueOf(cimPerfPacket.dataSize.longValue()));
							if (rspTscBigInt != null && rspRd.maxtsc.compareTo(rspTscBigInt) < 0) {
								rspRd.maxtsc = rspTscBigInt;
								rspRd.size = BigInteger.valueOf(cimPerfPacket.dataSize.longValue());
								rspRd.ope = cimPerfPacket.cdb.byteValue();
							}
						}
						// Counts every matching packet, including those of neither data type 1 nor
						// 2.
						coreInfo[lCoreNo].pktPoolNum++;
						portInfo.pktPoolNum++;
					}
				}
			}

			// Averages use integer division, e.g. a 1000-tick total over 3 samples gives 333; a
			// count of 0 makes divide throw ArithmeticException, which sets the average to 0.
			for(int coreIndex = 0; coreIndex < coreMax ; coreIndex++){
				int lCoreNo = vmutilCom.convertLoopIndexToLogicalCoreNo(coreMax, coreIndex);
				try {
					coreInfo[lCoreNo].txInfo.timeAvg = coreInfo[lCoreNo].txInfo.tscTotal.divide(BigInteger.valueOf((long)coreInfo[lCoreNo].txInfo.cnt));
				} catch (ArithmeticException e) {
					coreInfo[lCoreNo].txInfo.timeAvg = new BigInteger("0");
				}
				try {
					coreInfo[lCoreNo].rspInfo.timeAvg = coreInfo[lCoreNo].rspInfo.tscTotal.divide(BigInteger.valueOf((long)coreInfo[lCoreNo].rspInfo.cnt));
				} catch (ArithmeticException e) {
					coreInfo[lCoreNo].rspInfo.timeAvg = new BigInteger("0");
				}
				try {
					coreInfo[lCoreNo].rxInfo.timeAvg = coreInfo[lCoreNo].rxInfo.tscTotal.divide(BigInteger.valueOf((long)coreInfo[lCoreNo].rxInfo.cnt));
				} catch (ArithmeticException e) {
					coreInfo[lCoreNo].rxInfo.timeAvg = new BigInteger("0");
				}
			}

			// Port averages divide the port-wide total by the port-wide count, so they weight each
			// sample equally rather than averaging the per-core averages.
			try {
				portInfo.txInfo.timeAvg = portInfo.txInfo.tscTotal.divide(BigInteger.valueOf((long)portInfo.txInfo.cnt));
			} catch (ArithmeticException e) {
				portInfo.txInfo.timeAvg = new BigInteger("0");
			}
			try {
				portInfo.rspInfo.timeAvg = portInfo.rspInfo.tscTotal.divide(BigInteger.valueOf((long)portInfo.rspInfo.cnt));
			} catch (ArithmeticException e) {
				portInfo.rspInfo.timeAvg = new BigInteger("0");
			}
			try {
				portInfo.rxInfo.timeAvg = portInfo.rxInfo.tscTotal.divide(BigInteger.valueOf((long)portInfo.rxInfo.cnt));
			} catch (ArithmeticException e) {
				portInfo.rxInfo.timeAvg = new BigInteger("0");
			}

			// Reset so the sum below starts from zero.
			portInfo.rdIops = new BigInteger("0");
			portInfo.wrIops = new BigInteger("0");
			for(int coreIndex = 0; coreIndex < coreMax ; coreIndex++){
				int lCoreNo = vmutilCom.convertLoopIndexToLogicalCoreNo(coreMax, coreIndex);
				int func1 = infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getBusDevFunc()[2];
				int pCoreNo = vmutilCom.convertCoreNoLog2Phy(func1, lCoreNo);
				// The IOPS list is indexed by physical core number while coreInfo uses the logical
				// number, hence the conversion first.
				coreInfo[lCoreNo].rdIops = new BigInteger(iopsList.get(pCoreNo).readIOPS.toString());
				coreInfo[lCoreNo].wrIops = new BigInteger(iopsList.get(pCoreNo).writeIOPS.toString());
				portInfo.rdIops = portInfo.rdIops.add(coreInfo[lCoreNo].rdIops);
				portInfo.wrIops = portInfo.wrIops.add(coreInfo[lCoreNo].wrIops);
			}
		}

		/**
		 * Converts stored tick statistics to microseconds by dividing by clockSpeed with two
		 * decimals, half-up; e.g. 4800 ticks at "2400" give 2.00. Counts and sizes come from the
		 * map as whole numbers.
		 */
		public BigDecimal getValue(String entryName, int l_core_no) {
			PktPoolInfo pktPoolInfo = null;
			if (l_core_no >= 0 && l_core_no < 4) {
				pktPoolInfo = coreInfo[l_core_no];
			} else {
				pktPoolInfo = portInfo;
			}

			int[] busDevFunc = infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getBusDevFunc();
			int p_core_no = vmutilCom.convertCoreNoLog2Phy(busDevFunc[2], l_core_no);

			BigDecimal out = null;

			Map<String, BigInteger> map = new HashMap<String, BigInteger>();
			map.put("Entry", new BigInteger(Integer.toString(p_core_no)));
			map.put("TXCnt", new BigInteger(pktPoolInfo.txInfo.cnt.toString()));
			map.put("RSPCnt", new BigInteger(pktPoolInfo.rspInfo.cnt.toString()));
			map.put("RXCnt", new BigInteger(pktPoolInfo.rxInfo.cnt.toString()));
			map.put("RD/IOPS", new BigInteger(pktPoolInfo.rdIops.toString()));
			map.put("WR/IOPS", new BigInteger(pktPoolInfo.wrIops.toString()));
			map.put("RDCnt", new BigInteger(pktPoolInfo.rdCnt.toString()));
			map.put("WRCnt", new BigInteger(pktPoolInfo.wrCnt.toString()));
			map.put("RD-Data", pktPoolInfo.rdSize);
			map.put("WR-Data", pktPoolInfo.wrSize);
			// The two RspMax rows get -1 here; their printed content comes from the row label
			// built in displayInfo.
			map.put("RspMax RD-Cmd", new BigInteger("-1"));
			map.put("RspMax WR-Cmd", new BigInteger("-1"));
			if ("TXMax[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.txInfo.timeMax);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("TXMin[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.txInfo.timeMin);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("TXAvg[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.txInfo.timeAvg);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("RSPMax[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.rspInfo.timeMax);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("RSPMin[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.rspInfo.timeMin);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("RSPAvg[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.rspInfo.timeAvg);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("RXMax[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.rxInfo.timeMax);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("RXMin[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.rxInfo.timeMin);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("RXAvg[usec]".equals(entryName)) {
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				BigDecimal timeBig = new BigDecimal(pktPoolInfo.rxInfo.timeAvg);
				out = timeBig.divide(cpuSpeedBig, 2, BigDecimal.ROUND_HALF_UP);
			} else if ("CPU Freq".equals(entryName)) {
				// Clock speed times one million, matching the cpu_freq [Hz] column of the packet
				// output.
				BigDecimal cpuSpeedBig = new BigDecimal(clockSpeed);
				out = cpuSpeedBig.multiply(new BigDecimal("1000000"));
			} else {
				out = new BigDecimal(map.get(entryName));
			}

			return out;
		}

		public FormatType getFormatType(String entryName){
			return(latencyFormatTypeMap.get(entryName));
		}

		/**
		 * Builds the row like the other displayInfo methods, but the label rows put their data
		 * into the entry name.
		 */
		public void displayInfo(String entryName) throws HFCVMUtilOperationException {
			PerfFormat perf_format = new PerfFormat();

			if(paramInfo.getCoreFlg()) {
				int cnt;
				for( cnt = 0; cnt < infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getCoreMax(); cnt++ ) {
					int l_core_no = vmutilCom.convertLoopIndexToLogicalCoreNo(infoCtrl.getInfoPortVmhbaNo(this.getVmhbaNo()).getCoreMax(), cnt);
					perf_format.value_list[cnt] = getValue(entryName, l_core_no);
				}
				perf_format.value_list_num = cnt;
			} else {
				perf_format.value_list[0] = getValue(entryName, -1);
				perf_format.value_list_num = 1;
			}

			perf_format.type = getFormatType(entryName);
			if ("CPU Freq".equals(entryName)) {
				// value_list[0] is the first value filled, which is the same clock speed whether
				// per-core or port mode is on.
				perf_format.entry_name = "CPU Freq: " + perf_format.value_list[0] + " Hz";
			} else if ("RspMax RD-Cmd".equals(entryName)) {
				// %02x on a Byte prints the unsigned hex byte, so opcode 0xAA, stored as -86,
				// prints as "aa".
				perf_format.entry_name = String.format("RspMax RD-Cmd: OpeCode[0x%02x] I/O Size[%d]", rspRd.ope, rspRd.size);
			} else if ("RspMax WR-Cmd".equals(entryName)) {
				perf_format.entry_name = String.format("RspMax WR-Cmd: OpeCode[0x%02x] I/O Size[%d]", rspWr.ope, rspWr.size);
			} else{
				perf_format.entry_name = entryName;
			}
			perf_format.vport_num = this.getVportNo();

			PrintPerfFormat(perf_format);
		}
	}
}

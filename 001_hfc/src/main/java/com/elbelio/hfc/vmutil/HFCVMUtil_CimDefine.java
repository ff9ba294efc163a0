package com.elbelio.hfc.vmutil;

import javax.cim.UnsignedInteger16;
import javax.cim.UnsignedInteger32;
import javax.cim.UnsignedInteger64;
import javax.cim.UnsignedInteger8;

//
// class for CIM operation
//
public class HFCVMUtil_CimDefine {
    
    /**
     * Not referenced inside this class.
     */
    public static final int FWTRC_CHTRC_SIZE  =  32768;
    
    /**
     * Fields and constructor are package-private, so only classes in this package create or fill
     * it. Every field stays null until assigned.
     */
    public static class CimLdChTrace {
	UnsignedInteger16[] TrcPtrSp        = null;    /* trace pointer start */
	UnsignedInteger16[] TrcPtrEp        = null;    /* trace pointer end */
	UnsignedInteger8[]  TrcPtrCtl       = null;    /* trace pointer control */
	UnsignedInteger16[] TrcPtrCp        = null;    /* trace pointer current */
	UnsignedInteger16 FrmTrcPtrSp   = null;    /* frame trace pointer start */
	UnsignedInteger16 FrmTrcPtrEp   = null;    /* frame trace pointer end */
	UnsignedInteger8  FrmTrcPtrCtl  = null;    /* frame trace pointer control */
	UnsignedInteger16 FrmTrcPtrCp   = null;    /* frame trace pointer current */
	UnsignedInteger32 trcSize       = null;    /* total trace size (Byte) */
	String          trcInfo       = null;    /* trace info data */

	CimLdChTrace() {}
    }

    /**
     * Counters start at 0 rather than null, so a reader can use them before any value is set.
     * UnsignedInteger32 accepts 0 through 4294967295.
     */
    public static class CimIOPS {
	UnsignedInteger32 readIOPS  = new UnsignedInteger32("0");
	UnsignedInteger32 writeIOPS = new UnsignedInteger32("0");

	CimIOPS() {}
    }

    /**
     * Counts are held as strings, not numbers, and stay null until assigned. The six write/read
     * pairs cover lg0 to lg5.
     */
    public static class CimPerfIo {
	public String wr_end_cnt_0       = null;    /* lg0  write I/O end count */
	public String rd_end_cnt_0       = null;    /* lg0  read  I/O end count */
	public String wr_end_cnt_1       = null;    /* lg1  write I/O end count */
	public String rd_end_cnt_1       = null;    /* lg1  read  I/O end count */
	public String wr_end_cnt_2       = null;    /* lg2  write I/O end count */
	public String rd_end_cnt_2       = null;    /* lg2  read  I/O end count */
	public String wr_end_cnt_3       = null;    /* lg3  write I/O end count */
	public String rd_end_cnt_3       = null;    /* lg3  read  I/O end count */
	public String wr_end_cnt_4       = null;    /* lg4  write I/O end count */
	public String rd_end_cnt_4       = null;    /* lg4  read  I/O end count */
	public String wr_end_cnt_5       = null;    /* lg5  write I/O end count */
	public String rd_end_cnt_5       = null;    /* lg5  read  I/O end count */
    }

    /**
     * Fields have no initializer and start null. UnsignedInteger8 holds 0 to 255 and
     * UnsignedInteger16 holds 0 to 65535, so the library rejects values outside those ranges.
     */
    public static class CimPerfPacket {
	
	public UnsignedInteger32  cmdFlags           ;     /* number of each command commands   */
	public UnsignedInteger64  tscStrategy        ;     /* tsc value of strategy             */
	public UnsignedInteger64  tscEnqXOB          ;     /* tsc value of ldd_enqStartXOB      */
	public UnsignedInteger64  tscXRBInt          ;     /* tsc value of xrb_intr             */
	public UnsignedInteger64  tscIodone          ;     /* tsc value of iodone               */
	public UnsignedInteger16  cpunoStrategy      ;     /* cpu id of strategy                */
	public UnsignedInteger16  cpunoEnqXob        ;     /* cpu id of ldd_enqStartXOB         */
	public UnsignedInteger16  cpunoXRBInt        ;     /* cpu id of xrb_intr                */
	public UnsignedInteger16  cpunoIodone        ;     /* cpu id of iodone                  */
	public UnsignedInteger16  XRBCmdCnt          ;     /* packet info on latest command     */
	public UnsignedInteger16  pmPktNo            ;     /* packet no. on latest command      */
	public UnsignedInteger8   coreNo             ;     /* core no.                          */
	public UnsignedInteger8   cdb                ;     /* scsi command cdb                  */
	public UnsignedInteger32  dataSize           ;     /* data size                         */
	public UnsignedInteger8   dataType           ;     /* data type 1:scsi data,2:ref data  */
    }
    
    /**
     * Every counter is a string that stays null until set, so a reader has to handle null before
     * parsing one as a number.
     */
    public static class CimPerfDiag {
	
	public String wr_exec_cnt          = null;    /* iostat write data size       */
	public String rd_exec_cnt          = null;    /* iostat read data size        */
	public String wr_end_cnt_0         = null;    /* lg0 iostat write count       */
	public String rd_end_cnt_0         = null;    /* lg0 iostat read count        */
	public String wr_end_cnt_1         = null;    /* lg1 iostat write count       */
	public String rd_end_cnt_1         = null;    /* lg1 iostat read count        */
	public String wr_end_cnt_2         = null;    /* lg2 iostat write count       */
	public String rd_end_cnt_2         = null;    /* lg2 iostat read count        */
	public String wr_end_cnt_3         = null;    /* lg3 iostat write count       */
	public String rd_end_cnt_3         = null;    /* lg3 iostat read count        */
	public String wr_end_cnt_4         = null;    /* lg4 iostat write count       */
	public String rd_end_cnt_4         = null;    /* lg4 iostat read count        */
	public String wr_end_cnt_5         = null;    /* lg5 iostat write count       */
	public String rd_end_cnt_5         = null;    /* lg5 iostat read count        */
	public String wr_cnt               = null;    /* ldd iostat write count       */
	public String rd_cnt               = null;    /* ldd iostat read count        */
	public String scsi_err_cnt         = null;    /* scsi error count             */
	public String xrb_resp_cnt         = null;    /* resp0 error count            */
	public String wr_data_size         = null;    /* Dat Transfer size            */
	public String rd_data_size         = null;    /* Dat Transfer size            */
	public String tx_frames            = null;    /* Number of Frames transmitted */
	public String tx_words             = null;    /* Number of Words transmitted */
	public String rx_frames            = null;    /* Number of Frames received */
	public String rx_words             = null;    /* Number of words received */
	public String lip_count            = null;    /* Number of LIP sequences received */
	public String nos_count            = null;    /* Number of NOS sequences received */
	public String link_failure_count   = null;    /* Number of errors causing a link down */
	public String loss_of_sync_count   = null;    /* Number of loss of word synchronization*/
	public String loss_of_signal_count = null;    /* Number of loss of signal occurences */
	public String error_frames         = null;    /* Number of frames received with a CRC error */
	public String invalid_crc_count    = null;    /* Number of sequences with at least one invalid frame */
	public String fw_store_count       = null;    /* store cnt Nport diag */
	public String xob_full_cnt         = null;    /* no XOB */
	public String iovmap_full_cnt      = null;    /* no iovmap */
	public String frame_full_cnt       = null;    /* no frame */
	public String dma_max_over_cnt     = null;    /* Max Data size over cnt */
	public String hfcpkt_full_cnt      = null;    /* no pkt */
	public String max_cmd_num_int      = null;    /* Max number of parallel command hfcldd */
    }
    
}

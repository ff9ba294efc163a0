/*
 * Runs the -p command, which shows, writes and deletes driver parameters on the sample host, and
 * checks both the printed text and the journal of service calls. Settings for all ports go through
 * SetDriverParam; one port's settings go through SetDriverParamDev, with names carrying the port's
 * device number; the ct and sp options go to flash through SetBiosParameter. A change to the link
 * down time is also applied at once, with one ChangeDriverParam per affected device.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

/** -p: driver parameters shown, set and deleted on the sample host. */
public class PortFuncTest extends HostTestSupport {

	/**
	 * 56 dashes frame the all-ports banner, shorter than the 60-dash per-port banner.
	 */
	private static final String DASHES56 = "--------------------------------------------------------\n";

	@BeforeClass
	public static void start() throws Exception {
		// applying a link down time of 31 fails in the driver; vmhba3 has no WWPN, core count or
		// PCI location
		startHost("reply HFC_PortControlService ChangeDriverParam Val={31} returns uint32 1\n"
				+ "  DetailedMessage string driver busy\n\n" + sampleModel()
				.replace("  PermanentAddress string 500008700060a0b1\n", "").replace("  CoreNo uint8 2\n", "")
				.replace("  BusDevFunc string 0b:00:1\n", ""));
	}

	@Test
	public void displayAllShowsTheDriverSettings() {
		String out = run("-p", "all");
		// The all-ports view prints one value per line, without the per-port setting in
		// parentheses.
		assertTrue(out, out.endsWith("Connect OK\n" + DASHES56 + "Settings for all HBA ports\n" + DASHES56
				+ "Max Transfer Size             : 8 MB\n"
				+ "Link Down Time                : 15 sec\n"
				+ "Reset Delay Time              : - sec\n"
				+ "Machine Check                 : 3\n"
				+ "Reset Timeout                 : 20 sec\n"
				+ "Abort Timeout                 : 20 sec\n"
				+ "Target Restrain               : disable\n"
				+ "Queue Depth                   : 32\n"
				+ "Interrupt type                : MSI-X Mode\n"
				+ "Logging Mode                  : default\n"
				+ "Login Target Filter           : none\n"
				+ "Link Reset Mode               : Multi Path\n"
				+ "NPIV vport count              : 16\n"
				+ "Exchange per Core             : off\n"
				+ "Additional Performance Monitor: off\n"
				+ "Multi queue                   : disable\n"));
		// Display alone is expected to leave the journal empty.
		assertEquals("", journal());
	}

	@Test
	public void displayOnePortShowsCurrentAndSetting() {
		String out = run("-p", "vmhba2");
		// Each per-port line gives the current value, then the configured setting in parentheses,
		// or a dash when none is set. Link Down Time is 30 and set to 30; Login Delay Time is 0
		// with no setting.
		assertTrue(out, out.contains("vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n"
				+ "------------------------------------------------------------\n"
				+ "Connection Type               : Point to Point (Auto)\n"
				+ "Multiple PortID               : disable (disable)\n"
				+ "Link Speed                    : 8 Gbps (8 Gbps)\n"
				+ "Login Delay Time              : 0 sec (-)\n"
				+ "Max Transfer Size             : 8 MB (-)\n"
				+ "Link Down Time                : 30 sec (30)\n"));
		assertTrue(out, out.contains("Login Target Filter Ext       : pid (pid)\n"
				+ "Login Target Filter Function  : on\n"));
		assertTrue(out, out.endsWith("Init Negotiation Time         : 20 sec (20)\n"
				+ "NPIV vport count              : 16 (-)\n"
				+ "Core Control                  : minq (-)\n"
				+ "Core Control I/O Size         : 64 KB (-)\n"
				+ "Exchange per Core             : on (on)\n"
				+ "Interrupt Coalescing          : 0 usec (-)\n"
				+ "Additional Performance Monitor: off (-)\n"
				+ "Multi queue                   : disable (-)\n"));

		// debug appends further lines after Multi queue, ending at Scsi timeout parameter.
		out = run("-p", "vmhba2", "debug");
		assertTrue(out, out.contains("Multi queue                   : disable (-)\n"
				+ "Preferred AL-PA Number        : 01\n"));
		assertTrue(out, out.endsWith("Scsi timeout parameter        : 30\n"));

		// _DetailInfo_ adds core degradation, NPIV and seven mailbox groups; group 7's Response
		// shows a current 30 against a setting of 0.
		out = run("-p", "vmhba2", "_DetailInfo_");
		assertTrue(out, out.contains("------------------------------------------------------------\n"
				+ "Core Degradation Mode         : 0[core] (0[core])\n"));
		assertTrue(out, out.contains("NPIV                          : enable (-)\n[Mailbox Group 1]\n"
				+ "Response, Retry, RetryDelay : 30 (30) ,0[time] (0), 0 (0) ,\n"
				+ "Mailbox1   Core_Start        Mailbox Delay:  0 (0)\n"));
		assertTrue(out, out.endsWith("[Mailbox Group 7]\nResponse, Retry, RetryDelay : 30 (0) ,0[time] (0), 0 (0) ,\n"));
		assertEquals("", journal());
	}

	@Test
	public void unknownPortOrNoTarget() {
		// An unknown port is rejected only after connecting, while a missing target is rejected
		// before, with no Connect OK line.
		assertTrue(run("-p", "vmhba9").endsWith("Connect OK\nSpecified vmhba does not exist.\n"));
		assertEquals("No parameter specified.\n", run("-p"));
	}

	/**
	 * Output of a set or delete that also touches the link down time: the esx.conf write succeeds,
	 * the reboot notice follows, then the value is applied to the driver.
	 */
	private static final String APPLIED = "Succeeded.\nYou must reboot your host for the changes to take effect.\n"
			+ "Applying parameters setting to the driver....\nSucceeded.\n";

	@Test
	public void setForAllPortsWritesEsxConfAndAppliesToEachPort() {
		assertTrue(run("-p", "all", "mt", "8", "ld", "30").endsWith("Connect OK\n" + APPLIED));
		// Both names go in one SetDriverParam call, then link down time 30 is applied to devices 0
		// and 1 in turn; each ld change in these tests uses Mode={6}.
		assertEquals("HFC_PortControlService SetDriverParam Param={hfc_max_transfer=8,hfc_link_down=30}\n"
				+ "HFC_PortControlService ChangeDriverParam DeviceNo=0 Mode={6} Opr={1} Val={30}\n"
				+ "HFC_PortControlService ChangeDriverParam DeviceNo=1 Mode={6} Opr={1} Val={30}\n", journal());
	}

	@Test
	public void portWithoutWwpnCoresOrLocation() {
		// Only the queue depth changes, so there is no driver apply step, and unlike the vmhba2
		// run below no wwpn name is sent for this port.
		assertTrue(run("-p", "vmhba3", "qd", "32").endsWith("Connect OK\nSucceeded.\n"
				+ "You must reboot your host for the changes to take effect.\n"));
		assertEquals("HFC_PortControlService SetDriverParamDev Param={hfc1_queue_depth=32} DeviceNo=1\n", journal());
	}

	@Test
	public void applyingThatFailsInTheDriverFails() {
		// Val={31} matches the setup's reply, which returns 1; its DetailedMessage is printed
		// before Failed.
		assertTrue(run("-p", "vmhba3", "ld", "31").endsWith(
				"Applying parameters setting to the driver....\ndriver busy\nFailed.\n"));
		// endsWith, because other calls come before the failing apply.
		assertTrue(journal().endsWith("HFC_PortControlService ChangeDriverParam DeviceNo=1 Mode={6} Opr={1} Val={31}\n"));
	}

	@Test
	public void setForOnePortWritesEsxConfAndFlash() {
		// qd goes to esx.conf with the port's wwpn added, while ct and sp go to flash as
		// connection_type and data_rate; nothing is applied to the driver.
		assertTrue(run("-p", "vmhba2", "ct", "ptop", "sp", "8", "qd", "32").endsWith(
				"Connect OK\nSucceeded.\nYou must reboot your host for the changes to take effect.\n"));
		assertEquals("HFC_PortControlService SetDriverParamDev"
				+ " Param={hfc0_queue_depth=32,hfcl0-wwpn=0x500008700060a0b0} DeviceNo=0\n"
				+ "HFC_PortControlService SetBiosParameter DeviceName=0 BiosParameter={connection_type=ptop,data_rate=8}\n",
				journal());
	}

	@Test
	public void deleteAsksFirstAndSendsOnlyEsxConfNames() {
		// The y answer lets the delete go on; both names carry vmhba2's hfc0 prefix.
		assertTrue(runWithInput("y\n", "-p", "delete", "vmhba2", "ld", "qd").endsWith(
				"Connect OK\n\nDo you execute it?(y/n) > \n" + APPLIED));
		// After the delete, the link down time applied is 15, the all-ports value shown in the
		// display test.
		assertEquals("HFC_PortControlService DeleteDriverParamDev Param={hfc0_link_down,hfc0_queue_depth} DeviceNo=0\n"
				+ "HFC_PortControlService ChangeDriverParam DeviceNo=0 Mode={6} Opr={1} Val={15}\n", journal());

		// a flash option alone deletes no esx.conf name at all
		run("-p", "delete", "all", "ldm", "force");
		// force needs no answer. Both flash deletes come before both driver changes, and ldm uses
		// Mode={80} with Opr={2} rather than ld's Mode={6}.
		assertEquals("HFC_PortControlService DeleteBiosParameter DeviceName=0 BiosParameter={mck_linkup_timer=default}\n"
				+ "HFC_PortControlService DeleteBiosParameter DeviceName=1 BiosParameter={mck_linkup_timer=default}\n"
				+ "HFC_PortControlService ChangeDriverParam DeviceNo=0 Mode={80} Opr={2} Val={0}\n"
				+ "HFC_PortControlService ChangeDriverParam DeviceNo=1 Mode={80} Opr={2} Val={0}\n", journal());
	}

	@Test
	public void valueOutOfRangeOrNotForAllPorts() {
		// qd 300 fails the range check after connecting; lo cannot be set for all, so it fails
		// before connecting.
		assertTrue(run("-p", "vmhba2", "qd", "300").endsWith("Connect OK\nInvalid parameter. The value is out of range.\n"));
		assertEquals("This parameter cannot be specified for all.\n", run("-p", "all", "lo", "5"));
		assertEquals("", journal());
	}
}

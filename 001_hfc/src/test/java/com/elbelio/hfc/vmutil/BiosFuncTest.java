/*
 * Exercises BIOS display, BIOS setting, BIOS backup and BIOS restore end to end against a host
 * started once for the class from the sample model. Each test runs the program through
 * HostTestSupport and compares the captured stdout. It then checks journal(), which holds only the
 * host calls of the latest run, so call order and arguments are verified as well as the text. The
 * restore tests build binary backup files in temp files and compare the host's uploaded copy byte
 * for byte.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/** -b (BIOS settings), -bk (BIOS backup) and -rs (BIOS restore) against the sample host. */
public class BiosFuncTest extends HostTestSupport {

	/**
	 * The eight-row boot table as printed for vmhba2: row 1 has the LUN padded to four hex digits
	 * and the HIGH marker, row 8 the LOW marker, and unused rows are all zeros; shared by the
	 * display and backup checks, which embed it at different places.
	 */
	private static final String BOOT_TABLE = "       Target WWN         LUN   Priority\n"
			+ "-------------------------------------------------\n"
			+ "   1   50060e8005123456   001a    HIGH\n"
			+ "   2   50060e8005123456   0002\n"
			+ "   3   0000000000000000   0000\n   4   0000000000000000   0000\n   5   0000000000000000   0000\n"
			+ "   6   0000000000000000   0000\n   7   0000000000000000   0000\n"
			+ "   8   0000000000000000   0000    LOW\n";

	/**
	 * One host serves the whole class and is stopped by the AfterClass method in HostTestSupport.
	 */
	@BeforeClass
	public static void start() throws Exception {
		startHost(sampleModel());
	}

	@Test
	public void displayBiosAndBootSettings() {
		// Only the tail is checked, because connection lines come before the port block.
		String out = run("-b", "vmhba2");
		assertTrue(out, out.endsWith("vmhba2 (hfcldd0)  WWPN: 500008700060a0b0  [LinkUp]\n"
				+ "------------------------------------------------------------\n"
				+ "BIOS                    : enable\nBoot Priority           : disable\n" + BOOT_TABLE
				+ "Spinup Delay            : disable\nForced Default Parameter: disable\n"
				+ "Original WWPN           : 500008700060a0b0\nAdditional WWPN         : 500008700060a0e0\n"
				+ "Pre Configure           : disable\n"));
		// One port needs one GetBootInfo call, with DeviceName 0 for vmhba2.
		assertEquals("HFC_SoftwareInstallationService GetBootInfo DeviceName=0\n", journal());

		// With all, the ports print in order separated by the dashed line, and the journal shows
		// one GetBootInfo per port, DeviceName 0 then 1.
		assertTrue(run("-b", "all").contains("Additional WWPN         : 500008700060a0e0\nPre Configure           : disable\n"
				+ "------------------------------------------------------------\n"
				+ "vmhba3 (hfcldd1)  WWPN: 500008700060a0b1  [LinkUp]\n"));
		assertEquals("HFC_SoftwareInstallationService GetBootInfo DeviceName=0\n"
				+ "HFC_SoftwareInstallationService GetBootInfo DeviceName=1\n", journal());
	}

	@Test
	public void setBiosAndBootDevice() {
		// A setting run ends with the reboot notice after Succeeded.
		String done = "Connect OK\nSucceeded.\nYou must reboot your host for the changes to take effect.\n";
		assertTrue(run("-b", "vmhba2", "bi", "enable").endsWith(done));
		// bi enable becomes a single bios entry in the BiosParameter map sent with
		// SetBiosParameter.
		assertEquals("HFC_PortControlService SetBiosParameter DeviceName=0 BiosParameter={bios=enable}\n", journal());
		// The 0x prefixes of the WWN and LUN are dropped in the request, and lun 0x1a is sent as
		// 1a without zero padding.
		assertTrue(run("-b", "vmhba2", "bd", "priority", "2", "wwn", "0x50060e8005123456", "lun", "0x1a").endsWith(done));
		assertEquals("HFC_PortControlService SetBiosParameter DeviceName=0"
				+ " BiosParameter={boot_device=2,50060e8005123456,1a}\n", journal());
	}

	@Test
	public void backupShowsTheSettingsThenBacksUp() {
		// force skips the confirmation prompt, so no stdin answers are needed.
		String out = run("-bk", "vmhba2", "force");
		// Before the backup the current settings are printed, with blank lines around the boot
		// table and fields -b does not show, such as Connection Type and Login Delay Time; then
		// come the port and a time line whose value varies and is left unchecked.
		assertTrue(out, out.contains("BIOS                    : enable\nBoot Priority           : disable\n\n" + BOOT_TABLE
				+ "\nSpinup Delay            : disable\nConnection Type         : Auto\nData rate               : 8 Gbps\n"
				+ "Persistent Bindings     : enable\nForced Default Parameter: disable\n"
				+ "Additional WWPN         : 500008700060a0e0\nLogin Delay Time        : default\n"
				+ "Pre Configure           : disable\n\nPort : vmhba2\nTime:"));
		// The backup path on the host is named after the driver instance hfcldd0, not the vmhba
		// name.
		assertTrue(out, out.endsWith("\nSuccess.\nbackup file is /var/log/hfc/backup_hfcldd0_bios.bin\n"));
		// Boot info and BIOS parameters are read before BackupBios is called.
		assertEquals("HFC_SoftwareInstallationService GetBootInfo DeviceName=0\n"
				+ "HFC_PortControlService GetBiosParameter DeviceName=0\n"
				+ "HFC_PortControlService BackupBios DeviceName=0\n", journal());
	}

	@Test
	public void restoreShowsTheFileThenUploadsAndRestoresIt() throws Exception {
		// a backup file for a 0x3070 package: port blocks of 0x200 bytes after a 0x100-byte header
		ByteBuffer file = ByteBuffer.allocate(0x920);
		// Written big-endian at offset 8, the ByteBuffer default; the short-file test writes the
		// same two bytes by hand.
		file.putShort(0x08, (short) 0x3070);
		file.put(0x10, (byte) 1);                                  // pre configure
		file.put(0x101, (byte) 0xa0);                              // BIOS, spinup delay
		file.put(0x103, (byte) 1);                                 // point to point
		file.put(0x104, (byte) 8);                                 // 8 Gbps
		file.put(0x105, (byte) 0x40);                              // forced default parameter
		file.put(0x106, (byte) 0x85);                              // login delay 5 sec
		// LUN 0x1a at 0x114 and the target WWN at 0x118 fill boot row 1, shown as 001a with that
		// WWN and HIGH.
		file.putInt(0x114, 0x1a).putLong(0x118, 0x50060e8005123456L);
		// 0x100 + 4 * 0x200 + 0x18 = 0x918, so this eight-byte value ends exactly at 0x920, the
		// file length; it is printed as the Additional WWPN.
		file.putLong(0x100 + 4 * 0x200 + 0x10 + 8, 0x500008700060a0e0L);
		Path path = Files.createTempFile("bios", ".bin");
		Files.write(path, file.array());

		// The file's contents are printed before the upload, showing what will be restored.
		String out = run("-rs", "vmhba2", path.toString(), "force");
		assertTrue(out, out.startsWith("Connecting...\nConnect OK\nBIOS                    : enable\n"
				+ "Boot Priority           : disable\n\n       Target WWN         LUN   Priority\n"
				+ "-------------------------------------------------\n   1   50060e8005123456   001a    HIGH\n"
				+ "   2   0000000000000000   0000\n"));
		// Each byte set above appears here: spinup delay enabled, point to point, 8 Gbps, forced
		// default parameter enabled, a 5 sec login delay and pre configure enabled.
		assertTrue(out, out.contains("   8   0000000000000000   0000    LOW\n\nSpinup Delay            : enable\n"
				+ "Connection Type         : Point to Point\nData rate               : 8 Gbps\n"
				+ "Persistent Bindings     : enable\nForced Default Parameter: enable\n"
				+ "Additional WWPN         : 500008700060a0e0\nLogin Delay Time        : 5 sec\n"
				+ "Pre Configure           : enable\n\nBios Parameter restore file : " + path + "\n\nPort : vmhba2\nTime:"));
		assertTrue(out, out.endsWith("\nSuccess.\n"));
		// 0x920 is 2336 bytes; the file is uploaded as /tmp/HFCBIOS first, and RestoreBios is then
		// pointed at that path.
		assertEquals("upload /tmp/HFCBIOS 2336 bytes\n"
				+ "HFC_PortControlService RestoreBios RestoreFilePath=/tmp/HFCBIOS DeviceName=0\n", journal());
		// The host's upload folder holds exactly the bytes of the local file.
		assertArrayEquals(file.array(), Files.readAllBytes(host.getUploadFolder().resolve("HFCBIOS")));

		// A nonexistent file is caught before connecting, so the output is the message alone with
		// no Connecting line.
		assertEquals("Specified file does not exist.\n", run("-rs", "vmhba2", "/nonexistent/bios.bin", "force"));
	}

	@Test
	public void shortRestoreFilesAndUnknownPorts() throws Exception {
		// Same header as above, 0x3070 big-endian at offset 8, so only the length differs between
		// the cases.
		byte[] header = new byte[0x920];
		header[0x08] = 0x30;
		header[0x09] = 0x70;
		// 4 bytes stops inside the header, and 0x91f is one byte below the 0x920 of the full file;
		// both are rejected after Connect OK.
		for (int length : new int[] {4, 0x91f}) {
			Path path = Files.createTempFile("bios", ".bin");
			Files.write(path, Arrays.copyOf(header, length));
			assertTrue(run("-rs", "vmhba2", path.toString(), "force").endsWith("Connect OK\nInvalid file format.\n"));
			// An empty journal means no upload and no RestoreBios happened for the rejected file.
			assertEquals("", journal());
		}
		// An unknown port is reported after Connect OK, and the backup never starts.
		assertTrue(run("-bk", "vmhba9", "force").endsWith("Connect OK\nSpecified vmhba does not exist.\n"));
	}
}

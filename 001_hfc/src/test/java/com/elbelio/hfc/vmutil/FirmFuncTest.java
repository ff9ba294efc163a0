/*
 * Drives firmware backup, firmware update and the online update command on the sample host,
 * checking the output and the journal of host calls. Update reads the new version from the local
 * image and prints it beside the current version from GetFirmVersion. It then uploads the image to
 * /tmp/HFCFLASH and calls UpdateFlashROM on that path. Online update lists flash and current
 * versions per port and can start the update for one port.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.BeforeClass;
import org.junit.Test;

/** -f (firmware backup and update) and -u (online update) against the sample host. */
public class FirmFuncTest extends HostTestSupport {

	@BeforeClass
	public static void start() throws Exception {
		startHost(sampleModel());
	}

	@Test
	public void backupOfOnePort() {
		// force skips the confirmation; the time line varies, so only the start and end are
		// compared.
		String out = run("-f", "vmhba2", "backup", "force");
		assertTrue(out, out.startsWith("Connecting...\nConnect OK\n\nPort : vmhba2\nTime:"));
		// As with BIOS backup, the file name uses the driver instance hfcldd0.
		assertTrue(out, out.endsWith("\nSuccess.\nbackup file is /var/log/hfc/backup_hfcldd0_flash.bin\n"));
		assertEquals("HFC_SoftwareInstallationService BackupFlashROM DeviceName=0\n", journal());
	}

	@Test
	public void updateUploadsTheImageThenFlashesIt() throws Exception {
		byte[] image = new byte[64];
		// Bytes 0x24 to 0x27 are read as the new version: 01 02 03 04 is printed as 1020304, with
		// no leading zero.
		image[0x24] = 0x01;
		image[0x25] = 0x02;
		image[0x26] = 0x03;
		image[0x27] = 0x04;
		Path file = Files.createTempFile("fw", ".bin");
		Files.write(file, image);

		String out = run("-f", "vmhba2", "update", file.toString(), "force");
		assertTrue(out, out.startsWith("Connecting...\nConnect OK\nFirmware update file : " + file
				+ "\n\nPort : vmhba2\nCurrent Version : 10203000\nNew Version     : 1020304\nTime:"));
		assertTrue(out, out.endsWith("\nSuccess.\n"));
		assertEquals("HFC_SoftwareInstallationService GetFirmVersion DeviceName=0\n"
				+ "upload /tmp/HFCFLASH 64 bytes\n"
				+ "HFC_SoftwareInstallationService UpdateFlashROM UpdateFilePath=/tmp/HFCFLASH DeviceName=0\n", journal());
		// The uploaded copy equals the local image byte for byte.
		assertArrayEquals(image, Files.readAllBytes(host.getUploadFolder().resolve("HFCFLASH")));
	}

	@Test
	public void missingOrShortImage() throws Exception {
		// A nonexistent image is refused before connecting.
		assertEquals("Specified file does not exist.\n", run("-f", "vmhba2", "update", "/nonexistent/fw.bin", "force"));
		Path file = Files.createTempFile("short", ".bin");
		// 39 bytes ends before offset 0x27, the last version byte, so the file is rejected after
		// the port line and nothing reaches the host.
		Files.write(file, new byte[39]);
		assertTrue(run("-f", "vmhba2", "update", file.toString(), "force").endsWith("Port : vmhba2\nInvalid file format.\n"));
		assertEquals("", journal());
	}

	@Test
	public void onlineUpdateCheckAndStart() {
		// Without a port, -u only lists each port's flash and current versions, and vmhba2, where
		// they differ, is marked Update available.
		String out = run("-u");
		assertTrue(out, out.endsWith(
				"vmhba   hfcldd    BUS/DEV/FUNC Flash    Current  Update-Status(Flash -> Current)\n"
				+ "vmhba2  hfcldd0   0b  00  0    10203040 10203000 Update available\n"
				+ "vmhba3  hfcldd1   0b  00  1    10203040 10203040 Up to date\n"));

		// Starting vmhba2's update prints both versions and the completion notice; in this run the
		// availability check comes before InitiateOnlineUpdate.
		out = run("-u", "vmhba2", "force");
		assertTrue(out, out.endsWith("PORT NO : vmhba2\nFLASH   SYSREV:10203040\nCURRENT SYSREV:10203000\n"
				+ "Update command finished (Port vmhba2). please check the F/W update status.\n"));
		assertEquals("HFC_SoftwareInstallationService CheckUpdateAvailability\n"
				+ "HFC_SoftwareInstallationService InitiateOnlineUpdate DeviceName=0\n", journal());
	}
}

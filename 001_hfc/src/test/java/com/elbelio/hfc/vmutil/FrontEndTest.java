/*
 * Checks the front end without any host: the -h usage text, argument errors reported before
 * connecting, and host info read from vmutil.conf when no host arguments are given. Output from
 * HFCVMUtil.main is captured through runArgs and compared exactly or by prefix.
 */
package com.elbelio.hfc.vmutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/** The command line, vmutil.conf and -h: nothing here needs a host. */
public class FrontEndTest extends HostTestSupport {

	@Test
	public void helpPrintsTheUsageOfEveryCommand() {
		String out = run("-h");
		assertTrue(out, out.startsWith("Usage: HFCVMUtil <host> <user> <password> yes|no <command> [parameters]\n"));
		assertTrue(out, out.contains("ipaddr=<host> username=<user> password=<password> ignorecert=yes|no\n"));
		// Each command form must open a usage line, which follows a newline and two spaces.
		for (String row : new String[] { "-pd", "-g", "-p [delete]", "-f vmhbaN", "-t", "-b all|vmhbaN", "-u",
				"-is [", "-is -p", "-is -i", "-bk", "-rs", "-scan", "-ex", "-fw", "-pm", "-reset", "-h" }) {
			assertTrue(row, out.contains("\n  " + row));
		}
	}

	@Test
	public void argumentErrorsPrintTheirMessage() {
		// An extra argument after -g, a certificate flag other than yes or no, and an unknown
		// command all print only the generic syntax message.
		assertEquals("Invalid parameter.\n", run("-g", "extra"));
		assertEquals("Invalid parameter.\n", runArgs("", "127.0.0.1", "root", "secret", "maybe", "-g"));
		assertEquals("Invalid parameter.\n", run("-zz"));
	}

	@Test
	public void hostInfoComesFromVmutilConf() throws Exception {
		Path dir = Files.createTempDirectory("conf");
		// The conf directory comes from this system property with a trailing slash, and the error
		// text below joins it directly to vmutil.conf.
		System.setProperty("com.elbelio.hfc.vmutil.confpath", dir + "/");
		try {
			Files.write(dir.resolve("vmutil.conf"),
					"ipaddr=127.0.0.1 username=root password=secret ignorecert=yes\n".getBytes(StandardCharsets.UTF_8));
			assertTrue(runArgs("", "-h").startsWith("Usage:"));

			Files.write(dir.resolve("vmutil.conf"),
					"ipaddr=127.0.0.1 username=root password=secret ignorecert=maybe\n".getBytes(StandardCharsets.UTF_8));
			// A bad ignorecert value names the file and the offending key.
			assertEquals("Invalid " + dir + "/vmutil.conf:Format Error:ignorecert\n", runArgs("", "-h"));
		} finally {
			// Cleared so the property does not carry into other tests in the same JVM.
			System.clearProperty("com.elbelio.hfc.vmutil.confpath");
		}
	}
}

package com.elbelio.hfc.vmutil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;

import standin.HostStandIn;

/**
 * Starts the stand-in host in-process with the sample model and runs the program as a user would:
 * HFCVMUtil.main with the host-info form, stdout captured, answers piped on stdin all at once.
 */
abstract class HostTestSupport {

	static final Path SAMPLE_MODEL = Paths.get("../stubs/host-model.txt");

	static HostStandIn host;
	private static final ByteArrayOutputStream journal = new ByteArrayOutputStream();

	static String sampleModel() throws IOException {
		return new String(Files.readAllBytes(SAMPLE_MODEL), StandardCharsets.UTF_8);
	}

	/** Starts the host with a model: the sample model, or a variant of it made by the test. */
	static void startHost(String pModel) throws IOException {
		Path model = Files.createTempFile("host-model", ".txt");
		Files.write(model, pModel.getBytes(StandardCharsets.UTF_8));
		host = new HostStandIn(model, new PrintStream(journal, true, "UTF-8"));
		host.start();
	}

	@AfterClass
	public static void stopHost() {
		if (host != null) {
			host.stop();
			host = null;
		}
	}

	static String run(String... pCommand) {
		return runWithInput("", pCommand);
	}

	/** Runs "127.0.0.1 root secret yes <command>" and returns what it printed on stdout. */
	static String runWithInput(String pInput, String... pCommand) {
		List<String> args = new ArrayList<>(Arrays.asList("127.0.0.1", "root", "secret", "yes"));
		args.addAll(Arrays.asList(pCommand));
		return runArgs(pInput, args.toArray(new String[0]));
	}

	static String runArgs(String pInput, String... pArgs) {
		journal.reset();
		PrintStream out = System.out;
		InputStream in = System.in;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try {
			System.setOut(new PrintStream(buf, true, "UTF-8"));
			System.setIn(new ByteArrayInputStream(pInput.getBytes(StandardCharsets.UTF_8)));
			HFCVMUtil.main(pArgs);
			return buf.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		} finally {
			System.setOut(out);
			System.setIn(in);
		}
	}

	/** What the host journaled during the last run. */
	static String journal() {
		return new String(journal.toByteArray(), StandardCharsets.UTF_8);
	}
}

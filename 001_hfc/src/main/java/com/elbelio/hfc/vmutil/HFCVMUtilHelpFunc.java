/*
 * Prints the program's usage text for the -h command. checkParam rejects any extra argument with
 * the syntax error. execCommand then writes the fixed usage lines to standard output. It ignores
 * the URL, user, password and certificate flag it is given, and -is takes three usage lines for
 * its status, parameter and isolate forms.
 */
package com.elbelio.hfc.vmutil;

import java.net.URL;
import java.util.logging.Logger;

/**
 * -h : prints the usage, one line per row of the dispatch table. It connects to nothing.
 */
class HFCVMUtilHelpFunc implements HFCVMUtilFunc
{
	/**
	 * Shared logger from HFCVMUtilCom, used here only for finest-level trace of entry and exit.
	 */
	private Logger logger;

	public HFCVMUtilHelpFunc()
	{
		logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
	}

	public void checkParam(String[] args , int paramIndex) throws HFCVMUtilInvalidArgException
	{
		logger.finest("start");

		// check arg count
		if (args.length != paramIndex) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		logger.finest("end");
	}

	/**
	 * None of the four connection values is read, so the output is the same whatever host they
	 * name.
	 */
	public void execCommand(URL pWbemUrl , String pUser , String pPassword , boolean ignorecert)
	{
		logger.finest("start");

		// The first two lines give both command-line forms: explicit host arguments, or host info
		// taken from the first line of vmutil.conf in the key=value format printed next.
		System.out.println("Usage: HFCVMUtil <host> <user> <password> yes|no <command> [parameters]");
		System.out.println("       HFCVMUtil <command> [parameters]");
		System.out.println("         host info from the first line of vmutil.conf:");
		System.out.println("         ipaddr=<host> username=<user> password=<password> ignorecert=yes|no");
		System.out.println("Commands:");
		System.out.println("  -pd");
		System.out.println("  -g");
		System.out.println("  -p [delete] all|vmhbaN [<option> <value>]... [force] [debug]");
		System.out.println("  -f vmhbaN backup [force] | vmhbaN update <file> [force]");
		System.out.println("  -t");
		System.out.println("  -b all|vmhbaN [<option> <value>]...");
		System.out.println("  -u [vmhbaN [force]]");
		System.out.println("  -is [vmhbaN | on|off [force]]");
		System.out.println("  -is -p [delete] all|vmhbaN [<option> <value>]... [force]");
		System.out.println("  -is -i vmhbaN [clear] [force]");
		System.out.println("  -bk vmhbaN [force]");
		System.out.println("  -rs vmhbaN <file> [force]");
		System.out.println("  -scan all|vmhbaN");
		System.out.println("  -ex [<old WWPN> new <new WWPN> | delete [<WWPN> [force]]]");
		System.out.println("  -fw all|vmhbaN set [<hex mode>] | all|vmhbaN chtrc");
		System.out.println("  -pm vmhbaN count|io|latency|pkt|diag [persec] [clear] [core] [vport <n>|all] [force]");
		System.out.println("  -reset vmhbaN [force]");
		System.out.println("  -h");

		logger.finest("end");
	}
}

package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class HFCVMUtil {

	private final static String CimHostProtocol = "https";
	private final static int CimHostPort = 5989;
	private final static String CimHostInfoFileName = "vmutil.conf";
	private final static String CimHostInfoPathKey = "com.elbelio.hfc.vmutil.confpath";
	private final static String CimHostInfoIpAddrTag = "ipaddr=";
	private final static String CimHostInfoUserTag = "username=";
	private final static String CimHostInfoPwdTag = "password=";
	private final static String CimHostInfoCertTag = "ignorecert=";


	/**
	 * Searched in insertion order and the first matching row wins, so the order of the rows below
	 * matters.
	 */
	private List<HFCVMUtilFuncTable> FuncTable;
	private String IPaddress = null;
	private String UserName = null;
	private String PassWord = null;
	private boolean ignoreCert = false;
	private Logger logger;

	/**
	 * One row of the table: the handler, how many option tokens select it (1 or 2), and those
	 * tokens; CmdArg2 is used only for two-token rows.
	 */
	private class HFCVMUtilFuncTable {
		private HFCVMUtilFunc CmdFunc;
		private int ParamNum;
		private String CmdArg1;
		private String CmdArg2;

		public HFCVMUtilFuncTable(HFCVMUtilFunc pCmdFunc,
										int pParamNum,
										String pCmdArg1,
										String pCmdArg2) {
			this.CmdFunc = pCmdFunc;
			this.ParamNum = pParamNum;
			this.CmdArg1 = pCmdArg1;
			this.CmdArg2 = pCmdArg2;
		}

		public HFCVMUtilFunc getCmdFunc() {
			return this.CmdFunc;
		}

		public int getParamNum() {
			return this.ParamNum;
		}
		
		public String getCmdArg1() {
			return this.CmdArg1;
		}
		
		public String getCmdArg2() {
			return this.CmdArg2;
		}
	}

	private HFCVMUtil() {
		logger = HFCVMUtilCom.getLogger();

		logger.finest("start");

		//-- Create function table
		FuncTable = new ArrayList<HFCVMUtilFuncTable>();

		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilPortDefinitionFunc(), 1,"-pd", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilGeneralFunc(), 1,"-g", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilPortFunc(), 1,"-p", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilFirmFunc(), 1,"-f", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilTargetFunc(), 1,"-t", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilBiosFunc(), 1,"-b", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilUpdateFunc(), 1,"-u", null));
		// A one-token row matches only when the next argument does not start with "-", so "-is -p"
		// skips this row and reaches the "-is -p" row below.
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilIsolateStatusFunc(), 1,"-is", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilIsolatePortFunc(), 2,"-is", "-p"));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilIsolateCmdFunc(), 2,"-is", "-i"));
		// The same handler class serves both the backup and the restore option, told apart by the
		// string it is built with.
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilBiosParamFunc("backup") , 1,"-bk", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilBiosParamFunc("restore") , 1,"-rs", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilTargetScanFunc() , 1,"-scan", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilExchangeHbaFunc() , 1,"-ex", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilFwTraceFunc() , 1,"-fw", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilPerfMonFunc() , 1,"-pm", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilLinkResetFunc() , 1,"-reset", null));
		FuncTable.add(new HFCVMUtilFuncTable(new HFCVMUtilHelpFunc() , 1,"-h", null));

		logger.finest("end");
	}

	/**
	 * Each known exception type prints its own getErrorMessaage, and anything else prints
	 * "Operation Failed"; nothing escapes, so main returns normally even on failure.
	 */
	private void execCommand(String[] args) {
		try {
				execComm(args);
		} catch (HFCVMUtilException e) {
			System.out.println(e.getErrorMessaage());
			logger.log(Level.SEVERE, e.getErrorMessaage(), e);
		} catch (HFCCimClientException e) {
			System.out.println(e.getErrorMessaage());
			logger.log(Level.SEVERE, e.getErrorMessaage(), e);
		} catch (HFCWSAPIException e) {
			System.out.println(e.getErrorMessaage());
			logger.log(Level.SEVERE, e.getErrorMessaage(), e);
		} catch (Exception e) {
			System.out.println("Operation Failed");
			logger.log(Level.SEVERE, "Operation Failed", e);
		}
	}

	private void execComm(String[] args) throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {

		// Builds the echo of the command line for the log, with about 10 characters reserved per
		// argument.
		StringBuilder buff  = new StringBuilder(10 * args.length);
		for (int i = 0; i < args.length; i++) {
			if(i != 0) buff.append(" ");
			//-- mask the password given on the command line
			if (i == 2 && !args[0].startsWith("-")) {
				buff.append("****");
			}
			else {
				buff.append(args[i]);
			}
		}
		logger.info(buff.toString());

		//-- check param num
		if (args.length == 0) {
			logger.severe("param num err:" + args.length);
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		int InputIndex = 0;

		//-- Get First Arg 
		if (args[InputIndex].startsWith("-")) {
			readHostInfoFromFile();
		}
		else {
			// Inline form needs address, user, password, the yes/no flag and at least one command
			// token.
			if (args.length < 5) {
				logger.severe("param num err:" + args.length);
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			
			IPaddress = args[InputIndex];
			++InputIndex;
	
			//-- Get Second Arg
			UserName = args[InputIndex];
			++InputIndex;
	
			//-- Get Third Arg
			PassWord = args[InputIndex];
			++InputIndex;
	
			//-- Get Four Arg
			if (args[InputIndex].equals("yes")) {
				ignoreCert = true;
			}
			else if (args[InputIndex].equals("no")) {
				ignoreCert = false;
			}
			else {
				logger.severe("ignorecert format error");
				throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
			}
			++InputIndex;
		}

		//-- Check Command  and  param num
		int i;
		for(i = 0 ; i < FuncTable.size() ; i++) {
			HFCVMUtilFuncTable Table = FuncTable.get(i);

			// Two-token rows need both tokens in sequence; one-token rows need their token
			// followed by the end of the arguments or a non-option word, so "-p 0" matches "-p"
			// but "-p -x" matches no one-token row.
			if (((Table.getParamNum() == 2) &&
				 (args.length >= InputIndex + 2) &&
				 (Table.getCmdArg1().equals(args[InputIndex])) &&
				 (Table.getCmdArg2().equals(args[InputIndex + 1]))) ||
				((Table.getParamNum() == 1) &&
				 (args.length >= InputIndex + 1) &&
				 (Table.getCmdArg1().equals(args[InputIndex])) && 
				 ((args.length == InputIndex + 1) ||
				  (!args[InputIndex + 1].startsWith("-"))))) {

				 HFCVMUtilFunc CmdFunc;
				 CmdFunc = Table.getCmdFunc();

				 // Moves past the option tokens so checkParam receives the index of the first
				 // command parameter: inline host info plus "-is -p" gives 6.
				 InputIndex += Table.getParamNum();
				 CmdFunc.checkParam(args, InputIndex);

				 //-- Create host url
				 URL HostUrl;
				 try {
				 // Protocol and port are fixed; an address that makes the URL invalid is reported
				 // as an operation failure.
				 HostUrl = new URL(CimHostProtocol, IPaddress, 
										CimHostPort, "");
				 }
				 catch(MalformedURLException e) {
				 	logger.severe("create URL err:" + e.toString());
				 	throw new HFCVMUtilOperationException();
				 }

				 //-- Execute Command
				 CmdFunc.execCommand(HostUrl, UserName, PassWord, ignoreCert);
				 // Breaking keeps i below the table size, which the check after the loop relies
				 // on.
				 break;
			}
		}

		// Reached with i equal to the size only when no row matched.
		if (i == FuncTable.size()) {
			//-- Command not found
			logger.severe("command name error");
			throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		// Logged only after the handler returns without an exception.
		logger.info("Success");
	}

	public static void main(String[] args) {
		HFCVMUtil vmutil = new HFCVMUtil();
		vmutil.execCommand(args);
	}

	private void readHostInfoFromFile() throws HFCVMUtilInvalidHostInfoFileException {
		logger.finest("start");

		//-- Read CimClient Param
		String confPath=null;
		String str;
		BufferedReader br;
		try {
			String conDirName=System.getProperty(CimHostInfoPathKey);
			if (conDirName != null) {
				confPath = conDirName+CimHostInfoFileName;
			}
			else {
				confPath = CimHostInfoFileName;
			}
			FileReader fr=new FileReader(confPath);
			br=new BufferedReader(fr);
			str=br.readLine();
			fr.close();
		}
		catch (Exception e) {
			logger.severe(confPath + " read error");
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Read Error", e);
		}

		//-- Check Readfile
		if (str == null) {
			//-- file is empty
			logger.severe(confPath + " is empty");
			// An empty file gives a null first line.
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,"NULL");
		}

		//-- check param num
		String[] hostInfo = str.split(" ");
		if (hostInfo.length != 4) {
			logger.severe(confPath + " Format Error:" + str);
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:" + str);
		}

		//-- Get IP addr
		if (!hostInfo[0].startsWith(CimHostInfoIpAddrTag)) {
			logger.severe(confPath + " Format Error:" + "ipaddr");
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:" + "ipaddr");
		}
		// The value is whatever follows the tag, so "ipaddr=" yields an empty address.
		IPaddress = hostInfo[0].substring(CimHostInfoIpAddrTag.length());

		//-- Get Username
		if (!hostInfo[1].startsWith(CimHostInfoUserTag)) {
			logger.severe(confPath + " Format Error:" + "username");
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:" + "username");
		}
		UserName = hostInfo[1].substring(CimHostInfoUserTag.length());

		//-- Get Password
		if (!hostInfo[2].startsWith(CimHostInfoPwdTag)) {
			logger.severe(confPath + " Format Error:" + "password");
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:" + "password");
		}
		PassWord = hostInfo[2].substring(CimHostInfoPwdTag.length());

		//-- Get Ignorecert
		if (!hostInfo[3].startsWith(CimHostInfoCertTag)) {
			logger.severe(confPath + " Format Error:" + "ignorecert");
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:" + "ignorecert");
		}
		String certInfo = hostInfo[3].substring(CimHostInfoCertTag.length());
		// As on the command line, only "yes" or "no" is accepted.
		if (certInfo.equals("yes")) {
			ignoreCert = true;
		}
		else if (certInfo.equals("no")){
			ignoreCert = false;
		}
		else {
			//-- set ignorecert error
			logger.severe(confPath + " Format Error:" + "ignorecert");
			throw new HFCVMUtilInvalidHostInfoFileException(confPath,
					"Format Error:" + "ignorecert");
		}

		logger.finest("end");
	}

}
